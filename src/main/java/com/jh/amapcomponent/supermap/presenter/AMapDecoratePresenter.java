/*
 * Drives the overlay controls of a map screen: it reads the selected map and its events from the
 * MapProjectData singleton, shows or hides the decorate view's controls from that map's layout
 * config, and requests category lists, store authority data, filter columns and ads over HTTP. The
 * template-change and filter fragments call back into this presenter, which reloads the
 * singleton's data, reapplies the layout and then refreshes the map view. Filter data is fetched
 * for entries that lack it and written into the same objects the singleton holds, so later fetches
 * skip them. Toggling the top filter panel depends on the isShowContent flag kept between calls.
 */
package com.jh.amapcomponent.supermap.presenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.jh.amapcomponent.mapgroup.fragment.PublicMapFragment;
import com.jh.amapcomponent.supermap.api.HttpUrls;
import com.jh.amapcomponent.supermap.filter.fragments.AmapFillterFragment;
import com.jh.amapcomponent.supermap.filter.fragments.AmapTemplateChangeFragment;
import com.jh.amapcomponent.supermap.impl.TwoLayoutImp;
import com.jh.amapcomponent.supermap.interfaces.AmapDecorateView;
import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.requset.CategoryRequest;
import com.jh.amapcomponent.supermap.mode.requset.ReqMapFilterData;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.amapcomponent.supermap.utils.AnimationUtil;
import com.jh.amapcomponent.supermap.utils.ParamUtils;
import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.authoritycomponentinterface.dto.StoreInfoForAuthority;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.precisecontrolinterface.model.StoreInfoForAuthorityRequest;
import com.norradex.publicAdvertisementInterface.bean.AdvertiseRequest;
import com.norradex.publicAdvertisementInterface.bean.AdvertiseRequestDTO;
import com.norradex.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.norradex.publicAdvertisementInterface.bean.AdvertiseVisit;
import com.norradex.publicAdvertisementInterface.bean.AdvertiseVisitDTO;
import com.norradex.publicAdvertisementInterface.constants.AdsCommonData;

import java.util.ArrayList;
import java.util.List;

public class AMapDecoratePresenter implements AmapTemplateChangeFragment.OnMapConfigListener, AmapFillterFragment.OnFillterSureListenter {
    private Context mContext;
    private MapCommonContract.View mMapView;
    private AmapDecorateView mAmapDecorateView;
    private TwoLayoutImp mTwoLayoutImp;//二级页面
    private AmapTemplateChangeFragment mAmapTemplateFragment;//地图模版切换
    private AmapFillterFragment mAmapFillterFragment;//筛选地图
    /**
     * Set to true the first time the message view is shown and never cleared here, so later getMsg
     * calls only log.
     */
    private boolean isGetMsg = false;//是否获取到消息
    /**
     * True while the top filter panel counts as shown; the start*Anim methods flip it, and
     * controlFillterViewVisible reads it to pick the direction of the next toggle.
     */
    private boolean isShowContent = true;


    /**
     * The second-level panel helper gets the same decorate view, so its updates land on the
     * controls this presenter manages.
     */
    public AMapDecoratePresenter(Context context, MapCommonContract.View view, AmapDecorateView amapDecorate) {
        this.mContext = context;
        this.mMapView = view;
        this.mAmapDecorateView = amapDecorate;
        mTwoLayoutImp = new TwoLayoutImp(context, amapDecorate);

    }

    public void initMsg() {
        getMsg();
    }

    /**
     * Fetches the template fragment only once and registers this presenter, so onMapCallBack and
     * onEventCallBack reach it; if getInsance gives null the field stays null and the next call
     * tries again.
     */
    public void initMapConfig() {
        if (mAmapTemplateFragment == null) {
            mAmapTemplateFragment = AmapTemplateChangeFragment.getInsance();
            if (mAmapTemplateFragment != null)
                mAmapTemplateFragment.setmOnMapConfigListener(this);
        }
    }

    /**
     * Hides the second-level panel before the request; it is made visible only on a successful
     * authority response, while a failed request still builds the panel with a null menu but
     * leaves it hidden, and a non-success response builds nothing.
     */
    public void getZhutiLayout(final String twoLayout, String storeId) {
        mAmapDecorateView.OnMapTwoLayoutVisibility(View.GONE);
        StoreInfoForAuthorityRequest request = new StoreInfoForAuthorityRequest();
        request.setStoreId(storeId);
        request.setUserId(ILoginService.getIntance().getLastUserId());
        HttpRequestUtils.postHttpData(request, HttpUrls.getStoreInfoForAuthority(), new ICallBack<StoreInfoForAuthority>() {
            @Override
            public void success(StoreInfoForAuthority response) {
                if (response != null && response.isSuccess()) {
                    mAmapDecorateView.OnMapTwoLayoutVisibility(View.VISIBLE);
                    MenuDto menuDto = new MenuDto();
                    menuDto.setStoreInfo(response);
                    initTwoLayout(twoLayout, menuDto);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                initTwoLayout(twoLayout, null);
            }
        }, StoreInfoForAuthority.class);
    }

    /**
     * Unlike initMapConfig, this asks for the fragment instance and re-registers the listener on
     * every call.
     */
    public void initMapFillter() {
        mAmapFillterFragment = AmapFillterFragment.getInstance();
        if (mAmapFillterFragment != null)
            mAmapFillterFragment.setOnFillterSureListener(this);
    }

    //获取地图api
    public void getCategoryMap(String categoryId, final Context context) {
        // The org id from the assets file and the login flag are sent only for a logged-in user;
        // an anonymous request carries the category id and whatever setDefeatData fills in.
        String org = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        final CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.setMapCategoryId(categoryId);
        categoryRequest.setDefeatData();
        if (ILoginService.getIntance().isUserLogin()) {
            categoryRequest.setOrgId(org);
            categoryRequest.setLogin(ILoginService.getIntance().isUserLogin());
        }
        HttpRequestUtils.postHttpData(categoryRequest, HttpUrls.GetMapList(), new ICallBack<CategoryMapData>() {
            @Override
            public void success(CategoryMapData obj) {
                // A null response is dropped without calling either the success or the error
                // method of the view.
                if (obj != null && mMapView != null)
                    mMapView.showCategoryMap(obj);
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if (mMapView != null)
                    mMapView.showCategoryMapError(errMsg);
            }
        }, CategoryMapData.class);
    }

    //控制进入页面时布局类型
    public void controlAmapFillterVisible() {
        // All three controls are hidden up front, so a map with no layout config, or with no
        // middle-right entries, leaves them hidden.
        mAmapDecorateView.OnMapJiFenVisibility(View.GONE);
        mAmapDecorateView.OnMapMapChangeVisibility(View.GONE, "", 0);
        mAmapDecorateView.OnMapTwoLayoutVisibility(View.GONE);
        CategoryMapData.ContentBean.MapInfoListBean info = MapProjectData.getInstance().mMapInfoListBean;
        if (info != null) {
            if (info.getLayoutConfig() != null) {
                CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean layoutConfig = info.getLayoutConfig();
                List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.MiddleRightBean> rightBeans = layoutConfig.getMiddleRight();
                List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean> titleBean = layoutConfig.getTopRight();
                if (rightBeans != null && rightBeans.size() > 0) {
                    if (mAmapDecorateView != null) {
                        mAmapDecorateView.OnMapJiFenVisibility(View.GONE);
                        mAmapDecorateView.OnMapMapChangeVisibility(View.GONE, "", 1);
                        mAmapDecorateView.OnMapTwoLayoutVisibility(View.GONE);
                    }
                    if (titleBean != null && titleBean.size() > 0 && titleBean.get(0) != null) {
                        // Only the first top-right entry is checked; an id of "4" makes the JiFen
                        // view visible.
                        if ("4".equals(titleBean.get(0).getId())) {
                            mAmapDecorateView.OnMapJiFenVisibility(View.VISIBLE);
                        }
                    }
                    // Each middle-right entry may enable one control: id "1" shows the map-change
                    // button with its image and a flag, id "3" shows the second-level panel built
                    // from the layout id with no menu data; other ids are ignored.
                    for (int j = 0; j < rightBeans.size(); j++) {
                        CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.MiddleRightBean right = rightBeans.get(j);
                        if (right.getId().equals("1")) {
                            int flag = 1;
                            // The flag comes from the entry's code, e.g. code "2" gives 2, while a
                            // code that fails to parse, such as "x" or null, leaves the default 1.
                            try {
                                flag = Integer.parseInt(right.getCode());
                            } catch (Exception e) {
                                flag = 1;
                            }
                            mAmapDecorateView.OnMapMapChangeVisibility(View.VISIBLE, right.getImgUrl(), flag);
                        } else if (right.getId().equals("3")) {
                            mAmapDecorateView.OnMapTwoLayoutVisibility(View.VISIBLE);
                            initTwoLayout(layoutConfig.getLayoutId(), null);
                        }
                    }

                }

                List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.MiddleLeftBean> middleLeft = layoutConfig.getMiddleLeft();
                // Only the first middle-left entry is checked; an id of "1" asks for the message
                // component, which getMsg shows at most once per presenter.
                if (middleLeft != null && middleLeft.size() > 0) {
                    if (middleLeft.get(0).getId().equals("1")) {
                        initMsg();
                    }

                }
            }

            // The circle is drawn only when isShowFeel is set and feelRange is exactly 1; any
            // other range, or isShowFeel off, removes it.
            if (info != null && info.isIsShowFeel()) {
                if (info.getFeelRange() == 1) {//显示
                    mAmapDecorateView.drawMapCircle(null);
                } else {//不显示
                    mAmapDecorateView.removeCircle();
                }
            } else {
                mAmapDecorateView.removeCircle();
            }
        }
    }

    //这是二级
    public AMapDecoratePresenter initTwoLayout(String layoutId, MenuDto menuDto) {
        mTwoLayoutImp.setRigthActionData(layoutId, true, menuDto);
        return this;
    }

    //获取到切换地图dialog
    public Fragment getMapConfigDialog() {
        // Returns null when the template fragment could not be obtained, so callers must check
        // before showing it.
        if (mAmapTemplateFragment == null) {
            initMapConfig();
        }
        return mAmapTemplateFragment;
    }

    //获取模版筛选
    public Fragment getMapFillterDialog() {
        // Re-fetches the filter fragment each time, so the returned instance may differ from the
        // one given earlier.
        initMapFillter();
        return mAmapFillterFragment;
    }

    //获取消息组件
    public void getMsg() {
        // The view is shown only on the first call that finds a component with message items; the
        // unread count is read once at that moment and is not refreshed here.
        IMessageCenterInterface inter = getMessage();
        if (!isGetMsg && inter != null && inter.hasMessageItem()) {
            isGetMsg = true;
            if (mAmapDecorateView != null) {
                mAmapDecorateView.OnMsgVisibility(View.VISIBLE, inter, inter.getUnReadNum(mContext));
            }
        } else {
            Log.e("wlj", inter == null ? "消息组件未null" : "没有消息或没有消息权限");
        }
    }

    /**
     * The message component is looked up by name at run time; callers have to handle a null
     * result, as getMsg does.
     */
    public static IMessageCenterInterface getMessage() {
        IMessageCenterInterface obj = (IMessageCenterInterface) ImplerControl.getInstance().getImpl(
                MessageCenterConstants.ComponentName,
                "IMessageCenterInterface", null);
        return obj;
    }

    /**
     * The flag is cleared before animating; the fade from 1 to 0 and the upward move are started
     * together, and visibility is set to GONE right after the start, not when the animators end.
     */
    private void startTopOutAnim(View topBottomSheetBehavior) {
        isShowContent = false;
        ObjectAnimator animtext = AnimationUtil.startAlphaAnima(topBottomSheetBehavior, 1.0f, 0.0f);
        ObjectAnimator upAnim = AnimationUtil.startTranlateUpAnimation(topBottomSheetBehavior);
        ObjectAnimator[] animatorTextCard = {animtext, upAnim};
        AnimationUtil.startArrayAnim(animatorTextCard, null, 50);
        topBottomSheetBehavior.setVisibility(View.GONE);
    }

    /**
     * Mirror of startTopOutAnim: the flag is set, the fade runs from 0 to 1 with a downward move,
     * and the view is made visible at once.
     */
    private void startTopInAnim(View topBottomSheetBehavior) {
        isShowContent = true;
        ObjectAnimator animtext = AnimationUtil.startAlphaAnima(topBottomSheetBehavior, 0.0f, 1.0f);
        ObjectAnimator upAnim = AnimationUtil.startTranlateDownAnimation(topBottomSheetBehavior);
        ObjectAnimator[] animatorTextCard = {animtext, upAnim};
        AnimationUtil.startArrayAnim(animatorTextCard, null, 50);
        topBottomSheetBehavior.setVisibility(View.VISIBLE);
    }

    /**
     * Hides or shows the top panel and the optional right panel together, based on the current
     * flag, then returns the negated new flag: starting from shown, isShowContent becomes false
     * and the method returns true.
     */
    public boolean controlFillterViewVisible(View topBottomSheetBehavior, View rightBottomSheetBehavior) {//控制筛选排序view显示隐藏   （true：隐藏；false：显示）
        boolean isViewShow = false;
        if (isShowContent) {
            if (rightBottomSheetBehavior != null) {
                rightBottomSheetBehavior.setVisibility(View.GONE);
            }
            startTopOutAnim(topBottomSheetBehavior);
        } else {
            if (rightBottomSheetBehavior != null) {
                rightBottomSheetBehavior.setVisibility(View.VISIBLE);

            }
            startTopInAnim(topBottomSheetBehavior);
        }
        isViewShow = !isShowContent;
        return isViewShow;
    }

    @Override
    public void onMapCallBack() {
        mMapView.dismissRightFilterConfig();
        mAmapDecorateView.clearMap();
        MapProjectData.getInstance().setMapProjectData();
        controlAmapFillterVisible();
        final CategoryMapData.ContentBean.MapInfoListBean slectData;
        CategoryMapData.ContentBean content = MapProjectData.getInstance().mCategoryMapData.getContent();
        if (content != null && content.getMapInfoList() != null) {
            slectData = MapProjectData.getInstance().mMapInfoListBean;
            if (slectData != null) {
                if (slectData.getLayoutConfig() != null && slectData.getLayoutConfig().getBottom() != null && slectData.getLayoutConfig().getBottom().size() > 0) {
                    // Only the first bottom entry is used, cast to BottomBean, and its
                    // showStoreList flag decides the near view.
                    mAmapDecorateView.showNearView(((BottomBean) slectData.getLayoutConfig().getBottom().get(0)).getShowStoreList());
                }

                // The consume-ticket control needs both the flag and a non-empty link; otherwise
                // it is reset with empty strings.
                if (slectData.isShowConsumeTicket() && !TextUtils.isEmpty(slectData.getConsumeTicketLink())) {
                    mAmapDecorateView.setXiaoFeiQuan(true, slectData.getConsumeTicketImg(), slectData.getConsumeTicketLink());
                } else {
                    mAmapDecorateView.setXiaoFeiQuan(false, "", "");
                }

                boolean isShowReport = false;
                boolean isShowComeIn = false;
                // Entrance ids decide the two bottom actions: containing "2" enables report and
                // containing "1" enables come-in; a null config leaves both off.
                if (slectData.getEntranceConfig() != null) {
                    if (slectData.getEntranceConfig().contains("2")) {
                        isShowReport = true;
                    }
                    if (slectData.getEntranceConfig().contains("1")) {
                        isShowComeIn = true;
                    }
                }
                mAmapDecorateView.setBootomActionState(isShowReport, isShowComeIn);

                // Ad flags and the filter fetch wait until the map finishes its camera change;
                // slectData is final so the callback can capture it.
                mAmapDecorateView.onMapChange(new PublicMapFragment.OnMapChangeFinish() {
                    @Override
                    public void onMapChangeFinish(CameraPosition cameraPosition) {
                        if (slectData.isShowPatchAd()) {
                            mAmapDecorateView.setYouHuiQuan(slectData.getId(), true);
                        } else {
                            mAmapDecorateView.setYouHuiQuan(slectData.getId(), false);
                        }

                        if (slectData.isShowScreenAd()) {
                            mAmapDecorateView.setChaPing(slectData.getId(), true);
                        } else {
                            mAmapDecorateView.setChaPing(slectData.getId(), false);
                        }

                        // The map is refreshed with true only after filter data is bound or found
                        // not needed; on failure a toast is shown and no refresh happens.
                        getFilterMapAndSet(new OnFilterState() {
                            @Override
                            public void onState(boolean isSuccess, boolean isNoNet) {
                                if (isSuccess) {
                                    mMapView.refreshMapCommon(true);
                                } else {
                                    JHToastUtils.showShortToast(isNoNet ? "网络异常" : "获取筛选数据错误");
                                }
                            }
                        });
                    }
                });
            }
        }

    }

    @Override
    public void onEventCallBack(int eventIndex) {
        // Reloads the singleton before reading events, so the index refers to the current event
        // list; a null list ends here without a refresh.
        MapProjectData.getInstance().setMapProjectData();
        final CategoryMapData.ContentBean content = MapProjectData.getInstance().mCategoryMapData.getContent();
        if ((content.getEventInfoList() == null)) {
            return;
        }
        List<CategoryMapData.ContentBean.MapInfoListBean> event = content.getEventInfoList();
        // Filter data is fetched first only for an existing, non-null event whose isDefault is 1;
        // otherwise the map refreshes at once, e.g. with two events an index of 2 fails size 2 <=
        // 2 and refreshes immediately.
        if (event.size() <= eventIndex || event.get(eventIndex) == null || event.get(eventIndex).getIsDefault() != 1) {
            mMapView.refreshMapCommon(false);
        } else {
            getFilterMapAndSet(new OnFilterState() {
                @Override
                public void onState(boolean issuccess, boolean isNoNet) {
                    if (issuccess) {
                        mMapView.refreshMapCommon(false);
                    } else {
                        JHToastUtils.showShortToast(isNoNet ? "网络异常" : "获取筛选数据错误");
                    }
                }
            });
        }
    }

    @Override
    public void onFillterSure() {
        // Closes the filter panel before refreshing so the refresh is not hidden behind it.
        mMapView.dismissRightFilterConfig();
        mMapView.refreshMapCommon(false);
    }

    /**
     * isNoNet tells a network failure apart from a server error and is only set on a failed state.
     */
    public interface OnFilterState {
        void onState(boolean isSuccess, boolean isNoNet);
    }


    /**
     * Gathers the event maps and the current map, asks for filter columns only for entries that
     * have a template id and no filter data yet, and reports through the listener. Example: events
     * A (template t1, no filter) and B (already has filter) with a map C whose template id is
     * empty send one column, t1 with A's id.
     */
    public static void getFilterMapAndSet(OnFilterState onClickListener) {
        final List<CategoryMapData.ContentBean.MapInfoListBean> events = MapProjectData.getInstance().mEventInfoListBean;
        final CategoryMapData.ContentBean.MapInfoListBean map = MapProjectData.getInstance().mMapInfoListBean;
        final List<CategoryMapData.ContentBean.MapInfoListBean> data = new ArrayList<>();
        // The list copies references, so writes made by bindData reach the objects the singleton
        // holds; the current map is added even when null, and null entries are skipped later.
        if (events != null) {
            data.addAll(events);
        }
        if (data != null) {
            data.add(map);
        }

        List<ReqMapFilterData.MapTemplateColumnListBean> list = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (CategoryMapData.ContentBean.MapInfoListBean dataFlag : data) {
                if (dataFlag != null && dataFlag.getMapFilterData() == null && !TextUtils.isEmpty(dataFlag.getMapTemplateId())) {
                    ReqMapFilterData.MapTemplateColumnListBean filter = new ReqMapFilterData.MapTemplateColumnListBean();
                    filter.setTempId((dataFlag.getMapTemplateId()));
                    filter.setMapId(dataFlag.getId());
                    list.add(filter);
                }
            }
            // When nothing needs fetching the listener is told success right away, synchronously
            // and with no request.
            if (list.size() == 0) {
                if (onClickListener != null) {
                    onClickListener.onState(true, false);
                }

                return;
            }
        }

        // The request names the app, last user and org, with the collected template and map id
        // pairs.
        ReqMapFilterData reqMapFilterData = new ReqMapFilterData();
        reqMapFilterData.setAppId(AppSystem.getInstance().getAppId());
        reqMapFilterData.setUserId(ILoginService.getIntance().getLastUserId());
        reqMapFilterData.setOrgId(ParamUtils.getOrgId());
        reqMapFilterData.setClientType(1);
        reqMapFilterData.setMapTemplateColumnList(list);
        HttpRequestUtils.postHttpData(reqMapFilterData, HttpUrls.getMapFilterUrl(), new ICallBack<ResMapFilterData>() {
            @Override
            public void success(ResMapFilterData obj) {
                // Filter data is bound before the listener runs, so a refresh triggered from
                // onState sees it.
                if (obj != null && obj.isIsSuccess()) {
                    bindData(data, obj);
                    if (onClickListener != null) {
                        // The listener is posted through a Handler built on the thread running
                        // this callback, so it runs on that thread's looper after success returns;
                        // a failed response is reported as success false with isNoNet false.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                onClickListener.onState(true, false);
                            }
                        });
                    }

                } else {
                    if (onClickListener != null) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                onClickListener.onState(false, false);
                            }
                        });
                    }

                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                // Network and server failures both report false, passing on the library's
                // no-network flag so the caller can choose its toast text.
                if (onClickListener != null) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            onClickListener.onState(false, isNoNetWork);
                        }
                    });
                }

            }
        }, ResMapFilterData.class);
    }


    /**
     * For each returned column item, only the first source still without filter data whose template
     * id matches (ignoring case) gets it. Items that match nothing are dropped. The method is synchronized on the class
     * because it is static and changes shared MapInfoListBean objects.
     */
    private synchronized static void bindData(List<CategoryMapData.ContentBean.MapInfoListBean> srcs, ResMapFilterData obj) {
        // A response without content leaves every source unchanged; because the sources are the
        // singleton's own objects, those that receive filter data are skipped by later
        // getFilterMapAndSet calls.
        if (obj.getContent() != null) {

            List<ResMapFilterData.ColumnItemsBeanX> datas = obj.getContent().getColumnItems();
            if (datas != null && datas.size() > 0 && srcs != null && srcs.size() > 0) {
                for (ResMapFilterData.ColumnItemsBeanX filter : datas) {
                    for (CategoryMapData.ContentBean.MapInfoListBean src : srcs) {
                        if (src != null && src.getMapFilterData() == null && filter.getTempId() != null && src.getMapTemplateId() != null && filter.getTempId().equalsIgnoreCase(src.getMapTemplateId())) {
                            src.setMapFilterData(filter);
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Requests ads for a map and area; the area code joins level and code with a dash, e.g. level
     * 2 and code "110000" give "2-110000", and the anonymous flag is the inverse of the login
     * state. The caller's callback gets the parsed response.
     */
    public void getAmapPublicAd(String mapId, int areaLevel, String areaCode, int ProductType, ICallBack<AdvertiseResponseBean> callBack) {
        AdvertiseRequest request = new AdvertiseRequest();
        AdvertiseRequestDTO advertisementDTO = new AdvertiseRequestDTO();
        advertisementDTO.setAppId(AppSystem.getInstance().getAppId());
        advertisementDTO.setUserId(ContextDTO.getUserId());
        advertisementDTO.setProductType(ProductType);
        advertisementDTO.setIsAnon(!ILoginService.getIntance().isUserLogin());
        advertisementDTO.setAdPageCode("a00007");
        advertisementDTO.setClientType("android");
        advertisementDTO.setMapId(mapId);
        advertisementDTO.setAreaCode(areaLevel+"-"+areaCode);
        request.setDto(advertisementDTO);
        HttpRequestUtils.postHttpData(request, AdsCommonData.GetPelmedorAds, callBack, AdvertiseResponseBean.class);
    }

    /**
     * Records an ad visit with the same app, user and page fields as getAmapPublicAd plus the ad
     * id, position and a device id; no callback is passed, so the result is ignored.
     */
    public void visitAMapAD(int ProductType, String AdID, String AdPosition) {
        AdvertiseVisit request = new AdvertiseVisit();
        AdvertiseVisitDTO advertiseVisitDTO = new AdvertiseVisitDTO();
        advertiseVisitDTO.setAppId(AppSystem.getInstance().getAppId());
        advertiseVisitDTO.setUserId(ContextDTO.getUserId());
        advertiseVisitDTO.setProductType(ProductType);
        advertiseVisitDTO.setIsAnon(!ILoginService.getIntance().isUserLogin());
        advertiseVisitDTO.setADPageCode("a00007");
        advertiseVisitDTO.setClientType("android");
        advertiseVisitDTO.setADId(AdID);
        advertiseVisitDTO.setAdPosition(AdPosition);
        advertiseVisitDTO.setDeviceId(getAdDeviceId(mContext));
        request.setDto(advertiseVisitDTO);
        HttpRequestUtils.postHttpData(request, AdsCommonData.UserVisitAD, null, Object.class);
    }

    /**
     * Joins the hardware device id and MAC address with an underscore, e.g. "abc" and "00:11" give
     * "abc_00:11".
     */
    private static String getAdDeviceId(Context context) {
        HardwareInfo hardwareinfo = new HardwareInfo(context);

        return hardwareinfo.getDeviceId() + "_" + hardwareinfo.getMacAddress();
    }
}
