/*
 * A map screen title bar that inflates a layout holding two ViewStubs and does all its drawing
 * through AMapTitlePresenter. controlView reads the layout config held by the MapProjectData
 * singleton and picks search mode or plain title mode. It then sets up the back button, the city
 * or area selector, either a single right icon or an overflow popup menu, and the map-change
 * toggle. onClick routes right-icon taps by the view's tag to OnTitleListner. Area and city taps
 * open an area chooser through an ImplerControl lookup with request code 1002. Search callbacks
 * are passed on to AmapDecorateView, which must be set before area or city taps because onClick
 * uses it without a null check.
 */
package com.jh.amapcomponent.supermap.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jh.amapcomponent.supermap.adapters.TitleMenuAdapter;
import com.jh.amapcomponent.supermap.impl.AMapSeachTitleImp;
import com.jh.amapcomponent.supermap.interfaces.AmapDecorateView;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.presenter.AMapTitlePresenter;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.interfaces.ISettledPlatformInterface;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.publicintelligentsupersion.views.expandtab.PoPWindow;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: amap 地图标题
 */

public class AMapTopTitleView extends FrameLayout implements View.OnClickListener, TitleMenuAdapter.OnMenuClickListener, AMapSeachTitleImp.OnSeachCallBack {
    /**
     * Created in initView and used for every change to the title views, so the other public
     * methods assume initView has already run.
     */
    private AMapTitlePresenter mAMapTitlePresenter;
    /**
     * Receives the right-menu data and the navigation requests; it may be null, and each call site
     * checks for that.
     */
    private OnTitleListner mOnTitleListener;
    /**
     * The search-mode stub and the title-mode stub are handed to the presenter by controlTitleView
     * according to the mode.
     */
    private ViewStub vsSeachView;
    private ViewStub vsDetailView;
    private View vRoot;
    private Context mContext;
    private PopupWindow mTitleMenuPop;
    private TitleMenuAdapter mTitleMenuAdapter;//右边三个点的adapter
    /**
     * The same list instance is passed to TitleMenuAdapter, so showTitleView refills it in place
     * instead of replacing it, and the adapter sees the new items.
     */
    private List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean> mTopRights;
    /**
     * Called with a null View when a lottie right icon is tapped, so implementations must not use
     * that argument.
     */
    private View.OnClickListener onChangMapClick;
    /**
     * Supplies the current area for the area chooser and receives the search callbacks.
     */
    private AmapDecorateView mAmapDecorateView;
    /**
     * Passed to the area chooser so the request-1002 result comes back to this fragment.
     */
    private Fragment mFragment;

    public AMapTopTitleView(@NonNull Context context) {
        this(context, null);
    }

    public AMapTopTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView runs exactly once per instance.
     */
    public AMapTopTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setAmapDecorateView(AmapDecorateView amapDecorateView){
        mAmapDecorateView = amapDecorateView;
    }

    public void setFragment(Fragment fragment){
        mFragment = fragment;
    }

    /**
     * 初始化view
     */
    public void initView(Context context) {
        mContext = context;
        // With a null context the application context is used. The Activity casts in initTitleMenu
        // and onClick then fail; initTitleMenu swallows the error, so no popup menu is built.
        if (null == context) {
            context = AppSystem.getInstance().getContext();
            mContext = context;
        }
        // Because this view is passed as the root, the layout is attached to this view and inflate
        // returns the view itself.
        vRoot = LayoutInflater.from(context).inflate(R.layout.view_amap_top_title, this);
        vsSeachView = (ViewStub) vRoot.findViewById(R.id.vs_seach_layout);
        vsDetailView = (ViewStub) vRoot.findViewById(R.id.vs_detail_layout);
        // Registering this view as the search callback routes search and clear taps to
        // onSearchOnClick and onDelSearchOnClick.
        mAMapTitlePresenter = new AMapTitlePresenter(mContext);
        mAMapTitlePresenter.setmOnSeachCallBack(this);
        mTopRights = new ArrayList<>();
    }

    public void setmOnTitleListener(OnTitleListner onTitleListener) {
        mOnTitleListener = onTitleListener;
    }

    //Amap界面拉起时控制顶部的view
    public void controlView() {
        // Nothing is configured until MapProjectData holds a map info bean.
        if (MapProjectData.getInstance().mMapInfoListBean != null) {
            showTitleView(MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig());
        }
    }

    /**
     * 显示Title方式
     *
     * @param mLayoutConfigBean
     */
    private void showTitleView(CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean mLayoutConfigBean) {
        // getLayoutConfig is dereferenced here without a null check, so it must be non-null.
        List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopCenterBean> mTopCenterBeans = mLayoutConfigBean.getTopCenter();
        List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopLeftBean> mTopLeftBeans = mLayoutConfigBean.getTopLeft();
        List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean> mTopRightBeans = mLayoutConfigBean.getTopRight();
        List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.MiddleRightBean> mMiddleRightBeans = mLayoutConfigBean.getMiddleRight();

        // Only the first entry of the center list and of the left list is read. A center id of "1"
        // selects search mode and "2" selects title mode. Any other id selects neither mode, but
        // the left and right icons are still configured.
        if (mTopCenterBeans != null && mTopCenterBeans.size() > 0 ) {
            CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopCenterBean mTopCenterBean = mTopCenterBeans.get(0);
            if (mTopCenterBean.getId().equals("1")) {
                //搜索方式
                controlTitleView(2);
                if(mTopLeftBeans != null && mTopLeftBeans.size() > 0) {
                    CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopLeftBean mTopLeftBean = mTopLeftBeans.get(0);
                    //搜索栏 左侧的城市邑
                    if (mTopLeftBean.getId().equals("2")) {
                        // Makes this view the click handler for the city text, which sends taps to
                        // the tv_title_seach_city branch of onClick.
                        mAMapTitlePresenter.setTitleCityView(this);
                    }
                    // The city text is filled whenever a left item exists, even if its id is not
                    // "2".
                    mAMapTitlePresenter.setSeachTitleCity(MapProjectData.getInstance().mCity);
                }else{
                    mAMapTitlePresenter.setSeachTitleCity("");
                }
            } else if (mTopCenterBean.getId().equals("2")) {
                //标题方式
                controlTitleView(1);
                if(mTopLeftBeans != null && mTopLeftBeans.size() > 0) {
                    CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopLeftBean mTopLeftBean = mTopLeftBeans.get(0);
                    if (mTopLeftBean.getId().equals("2")) {
                        // In title mode, only a left id of "2" makes the area label clickable and
                        // visible.
                        mAMapTitlePresenter.setAreaClick(this);
                        mAMapTitlePresenter.setAreaVisiblty(View.VISIBLE);
                    }
                }
                Log.e("wlj","--titleName:"+MapProjectData.getInstance().titleName);
                mAMapTitlePresenter.setTitleView(MapProjectData.getInstance().titleName);
            }
            // The back listener is registered only when the back button is visible, while
            // hintLeftView applies the visibility either way.
            if (MapProjectData.getInstance().mTitleBackVisibility == View.VISIBLE) {
                mAMapTitlePresenter.registerTitleLeftListener(this);
            }
            mAMapTitlePresenter.hintLeftView(MapProjectData.getInstance().mTitleBackVisibility);
            if (mTopRightBeans != null && mTopRightBeans.size() > 0) {
                mAMapTitlePresenter.hintRightView(View.VISIBLE);
                // With exactly one right item, its own icon is shown with its id as the tag. With
                // several, the "more" icon is shown tagged "0", and onClick opens the popup for
                // that tag.
                if (mTopRightBeans.size() == 1) {
                    CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean mTopRightBean = mTopRightBeans.get(0);
                    if (mTopRightBean.getId().equals("1")) {
                        //扫码
                        mAMapTitlePresenter.setTitleRightRes(mTopRightBean.getId(),R.drawable.amap_title_right_scan);
                    } else if (mTopRightBean.getId().equals("2")) {
                        //进驻申请
                        mAMapTitlePresenter.setTitleRightRes(mTopRightBean.getId(),R.drawable.amap_title_right_apply);
                    } else if (mTopRightBean.getId().equals("3")) {
                        //切换门店
                        mAMapTitlePresenter.setTitleRightRes(mTopRightBean.getId(),R.drawable.amap_title_right_change);
                    } else if (mTopRightBean.getId().equals("4")) {
                        //切换门店
                        mAMapTitlePresenter.setTitleRightRes(mTopRightBean.getId(),R.drawable.amap_title_right_change);
                    }
                } else {
                    // The popup and its adapter are created before the list is refilled, so the
                    // notify below reaches an adapter that already exists.
                    initTitleMenu();
                    mAMapTitlePresenter.setTitleRightRes("0",R.drawable.amap_title_more);
                    if(mTopRights.size()>0){
                        mTopRights.clear();
                    }
                    mTopRights.addAll(mTopRightBeans);
                    if (mTitleMenuAdapter != null) {
                        mTitleMenuAdapter.notifyDataSetChanged();
                    }
                    // The full right-item list is also given to the listener so the host can use
                    // it.
                    if (mOnTitleListener != null){
                        mOnTitleListener.setTitleRightMenuData(mTopRightBeans);
                    }
                }
            } else {
                mAMapTitlePresenter.hintRightView(View.GONE);
            }
            // The right listener is registered whenever a center item exists, whether the right
            // icon is shown or hidden.
            registerTitleRightListener(this);
        }
        // The map-change button is shown if any middle-right item has id "2". For example, ids "1"
        // and "2" show it, while a null list or only "1" hides it.
        if(mMiddleRightBeans != null){
            boolean isShowMapChange = false;
            for(CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.MiddleRightBean item : mMiddleRightBeans){
                if(item != null){
                    if("2".equals(item.getId())){
                        //1：事件模版  2：地图模版
                        isShowMapChange = true;
                        break;
                    }
                }
            }
            mAMapTitlePresenter.showMapChange(isShowMapChange);
        }else{
            mAMapTitlePresenter.showMapChange(false);
        }
    }

    public void setTitleView() {
        if (mAMapTitlePresenter != null) {
            mAMapTitlePresenter.setTitleView(MapProjectData.getInstance().titleName);
        }
    }

    /**
     * 控制搜索和详情的View
     */
    public void controlTitleView(int type) {
        //地图标题
        int detailType = 1;
        //地图搜索
        int sahType = 2;
        if (type == detailType) {
            mAMapTitlePresenter.setmGroupView(type, vsDetailView);
        } else if (type == sahType) {
            mAMapTitlePresenter.setmGroupView(type, vsSeachView);
        }
        initTitleView();
    }

    public void setAreaName(String areaName) {
        // Empty or null names are ignored, so the current area text stays in place.
        if (!TextUtils.isEmpty(areaName)) {
            mAMapTitlePresenter.setAreaText(areaName);
        }
    }

    public void setAreaVisiblity(int visiblity) {
        mAMapTitlePresenter.setAreaVisiblty(visiblity);
    }

    public void setAreaClick(View.OnClickListener onClickListener) {
        mAMapTitlePresenter.setAreaClick(onClickListener);
    }

    //对标题右边的菜单列表初始化
    public void initTitleMenu() {
        try {
            // The popup is built only once and reused afterwards. The 116dp width here must match
            // the offset used in onClick. If building it throws, mTitleMenuPop stays null, and a
            // tag "0" tap then goes to toMenuActivity, which has no branch for "0".
            if (mTitleMenuPop == null) {
                View menuView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.map_popup_amap_title_menu, null);
                RecyclerView rvMenu = (RecyclerView) menuView.findViewById(R.id.rv_menu_amap);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(TextUtil.dp2px(mContext, 116),
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                menuView.setLayoutParams(lp);
                rvMenu.setLayoutManager(new LinearLayoutManager(mContext));
                mTitleMenuAdapter = new TitleMenuAdapter(mContext, this, mTopRights);
                rvMenu.setAdapter(mTitleMenuAdapter);
                mTitleMenuPop = new PoPWindow(menuView, TextUtil.dp2px(mContext, 116), FrameLayout.LayoutParams.WRAP_CONTENT, false);
                mTitleMenuPop.setFocusable(true);
                // The focusable popup gets a background, which lets taps outside it dismiss it.
                mTitleMenuPop.setBackgroundDrawable(new BitmapDrawable());
                mTitleMenuPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
        }
    }

    public void initTitleView() {
        mAMapTitlePresenter.initTitleView();
    }

    public AMapSeachTitleImp getAMapSeachTitleImp() {
        return mAMapTitlePresenter.getAMapSeachTitleImp();
    }

    public void registerTitleRightListener(OnClickListener onClickListener) {
        mAMapTitlePresenter.registerTitleRightListener(onClickListener);
    }

    public void setSeachTitleCity(String searchCity) {
        LogUtil.println("club_setSeachTitleCity:" + searchCity);
        mAMapTitlePresenter.setSeachTitleCity(searchCity);
    }


    @Override
    public void onClick(View v) {
        // The right icons carry their item id as a tag, and the tag "0" stands for the overflow
        // menu.
        if (v.getId() == R.id.iv_title_detail_right || v.getId() == R.id.iv_title_seach_right) {
            if (mTitleMenuPop != null && "0".equals(v.getTag())) {
                // The x offset is -116dp + 12dp + width/2, so the popup's right edge lands 12dp to
                // the right of the icon's centre.
                mTitleMenuPop.showAsDropDown(v, -TextUtil.dp2px(mContext, 116) + TextUtil.dp2px(mContext, 12) + v.getMeasuredWidth() / 2, 0);
            } else {
                //对标题栏右侧点击进行功能分流 直接跳转对应的activity或做其他事情
                toMenuActivity(v.getTag().toString());
            }
        }
        if(v.getId() == R.id.iv_title_detail_right_lottie || v.getId() == R.id.iv_title_seach_right_lottie){
            if(onChangMapClick != null){
                onChangMapClick.onClick(null);
            }
        }
        // The back icons finish the hosting Activity, so mContext must be an Activity.
        if (v.getId() == R.id.iv_title_detail_left || v.getId() == R.id.iv_title_seach_left) {
            ((Activity) mContext).finish();
        }else if(v.getId() == R.id.text_area){
            Log.e("","");
            ISettledPlatformInterface StPlaInterface = (ISettledPlatformInterface) ImplerControl
                    .getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "ISettledPlatformInterface", null);
            if (StPlaInterface != null) {

                IStartChangeAreaInterface mAreaInterface = (IStartChangeAreaInterface) ImplerControl
                        .getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
                if(mAreaInterface != null){
                    AreaDto mAreaDto = mAmapDecorateView.getCurrentArea();
                    if(mAreaDto != null){
                        StPlaInterface.toChangeAreaAcitivty(mFragment,1002, mAreaDto.getCode(), true);
                    }else{
                        StPlaInterface.toChangeAreaAcitivty(mFragment,1002, MapProjectData.getInstance().code, true);
                    }
                }else{
                    StPlaInterface.toChangeAreaAcitivty(mFragment,1002,  MapProjectData.getInstance().code, true);
                }

            }
        }else if(v.getId() == R.id.tv_title_seach_city){
            ISettledPlatformInterface StPlaInterface = (ISettledPlatformInterface) ImplerControl
                    .getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "ISettledPlatformInterface", null);
            if (StPlaInterface != null) {

                IStartChangeAreaInterface mAreaInterface = (IStartChangeAreaInterface) ImplerControl
                        .getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
                if(mAreaInterface != null){
                    AreaDto mAreaDto = mAmapDecorateView.getCurrentArea();
                    if(mAreaDto != null){
                        StPlaInterface.toChangeAreaAcitivty(mFragment,1002,  mAreaDto.getCode(), true);
                    }else{
                        StPlaInterface.toChangeAreaAcitivty(mFragment,1002, MapProjectData.getInstance().code, true);
                    }
                }else{
                    StPlaInterface.toChangeAreaAcitivty(mFragment,1002,  MapProjectData.getInstance().code, true);

                }

            }
        }
    }

    /**
     * Only ids "1" to "3" are handled, mapping to scan, store application and store change. Other
     * ids, or a null listener, do nothing.
     */
    private void toMenuActivity(String id) {
        if (id.equals("1")) {
            //扫码
            if (mOnTitleListener != null) {
                mOnTitleListener.toScanActivity();
            }
        } else if (id.equals("2")) {
            //进驻申请
            if (mOnTitleListener != null) {
                mOnTitleListener.toApplyStore();
            }
        } else if (id.equals("3")) {
            //切换门店
            if (mOnTitleListener != null) {
                mOnTitleListener.toChangeStore();
            }
        }
    }

    //右边的menu菜单列表的点击
    @Override
    public void onItemClick(String id) {
        // The popup is dismissed after the item's action has been dispatched.
        toMenuActivity(id);
        if(mTitleMenuPop != null)
            mTitleMenuPop.dismiss();
    }

    @Override
    public void onSearchOnClick() {
        if (mAmapDecorateView != null) {
            mAmapDecorateView.onSearchOnClick();
        }
    }

    @Override
    public void onDelSearchOnClick() {
        if (mAmapDecorateView != null){
            mAmapDecorateView.onDelSearchOnClick();
        }
    }

    public void setRightTitleRightVisibilty(int visiblity) {
        mAMapTitlePresenter.hintRightView(visiblity);
    }

    public void setonMapChangeClick(OnClickListener onClickListener) {
        onChangMapClick = onClickListener;
    }


    public interface OnTitleListner {

        void setTitleRightMenuData(List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean> mRightDataList);

        void toChangeStoreActivity(Context mContext, String storeId, String storeName, String areaCode, int scores);

        //扫码
        void toScanActivity();

        //进驻申请
        void toApplyStore();

        //切换门店
        void toChangeStore();
    }

}
