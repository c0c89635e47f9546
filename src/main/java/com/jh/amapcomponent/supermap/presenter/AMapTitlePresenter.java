/*
 * Builds one of two title bars from a ViewStub and forwards each title operation to whichever bar
 * was built. setmGroupView must run before initTitleView, since it supplies the stub and the type
 * code that initTitleView reads. Type 1 builds an AMapDetailTitleImp and type 2 builds an
 * AMapSeachTitleImp. Most later methods branch on the same type code, so they rely on
 * initTitleView having already built the matching bar.
 */
package com.jh.amapcomponent.supermap.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.jh.amapcomponent.supermap.impl.AMapDetailTitleImp;
import com.jh.amapcomponent.supermap.impl.AMapSeachTitleImp;
import com.jh.amapcomponent.supermap.interfaces.AMapTitleView;
import com.jh.util.LogUtil;

public class AMapTitlePresenter implements AMapTitleView {
    private ViewStub mGroupView;
    private Context mContext;
    private AMapDetailTitleImp mAmapDetailTitle;
    private AMapSeachTitleImp mAmapSacTitle;
    /**
     * Compared against detailTitle (1) and sacTitle (2); any other value makes initTitleView build
     * nothing and every type-dispatching method do nothing.
     */
    private  int mType;
    private int detailTitle = 1;
    int sacTitle = 2;
    private View.OnClickListener onAreaClick;
    /**
     * Only stores the stub and type; nothing is built until initTitleView runs.
     */
    public void setmGroupView(int type,ViewStub View) {
        this.mGroupView = View;
        mType = type;
    }

    public void setAreaViewText(){

    }
    /**
     * The callback is handed to the search bar's constructor, so it must be set before
     * initTitleView; assigning it afterwards does not reach a bar that is already built.
     */
    public void setmOnSeachCallBack(AMapSeachTitleImp.OnSeachCallBack mOnSeachCallBack) {
        this.mOnSeachCallBack = mOnSeachCallBack;
    }
    private AMapSeachTitleImp.OnSeachCallBack mOnSeachCallBack;

    public AMapTitlePresenter(Context context){
        mContext = context;
    }

    @Override
    public void initTitleView() {
        // With a null context no bar is built, and every later call that dispatches on mType would
        // then hit an unbuilt bar.
        if(mContext !=null){
            if(mType == detailTitle){
                mAmapDetailTitle = new AMapDetailTitleImp(mGroupView,mContext);
                // The wrapper reads onAreaClick at click time, so setAreaClick takes effect
                // whether it is called before or after this point.
                mAmapDetailTitle.setAreaClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          if(onAreaClick!=null){
                              onAreaClick.onClick(v);
                          }
                    }
                });
                mAmapDetailTitle.setCityArrowDown();
            }else if (mType == sacTitle){
                if(mContext != null){
                    mAmapSacTitle =new AMapSeachTitleImp(mGroupView,mOnSeachCallBack,mContext);
                }
            }

        }
    }

    @Override
    public void registerTitleLeftListener(View.OnClickListener listener) {
        // Assumes initTitleView has already built the bar for mType; the field for the other type
        // stays null.
        if(mType == detailTitle){
            mAmapDetailTitle.registerTitleLeftListener(listener);
        }else if (mType == sacTitle){
            mAmapSacTitle.registerTitleLeftListener(listener);
        }
    }

    public AMapSeachTitleImp getAMapSeachTitleImp(){
        return mAmapSacTitle;
    }

    public void setTitleRightRes(String text,int res){
        if(mType == detailTitle){
            mAmapDetailTitle.setTitleRightRes(text,res);
        }else if (mType == sacTitle){
            mAmapSacTitle.setTitleRightRes(text,res);
        }
    }

    public void showMapChange(boolean been){
        if(mType == detailTitle){
            mAmapDetailTitle.showChangeMap(been);
        }else if (mType == sacTitle){
            mAmapSacTitle.showChangeMap(been);
        }
    }

    /**
     *title 的监听
     * @param listener
     */
    @Override
    public void registerTitleRightListener(View.OnClickListener listener) {
        if(mType == detailTitle){
            mAmapDetailTitle.registerTitleRightListener(listener);
        }else if (mType == sacTitle){
            mAmapSacTitle.registerTitleRightListener(listener);
        }
    }

    /**
     * 隐藏返回 iamge
     * @param visib
     */
    @Override
    public void hintLeftView(int visib) {
        LogUtil.println("zjh_hintLeftView:"+visib);
        if(mType == detailTitle){
            mAmapDetailTitle.hintLeftView(visib);
        }else if (mType == sacTitle){
            mAmapSacTitle.hintLeftView(visib);
        }
    }

    /**
     * Only the detail bar has an area label; for the search type this call has no effect.
     */
    @Override
    public void setAreaText(String text) {
        if(mType == detailTitle){
            mAmapDetailTitle.setAreaText(text);
        }
    }

    @Override
    public void setAreaVisiblty(int visibity) {
        if(mType == detailTitle){
            mAmapDetailTitle.setAreaVisiblty(visibity);
        }
    }

    @Override
    public void setAreaClick(View.OnClickListener listener) {
        // Only stores the listener; the wrapper installed in initTitleView forwards clicks to it.
        onAreaClick = listener;
    }

    /**
     * 隐藏right image
     * @param visib
     */
    @Override
    public void hintRightView(int visib) {
        if(mType == detailTitle){
            mAmapDetailTitle.hintRightView(visib);
        }else if (mType == sacTitle){
            mAmapSacTitle.hintRightView(visib);
        }
    }

    /**
     * Checks for null instead of mType, so it does nothing until a detail bar exists.
     */
    public void setTitleView(String content) {
        if(mAmapDetailTitle!= null){
            mAmapDetailTitle.setTitleView(content);
        }
    }

    /**
     * Unlike setSeachTitleCity, this does not check for null, so the search bar must already be
     * built.
     */
    public void setTitleCityView(View.OnClickListener listener) {
        mAmapSacTitle.setCityArrowDown();
        mAmapSacTitle.setCityClickListener(listener);
    }

    public void setTitleSeachHint(String hint) {
        mAmapSacTitle.setSeachHint(hint);
    }

    public void setSeachTitleCity(String content) {
        if(mAmapSacTitle!= null){
            mAmapSacTitle.setCityText(content);
        }
    }
}
