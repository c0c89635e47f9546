/*
 * A bottom panel variant with a content frame and an extra icon that init hides. It offers the
 * same 400 ms slide-in and slide-out as the main bottom layout, with the icon optionally joining
 * both. init also looks up an IMapConfigInterface implementation and keeps it. Callers can set the
 * icon's image and click listener.
 */
package com.jh.amapcomponent.supermap.ui.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.component.getImpl.ImplerControl;
import com.jh.precisecontrolinterface.interfaces.IMapConfigInterface;
import com.pelmedor.commonlib.R;

public class MapBottomComLayoutCopy extends LinearLayout {
    public void init() {
        rootView = inflate(getContext(), R.layout.map_com_bottom_layout, this);
        mFrameContent = rootView.findViewById(R.id.frame_content);
        mFrameContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The icon is hidden at start; only showBottomView can make it visible again, and only
        // when isShow_Img_icon is set.
        mImg_icon = (ImageView) findViewById(R.id.img_icon);
        mImg_icon.setVisibility(View.GONE);
        // Looked up by module and interface name; the result may be null when no implementation is
        // registered.
        mIMapConfigInterface = (IMapConfigInterface) ImplerControl.getInstance().getImpl("PreciseControl",
                "IMapConfigInterface", null);
    }

    public int getStoreState(){
        return  storeState;
    }

    int storeState = 0;
    /**
     * A zero resource clears the image. A null listener leaves any earlier listener in place.
     * Nothing happens if the icon view was not found.
     */
    public void setStoreImageButView(int choiceRes, View.OnClickListener onClickListener, boolean isshow){
        if(mImg_icon != null){
            if(choiceRes != 0){
                mImg_icon.setImageResource(choiceRes);
            }else{
                mImg_icon.setImageResource(0);
            }
            if(onClickListener != null){
                mImg_icon.setOnClickListener(onClickListener);
            }
        }
    }


    public MapBottomComLayoutCopy(Context context) {
        this(context, null);
    }

    public MapBottomComLayoutCopy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private FrameLayout mFrameContent;

    private boolean isShowAnimBottom = true;
    /**
     * When true, the icon slides and shows together with the content frame in showBottomView and
     * slides out in dismisBottomView.
     */
    boolean isShow_Img_icon = false;
    private ImageView mImg_icon;

    /**
     * The same guarded slide-in as the main bottom layout: it runs only while isShowAnimBottom is
     * false and then sets it.
     */
    public void showBottomView() {
        if (!isShowAnimBottom) {
            isShowAnimBottom = true;
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0);
            ctrlAnimation.setDuration(400);
            mFrameContent.startAnimation(ctrlAnimation);
            mFrameContent.setVisibility(View.VISIBLE);
            if(isShow_Img_icon){
                mImg_icon.startAnimation(ctrlAnimation);
                mImg_icon.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Hides the icon in every case where the frame exists, but animates it only when
     * isShow_Img_icon is true. The result is false only when the frame is missing.
     */
    public boolean dismisBottomView() {
        boolean isHaveData = true;
        if (mFrameContent != null) {
            isShowAnimBottom = false;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            translate.setDuration(400);
            translate.setFillAfter(false);
            mFrameContent.startAnimation(translate);
            mFrameContent.setVisibility(View.GONE);
            if(isShow_Img_icon){
                mImg_icon.startAnimation(translate);
            }
            mImg_icon.setVisibility(View.GONE);
        } else {
            isHaveData = false;
        }
        return isHaveData;
    }

    View rootView;
    BottomBean.ThemeBean curThemeBean;
    BottomBean.ClockDialBean curClockDialBean;

    private IMapConfigInterface mIMapConfigInterface;
}
