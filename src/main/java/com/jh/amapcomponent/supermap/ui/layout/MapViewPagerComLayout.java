/*
 * Shows map search results at the bottom of the map, either as a swipeable pager of store cards or
 * as one single-item card, plus an optional action icon for the current item. Callers hand over
 * the list, location and reverse-geocoded address with the list form of setViewPagerFrameContent,
 * then choose the page with the int form (or setFrameContentDelayed), or call
 * setSingletonFrameContent for one item. Each shown item goes through setStoresViewPager, which
 * asks the plugged-in IMapConfigInterface for an icon. showBottomView and dismisBottomView slide
 * the bottom area in and out, sharing the isShowAnimBottom and isShoeIcon flags and reporting 1 or
 * 0 to the IBottomViewState callback.
 */
package com.jh.amapcomponent.supermap.ui.layout;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.presenter.MapCommonPresenter;
import com.jh.amapcomponent.supermap.ui.adapter.BottomStorePagerAdapter;
import com.jh.amapcomponent.supermap.ui.layout.refresh.PullToRefreshViewPager;
import com.jh.component.getImpl.ImplerControl;
import com.jh.precisecontrolinterface.event.MapConfigStoreImageIcon;
import com.jh.precisecontrolinterface.interfaces.IMapConfigInterface;
import com.jh.precisecontrolinterface.model.MapConfigParam;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class MapViewPagerComLayout extends LinearLayout{
    /**
     * Builds the whole view tree at construction, so every findViewById field is set before any
     * public method is called.
     */
    public MapViewPagerComLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapViewPagerComLayout(Context mContext)
    {
        this(mContext, null);
    }

    private PullToRefreshViewPager pullToRefreshViewPager;
    private ViewPager mMapBottomViewPager;
    private FrameLayout mMapBottomContent;
    private MapBottomComLayout mMapBottomComLayout;
    private ImageView mImg_icon;
    private TextView view_page_tip;
    private BottomStorePagerAdapter mAdapter;
    /**
     * True while the bottom area counts as shown; showBottomView does nothing until
     * dismisBottomView has set it to false.
     */
    private boolean isShowAnimBottom = true;
    private TranslateAnimation disTranslate,openAnimation;

    //默认为0
    int storeState = 0;
    /**
     * Kept as a field, but it is only installed on the pager in initViewPager.
     */
    PullToRefreshViewPager.ZoomOutPageTransformer ptrans ;
    /**
     * Inflates into this layout, wires the pager inside the pull-to-refresh wrapper, then looks up
     * the map config implementation by name; mIMapConfigInterface stays null when none is
     * registered, and then no item icon is ever requested.
     */
    public void init(){
        inflate(getContext(), R.layout.map_com_viewpager_layout,this);

        pullToRefreshViewPager = (PullToRefreshViewPager) findViewById(R.id.stores_info_viewpager);
        view_page_tip = (TextView) findViewById(R.id.view_page_tip);

        mAdapter = new BottomStorePagerAdapter(getContext());
        mImg_icon = (ImageView) findViewById(R.id.img_icon);
        mMapBottomContent = (FrameLayout) findViewById(R.id.bottom_content_id);
        mMapBottomComLayout = (MapBottomComLayout) findViewById(R.id.bottomComLayout);
        mMapBottomViewPager = pullToRefreshViewPager.getRefreshableView();
        mMapBottomViewPager.setOffscreenPageLimit(1);
        mMapBottomViewPager.setPageMargin(10);
        mMapBottomViewPager.setAdapter(mAdapter);
        initViewPager();

        // Looked up last, after the views exist, because setStoresViewPager reads it on each page
        // selection.
        mIMapConfigInterface = (IMapConfigInterface) ImplerControl.getInstance().getImpl("PreciseControl" ,
                "IMapConfigInterface",null);

    }

    /**
     * Turning off child clipping on the pager and its container lets neighbouring pages, shrunk by
     * the zoom-out transformer, show at the edges.
     */
    private void initViewPager() {
        mMapBottomViewPager.setClipChildren(false);
        mMapBottomContent.setClipChildren(false);

        ptrans = new PullToRefreshViewPager.ZoomOutPageTransformer();
        mMapBottomViewPager.setPageTransformer(true,ptrans);
        mMapBottomViewPager.setOffscreenPageLimit(1);
        mMapBottomViewPager.setPageMargin(10);


        // Touches on the container around the pager are forwarded to it, so swiping in the visible
        // side margins also turns pages.
        mMapBottomContent.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mMapBottomViewPager.dispatchTouchEvent(event);
            }
        });
        mMapBottomViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int positionOffset, float positionOffsetPixels, int positionOffsetPrixes) {

            }

            @Override
            public void onPageSelected(int positin) {
                setView_page_tip(positin);
                MapDataSourceBean model = modelList.get(positin);
                setStoresViewPager(model);
                // The selection is reported only when it did not come from
                // setViewPagerFrameContent(int) with a nonzero position.
                if(!isCurrentItem&& mOnSelectViewPagerBack!=null&&modelList!=null){
                    mOnSelectViewPagerBack.onSelectPager(positin , modelList.get(positin));
                }
                // Cleared after each selection, so the suppression applies to one page change
                // only.
                isCurrentItem= false;
                LogUtil.println("club_onPageSelected:"+positin);

            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {

            }

        });
    }

    /**
     * Shows a one-based counter, e.g. position 2 of a 5-item list gives "3/5".
     */
    public void setView_page_tip(int positin) {
        if(view_page_tip!=null&&modelList!=null) {
            view_page_tip.setText((positin + 1) + "/" + modelList.size());
        }
    }

    private List<MapDataSourceBean> modelList;
    private MapDataSourceBean model;
    private CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean ;
    private LatLng latLng;
    private RegeocodeAddress regeocodeAddress;
    private IMapConfigInterface mIMapConfigInterface;
    private MapCommonPresenter.IBottomViewState onStateCallback;

    /**
     * Replaces the adapter with a fresh one holding the new list, which also resets the pager; a
     * page is only chosen later by setViewPagerFrameContent(int).
     */
    public void setViewPagerFrameContent(List<MapDataSourceBean> modelList,
                                         CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean ,
                                         LatLng mlatLng,
                                         RegeocodeAddress mregeocodeAddress,
                                         MapCommonPresenter.IBottomViewState mOnStateCallback){
        onStateCallback = mOnStateCallback;
        mAdapter = new BottomStorePagerAdapter(getContext());
        mMapBottomViewPager.setAdapter(mAdapter);
        this.modelList = modelList;
        this.mapInfoListBean = mapInfoListBean;
        this.latLng = mlatLng;
        this.regeocodeAddress=mregeocodeAddress;
        mAdapter.setData(modelList,mapInfoListBean,latLng , regeocodeAddress , mMapBottomViewPager);
    }

    /**
     * Waits 200 ms before selecting the page, on a Handler bound to the calling thread's looper,
     * so the caller must be on a looper thread such as the main thread.
     */
    public void setFrameContentDelayed(final int num){
        new Handler().postDelayed(new  Runnable(){
            @Override
            public void run() {
                setViewPagerFrameContent(num);
            }
        } , 200);
    }

    boolean isCurrentItem = false;
    /**
     * Switches from the single-item card to the pager and jumps to position num without a scroll
     * animation.
     */
    public void setViewPagerFrameContent(int num) {
        mMapBottomComLayout.setVisibility(GONE);
        pullToRefreshViewPager.setVisibility(VISIBLE);
        mAdapter.notifyDataSetChanged();
        // Position 0 is left unflagged; for any other position the flag keeps the jump from being
        // reported to mOnSelectViewPagerBack as a user selection.
        if(num!=0){
            isCurrentItem =true;
        }
        mMapBottomViewPager.setCurrentItem(num,false);
        mMapBottomViewPager.getCurrentItem();

        if (pullToRefreshViewPager != null) {
            pullToRefreshViewPager.controlLoadLayout();
        }

        // Enlarges the adapter's current page vertically by 10% to mark it.
        View mCurView = mAdapter.getCurViewItem();
        if(mCurView!=null){
            mCurView.setScaleY(1.1f);
        }

        // Icon, counter and slide-in run only when map info was supplied; showBottomView(true)
        // also brings back the counter hidden by dismisBottomView.
        if(mapInfoListBean!=null){
            MapDataSourceBean model = modelList.get(num);
            setStoresViewPager(model);
            setView_page_tip(num);
            showBottomView(true);
        }
    }

    /**
     * Hides the pager and the icon, fills the single-item layout with one model, and stores the
     * same context fields that setStoresViewPager reads.
     */
    public void setSingletonFrameContent(MapDataSourceBean model,   MapCommonPresenter.IBottomViewState mOnStateCallback,
                                         RegeocodeAddress mregeocodeAddress ,
                                         CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean ,
                                         LatLng mlatLng){
        onStateCallback = mOnStateCallback;
        mMapBottomComLayout.removeAllViewsFrameContent();
        mMapBottomComLayout.setVisibility(VISIBLE);
        mImg_icon.setVisibility(View.GONE);
        pullToRefreshViewPager.setVisibility(GONE);
        this.model = model;
        this.mapInfoListBean=mapInfoListBean;
        this.latLng = mlatLng;
        this.regeocodeAddress=mregeocodeAddress;
        setStoresViewPager(model);
        // The bottom area slides in only when the single-item layout reports that it has a view to
        // show; false here brings the counter back in, as it belongs only to the pager.
        mMapBottomComLayout.setFrameContent(model  , new MapBottomComLayout.OnViewCallBack() {
            @Override
            public void onCallView(boolean isShowView) {
                if(isShowView){
                    showBottomView(false);
                }
            }
        });
    }

    public int getStoreState() {
        return storeState;
    }

    /**
     * Records the item's status, then for map data types 0, 1, 4, 15, 20, 21, 30 and 33 asks the
     * config implementation for an icon and click action. Any exception in that work is caught and
     * printed, so a bad item never stops page handling.
     */
    public void setStoresViewPager(MapDataSourceBean model) {
        boolean isShow_Img_icon = false ;
        try{
            storeState =  model.getStatus();
            Log.e("MapViewPagerComLayout","地图状态:"+model.getMapDataType());
            if(model.getMapDataType() ==  1 ||model.getMapDataType() ==  0
                    || model.getMapDataType() == 4
                    || model.getMapDataType() == 30 || model.getMapDataType() == 15 ||
                    model.getMapDataType() == 20 || model.getMapDataType() == 33|| model.getMapDataType() == 21){
                if(mIMapConfigInterface!=null){
                    MapConfigParam mapConfigParam = new MapConfigParam();
                    mapConfigParam.roleCode =model.getRoleCode();
                    mapConfigParam.roleConfig = model.getRoleConfig();
                    mapConfigParam.mapDataType = model.getMapDataType();
                    // The model's type is rewritten after mapConfigParam.mapDataType was taken, so
                    // this request still sends the original type (e.g. 0) while later reads of the
                    // model see 21 or 33.
                    if(model.getMapDataType() == 0 || model.getMapDataType()==15 || model.getMapDataType() ==  1){
                        if("002002".equals(model.getEntityTypeCode())){
                            model.setMapDataType(21);
                        }else if("003002".equals(model.getEntityTypeCode())){
                            model.setMapDataType(33);
                        }
                    }
                    mapConfigParam.storeStatus = model.getStatus();
                    mapConfigParam.storeId = model.getAnnotationId();
                    mapConfigParam.storeName = "";
                    // A null regeocodeAddress or latLng throws here, before the flag below is set,
                    // so the icon stays hidden for that item.
                    mapConfigParam.selfAddress = regeocodeAddress.getFormatAddress();
                    mapConfigParam.selfLat = latLng.latitude;
                    mapConfigParam.selfLng = latLng.longitude;
                    mapConfigParam.storeLat =model.getLatitude();
                    mapConfigParam.storeLng = model.getLongitude();
                    mapConfigParam.storeAddress = model.getAddress();
                    // Only reports whether time info is present, not its text.
                    mapConfigParam.TimeInfo = TextUtils.isEmpty(model.getTimeInfo())?false:true;
                    // Set once the request is fully built; the image and listener arrive through
                    // setStoreImageButView.
                    isShow_Img_icon = true ;
                    mIMapConfigInterface.getMapStoreImage(getContext(), mapConfigParam, new MapConfigStoreImageIcon() {
                        @Override
                        public void setStoreDetailView(int viewIconRes,
                                                       OnClickListener mViewClickIcon, boolean viewBackground) {
                            setStoreImageButView(viewIconRes,mViewClickIcon,viewBackground);
                        }
                    });
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Remembered so showBottomView knows whether to slide the icon back in.
        this.isShoeIcon = isShow_Img_icon;
        if(isShow_Img_icon){
            mImg_icon.setVisibility(VISIBLE);
        }else{
            mImg_icon.setVisibility(GONE);
        }
    }

    /**
     * 设置门店图标及其点击事件
     */
    public void setStoreImageButView(int imageId, OnClickListener onClickLis,
                                     boolean viewBackground) {
        // Resource id 0 clears the drawable; a null listener leaves the previous click action on
        // the icon in place.
        if(mImg_icon!=null){
            if (imageId != 0) {
                mImg_icon.setImageResource(imageId);
            } else {
                mImg_icon.setImageResource(0);
            }
            if (onClickLis != null) {
                mImg_icon.setOnClickListener(onClickLis);
            }
        }
    }

    /**
     * 显示底层视图
     */
    public void showBottomView(boolean hasLoadViewPage) {
        // Guarded by the flag, so repeated calls while shown neither replay the animation nor
        // report state 1 again.
        if (!isShowAnimBottom) {
            isShowAnimBottom = true;
            // When the pager is loaded the page tip is shown again on open, since dismisBottomView
            // hides it.
            if(hasLoadViewPage){
                openView(view_page_tip);
            }
            if(onStateCallback!=null){
                onStateCallback.onStateChange(1);
            }
            openView(mMapBottomContent);
            if (isShoeIcon){
                openView(mImg_icon);
            }
        }
    }

    /**
     * 隐藏底层视图
     *
     * @return 底层视图原本可见并已隐藏时返回 true
     */
    public boolean dismisBottomView(boolean isShowFixView) {
        // Cleared even when nothing is visible, so the next showBottomView always runs.
        isShowAnimBottom = false;

        // Only the content container slides out; the counter and icon are hidden at once without
        // animation, and true is returned only in this case.
        if ((mMapBottomContent != null && mMapBottomContent.getVisibility() == VISIBLE)) {
            isShowAnimBottom = false;
            dismissView(mMapBottomContent);
            view_page_tip.setVisibility(GONE);
            mImg_icon.setVisibility(GONE);
            if(onStateCallback!=null){
                onStateCallback.onStateChange(0);
            }
            return true ;
        }else{
            return false;
        }

    }

    /**
     * Whether the current item has an action icon, as last decided by setStoresViewPager.
     */
    private boolean isShoeIcon;

    /**
     * Slides a hidden view up from one own height below its place into position over 400 ms; views
     * already visible are skipped.
     */
    private void openView(View v) {
        if (v != null) {
            if (v.getVisibility() != View.VISIBLE) {
                // Created once and shared by every view this method opens.
                if (openAnimation == null) {
                    openAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            0,
                            Animation.RELATIVE_TO_SELF,
                            0,
                            Animation.RELATIVE_TO_SELF,
                            1.0f,
                            Animation.RELATIVE_TO_SELF,
                            0);
                    openAnimation.setDuration(400);
                }

                v.startAnimation(openAnimation);
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Slides a visible view down by one own height over 400 ms and marks it GONE; views already
     * gone are skipped.
     */
    private void dismissView(View v) {
        if (v != null) {
            if (v.getVisibility() != View.GONE) {
                if (disTranslate == null) {
                    disTranslate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            0,
                            Animation.RELATIVE_TO_SELF,
                            0,
                            Animation.RELATIVE_TO_SELF,
                            0,
                            Animation.RELATIVE_TO_SELF,
                            1.0f);
                    disTranslate.setDuration(400);
                    // Without fill-after the translation is not kept once the animation ends, so
                    // the view is back at its layout position when next shown.
                    disTranslate.setFillAfter(false);
                }
                v.startAnimation(disTranslate);
                v.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Receives page selections on the pager with the position and the model at that position.
     */
    public static interface OnSelectViewPagerBack{
        public void onSelectPager(int position , MapDataSourceBean model);
    }
    private OnSelectViewPagerBack mOnSelectViewPagerBack;

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns reporting
     * off.
     */
    public void setOnSelectViewPagerBack(OnSelectViewPagerBack mSelectViewPagerBack){
        mOnSelectViewPagerBack = mSelectViewPagerBack;
    }
}
