/*
 * Runs a map screen. It embeds a PublicMapFragment, asks the two presenters for map configuration
 * and point data, and shows the results as markers, a marker pager, a near-by bottom panel, a
 * demonstration-area card and ad images. The first location fix starts a chain: reverse geocoding,
 * then area setup, which moves the camera. When the camera settles, category data is requested,
 * and later reloads go through changeMapCommon, loadMapSourceData, showMapCommon and
 * setMapListData. Shared settings such as search text, map type and layout config live in the
 * MapProjectData singleton. Selection state is kept as an index into two parallel lists.
 * Camera-finish callbacks are set for a single move and detach themselves when they run.
 */
package com.jh.amapcomponent.supermap.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.jh.amapcomponent.mapgroup.fragment.PublicMapFragment;
import com.jh.amapcomponent.mapgroup.impl.MapViewImpl;
import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.amapcomponent.supermap.impl.AMapSeachTitleImp;
import com.jh.amapcomponent.supermap.interfaces.AmapDecorateView;
import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.MapCommonStartParm;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.requset.ChangeMapRequest;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mvpbase.MVPBaseFragment;
import com.jh.amapcomponent.supermap.presenter.AMapDecoratePresenter;
import com.jh.amapcomponent.supermap.presenter.MapCommonContract;
import com.jh.amapcomponent.supermap.presenter.MapCommonPresenter;
import com.jh.amapcomponent.supermap.ui.layout.MapRightActionFactory;
import com.jh.amapcomponent.supermap.ui.layout.MapViewPagerComLayout;
import com.jh.amapcomponent.supermap.ui.layout.bottomdialtime.ReportDialTime;
import com.jh.amapcomponent.supermap.utils.MapAreaUtils;
import com.jh.amapcomponent.supermap.utils.MapCommonViewUtils;
import com.jh.amapcomponent.supermap.widget.AMapTopTitleView;
import com.jh.amapcomponent.supermap.widget.MessageView;
import com.jh.amapcomponent.supermap.widget.NearBottomView;
import com.jh.amapcomponent.supermap.widget.RadarView;
import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.component.getImpl.ImplerControl;
import com.jh.einforinterface.interfaces.IEntityInformationInterface;
import com.jh.eventControler.EventControler;
import com.jh.integralinterface.contants.IntegralContants;
import com.jh.integralinterface.interfaces.IIntegralInterface;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.jhtool.log.JHLogUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.jhtool.utils.JHDimensUtils;
import com.jh.jhtool.utils.JHViewUtils;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.ChangeMapCommonData;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.location.LocationService;
import com.jh.messagecentercomponentinterface.event.CommunicateEvent;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.net.NetworkUtils;
import com.jh.precisecontrolinterface.constants.PreciseConstants;
import com.jh.precisecontrolinterface.event.GoToTabEvent;
import com.jh.precisecontrolinterface.interfaces.IPatrolInspectInterface;
import com.jh.precisecontrolinterface.model.ResChangeStore;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.umenginterface.constants.UmengOutConstant;
import com.jh.umenginterface.interfaces.UmengInterface;
import com.jh.util.DensityUtil;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.norradex.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.pelmedor.PlacerTemplateInterface.event.HomeViewTopEvent;
import com.pelmedor.commonlib.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the MVP view for MapCommonPresenter and as the decorate view for
 * AMapDecoratePresenter. It also receives camera changes from the map, clicks on its own overlay
 * buttons, and title-bar callbacks.
 */
public class MapCommonFragment extends MVPBaseFragment<MapCommonContract.View, MapCommonPresenter> implements MapCommonContract.View, AMap.OnCameraChangeListener, View.OnClickListener, AmapDecorateView, AMapTopTitleView.OnTitleListner {
    /**
     * Request code for the change-store screen, which toChangeStore opens. The other three codes
     * are matched in onActivityResult.
     */
    public static final int CHANG_STORE_CODE = 21;
    public static final int QR_REQUEST_QRCODE = 1001;
    /**
     * onActivityResult matches this code and reads the "ResChangeStore" parcelable extra from the
     * result.
     */
    public static final int CHANGW_FLAG = 111;
    public static final int CHANGE_AREA = 1002;
    /**
     * Set in onAttach by casting the attached context. It is then used as the context for
     * inflation, toasts, image loading and component calls.
     */
    private Activity activity;
    private View mView;
    /**
     * Data bean of the selected marker, or null when nothing is selected. resetSelectPost matches
     * its map body id and annotation id to find the selected index again.
     */
    private MapDataSourceBean mSelectMapDataSourceBean;
    private MapViewPagerComLayout mMapBottomComLayout;
    /**
     * Map scale per pixel read from PublicMapFragment. It is refreshed when a marker view is
     * built, on the first location fix and on every camera stop, and it is passed to the presenter
     * when marker icons are built.
     */
    private float mScalePerPixel = 0;
    /**
     * Parallel lists: entry i of mapDataSourceBeans describes model i of mMapDatas. Marker taps
     * and redraws therefore index both lists with the same position, and any insert has to be made
     * in both.
     */
    private List<MapDataSourceBean> mapDataSourceBeans = new ArrayList<>();
    private List<MapModel> mMapDatas = new ArrayList<>();
    //记录选中的点
    private String mSelectAnnotationId = "";
    //记录选中点的位置
    private int mSelectPosition = -1;
    /**
     * Start parameter read back from the fragment arguments. It supplies the title, back-button
     * visibility, category id and the search-mode flag.
     */
    private MapCommonStartParm mMapCommonStartParm;
    private TextView tv_demonstration_name, tv_open_time, tv_open_distance, tv_open_address, store_info_messageview;
    private TextView mTextDemonSize;
    private ImageView imgUpMsg, imgComeIn, imgLoaction, mImgDemon;
    /**
     * Address from reverse geocoding of the start location. On failure it is an empty
     * RegeocodeAddress, so the presenter and ReportDialTime get an object rather than null once
     * geocoding has answered.
     */
    private RegeocodeAddress mRegeocodeAddress;
    //是否列表加载
    private boolean isLodingMapList = false;
    /**
     * Snapshot of the MapProjectData singleton taken in onCreateView. onResume and
     * onActivityResult reinstall it whenever the singleton instance differs from it.
     */
    private MapProjectData mMapProjectData;
    private View rl_demonstration;
    private AlertDialog.Builder normalDialog;
    /**
     * Set in onPause and cleared in onResume. While it is true, showCategoryMapError shows no
     * retry dialog.
     */
    private boolean isPause;
    /**
     * Count text from tranMapSource. After markers load it is shown for two seconds, and
     * onMapChange empties it.
     */
    private String mToastMsg;
    /**
     * Set by the one-shot camera callback after an area is picked. It makes loadMapSourceData
     * query the whole area and setMapListData fit the camera to the results; both setMapListData
     * and the empty branch of showMapCommon reset it.
     */
    private boolean mIsAreaChange = false;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;
    }

    /**
     * Stores the start parameter as a Serializable argument under the same key that onCreateView
     * reads, so the parameter is kept through fragment recreation.
     */
    public static MapCommonFragment create(MapCommonStartParm mMapCommonStartParm) {

        MapCommonFragment mapProfileFragment = new MapCommonFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("MapCommonParameter", mMapCommonStartParm);
        mapProfileFragment.setArguments(mBundle);
        return mapProfileFragment;
    }


    /**
     * True when a reload was triggered by panning, through the delayed runnable. refreshMapCommon
     * resets it to false. A panning reload keeps the current lists and queries the visible bounds
     * instead of the area.
     */
    private boolean mIsMapMove = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set on the activity before super.onCreate, so views inflated later by this
        // fragment resolve their attributes against the AppCompat light theme.
        activity.setTheme(R.style.Base_Theme_AppCompat_Light);
        super.onCreate(savedInstanceState);
    }

    /**
     * Set after the first location callback is handled. Geocoding, area setup and initData then
     * run only once, although location updates keep arriving.
     */
    private boolean isLoadLocation = false;
    /**
     * Load progress. setMapListData sets the count to 2 and mIsLoadFinsh to false. The
     * PublicMapFragment load listener turns mIsLoadFinsh back to true only when the count is 2.
     * While it is false, pager swipes only drop the selection.
     */
    boolean mIsLoadFinsh = true;
    int mLoadFinshCount = 0;

    /**
     * Reads the start parameter, resets the shared MapProjectData, copies title data into it,
     * inflates the layout and registers for events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMapCommonStartParm = (MapCommonStartParm) getArguments().getSerializable("MapCommonParameter");
        // Without a parameter the activity is finished and no view is created.
        if (mMapCommonStartParm == null) {
            BaseToast.getInstance(activity, "数据传输失败").show();
            activity.finish();
            return null;
        }
        // Releasing and recreating the singleton keeps state from an earlier map screen out of
        // this one. The new instance is also kept in mMapProjectData, so it can be reinstalled
        // later.
        MapProjectData.release();
        mMapProjectData = MapProjectData.getInstance();
        MapProjectData.getInstance().titleName = mMapCommonStartParm.getMenuName();
        MapProjectData.getInstance().mTitleBackVisibility = mMapCommonStartParm.getTitleBackVisibility();

        // Inflated without a parent, because the fragment manager attaches the returned view.
        mView = activity.getLayoutInflater().inflate(R.layout.map_common_fragment, null);
        // Registers the onEventMainThread handlers for GoToTabEvent and CommunicateEvent.
        // onDestroyView unregisters them.
        EventControler.getDefault().register(this);
        return mView;
    }

    /**
     * Builds the screen before calling super.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initUI binds the views that the next three calls use. initAmapDecorate
        // creates mRadarView and mAmapDecoratePresenter, which the map callbacks use later.
        initUI();
        initBottomView();
        initMapFragment(true);
        initAmapDecorate();

        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds the demonstration-area bottom view only once. Its tabs are hidden, its peek height is
     * zero, and its data is a single setting with list type 2.
     */
    private void initBottomView() {
        Log.e("nearview", "initBottomView");
        if (null == mDemonView) {
            mDemonParent.removeAllViews();
            mDemonView = new NearBottomView(activity);
            mDemonParent.addView(mDemonView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mDemonView.setTabVisibility(View.GONE);
            mDemonView.setPeekHeight(0);
            BottomBean.ShowStoreSetting showStoreSetting = new BottomBean.ShowStoreSetting();
            showStoreSetting.setListType(2);
            List<BottomBean.ShowStoreSetting> datas = new ArrayList<>();
            datas.add(showStoreSetting);
            mDemonView.setData(datas);
        }
    }


    /**
     * Binds the views of the inflated layout to fields. Every later init step and callback assumes
     * these lookups succeeded.
     */
    private void initUI() {

        mDemonParent = mView.findViewById(R.id.view_demon);
        mNearParent = mView.findViewById(R.id.view_near);
        imgUpMsg = mView.findViewById(R.id.img_up_msg);
        imgComeIn = mView.findViewById(R.id.img_come_in);
        imgLoaction = mView.findViewById(R.id.img_location);
        mMapBottomComLayout = mView.findViewById(R.id.mapBottomComLayout);
        rl_demonstration = mView.findViewById(R.id.rl_demonstration);
        mTextDemonSize = mView.findViewById(R.id.text_shop_size);
        mImgDemon = mView.findViewById(R.id.img_demon);
        tv_demonstration_name = mView.findViewById(R.id.tv_demonstration_name);
        tv_open_time = mView.findViewById(R.id.tv_open_time);
        tv_open_distance = mView.findViewById(R.id.tv_open_distance);
        tv_open_address = mView.findViewById(R.id.tv_open_address);
        store_info_messageview = mView.findViewById(R.id.store_info_messageview);
        img_quan =  mView.findViewById(R.id.img_quan);
        img_chaPing =  mView.findViewById(R.id.img_chaPing);
        img_chaPing_close =  mView.findViewById(R.id.img_chaPing_close);
        rl_chaPing = mView.findViewById(R.id.rl_chaPing);
        img_jian =  mView.findViewById(R.id.img_jian);
    }


    /**
     * Links pager swipes to marker selection. It is called once, right after the first location
     * fix is handled.
     */
    private void initData() {
        mMapBottomComLayout.setOnSelectViewPagerBack(new MapViewPagerComLayout.OnSelectViewPagerBack() {
            @Override
            public void onSelectPager(int position, MapDataSourceBean bean) {

                // After loading has finished, a swipe moves the selection: the old marker is drawn
                // unselected, the bean's index in mapDataSourceBeans picks the matching map model,
                // and that marker is drawn selected.
                if (mIsLoadFinsh) {
                    // This must run before mSelectMapDataSourceBean changes, because the unselect
                    // path recomputes the old index from the old bean in resetSelectPost.
                    reFrushmarker(false, mSelectAnnotationId);
                    mSelectAnnotationId = bean.getAnnotationId();
                    mSelectMapDataSourceBean = bean;
                    int selecItem = MapCommonViewUtils.getMapDataSourceBeanListPosition(bean, mapDataSourceBeans);
                    mSelectMapModel = mPublicMapFragment.getModels().get(selecItem);
                    mSelectPosition = selecItem;
                    reFrushmarker(true, bean.getAnnotationId());
                } else {
                    if (mSelectMapDataSourceBean != null) {
                        reFrushmarker(false, mSelectAnnotationId);
                        mSelectMapDataSourceBean = null;
                    }
                }

            }
        });
    }


    private DrawerLayout drawerLayout;
    private View ivMapJiFen;
    private View ivChangMap;
    private LinearLayout mListAction;
    private RadarView mRadarView;
    /**
     * onClick drops any click that comes less than 1000 ms after the last accepted one.
     * lastClickTime is static, so every instance of this fragment shares the window.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private MessageView mMsgView;

    /**
     * Binds the title, drawer, message view and action buttons, connects their click handlers,
     * creates the decorate presenter and prepares the radar view.
     */
    private void initAmapDecorate() {
        drawerLayout = mView.findViewById(R.id.drawerLayout);
        mListAction = (LinearLayout) mView.findViewById(R.id.list_action);
        mMsgView = mView.findViewById(R.id.mv_map_msg);
        ivMapJiFen = mView.findViewById(R.id.iv_amap_jifen);
        ivChangMap = mView.findViewById(R.id.iv_amap_change);
        imgChangeMap = mView.findViewById(R.id.img_amap_change);
        JHImageLoader.with(activity).url(R.drawable.bg_map_change).into(imgChangeMap);
        aMapTitle = mView.findViewById(R.id.title);
        aMapTitle.setonMapChangeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map-change button clears the search text, in the shared data and in the
                // title field, before it opens the filter panel from the decorate presenter.
                MapProjectData.getInstance().mSearchText = "";
                if (aMapTitle != null) {
                    AMapSeachTitleImp view = aMapTitle.getAMapSeachTitleImp();
                    if (view != null) {
                        view.setEtSeachValue("");
                    }
                }
                showRightFilterAndConfig(mAmapDecoratePresenter.getMapFillterDialog());
            }
        });
        aMapTitle.setFragment(this);
        rlDecorateRoot = mView.findViewById(R.id.rl_decorate_root);
        imgComeIn.setOnClickListener(this);
        imgUpMsg.setOnClickListener(this);
        imgLoaction.setOnClickListener(this);
        aMapTitle.setmOnTitleListener(this);
        aMapTitle.setAmapDecorateView(this);
        
        ivMapJiFen.setOnClickListener(this);
        ivChangMap.setOnClickListener(this);
        img_quan.setOnClickListener(this);
        img_jian.setOnClickListener(this);
        img_chaPing.setOnClickListener(this);
        img_chaPing_close.setOnClickListener(this);
        MapCommonViewUtils.setViewShape(ivChangMap, activity);
        MapCommonViewUtils.setViewShape(mListAction, activity);

        mAmapDecoratePresenter = new AMapDecoratePresenter(activity, this, this);
        // The drawer is locked closed, so it cannot be swiped open; only showRightFilterAndConfig
        // opens it, in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mRadarView = mView.findViewById(R.id.radar_view);
        mRadarView.setBackgroundResource(R.drawable.radar_view_bg);
        // The radar animation uses DURATION of 3000 and starts stopped. showRadarView starts it
        // only under certain config values.
        mRadarView.setDuration(DURATION);
        mRadarView.stop();
    }


    private RelativeLayout rlDecorateRoot;
    private ImageView img_quan;
    private MapSearchCommonFragment mMapSearchCommonFragment;
    private AMapDecoratePresenter mAmapDecoratePresenter;


    /**
     * mCureentAreDto is the area the map shows: it starts from MapAreaUtils.getInitArea and
     * changes when an area is picked. mAreaDto is the area last written into MapProjectData, and
     * the ad requests use it.
     */
    private AreaDto mAreaDto;
    private AreaDto mCureentAreDto;
    public Circle mCurrentCircle;
    /**
     * Last camera target passed through setMapChange. A repeated target is detected by comparing
     * against these values.
     */
    private double mCurrentLat, mCurrentLng;
    private PublicMapFragment mPublicMapFragment;
    /**
     * Query window for the demonstration request and the source-data request. loadMapSourceData
     * fills these fields, and showDemon reads them.
     */
    private LatLng northeast;
    private LatLng sreenCenter;
    private LatLng southwest;
    private AMapTopTitleView aMapTitle;
    /**
     * mStartSelfLocation is the device fix, or the area center when the fix is zero, and the
     * location button returns there. mSelfLocation is the center sent with requests; an area
     * change resets it to the area's center.
     */
    private LatLng mSelfLocation, mStartSelfLocation;
    /**
     * Map id from setYouHuiQuan or setChaPing. Both ad requests and the near view use it, and
     * whichever setter ran last decides its value.
     */
    private String mapIdLocal;
    private RelativeLayout mNearParent, mDemonParent;
    /**
     * Set once showNearView builds the near view. A type-1 map tap then also passes the near
     * parent to the filter toggle.
     */
    private boolean isShowNear;
    private boolean isShowYouHui;
    private boolean isShowChaPing;
    private ImageView imgChangeMap, img_chaPing, img_jian, img_chaPing_close;

    private long DURATION = 3000;
    private RelativeLayout rl_chaPing;
    /**
     * Whether the near panel was visible when the demonstration card opened. disDemon shows the
     * panel again only in that case.
     */
    private boolean isShowNearing;


    /**
     * Creates the map child fragment and connects all its callbacks. isCreate controls whether
     * location tracking, the camera listener and location handling run; with false those callbacks
     * do nothing.
     */
    private void initMapFragment(final boolean isCreate) {
        // Until a location fix arrives, the initial area's center stands in as both the self
        // location and the start location.
        mCureentAreDto = MapAreaUtils.getInitArea();
        mSelfLocation = mStartSelfLocation = new LatLng(mCureentAreDto.getLat(), mCureentAreDto.getLng());
        // 地区数据的切换
        mPublicMapFragment = new PublicMapFragment(new PublicMapFragment.MapListner() {
            // Once the map is ready, location tracking starts and camera events are routed to this
            // fragment.
            @Override
            public void onInitFinish() {
                if (isCreate) {
                    mPublicMapFragment.initLocation(0);
                    mPublicMapFragment.setOncameraChangeLisener(MapCommonFragment.this);
                }
            }
        });
        // The map fragment goes into the content_view container. Its callbacks are set up below,
        // right after the add is committed.
        getChildFragmentManager().beginTransaction().add(R.id.content_view, mPublicMapFragment).commit();
        // PublicMapFragment calls this to get each marker's view. isClick is true for a tapped
        // marker, and that path also moves the selection and opens the matching detail.
        mPublicMapFragment.getMapIconView(new MapViewImpl.GetViewCallBack() {
            @Override
            public View getClickView(boolean isClick, int position) {

                // The scale is read again here, so each icon is built for the current zoom.
                mScalePerPixel = mPublicMapFragment.getScalePerPixel();
                List<MapModel> mapModels = mPublicMapFragment.getModels();
                View view;
                // A position outside the model list gets an empty placeholder View instead of an
                // icon.
                if (mapModels != null && position < mapModels.size()) {
                    MapModel mapModel = mapModels.get(position);
                    String id = mapModel.getAnnotationId();
                    // Looks for the first data bean whose annotation id equals the model's.
                    // firstPosition stays 0 when none matches, so the first bean's icon is used.
                    int firstPosition = 0;
                    for (int i = 0; i < mapDataSourceBeans.size(); i++) {
                        if (mapDataSourceBeans.size() > i) {
                            if (mapDataSourceBeans.get(i).getAnnotationId().equals(id)) {
                                firstPosition = i;
                                break;
                            }
                        }
                    }
                    // The icon comes from the presenter and is built from the matched bean index,
                    // not from the marker position.
                    view = mPresenter.getMapIconList(mapDataSourceBeans, activity, isClick, firstPosition, mScalePerPixel);
                    if (isClick) {

                        //判断是否展示中，展示中点击后隐藏动画
                        if (mRadarView.isShowing()) {
                            // The radar stop is posted to the handler instead of being run inline
                            // while the marker view is being returned.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideRadarView();
                                }
                            });
                        }
                        MapModel model = mPublicMapFragment.getModels().get(position);
                        // The previous marker is drawn unselected before the selection fields
                        // change. The id passed only has to be non-empty, because the index comes
                        // from the old bean.
                        reFrushmarker(false, model.getflagId());
                        mSelectPosition = position;
                        mSelectAnnotationId = model.getflagId();
                        mSelectMapModel = model;

                        // The bean comes from the same position as the tapped model, which relies
                        // on the two lists being parallel.
                        mSelectMapDataSourceBean = mapDataSourceBeans.get(position);
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            // Operate type 0 with pop type 2 opens the demonstration card. Operate
                            // type 1 with jump page type 2 opens the store detail screen through
                            // the live component. Any other combination fills the bottom pager
                            // through the presenter.
                            if (mSelectMapDataSourceBean.getOperateType() == 0 && mSelectMapDataSourceBean.getPopType() == 2) {
                                showDemon();
                            } else if (mSelectMapDataSourceBean.getOperateType() == 1 && mSelectMapDataSourceBean.getJumpPageType() == 2) {

                                // The live component is looked up by name at run time. If it is
                                // not present, the tap selects the marker but opens nothing.
                                IStartLiveInterface startLiveInterface = (IStartLiveInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
                                if (startLiveInterface != null) {
                                    startLiveInterface.startLiveStoreDetailActivityNew(AppSystem.getInstance().getAppId(), mSelectMapModel.getAnnotationId(),
                                            mSelectMapModel.getAppId(), mSelectMapModel.getOrdinateLat(), mSelectMapModel.getOrdinateLon(), mSelectMapModel.getEmImage(), 1, mSelectMapModel.getEmName(), 0, mSelectMapModel.getStoreSecTypeId());
                                }
                            } else {
                                mPresenter.setFrameContentDelayed(activity, mSelectMapDataSourceBean, mMapBottomComLayout, mapDataSourceBeans, MapProjectData.getInstance().mMapInfoListBean, mSelfLocation, mRegeocodeAddress, position, onStateCallback);
                            }

                        } else {
                            // Offline taps still move the selection but show only a no-network
                            // message, with no detail request.
                            showMessageView("无网络连接");
                        }


                    }
                } else {
                    view = new View(activity);
                }
                return view;

            }

            @Override
            public void onClick(int position) {


            }

            @Override
            public void onPersonClick(String idcords) {

            }

        }, true);
        // A load report finishes the load only after setMapListData has set the count to 2. An
        // earlier success report leaves mIsLoadFinsh as it was.
        mPublicMapFragment.setOnLoadDataListener(new PublicMapFragment.OnLoadDataListener() {
            @Override
            public void onLoadDataListenerSucc() {
                if (mLoadFinshCount == 2) {
                    LogUtil.println("club_LoadData：3.数据源加载结束");
                    mIsLoadFinsh = true;
                }
            }
        });

        //拖动地图时切换定位图标
        mPublicMapFragment.setOnTouchEvent(false, new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {//触摸　移动
                    // Any drag switches the location button to its moved icon. initMapAreaManager
                    // and the location button switch it back to the current icon.
                    imgLoaction.setImageResource(R.drawable.icon_amap_self_location_move);
                }
            }

        });

        // Handles taps on the map that are not on a marker. The tap type decides how much of the
        // UI reacts.
        mPublicMapFragment.setMapOutSideLisener(new MapViewImpl.OnMapClickOutsideLisener() {
            @Override
            public void onClickViewOutSide(int position, int mapClickViewType) {
                // The reaction is moved to the UI thread because it changes views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideEditKeyboard();
                        // The return value tells whether a pager was closed. If none was, an open
                        // demonstration card is closed instead and counts as a close.
                        boolean isMapViewPagerGone = mMapBottomComLayout.dismisBottomView(mapClickViewType != 2);
                        if (!isMapViewPagerGone) {
                            if ((rl_demonstration.getVisibility() == View.VISIBLE)) {
                                isMapViewPagerGone = true;
                                disDemon();
                            }
                        }

                        // Type 2 only closes panels. The other types also draw the selected marker
                        // unselected.
                        if (mapClickViewType != 2) {
                            if (mSelectMapModel != null) {
                                reFrushmarker(false, mSelectMapModel.getflagId());
                            }

                            // Type 1 toggles the filter bar, and the near panel when it exists,
                            // only if the tap did not close a pager or card first.
                            if (mapClickViewType == 1) {
                                if (!isMapViewPagerGone) {
                                    mAmapDecoratePresenter.controlFillterViewVisible(rlDecorateRoot, isShowNear ? mNearParent : null);
                                }
                            } else if (mapClickViewType == 3) {
                                // Type 3 reloads once the camera stops. Removing the pending
                                // runnable before posting it 600 ms later means that several stops
                                // within 600 ms lead to only one reload.
                                mPublicMapFragment.setOnCameraChangeFinish(new PublicMapFragment.OnMapChangeFinish() {
                                    @Override
                                    public void onMapChangeFinish(CameraPosition cameraPosition) {
                                        handler.removeCallbacks(runnable);
                                        handler.postDelayed(runnable, 600);
                                    }
                                });
                            }

                        }
                    }
                });


            }
        });


        // Location updates keep arriving, but only the first one starts geocoding and area setup.
        mPublicMapFragment.setMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (isCreate) {
                    imgLoaction.setVisibility(View.VISIBLE);
                    // A fix with exactly 0 on either axis is treated as no fix: a Umeng event is
                    // logged and the initial area center is used instead.
                    if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                        mSelfLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        mStartSelfLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    } else {
                        UmengInterface iUmen = (UmengInterface) ImplerControl.getInstance().getImpl("UmengComponet", "UmengInterfaceLmpl", null);
                        if (null != iUmen) {
                            iUmen.onEvent(AppSystem.getInstance().getContext(), UmengOutConstant.upload_okhttp_code, "MapCommonFragment定位为0");
                        }
                        mSelfLocation = new LatLng(mCureentAreDto.getLat(), mCureentAreDto.getLng());
                        mStartSelfLocation = new LatLng(mCureentAreDto.getLat(), mCureentAreDto.getLng());
                    }
                    // The raw fix is saved as it arrived, zero values included.
                    MapCommonViewUtils.saveLocation(activity, location.getLatitude(), location.getLongitude());
                    // The isLoadLocation guard makes this block run once, on the first callback.
                    if (!isLoadLocation) {
                        com.jh.location.LocationService.LatLng latLng = new LocationService.LatLng(mStartSelfLocation.latitude, mStartSelfLocation.longitude);
                        // Reverse geocoding of the start location. On success, area setup moves
                        // the camera, and the category request waits until the camera stops.
                        mPublicMapFragment.getAddressDesc(latLng, activity, new PublicMapFragment.OnLocationCallback() {

                            @Override
                            public void onState(boolean isSuccess, RegeocodeAddress addressDes) {
                                LogUtil.println("club_AddressDesc");
                                if (isSuccess) {
                                    mRegeocodeAddress = addressDes;
                                    initMapAreaManager(new PublicMapFragment.OnMapChangeFinish() {
                                        @Override
                                        public void onMapChangeFinish(CameraPosition cameraPosition) {
                                            getCategoryMap();
                                        }
                                    });
                                } else {
                                    // On failure the address becomes an empty object, and this
                                    // path makes no category request; changeMapCommon can still
                                    // make one later.
                                    mRegeocodeAddress = new RegeocodeAddress();
                                }
                            }
                        });

                        // initData runs after the first location, so pager swipes are only linked
                        // once a selection can exist.
                        mScalePerPixel = mPublicMapFragment.getScalePerPixel();
                        isLoadLocation = true;
                        initData();
                    }
                }
            }
        });

    }

    private MapModel mSelectMapModel;

    /**
     * mNearBottom is the near-by panel that showNearView builds. mDemonView is the demonstration
     * panel that initBottomView builds.
     */
    private NearBottomView mNearBottom, mDemonView;

    /**
     * Requests the demonstration area for the selected marker, using the query window from the
     * last load; getMapAreadrawStoreSuccess then fills in and shows the card. It needs
     * mSelectMapDataSourceBean to be set.
     */
    private void showDemon() {
        mPresenter.GetMapAreadrawStore(activity, MapProjectData.getInstance().mSearchText, MapProjectData.getInstance().mMapType, sreenCenter,
                northeast, southwest, MapProjectData.getInstance().mMapInfoListBean, MapProjectData.getInstance().mEventInfoListBean, mSelectAnnotationId, mSelectMapDataSourceBean.getMapDataType());
        // The near panel's visibility is remembered before type 1 hides it, so disDemon can
        // restore it.
        isShowNearing = mNearParent.getVisibility() == View.VISIBLE;
        if (onStateCallback != null) onStateCallback.onStateChange(1);

    }

    /**
     * Hides the card and shows the near panel again only if it was visible when the card opened.
     */
    private void disDemon() {
        rl_demonstration.setVisibility(View.GONE);
        if (onStateCallback != null && isShowNearing) onStateCallback.onStateChange(0);
    }

    /**
     * Hides the keyboard of the search title's edit field when that field exists.
     */
    public void hideEditKeyboard() {
        if (aMapTitle.getAMapSeachTitleImp() != null) {
            aMapTitle.getAMapSeachTitleImp().hideEditKeyboard();
        }
    }

    /**
     * Writes the current area's code, level and name into MapProjectData and the title. It then
     * moves the camera back to the start location and calls the given callback once, when the move
     * ends.
     */
    private void initMapAreaManager(final PublicMapFragment.OnMapChangeFinish onMapChangeFinish) {
        // Both area fields now refer to the same AreaDto object, so setName changes made through
        // one are visible through the other.
        mAreaDto = mCureentAreDto;
        if (mAreaDto.getName().equals("全国")) {
            mAreaDto.setName(mAreaDto.getName());

        }
        if (mAreaDto != null) {
            MapProjectData.getInstance().code = mAreaDto.getCode();
            MapProjectData.getInstance().area = mAreaDto.getLevel();
            MapProjectData.getInstance().mCity = mAreaDto.getName();
            aMapTitle.setSeachTitleCity(mAreaDto.getName());
        }
        if (mCureentAreDto != null) {
            aMapTitle.setSeachTitleCity(mCureentAreDto.getName());
        }
        // A new LatLng is built, so later changes to mSelfLocation do not affect
        // mStartSelfLocation.
        mSelfLocation = new LatLng(mStartSelfLocation.latitude, mStartSelfLocation.longitude);
        // The wrapper removes itself before calling the caller's callback, so later camera moves
        // do not run it again.
        setMapChangeLinsener(new PublicMapFragment.OnMapChangeFinish() {
            @Override
            public void onMapChangeFinish(CameraPosition cameraPosition) {
                setMapChangeLinsener(null);
                if (onMapChangeFinish != null) {
                    onMapChangeFinish.onMapChangeFinish(cameraPosition);
                }
            }
        });
        imgLoaction.setImageResource(R.drawable.icon_amap_self_location_current);
        // Uses the same 3000f value that the location button sends to setMapChange.
        setMapChange(mSelfLocation, 3000f);

    }

    /**
     * Applies an area: reloads both ad images for it, passes it to the near view, and writes its
     * code, level and name into MapProjectData and the title.
     */
    private void setMapChangeAreaData(AreaDto dto) {
        // mAreaDto has to be set before the ad calls, because they read its level and code.
        mAreaDto = dto;
        getYouHuiQuan();
        getChaPing();
        // The near view gets the map id from the last ad setter together with the new area.
        if (null != mNearBottom) {
            mNearBottom.setPostionValue(mapIdLocal, mAreaDto);
        }

        if (dto.getName().equals("全国")) {
            dto.setName(dto.getName());

        }
        if (dto != null) {
            MapProjectData.getInstance().code = dto.getCode();
            MapProjectData.getInstance().area = dto.getLevel();
            MapProjectData.getInstance().mCity = dto.getName();
            aMapTitle.setSeachTitleCity(dto.getName());
        }
    }

    //检查去店铺经营页
    public void onEventMainThread(GoToTabEvent event) {
        // This needs the patrol component and a selected marker; the store state comes from the
        // bottom pager.
        IPatrolInspectInterface inter = (IPatrolInspectInterface) ImplerControl.getInstance().getImpl(
                PreciseConstants.COMPONENTNAME, "IPatrolInspectInterface", null);
        if (inter != null && mSelectMapModel != null)
            inter.goToTabEventView(activity, event, mSelectMapModel.getflagId(), mMapBottomComLayout.getStoreState(),
                    mSelectMapModel.getOrdinateLat(), mSelectMapModel.getOrdinateLon(),"");
    }


    /**
     * Reinstalls this fragment's MapProjectData when the singleton now holds a different instance,
     * so the shared settings match this screen again.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (null != mMapProjectData) {
            if (MapProjectData.getInstance() != mMapProjectData) {
                MapProjectData.setMapProjectData(mMapProjectData);
            }

        }
        isPause = false;


    }

    /**
     * Marks the fragment as paused so showCategoryMapError does not show a dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Redraws the marker at mSelectPosition as selected or normal. An empty id, or an index of -1
     * or past mMapDatas, does nothing. The last argument is true only when the bean's select type
     * is 1. The method is synchronized on the fragment.
     */
    public synchronized void reFrushmarker(boolean isClick, String annotationID) {

        // For an unselect the index is recomputed from the selected bean, since the lists may have
        // been rebuilt since the selection was made.
        if (!isClick) {
            resetSelectPost();
        }
        if (!TextUtils.isEmpty(annotationID)) {
            if (mSelectPosition != -1 && mSelectPosition < mMapDatas.size()) {
                View view = mPresenter.getMapIconList(mapDataSourceBeans, activity, isClick, mSelectPosition, mScalePerPixel);
                mPublicMapFragment.reFrushmarker(mSelectPosition, view, isClick, mapDataSourceBeans.get(mSelectPosition) != null ? (
                        mapDataSourceBeans.get(mSelectPosition).getSelectType() == 1
                ) : false);
            }
        }

    }

    /**
     * Stores the index of the first bean whose map body id and annotation id both equal the
     * selection's. Example: the selection is body 5, id A, and the list is [5/B, 5/A], so the
     * index becomes 1. With no match or no selection, mSelectPosition does not change.
     */
    public void resetSelectPost() {
        if (mSelectMapDataSourceBean != null) {
            int i = 0;
            for (MapDataSourceBean bean : mapDataSourceBeans) {
                if (mSelectMapDataSourceBean.getMapBodyId().equals(bean.getMapBodyId()) &&
                        mSelectMapDataSourceBean.getAnnotationId().equals(bean.getAnnotationId())) {
                    mSelectPosition = i;
                    return;
                }
                i++;
            }
        }

    }

    /**
     * Type 0 shows the near parent and type 1 hides it; other values are ignored. The presenter
     * also gets this callback through setFrameContentDelayed.
     */
    public MapCommonPresenter.IBottomViewState onStateCallback = new MapCommonPresenter.IBottomViewState() {
        @Override
        public void onStateChange(int type) {
            if (type == 0) {
                mNearParent.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                mNearParent.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Moves the camera through PublicMapFragment and remembers the target.
     */
    @Override
    public void setMapChange(LatLng latLngs, float latLngM) {
        // A target equal to the last one sent is changed by a small step, so the request differs
        // from the previous one. Example: last (30.0, 120.0) asked again with mSelfLocation
        // latitude 30.5 becomes (30.5001, 120.0). The nudge starts from mSelfLocation's latitude,
        // not from the requested one.
        if (latLngs.latitude == mCurrentLat && latLngs.longitude == mCurrentLng) {
            latLngs = new LatLng(mSelfLocation.latitude + 0.0001, latLngs.longitude);
        }
        mCurrentLat = latLngs.latitude;
        mCurrentLng = latLngs.longitude;
        mPublicMapFragment.setMapChange(latLngs, latLngM);
    }

    /**
     * Delayed reload after a type-3 tap: it detaches the camera callback so it runs once, marks
     * the reload as a pan, which keeps the lists and uses the visible bounds, and reloads.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPublicMapFragment.setOnCameraChangeFinish(null);
            mIsMapMove = true;
            changeMapCommon();
        }
    };
    /**
     * Any message hides the message view. showNoData and the offline path send what 1 with a 3000
     * ms delay, and other code posts runnables through this same handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideMessageView();
        }
    };

    /**
     * Clears the markers and, if a circle exists, redraws it at the start location. It shows a
     * no-data or no-network text depending on connectivity and hides it after 3 seconds.
     */
    public void showNoData() {

        mPublicMapFragment.clearMapData();

        if (mCurrentCircle != null) {
            drawMapCircle(null);
        }
        // The text is chosen by the network state at the moment of the call, not by why the data
        // was empty.
        showMessageView(NetworkUtils.isNetworkAvailable(activity) ? "暂无数据" : "无网络连接");
        handler.sendEmptyMessageDelayed(1, 3000);

    }

    /**
     * Closes the pager, draws the selection unselected while the lists still hold it, removes the
     * circle and markers, then drops the selected bean.
     */
    @Override
    public void clearMap() {
        if (null != mMapBottomComLayout) {
            mMapBottomComLayout.dismisBottomView(true);
        }
        // This runs before the selection bean is set to null, because the redraw finds the index
        // through that bean.
        reFrushmarker(false, mSelectAnnotationId);
        removeCircle();
        mPublicMapFragment.clearMapData();
        mSelectMapDataSourceBean = null;
    }

    @Override
    public Context getActivityContext() {
        return activity;
    }

    /**
     * When the host activity's class name contains MainActivity, the filter lives outside this
     * fragment and is hidden through a HomeViewTopEvent. Otherwise the right drawer is closed.
     */
    @Override
    public void dismissRightFilter() {
        if (activity != null) {
            String className = activity.getClass().getName();
            if (!TextUtils.isEmpty(className) && className.contains("MainActivity")) {
                HomeViewTopEvent event = new HomeViewTopEvent();
                event.visibilty = View.GONE;//隐藏地图右侧筛选
                EventControler.getDefault().post(event);
            } else {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        }
    }

    private String xiaoFeiQuanJumpUrl;

    /**
     * Shows the voucher image from imageUrl and keeps the jump URL for the img_quan click. When
     * hidden, the last URL stays stored.
     */
    @Override
    public void setXiaoFeiQuan(boolean isShow, String imageUrl, String xiaoFeijumpUrl) {
        if (isShow) {
            xiaoFeiQuanJumpUrl = xiaoFeijumpUrl;
            img_quan.setVisibility(View.VISIBLE);
            JHImageLoader.with(activity).url(imageUrl).into(img_quan);
        } else {
            img_quan.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag and map id. The ad is fetched later, when setMapChangeAreaData calls
     * getYouHuiQuan.
     */
    @Override
    public void setYouHuiQuan(String mapId, boolean isShowYouHuiQuan) {
        isShowYouHui = isShowYouHuiQuan;
        mapIdLocal = mapId;

    }

    /**
     * Data of the first ad returned for slot 40. The img_jian click reports it and opens its URL.
     */
    private String youHuiQuanJumpUrl;
    private String youHuiQuanAdId;
    private String youHuiQuanAdPosition;

    /**
     * Requests slot 40 for mAreaDto and shows the image of the first ad returned. The image is
     * hidden when the flag is off, the area is null, the response is empty or the call fails.
     */
    private void getYouHuiQuan() {
        if (isShowYouHui) {
            if (null != mAreaDto) {
                mAmapDecoratePresenter.getAmapPublicAd(mapIdLocal, mAreaDto.getLevel(), mAreaDto.getCode(), 40, new ICallBack<AdvertiseResponseBean>() {
                    @Override
                    public void success(AdvertiseResponseBean obj) {
                        // The flag is checked again when the answer arrives, so a flag turned off
                        // while the request was pending still hides the image.
                        if (isShowYouHui && obj != null && obj.getData() != null && obj.getData().size() > 0) {
                            youHuiQuanJumpUrl = obj.getData().get(0).getURL();
                            youHuiQuanAdId = obj.getData().get(0).getADId();
                            youHuiQuanAdPosition = obj.getData().get(0).getAdPosition();
                            img_jian.setVisibility(View.VISIBLE);
                            JHImageLoader.with(activity).url(obj.getData().get(0).getImageUrl()).into(img_jian);

                        } else {
                            img_jian.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(String errCode, boolean errMsg) {
                        img_jian.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            img_jian.setVisibility(View.GONE);
        }
    }


    /**
     * Data of the first ad returned for slot 27. The img_chaPing click reports it and opens its
     * URL.
     */
    private String chaPingJumpUrl;
    private String chaPingAdId;
    private String chaPingAdPosition;

    /**
     * Stores the flag and map id for getChaPing. The map id field is shared with setYouHuiQuan, so
     * the last setter wins.
     */
    @Override
    public void setChaPing(String mapId, boolean isShowChaPing) {
        this.isShowChaPing = isShowChaPing;
        mapIdLocal = mapId;

    }

    /**
     * Same pattern as getYouHuiQuan, for slot 27, shown in the rl_chaPing container with its own
     * close button.
     */
    private void getChaPing() {
        if (isShowChaPing) {
            if (null != mAreaDto) {
                mAmapDecoratePresenter.getAmapPublicAd(mapIdLocal, mAreaDto.getLevel(), mAreaDto.getCode(), 27, new ICallBack<AdvertiseResponseBean>() {
                    @Override
                    public void success(AdvertiseResponseBean obj) {
                        if (isShowChaPing && obj != null && obj.getData() != null && obj.getData().size() > 0) {
                            chaPingJumpUrl = obj.getData().get(0).getURL();
                            chaPingAdId = obj.getData().get(0).getADId();
                            chaPingAdPosition = obj.getData().get(0).getAdPosition();
                            rl_chaPing.setVisibility(View.VISIBLE);
                            // The container gets no click handler, so only the image and the close
                            // button react to taps.
                            rl_chaPing.setOnClickListener(null);
                            JHImageLoader.with(activity).url(obj.getData().get(0).getImageUrl()).into(img_chaPing);

                        } else {
                            rl_chaPing.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(String errCode, boolean errMsg) {
                        rl_chaPing.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            rl_chaPing.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the near-by panel, sets its heights and passes it the settings, moved so that the
     * list-type-1 setting comes first.
     */
    @Override
    public void showNearView(List<BottomBean.ShowStoreSetting> showStoreSettings) {

        // A null or empty settings list returns at once, so neither the panel nor isShowNear is
        // created or set.
        if ((showStoreSettings == null) || (showStoreSettings.size() == 0)) return;

        // The panel is built once and reused; tapping its bottom area triggers a full map reload.
        if (null == mNearBottom) {
            mNearParent.removeAllViews();
            mNearBottom = new NearBottomView(activity);
            mNearBottom.setOnBottomClick(new NearBottomView.onBottomClick() {
                @Override
                public void onClick() {
                    changeMapCommon();
                }
            });
            mNearParent.addView(mNearBottom, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        isShowNear = true;
        if (showStoreSettings != null) {
            // Heights in dp: minimum 40, and peek 149 plus 40, so 189.
            mNearBottom.setMinHeight(TextUtil.dp2px(activity, 40));
            mNearBottom.setPeekHeight(DensityUtil.dip2px(getActivityContext(), 149) + TextUtil.dp2px(activity, 40));
            // The last setting with list type 1 is swapped to the front. Example: types [2,1,3,1]
            // give firstp 3 and the order [1,1,3,2]. With no type 1, or one only at index 0, the
            // order is unchanged.
            int firstp = 0;
            for (int i = 0; i < showStoreSettings.size(); i++) {
                BottomBean.ShowStoreSetting bean = showStoreSettings.get(i);
                if (1 == bean.getListType()) {
                    firstp = i;
                }
            }
            if (firstp > 0) {
                Collections.swap(showStoreSettings, firstp, 0);
            }
            mNearBottom.setData(showStoreSettings);
        }

    }

    /**
     * Returns the area the map is showing now, which is the one an area pick replaces.
     */
    @Override
    public AreaDto getCurrentArea() {
        return mCureentAreDto;
    }

    /**
     * Sets the camera-finish callback on PublicMapFragment. Passing null is how the one-shot
     * callbacks in this class detach themselves.
     */
    @Override
    public void setMapChangeLinsener(PublicMapFragment.OnMapChangeFinish onMapChangeFinish) {
        mPublicMapFragment.setOnCameraChangeFinish(onMapChangeFinish);
    }

    /**
     * Closes the filter panel and also stops the radar animation.
     */
    @Override
    public void dismissRightFilterConfig() {
        dismissRightFilter();
        hideRadarView();
    }

    /**
     * Fills the demonstration card from the response and makes it clickable. Without content or
     * demonstration-area info, nothing changes.
     */
    @Override
    public void getMapAreadrawStoreSuccess(final ChangeMapCommonData changeMapCommonData) {
        if (changeMapCommonData != null && changeMapCommonData.getContent() != null) {
            final ChangeMapCommonData.DemoAreaInfoBean demoAreaInfo = changeMapCommonData.getContent().getDemoAreaInfo();

            if (demoAreaInfo != null) {

                tv_demonstration_name.setText(demoAreaInfo.getDemoName());
                tv_open_time.setText(demoAreaInfo.getBusTime());
                tv_open_distance.setText(changeDiatanceNew(demoAreaInfo.getDistance()));
                tv_open_address.setText(demoAreaInfo.getAddress());
                // The first image URL is loaded with rounded corners; without one, the default
                // drawable is shown.
                if (demoAreaInfo.getImgUrl() != null && demoAreaInfo.getImgUrl().size() > 0 && demoAreaInfo.getImgUrl().get(0) != null) {
                    JHImageLoader.with(activity).placeHolder(R.drawable.icon_demon_defalt).rectRoundCorner(JHDimensUtils.sp2px(activity, 4)).url(demoAreaInfo.getImgUrl().get(0).getValue()).into(mImgDemon);
                } else {
                    mImgDemon.setImageResource(R.drawable.icon_demon_defalt);
                }
                // The merchant count is the sum of getCount over the non-null annotation entries.
                // Example: counts 3 and 4 give 7. A count of zero shows a separate no-merchant
                // text.
                int shopSize = 0;
                if (changeMapCommonData.getContent().getMapAnnotationInfoList() != null) {
                    List<ChangeMapCommonData.MapAnnotationInfoListBean> datas = changeMapCommonData.getContent().getMapAnnotationInfoList();
                    for (ChangeMapCommonData.MapAnnotationInfoListBean bean : datas) {
                        if (bean != null) {
                            shopSize += bean.getCount();
                        }
                    }
                }
                JHViewUtils.setTextViewValue(mTextDemonSize, shopSize == 0 ? "暂无商家入驻" : shopSize + "家商家入驻", "");
                rl_demonstration.setVisibility(View.VISIBLE);
                // A tap opens the demonstration screen through the live component. It needs
                // drawing points made of exactly two comma-separated parts.
                rl_demonstration.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IStartLiveInterface iStartLiveInterface = (IStartLiveInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
                        if (iStartLiveInterface != null && demoAreaInfo.getDrawPoints() != null) {
                            // Example: "120.1,30.2" splits into two parts, and the call receives
                            // "30.2" first and "120.1" second.
                            String[] longLat = demoAreaInfo.getDrawPoints().split(",");
                            if (mSelectMapDataSourceBean != null) {
                                // The detail title depends on whether the selected bean's map body
                                // id is "41".
                                changeMapCommonData.setDetailTitle((mSelectMapDataSourceBean.getMapBodyId() != null && mSelectMapDataSourceBean.getMapBodyId().equals("41")) ? "商业综合体介绍" : "示范街介绍");
                            }
                            if (longLat.length == 2) {
                                iStartLiveInterface.toStartDemonActivity(activity, demoAreaInfo.getId(), longLat[1], longLat[0], changeMapCommonData);
                            } else {
                                JHToastUtils.showShortToast("不支持此功能");
                            }
                        } else {
                            JHToastUtils.showShortToast("不支持此功能");
                        }
                    }
                });
            }
        }
    }

    /**
     * Formats a distance in meters. Below 1000 it rounds to a whole number followed by "m";
     * otherwise it divides by 1000, keeps one decimal and adds "km". Examples: 856.4 gives "856m"
     * and 1520 gives "1.5km". NaN passes neither test and returns null.
     */
    private String changeDiatanceNew(double parseDouble) {
        String realDistance = null;
        if (parseDouble < 1000) {
            DecimalFormat zheng = new DecimalFormat("0");
            realDistance = zheng.format(parseDouble) + "m";
        } else if (parseDouble >= 1000) {
            DecimalFormat xiao = new DecimalFormat("0.0");
            realDistance = xiao.format((parseDouble / 1000)) + "km";
        }
        return realDistance;
    }


    /**
     * Called through showDownloadMapIcon once the icons have downloaded. It updates the near list,
     * keeps the selection, sets the markers, may fit the camera, and shows the right status text.
     */
    @Override
    public void setMapListData(List<MapModel> datas) {

        // The radar animation stops one second after the data arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideRadarView();
            }
        }, 1000);


        //附近列表
        if (MapProjectData.getInstance().mMapInfoListBean != null
                && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig() != null
                && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom() != null
                && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().size() > 0
                && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().get(0) != null
                && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().get(0).getShowStoreList() != null
                && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().get(0).getShowStoreList().size() > 0
        ) {
            // The near list is filled only when the first bottom config has a non-empty store list
            // and the panel exists. The list type comes from that config's showStore.
            if (mNearBottom != null) {
                mNearBottom.setVisibility(View.VISIBLE);
                setNearViewData(datas, MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().get(0).getShowStore().getStoreListType());
            }

        } else {
            if (null != mNearBottom) {
                mNearBottom.setVisibility(View.GONE);
            }
        }
        LogUtil.println("club_LoadData：2.数据源图像下载结束" + datas.size());
        // Markers are now being set. mIsLoadFinsh stays false until PublicMapFragment reports a
        // load with the count at 2.
        mLoadFinshCount = 2;
        mIsLoadFinsh = false;
        // A selection kept across the reload is looked up in mMapDatas. If it is missing, the
        // selected model and bean are put at index 0 of both lists and the index becomes 0;
        // otherwise the found index is used.
        if (!TextUtils.isEmpty(mSelectAnnotationId)) {
            int refreshLocation = MapCommonViewUtils.isExisMapModel(mMapDatas, mSelectAnnotationId);
            if (refreshLocation == -1) {
                mSelectPosition = 0;
                mMapDatas.add(0, mSelectMapModel);
                mapDataSourceBeans.add(0, mSelectMapDataSourceBean);
            } else {
                mSelectPosition = refreshLocation;
            }

        }
        // From here on, mMapDatas refers to the list passed in.
        mMapDatas = datas;

        // 如果是地图上，使容纳所有地点，没有增加范围
        if (
                (!TextUtils.isEmpty(MapProjectData.getInstance().mSearchText)) && (!mIsMapMove) || mIsAreaChange) {
            // The camera is fitted for search results that did not come from panning, or after an
            // area change. A single bean is centered using the value 950. Otherwise the camera
            // takes the bounds of all parsable model coordinates, with 50 as the padding argument.
            if (mapDataSourceBeans.size() == 1) {
                mPublicMapFragment.setMapChange(new LatLng(mapDataSourceBeans.get(0).getLatitude(), mapDataSourceBeans.get(0).getLongitude()), 950);
            } else {
                // The minimums start at 65536 and the maximums at 0, as sentinels. Example: models
                // at (30.1,120.2) and (30.3,120.0) give southwest (30.1,120.0) and northeast
                // (30.3,120.2).
                double minLat = 65536, maxLat = 0, minLng = 65536, maxLng = 0;
                if (mMapDatas != null) {
                    // A value that fails to parse sends that model into the empty catch, so the
                    // rest of its values are skipped.
                    for (MapModel model : mMapDatas) {
                        try {
                            minLat = Math.min(minLat, Double.valueOf(model.getOrdinateLat()));
                            maxLat = Math.max(maxLat, Double.valueOf(model.getOrdinateLat()));
                            minLng = Math.min(minLng, Double.valueOf(model.getOrdinateLon()));
                            maxLng = Math.max(maxLng, Double.valueOf(model.getOrdinateLon()));
                        } catch (Exception e) {

                        }

                    }
                }
                // If no model parsed, a sentinel is still in place, so the current area's corner
                // values are used instead. A minimum is taken from the south-west corner and a
                // maximum from the north-east one.
                if (minLat == 65536) {
                    minLat = mCureentAreDto.getSwlat();
                }
                if (minLng == 65536) {
                    minLng = mCureentAreDto.getSwlng();
                }
                if (maxLat == 0) {
                    maxLat = mCureentAreDto.getNelat();
                }
                if (maxLng == 0) {
                    maxLng = mCureentAreDto.getNelng();
                }
                LatLng northeast = new LatLng(maxLat, maxLng);
                LatLng southwest = new LatLng(minLat, minLng);
                LatLngBounds mLatLngBounds = new LatLngBounds(southwest, northeast);
                mPublicMapFragment.setMapChange(mLatLngBounds, 50);
            }

        }

        // The area-change flag is used up after a single load.
        mIsAreaChange = false;
        // An empty result clears the markers and moves any circle back to the start location.
        if (mMapDatas.size() == 0) {

            mPublicMapFragment.clearMapData();
            if (mCurrentCircle != null) drawMapCircle(null);

        } else {
            //点详情的初始化问题,如果是条的情况
            if (!mIsMapMove && !TextUtils.isEmpty(MapProjectData.getInstance().mSearchText) && mapDataSourceBeans.size() == 1 && mIsShowBottom > 0) {
                // One search result with bottom data from showMapCommon is selected automatically.
                // Markers are set, the selection points at index 0, the card or pager opens as for
                // a tap, and the marker is drawn selected 300 ms later.
                mPublicMapFragment.setMapData(mMapDatas);
                mSelectAnnotationId = mapDataSourceBeans.get(0).getAnnotationId();
                mSelectMapDataSourceBean = mapDataSourceBeans.get(0);
                mSelectMapModel = mMapDatas.get(0);

                mSelectPosition = 0;
                if (mSelectMapDataSourceBean.getOperateType() == 0 && mSelectMapDataSourceBean.getPopType() == 2) {
                    showDemon();
                } else {
                    mPresenter.setFrameContentDelayed(activity, mSelectMapDataSourceBean, mMapBottomComLayout, mapDataSourceBeans, MapProjectData.getInstance().mMapInfoListBean, mSelfLocation, mRegeocodeAddress, 0, onStateCallback);
                }
                // The delayed redraw runs on a new Handler, after the markers from setMapData
                // exist.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reFrushmarker(true, mSelectAnnotationId);
                    }
                }, 300);

            } else {
                mPublicMapFragment.setMapData(mMapDatas);
            }
            // Resetting the bean count means the automatic selection happens at most once per
            // showMapCommon answer.
            mIsShowBottom = 0;
            if (mMapDatas.size() == 0) {
                showNoData();
                hideRadarView();
            } else if (!NetworkUtils.isNetworkAvailable(activity)) {
                showMessageView("无网络连接");
                hideRadarView();
                handler.sendEmptyMessageDelayed(1, 3000);
            } else {
                if (!TextUtils.isEmpty(mToastMsg)) {
                    showMessageView(mToastMsg);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideMessageView();
                        }
                    }, 2000);
                } else {
                    hideMessageView();
                }

            }
        }

    }

    /**
     * Shows the near panel and passes it only the models with map data type 5, 6, 10 or 11,
     * together with the list type. Null data leaves the panel's list unchanged but visible.
     */
    private void setNearViewData(List<MapModel> datas, int listType) {
        if (null != mNearBottom) {
            mNearBottom.setVisibility(View.VISIBLE);
            if (datas != null) {
                mNearBottom.setVisibility(View.VISIBLE);
                List<MapModel> listGroup = new ArrayList<>();
                for (MapModel model : datas) {
                    // Example: models of types 5, 7 and 11 give a list of the two with types 5 and
                    // 11.
                    if (model.getMapDataType() == 5 || model.getMapDataType() == 10 || model.getMapDataType() == 6 || model.getMapDataType() == 11) {
                        listGroup.add(model);
                    }
                }
                mNearBottom.setPostionValue(listGroup, listType, true);
            }
        }
    }

    /**
     * Status text in the store_info_messageview overlay, such as loading, no data or the count.
     */
    private void showMessageView(String msg) {
        store_info_messageview.setText(msg);
        store_info_messageview.setVisibility(View.VISIBLE);
    }

    private void hideMessageView() {
        store_info_messageview.setVisibility(View.GONE);
    }

    /**
     * The radar starts only when the config has isShowFeel set and feel range 2. In every other
     * case it is left as it is.
     */
    private void showRadarView() {
        if (MapProjectData.getInstance().mMapInfoListBean != null) {
            if (MapProjectData.getInstance().mMapInfoListBean.isIsShowFeel()) {
                if (MapProjectData.getInstance().mMapInfoListBean.getFeelRange() == 2) {
                    mRadarView.start();
                }
            }
        }
    }

    private void hideRadarView() {
        mRadarView.stop();
    }


    /**
     * The scanned id becomes the search text, and the map reloads without an area change.
     */
    @Override
    public void onQrCodeResult(String id) {
        aMapTitle.getAMapSeachTitleImp().setEtSeachValue(id);
        refreshMapCommon(false);
    }


    /**
     * The title changes only once map config is present in MapProjectData.
     */
    @Override
    public void setMapTitle(String title) {
        if (MapProjectData.getInstance().mMapInfoListBean != null) {
            MapProjectData.getInstance().titleName = title;
            aMapTitle.setTitleView();
        }
    }

    /**
     * Requests category data for the start parameter's category id. showCategoryMap or
     * showCategoryMapError receives the answer.
     */
    private void getCategoryMap() {
        mAmapDecoratePresenter.getCategoryMap(mMapCommonStartParm.getCategoryId(),activity);
    }

    /**
     * Stores the category data in the singleton, which marks that the first load happened in
     * changeMapCommon, and hands control to the decorate presenter.
     */
    @Override
    public void showCategoryMap(CategoryMapData data) {
        MapProjectData.getInstance().mCategoryMapData = data;
        mAmapDecoratePresenter.onMapCallBack();
    }


    /**
     * isShow controls the report button and isShowStore the store-application button.
     */
    @Override
    public void setBootomActionState(final boolean isShow, final boolean isShowStore) {
        imgUpMsg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        imgComeIn.setVisibility(isShowStore ? View.VISIBLE : View.GONE);

    }

    /**
     * Clears the loading text and radar, then offers a retry dialog unless the fragment is paused.
     */
    @Override
    public void showCategoryMapError(String errMsg) {
        hideMessageView();
        hideRadarView();
        // The builder is created once and reused. It is not created when the activity is null or
        // the constructor throws, and then no dialog appears.
        if (!isPause) {
            if (null == normalDialog) {
                try {
                    if (null != activity) {
                        normalDialog = new CommonDialogBuilder(activity);
                    } else {
                        return;
                    }
                } catch (Exception exs) {
                    return;
                }
            }
            // Message and buttons are set again on each call. Retry repeats getCategoryMap; cancel
            // only closes the dialog.
            normalDialog.setMessage("地图数据加载失败是否重新加载？");
            normalDialog.setPositiveButton("重试",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getCategoryMap();
                        }
                    });
            normalDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            // 显示
            normalDialog.show();
        }
    }


    /**
     * Called once marker icons are ready. It draws the current mMapDatas through setMapListData.
     */
    @Override
    public void showDownloadMapIcon() {
        setMapListData(mMapDatas);

    }

    /**
     * Handles a source-data answer: stores the near filter, clears both lists and converts the
     * data with tranMapSource. The result is applied in a runnable posted to the handler.
     */
    @Override
    public void showMapCommon(final ChangeMapCommonData data) {
        // The near filter is updated only when the answer has content.
        if (data.getContent() != null) {
            MapProjectData.getInstance().setNearFilterData(data.getContent().getStoreFilter());
        }
        // This is reset here and set again to the bean count when the conversion finishes.
        mIsShowBottom = 0;
        if (mMapDatas != null) {
            mMapDatas.clear();
        }
        if (mapDataSourceBeans != null) {
            mapDataSourceBeans.clear();
        }
        MapCommonViewUtils.tranMapSource(data, mIsMapMove, new MapCommonViewUtils.ITransMapSourceCallback() {
            @Override
            public void onSuccess(final String num, final List<MapModel> allMapModels, final List<MapDataSourceBean> mapDataSourceList) {
                // The list swaps and view changes happen inside this posted runnable.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mToastMsg = num;
                        mMapDatas = allMapModels;
                        mapDataSourceBeans = mapDataSourceList;
                        // A bean count above zero lets setMapListData select a single search
                        // result automatically.
                        mIsShowBottom = mapDataSourceList.size();
                        // An empty conversion shows no data. It still fills the near panel with an
                        // empty list when the config has a store list, and clears the area-change
                        // flag.
                        if (mMapDatas == null || mMapDatas.size() == 0) {
                            showNoData();
                            hideRadarView();
                            //当没有数据时也要将底部弹出
                            if (MapProjectData.getInstance().mMapInfoListBean != null
                                    && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig() != null
                                    && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom() != null
                                    && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().size() > 0
                                    && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().get(0) != null
                                    && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().get(0).getShowStoreList() != null
                                    && MapProjectData.getInstance().mMapInfoListBean.getLayoutConfig().getBottom().get(0).getShowStoreList().size() > 0
                            ) {
                                setNearViewData(new ArrayList<MapModel>(), 0);
                            } else {
                                if (null != mNearBottom) {
                                    mNearBottom.setVisibility(View.GONE);
                                }
                            }
                            mIsAreaChange = false;
                        } else {
                            // Data is present: the count moves to 1, and the presenter downloads
                            // the icons; showDownloadMapIcon then continues.
                            LogUtil.println("club_LoadData：1.数据源接口数据成功返回:" + mapDataSourceList.size());
                            mLoadFinshCount = 1;
                            //加载图片,有标识文件则需要下载图片
                            mPresenter.downloadMapIcon(mapDataSourceList);
                        }

                        // Cleared in both branches, so the next refresh can start a category
                        // request again.
                        isLodingMapList = false;
                    }

                });
            }
        });


    }

    @Override
    public void cancel() {
    }


    /**
     * Back-key handling. It returns true after hiding the radar, closing the drawer or closing the
     * pager, in that order, and false when none of them was open, so the caller handles back.
     */
    public boolean onkeyCallBack() {
        if (mRadarView.getVisibility() == View.VISIBLE) {
            mRadarView.setVisibility(View.GONE);
            return true;
        } else if (mView != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        } else {
            boolean isHide = mMapBottomComLayout.dismisBottomView(true);
            if (isHide) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads map data. With isChangeArea it first clears the search and applies the current area
     * again, which also reloads both ads.
     */
    @Override
    public void refreshMapCommon(boolean isChangeArea) {
        if (isChangeArea) {
            MapProjectData.getInstance().mSearchText = "";
            if (aMapTitle != null) {
                AMapSeachTitleImp view = aMapTitle.getAMapSeachTitleImp();
                if (view != null) {
                    view.setEtSeachValue("");
                }
            }
            setMapChangeAreaData(mCureentAreDto);
        }

        // Every refresh counts as a fresh query, not a pan: the lists are cleared, the selection
        // id is dropped and the pager closes.
        mIsMapMove = false;
        mSelectAnnotationId = "";
        if (mMapBottomComLayout != null) {
            mMapBottomComLayout.dismisBottomView(true);
        }
        changeMapCommon();
    }

    /**
     * Shows loading text and the radar, then loads category data or source data. In search mode
     * only the loading indicators change.
     */
    public void changeMapCommon() {
        showMessageView("加载中...");
        showRadarView();
        if (!mMapCommonStartParm.isSearch()) {
            // Without category data and with no request pending, the category request starts.
            // Otherwise the title's search text is copied to the singleton and source data is
            // loaded.
            if (MapProjectData.getInstance().mCategoryMapData == null && !isLodingMapList) {//第一次刷新
                isLodingMapList = true;
                getCategoryMap();
            } else {
                if (aMapTitle.getAMapSeachTitleImp() != null) {
                    MapProjectData.getInstance().mSearchText = aMapTitle.getAMapSeachTitleImp().getEtSeachText();
                }

                loadMapSourceData();
            }
        }
    }

    /**
     * Without config it shows no data. Otherwise it chooses the query window and asks the
     * presenter for source data.
     */
    private void loadMapSourceData() {
        if (MapProjectData.getInstance().mMapInfoListBean != null) {
            // A fresh query empties both lists before the request; a panning reload keeps them.
            if (!mIsMapMove) {
                if (mapDataSourceBeans != null)
                    mapDataSourceBeans.clear();
                if (mMapDatas != null)
                    mMapDatas.clear();
            }

            // The condition groups as (search text set and not a pan) or an area change. Either
            // case queries the whole current area; any other case uses the self location and the
            // visible map bounds.
            if (!TextUtils.isEmpty(MapProjectData.getInstance().mSearchText) && (!mIsMapMove) || mIsAreaChange) {
                JHLogUtils.e("zhaiyd", MapProjectData.getInstance().mSearchText + "--" + ((!TextUtils.isEmpty(MapProjectData.getInstance().mSearchText)) && (!mIsMapMove)) + "--" + mIsAreaChange);
                sreenCenter = new LatLng(mCureentAreDto.getLat(), mCureentAreDto.getLng());
                northeast = new LatLng(mCureentAreDto.getNelat(), mCureentAreDto.getNelng());
                southwest = new LatLng(mCureentAreDto.getSwlat(), mCureentAreDto.getSwlng());
            } else {
                // The visible bounds come from PublicMapFragment when the request is made.
                sreenCenter = mSelfLocation;
                northeast = mPublicMapFragment.getLatLngBounds().northeast;
                southwest = mPublicMapFragment.getLatLngBounds().southwest;
            }
            // The answer reaches showMapCommon.
            mPresenter.changeMapCommon(activity, MapProjectData.getInstance().mSearchText, MapProjectData.getInstance().mMapType, sreenCenter, northeast,
                    southwest, MapProjectData.getInstance().mMapInfoListBean, MapProjectData.getInstance().mEventInfoListBean);

        } else {
            showNoData();
        }
    }

    /**
     * Updates the unread count on the message view from the event.
     */
    public void onEventMainThread(CommunicateEvent event) {
        if (null != mMsgView) {
            mMsgView.setCommunicateSize(event.mum);
        }
    }

    /**
     * Sets visibility, passes the message interface and shows the unread count from the decorate
     * presenter.
     */
    @Override
    public void OnMsgVisibility(int visibility, IMessageCenterInterface msgInterface, int unreadCount) {
        mMsgView.setVisibility(visibility);
        mMsgView.getHttpMsg(msgInterface);
        mMsgView.setCommunicateSize(unreadCount);

    }

    @Override
    public void OnMapJiFenVisibility(int visibility) {
        ivMapJiFen.setVisibility(visibility);
    }

    /**
     * Shows the map-change button with the given image, or the default one when the URL is empty.
     */
    @Override
    public void OnMapMapChangeVisibility(int visibility, String url, int showType) {
        ivChangMap.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (!TextUtils.isEmpty(url)) {
                JHImageLoader.with(activity).url(url).placeHolder(R.drawable.bg_map_change).into(imgChangeMap);
            } else {
                JHImageLoader.with(activity).url(R.drawable.bg_map_change).into(imgChangeMap);
            }
            ViewGroup.LayoutParams layoutParams = ivChangMap.getLayoutParams();
            if (layoutParams != null) {
                // The button is square: 48 dp for show type 2 and 36 dp otherwise. Its shape is
                // applied again after the size changes.
                layoutParams.width = JHDimensUtils.dp2px(activity, showType == 2 ? 48 : 36);
                layoutParams.height = layoutParams.width;
                ivChangMap.setLayoutParams(layoutParams);
                MapCommonViewUtils.setViewShape(ivChangMap, activity);
            }
        }

    }

    @Override
    public void OnMapTwoLayoutVisibility(int visibility) {
        mListAction.setVisibility(visibility);
    }

    /**
     * Rebuilds the action column from the right-hand menu items only.
     */
    @Override
    public void setActionListData(List<JHMenuItem> listBeanLeft, List<JHMenuItem> listBeanRight, boolean isSplitIfNullRightMenu) {
        mListAction.removeAllViews();
        MapRightActionFactory factory = new MapRightActionFactory(activity);
        factory.addView(mListAction, listBeanRight);
    }

    /**
     * Opens the search fragment over the map, creating it on the first tap.
     */
    @Override
    public void onSearchOnClick() {
        if (null == mMapSearchCommonFragment) {
            mMapSearchCommonFragment = MapSearchCommonFragment.create(new ChangeMapRequest());
            mMapSearchCommonFragment.setOnSearchCommonCallBack(new MapSearchCommonFragment.OnSearchCommonCallBack() {
                @Override
                public void onSearchCommonCallBack(String keyword) {
                    if (!TextUtils.isEmpty(keyword)) {
                        // One fixed keyword value is turned into an empty search before the title
                        // is updated.
                        if ("xx**XX".equals(keyword)) {
                            keyword = "";
                        }
                        aMapTitle.getAMapSeachTitleImp().setEtSeachValue(keyword);
                        refreshMapCommon(false);
                    }
                    // The fragment is removed and dropped after every callback, including an empty
                    // keyword, so the next tap creates a new one.
                    getChildFragmentManager().beginTransaction().remove(mMapSearchCommonFragment).commit();
                    mMapSearchCommonFragment = null;
                }
            });
        }
        hideRadarView();
        // It is added only when not already added, and starts with the current search text.
        if ((mMapSearchCommonFragment != null) && (!mMapSearchCommonFragment.isAdded())) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            mFragmentTransaction.add(R.id.search_fragment_context, mMapSearchCommonFragment, "mMapSearchCommonFragment");
            mFragmentTransaction.commit();
            mMapSearchCommonFragment.setSearchContent(aMapTitle.getAMapSeachTitleImp().getEtSeachText());
        }
    }

    /**
     * Clearing the search enables the map-change button again and reloads without an area change.
     */
    @Override
    public void onDelSearchOnClick() {
        ivChangMap.setEnabled(true);
        MapCommonViewUtils.setViewShape(ivChangMap, activity);
        refreshMapCommon(false);
    }

    @Override
    public void setTitleRightMenuData(List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean> beans) {
    }

    /**
     * Starts the QR scanner for a result. onActivityResult gets it under QR_REQUEST_QRCODE.
     */
    @Override
    public void toScanActivity() {
        // The local variable named activity hides the field, so the toast below uses
        // this.activity.
        IStartQRcodeActivity activity = (IStartQRcodeActivity) ImplerControl.getInstance().getImpl("qrcode", "IStartQRcodeActivity", null);
        if (activity != null) {
            activity.startQRcodeActivityForResult(this, QR_REQUEST_QRCODE, 2);
        } else {
            BaseToastV.getInstance(this.activity).showToastShort("未集成二维码扫描功能！");
        }
    }

    @Override
    public void toChangeStoreActivity(Context context, String emGUID, String emLogoUrl, String emName, int emState) {
    }

    /**
     * Opens the platform screen through the entity-information component, if it is present.
     */
    @Override
    public void toApplyStore() {
        IEntityInformationInterface platformInterface = (IEntityInformationInterface) ImplerControl.getInstance().getImpl("EntityInformationCom", "IEntityInformationInterface", null);
        if (null != platformInterface) {
            platformInterface.toPlatformActivity(activity);
        }
    }

    /**
     * Opens the change-store screen through the patrol component with code CHANG_STORE_CODE, or
     * shows an unsupported toast.
     */
    @Override
    public void toChangeStore() {

        IPatrolInspectInterface impl = (IPatrolInspectInterface) ImplerControl.getInstance().getImpl(
                PreciseConstants.COMPONENTNAME, "IPatrolInspectInterface", null);
        if (impl != null) {
            impl.toChangeStoreActivity(this, "", "", "", 2, CHANG_STORE_CODE);
        } else {
            JHToastUtils.showShortToast("不支持此功能");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes clicks on the overlay buttons after the shared one-second debounce.
     */
    @Override
    public void onClick(View v) {
        // Example: the last accepted click was at t, and a click at t+800 ms is dropped because
        // 800 < 1000.
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentClickTime;
        // The points button opens the integral screen through the integral component, or shows an
        // unsupported toast.
        if (v.getId() == R.id.iv_amap_jifen) {

            IIntegralInterface inter = (IIntegralInterface) ImplerControl.getInstance().getImpl(
                    IntegralContants.INTEGRALCOMCONTANTS, "IIntegralInterface", null);
            if (inter != null) {
                inter.startMyIntegralNewActivity(activity);
            } else {
                BaseToast.getInstance(activity, "不支持此功能").show();
            }
        } else if (v.getId() == R.id.iv_amap_change) {
            showRightFilterAndConfig(mAmapDecoratePresenter.getMapConfigDialog());
        } else if (v.getId() == R.id.img_up_msg) {
            // The report button passes the current center and geocoded address to ReportDialTime.
            ReportDialTime.getInstance(activity).clickCentButton(mSelfLocation, mRegeocodeAddress);
        } else if (v.getId() == R.id.img_come_in) {
            toApplyStore();
        } else if (v.getId() == R.id.img_location) {

            // Moves the camera back to the start location, then refreshes once. The flag ensures
            // that only one refresh runs for each press.
            isGetLoactionData = false;
            setMapChangeLinsener(new PublicMapFragment.OnMapChangeFinish() {
                @Override
                public void onMapChangeFinish(CameraPosition cameraPosition) {
                    // If the camera stopped more than 0.001 degrees of latitude away from the
                    // start, the move is retried 500 ms later. Example: stopped at 30.2000 with
                    // the start at 30.2015 gives a difference of 0.0015, so it retries.
                    if (Math.abs(cameraPosition.target.latitude - mStartSelfLocation.latitude) > 0.001) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setMapChange(mStartSelfLocation, 3000f);
                            }
                        }, 500);
                        return;
                    }
                    // Once the camera is close enough, the callback detaches itself and refreshes
                    // the map without an area change.
                    if (!isGetLoactionData) {
                        isGetLoactionData = true;
                        setMapChangeLinsener(null);
                        refreshMapCommon(false);
                    }

                }
            });
            setMapChange(mStartSelfLocation, 3000f);
            imgLoaction.setImageResource(R.drawable.icon_amap_self_location_current);
        } else if(v.getId() == R.id.img_jian){
            // The click is reported with the same slot 40 and ad data that the request stored,
            // then the ad URL opens in a web view.
            mAmapDecoratePresenter.visitAMapAD(40, youHuiQuanAdId, youHuiQuanAdPosition);
            JHWebViewData jhWebViewData = new JHWebViewData();
            jhWebViewData.setUrl(youHuiQuanJumpUrl);
            JHWebReflection.startJHWebview(activity, jhWebViewData);
        } else if(v.getId() == R.id.img_quan){
            JHWebViewData jhWebViewData = new JHWebViewData();
            jhWebViewData.setUrl(xiaoFeiQuanJumpUrl);
            JHWebReflection.startJHWebview(activity, jhWebViewData);
        }else if(v.getId() == R.id.img_chaPing_close){
            rl_chaPing.setVisibility(View.GONE);
        }else if(v.getId() == R.id.img_chaPing){

            // The insertion ad is reported with slot 27 before its URL opens in a web view.
            mAmapDecoratePresenter.visitAMapAD(27, chaPingAdId, chaPingAdPosition);
            JHWebViewData jhWebViewData = new JHWebViewData();
            jhWebViewData.setUrl(chaPingJumpUrl);
            JHWebReflection.startJHWebview(activity, jhWebViewData);
        }
    }

    private boolean isGetLoactionData;

    /**
     * Shows a filter or config fragment. A null fragment or a missing activity does nothing.
     */
    private void showRightFilterAndConfig(Fragment targetFragment) {
        if (null != targetFragment && activity != null) {
            String className = activity.getClass().getName();
            // When the activity's class name contains MainActivity, the fragment is sent in a
            // HomeViewTopEvent for the host to show, and the drawer stays locked.
            if (!TextUtils.isEmpty(className) && className.contains("MainActivity")) {
                HomeViewTopEvent homeViewTopEvent = new HomeViewTopEvent();
                homeViewTopEvent.visibilty = View.VISIBLE;//显示地图右侧筛选
                homeViewTopEvent.fragment = targetFragment;
                EventControler.getDefault().post(homeViewTopEvent);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the replace happen even after the state has been
                // saved. The drawer is then opened in code, since it is locked against swipes.
                transaction.replace(R.id.frame_filter, targetFragment).commitAllowingStateLoss();
                drawerLayout.openDrawer(Gravity.RIGHT);
            }

        }

    }


    /**
     * Unregisters from the event bus that onCreateView registered with.
     */
    @Override
    public void onDestroyView() {
        EventControler.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Removes the previous circle, then draws a new one at the given center, or at the start
     * location when the center is null.
     */
    @Override
    public void drawMapCircle(LatLng centerPoint) {
        removeCircle();
        if (centerPoint == null) {
            centerPoint = mStartSelfLocation;
        }
        mCurrentCircle = mPublicMapFragment.drawCircle(centerPoint, "", "", 5, 500);
    }

    /**
     * Removes the circle from the map and clears the reference, so later checks see no circle.
     */
    @Override
    public void removeCircle() {
        if (mCurrentCircle != null) {
            mCurrentCircle.remove();
            mCurrentCircle = null;
        }
    }



    // 重新定位
    @Override
    public void onMapChange(PublicMapFragment.OnMapChangeFinish onMapChangeFinish) {

        // Relocation: area setup moves the camera back to the start and calls the callback, and
        // the title is reset from the current config.
        initMapAreaManager(onMapChangeFinish);
        if (MapProjectData.getInstance().mMapInfoListBean != null)
            setMapTitle(MapProjectData.getInstance().mMapInfoListBean.getName());
        mToastMsg = "";
        MapProjectData.getInstance().mSearchText = "";
        ivChangMap.setEnabled(true);
        MapCommonViewUtils.setViewShape(ivChangMap, activity);
        aMapTitle.removeAllViews();
        aMapTitle.initView(activity);
        // Tapping the area closes the pager, draws the selection unselected and starts the area
        // picker with the current area code. The result comes back under CHANGE_AREA.
        aMapTitle.setAreaClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapBottomComLayout.dismisBottomView(true);
                reFrushmarker(false, mSelectAnnotationId);
                // If the live component is missing, or no area is set, the tap only closes the
                // pager.
                IStartChangeAreaInterface startChangeAreaInter = (IStartChangeAreaInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
                if (startChangeAreaInter != null && mCureentAreDto != null) {
                    startChangeAreaInter.startChangeAreaActivity(MapCommonFragment.this, CHANGE_AREA, mCureentAreDto.getCode(), true);
                }

            }
        });
        aMapTitle.controlView();
        if (null != mCureentAreDto) {
            aMapTitle.setAreaName(mCureentAreDto.getName());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    /**
     * Zoom at the last camera stop, used to find out whether the zoom changed.
     */
    private float mCameraPositionZoom = 0;
    /**
     * Bean count from the last showMapCommon answer. A value above zero allows one automatic
     * selection in setMapListData, which then sets it back to 0.
     */
    int mIsShowBottom = 0;

    /**
     * Records the new center and scale at each camera stop. Markers are rebuilt only when the zoom
     * changed, so a pan at the same zoom keeps them.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("onCameraChangeFinish", "onCameraChangeFinish");
        MapProjectData.getInstance().mCenterLatLng = cameraPosition.target;
        mScalePerPixel = mPublicMapFragment.getScalePerPixel();
        if (mCameraPositionZoom != cameraPosition.zoom) {
            mPublicMapFragment.reFrushmarkerTask();
        }
        mCameraPositionZoom = cameraPosition.zoom;
    }

    /**
     * Reinstalls this fragment's MapProjectData if the singleton instance differs, then handles
     * the result by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mMapProjectData) {
            if (MapProjectData.getInstance() != mMapProjectData) {
                MapProjectData.setMapProjectData(mMapProjectData);
            }

        }
        if (requestCode == CHANGW_FLAG && data != null) {
            ResChangeStore.DataBean bean = (ResChangeStore.DataBean) data.getParcelableExtra("ResChangeStore");
        } else if (requestCode == QR_REQUEST_QRCODE) {
            if (data != null) {
                String codeKey = data.getStringExtra("result_qrcode");
                // The scanned text goes to the presenter's scanCode.
                mPresenter.scanCode(activity, codeKey);
            }
        } else if (requestCode == CHANGE_AREA) {
            // A picked area clears the markers, applies the area, makes it current and centers the
            // self location on it. The camera then fits the area's corners.
            if (data != null) {
                imgLoaction.setImageResource(R.drawable.icon_amap_self_location_move);

                AreaDto mAreaDto = (AreaDto) data.getSerializableExtra(LiveContants.RESULT_CHANGE_AREA);
                if (null != mAreaDto) {
                    mPublicMapFragment.clearMapData();
                    setMapChangeAreaData(mAreaDto);

                    mCureentAreDto = mAreaDto;
                    aMapTitle.setAreaName(mAreaDto.getName());
                    aMapTitle.setSeachTitleCity(mAreaDto.getName());
                    mSelfLocation = new LatLng(mAreaDto.getLat(), mAreaDto.getLng());
                    // When that fit finishes, the callback detaches itself, sets the area-change
                    // flag and reloads, so the query and the camera fit both use the whole area.
                    mPublicMapFragment.setOnCameraChangeFinish(new PublicMapFragment.OnMapChangeFinish() {
                        @Override
                        public void onMapChangeFinish(CameraPosition cameraPosition) {
                            mPublicMapFragment.setOnCameraChangeFinish(null);
                            mIsAreaChange = true;
                            changeMapCommon();
                        }
                    });
                    // The northeast and southwest corners are passed as a list, and the camera
                    // fits them.
                    LatLng nLatLng = new LatLng(mAreaDto.getNelat(), mAreaDto.getNelng());
                    LatLng swLatLng = new LatLng(mAreaDto.getSwlat(), mAreaDto.getSwlng());
                    List<LatLng> latLngs = new ArrayList<>();
                    latLngs.add(nLatLng);
                    latLngs.add(swLatLng);
                    mPublicMapFragment.setMapChange(latLngs);
                }

            }
        }

    }

}
