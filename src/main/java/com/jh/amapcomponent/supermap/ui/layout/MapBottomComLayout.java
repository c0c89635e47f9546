/*
 * Shows a bottom panel that fills its content frame with a detail view fetched through
 * MapCommonViewUtils, choosing the entity or store variant from the model's map data type.
 * setFrameContent first checks the annotation id, then requests the view; the callback swaps it
 * into the frame and reports success or failure through OnViewCallBack. isShowAnimBottom is shared
 * by that callback, showBottomView and dismisBottomView. Because it starts true, showBottomView
 * only animates after a view has been filled in or after the panel was dismissed.
 */
package com.jh.amapcomponent.supermap.ui.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.utils.MapCommonViewUtils;
import com.jh.framework.util.SharedPreferenceUtil;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.liveinterface.businterface.IStoreDetailViewCallback;
import com.jh.liveinterface.interfaces.ILiveViewCallback;
import com.pelmedor.commonlib.R;

/**
 * 底部布局
 */
public class MapBottomComLayout extends LinearLayout {


    /**
     * Inflates the layout into this view itself. The empty listener makes the frame clickable, so
     * taps on it are consumed there instead of reaching views behind the panel.
     */
    public void init() {
        rootView = inflate(getContext(), R.layout.map_com_bottom_layout, this);
        mFrameContent = rootView.findViewById(R.id.frame_content);
        mViewTop = rootView.findViewById(R.id.view_top);

        mFrameContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //设备状态
    int equmentState = 0;
    int configCode = 0;
    /**
     * Inclusive bounds of the map data types routed to the entity detail view instead of the store
     * detail view.
     */
    private int elevatorDropstoreMinNum = 20;
    private int elevatorDropstoreMaxNum = 35;
    public void setFrameContent(MapDataSourceBean model, final OnViewCallBack onViewCallBack) {
        try {
            //状态
            equmentState = model.getStatus();
            configCode = model.getLayoutState();
            if (model != null) {
                String id = model.getAnnotationId();
                // An id that is empty or equal to the fixed all-zero id string has no detail to
                // load, so the user gets a toast and the caller is told no view was produced.
                if (TextUtils.isEmpty(id) || id.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                    JHToastUtils.showShortToast("暂不支持此功能");
                    if (onViewCallBack != null) {
                        onViewCallBack.onCallView(false);
                    }
                    return;
                }
            }


            // The top view and the saved remark apply only to type 70; a null remark is stored as
            // an empty string in the "map_target" preferences.
            mViewTop.setVisibility(model.getMapDataType() == 70 ? View.VISIBLE : View.GONE);
            if (model.getMapDataType() == 70) {
                SharedPreferenceUtil spu = new SharedPreferenceUtil(getContext(), "map_target", 0);
                spu.saveStringKey("remark", model.getRemark() == null ? "" : model.getRemark());
            }

            if (model.getMapDataType() >= elevatorDropstoreMinNum
                    && model.getMapDataType() <= elevatorDropstoreMaxNum) {
                String smAnnotationId = "";
                // Worked ranges: types 20–29 get the first label; 30–35 are below 35+5=40, so they
                // always get the second label and the label is never left empty inside this
                // branch.
                if (model.getMapDataType() < elevatorDropstoreMinNum + 10) {
                    smAnnotationId = "药店详情";
                } else if (model.getMapDataType() < elevatorDropstoreMaxNum + 5) {
                    smAnnotationId = "电梯档案";
                }
                // The view arrives in the callback, so the frame is changed only when it is
                // delivered, not when this method returns.
                MapCommonViewUtils.getEntityDetailView(getContext(), smAnnotationId,
                        model.getAnnotationId(), configCode, equmentState, model.getMapDataType(),
                        model.getStoreSecTypeId(), model.getShopAppId(), new ILiveViewCallback() {

                    @Override
                    public void onViewCall(View view) {
                        if (view != null) {
                            // Old content is cleared so the frame holds one detail view; clearing
                            // the flag lets the next showBottomView call run its slide-in.
                            mFrameContent.removeAllViews();
                            isShowAnimBottom = false;
                            mFrameContent.addView(view);
                            mFrameContent.setVisibility(View.VISIBLE);
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(true);
                            }
                        } else {
                            // A null view leaves the frame as it was and only reports failure.
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(false);
                            }
                        }
                    }
                });
            } else {
                //门店
                MapCommonViewUtils.getStoreDetailView(getContext(), "", model.getAnnotationId(), configCode, equmentState, 1, model.getStoreSecTypeId(), new IStoreDetailViewCallback() {

                    @Override
                    public void onViewCall(View view) {
                        // Store branch for every type outside 20–35, type 70 included; its result
                        // is handled the same way as the entity view.
                        if (view != null) {
                            mFrameContent.removeAllViews();
                            isShowAnimBottom = false;
                            mFrameContent.addView(view);
                            mFrameContent.setVisibility(View.VISIBLE);
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(true);
                            }
                        } else {
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(false);
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Any exception thrown while reading the model or requesting the view is printed and
            // swallowed, so onViewCallBack is not called in that case.
            e.printStackTrace();
        }
    }

    /**
     * Clears the frame only; its visibility and isShowAnimBottom stay unchanged.
     */
    public void removeAllViewsFrameContent() {
        if (mFrameContent != null) {
            mFrameContent.removeAllViews();
        }
    }

    /**
     * Receives true once a detail view has been placed in the frame, and false when none could be
     * shown.
     */
    public interface OnViewCallBack {
        public void onCallView(boolean isCall);
    }

    public MapBottomComLayout(Context context) {
        this(context, null);
    }

    /**
     * init runs here, so the frame and top view exist as soon as the view is constructed from code
     * or XML.
     */
    public MapBottomComLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private FrameLayout mFrameContent;
    private View mViewTop;

    /**
     * False means the panel is hidden or has new content not yet animated in, and showBottomView
     * should slide it in.
     */
    private boolean isShowAnimBottom = true;


    /**
     * Slides the frame up from one full height of itself below its place to its place over 400 ms;
     * repeated calls do nothing until the flag is cleared again.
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
        }
    }

    /**
     * Starts a 400 ms slide of one full height downward and hides the frame at once; the result is
     * false only when the content frame was not found.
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
        } else {
            isHaveData = false;
        }
        return isHaveData;
    }

    View rootView;
    BottomBean.ThemeBean curThemeBean;
    BottomBean.ClockDialBean curClockDialBean;

}
