/*
 * Presenter for a map screen that turns the current map layer, viewport and filter selections into
 * POST requests for map data and passes the replies to the view. changeMapCommon and
 * GetMapAreadrawStore each merge the main layer with any event layers. They then build a
 * ChangeMapRequest from the arguments, the shared MapProjectData singleton (search text, area
 * code, level, centre, near filter, elevator brands) and a filter list flattened by getFilterData.
 * Viewport requests are numbered through index so that only the newest reply reaches the view, and
 * their tasks are kept so the next viewport request cancels them first. The presenter also
 * resolves scanned QR codes to a store name, drives icon download and rendering through
 * singletons, and chooses a pager or a single card for the bottom panel; setFrameContentDelayed
 * stores the state callback that the other two panel methods reuse.
 */
package com.jh.amapcomponent.supermap.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.jh.amapcomponent.supermap.api.HttpUrls;
import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.requset.ChangeMapRequest;
import com.jh.amapcomponent.supermap.mode.requset.ReqSingleDetail;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mode.response.ResGetMapStoreData;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.amapcomponent.supermap.mode.response.ResSingleDetail;
import com.jh.amapcomponent.supermap.mvpbase.BasePresenterImpl;
import com.jh.amapcomponent.supermap.presenter.domian.DownloadMapIcon;
import com.jh.amapcomponent.supermap.presenter.domian.GetMapIcon;
import com.jh.amapcomponent.supermap.ui.layout.MapViewPagerComLayout;
import com.jh.amapcomponent.supermap.utils.MapCommonViewUtils;
import com.jh.amapcomponent.supermap.utils.ParamUtils;
import com.jh.amapcomponent.supermap.utils.ProgressDialogUtils;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhtool.netwok.CommonHttpTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.liveinterface.dto.ChangeMapCommonData;
import com.jh.liveinterface.dto.NearFilterData;
import com.jh.publicintelligentsupersion.utils.HttpUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import java.util.ArrayList;
import java.util.List;

public class MapCommonPresenter extends BasePresenterImpl<MapCommonContract.View> implements MapCommonContract.Presenter {
    /**
     * Sequence number of viewport requests, raised on every startChangeMapRequest call. Each
     * request keeps its own copy, and its success reply is shown only while that copy is still the
     * latest value.
     */
    private int index;
    /**
     * Bottom panel state callback. It is assigned only in setFrameContentDelayed and is null until
     * that method has run, yet setViewPagerFrameContentList and setBottomFrameContent pass it on
     * as well.
     */
    private IBottomViewState onStateCallBack;
    /**
     * Organisation id, read from ParamUtils on the first viewport request and then reused for
     * every later one.
     */
    private String orgId;
    private List<ResGetMapStoreData.StoreBasicList> mDatas;
    private GetMapIcon mGetMapIcon;
    /**
     * Viewport tasks still in flight. changeMapCommon cancels and clears them before it starts a
     * new request, so earlier replies end up in the cancel path.
     */
    private List<CommonHttpTask> commonHttpTaskList = new ArrayList<>();

    DownloadMapIcon downloadMapIcon;

    /**
     * Gets the shared downloader on first use. A fresh listener replaces the previous one on each
     * call, and it tells the view to refresh icons once the download finishes, whether isSuc is
     * true or false.
     */
    @Override
    public void downloadMapIcon(List<MapDataSourceBean> mapDataSourceBeans) {
        if (downloadMapIcon == null) {
            downloadMapIcon = downloadMapIcon.getInstance();
        }
        downloadMapIcon.setOnDownloadMapIcon(new DownloadMapIcon.OnDownloadMapIcon() {
            @Override
            public void onDownloadMap(boolean isSuc) {
                if (mView != null) {
                    mView.showDownloadMapIcon();
                }
            }
        });
        downloadMapIcon.downloadThreadMapIcon(mapDataSourceBeans);
    }

    /**
     * The GetMapIcon singleton is created with the first context passed in. Later calls pass their
     * own context, selection flag, image type and map scale straight through and return the built
     * icon view.
     */
    @Override
    public View getMapIconList(List<MapDataSourceBean> mapDataSourceBeans, Context context, boolean isSelect, int imgType, float mScalePerPixel) {
        if (mGetMapIcon == null) {
            mGetMapIcon = GetMapIcon.getInstance(context);
        }
        return mGetMapIcon.getMapIcon(mapDataSourceBeans, context, isSelect, imgType, mScalePerPixel);
    }

    @Override
    public void changeMapCommon(Context context, String
            searchText, int mapType, LatLng dto, LatLng northeast, LatLng southwest, CategoryMapData.ContentBean.MapInfoListBean
                                        mapInfo,
                                List<CategoryMapData.ContentBean.MapInfoListBean> eventInfoListBean) {
        // Cancelling the old tasks first keeps a slow earlier viewport reply from arriving after a
        // newer one. A cancelled task reaches the view through mView.cancel().
        for (CommonHttpTask task : commonHttpTaskList) {
            task.cancleTask();
        }
        commonHttpTaskList.clear();
        // mapInfo goes first because startChangeMapRequest takes the data range from element 0.
        // mapInfo must not be null, since its id and map type are read below. The searchText
        // argument is not used; the search text is read from MapProjectData.
        List<CategoryMapData.ContentBean.MapInfoListBean> data = new ArrayList<>();
        data.add(mapInfo);
        if (eventInfoListBean != null && eventInfoListBean.size() > 0) {
            data.addAll(eventInfoListBean);
        }
        startChangeMapRequest(data, dto, northeast, southwest, mapInfo.getId(), mapInfo.getMapType());
    }

    /**
     * 展示多不同图层信息的数据
     */
    private void startChangeMapRequest(List<CategoryMapData.ContentBean.MapInfoListBean> mapBodyInfoListBeans, LatLng dto, LatLng northeast, LatLng southwest, String id, int mapType) {
        // The counter rises even when the guard below skips the request. Any call therefore
        // invalidates replies that are still pending. Example: request 3 is pending, request 4
        // starts, and when 3 succeeds index is 4, so 3 >= 4 is false and its data is dropped.
        index++;
        int config = index;
        // Without a bounds corner or a location nothing is sent. southwest is not checked here but
        // is read further down.
        if (mapBodyInfoListBeans != null && northeast != null && dto != null) {
            List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> mDatas = new ArrayList<>();
            // Collects the data-type lists of all layers into one list. Every layer must return a
            // non-null list, because addAll is called on it directly.
            for (CategoryMapData.ContentBean.MapInfoListBean flag : mapBodyInfoListBeans) {
                List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> list = flag.getMapDataTypeInfoList();
                mDatas.addAll(list);
            }
            ChangeMapRequest request = new ChangeMapRequest();
            request.setMapId(id);
            request.setLocationLat(dto.latitude);
            request.setLocationLon(dto.longitude);
            request.setSearchText(MapProjectData.getInstance().mSearchText);
            request.setCode(MapProjectData.getInstance().code);
            request.setLevel(MapProjectData.getInstance().area);
            request.setMapType(mapType);
            request.setMapDataTypeInfoList(mDatas);
            // Column filters are sent only when there is no search text, so a text search is not
            // narrowed by the filter panel.
            if (TextUtils.isEmpty(MapProjectData.getInstance().mSearchText)) {
                request.setFiltrateList(getFilterData(mapBodyInfoListBeans));
            }
            if (orgId == null) {
                orgId = ParamUtils.getOrgId();
            }
            request.setOrgId(orgId);
            // Must run after the fields above are set. Per its own comment, it adds one default
            // entry whose values are all empty strings.
            request.setDefeatData();//默认给一条空数据，所有参数都为""
            //电梯分类筛选

            NearFilterData dataFlag = MapProjectData.getInstance().getNearFilterData();
            // When no near filter has been chosen, a default one is built from the filter list of
            // the first bottom layout entry of the current map and marked unselected. If that
            // config is missing, the store filter stays null.
            if (dataFlag == null) {
                if (MapProjectData.getInstance().mMapInfoListBean != null) {
                    CategoryMapData.ContentBean.MapInfoListBean flag = MapProjectData.getInstance().mMapInfoListBean;
                    if (flag != null && flag.getLayoutConfig() != null) {
                        List<BottomBean> bottom = flag.getLayoutConfig().getBottom();
                        if (bottom != null && bottom.size() > 0) {
                            dataFlag = new NearFilterData();
                            dataFlag.setFilterList(bottom.get(0).getFilterList());
                            dataFlag.setIsHasSelect(false);
                        }
                    }
                }
            }
            request.setStoreFilter(dataFlag);//根据地图的筛选对象电梯状态筛选

            // Elevator brand list from the shared category data, sent only when both the category
            // data and its content exist.
            if (MapProjectData.getInstance().mCategoryMapData != null) {
                CategoryMapData data = MapProjectData.getInstance().mCategoryMapData;
                if (data != null && data.getContent() != null) {
                    request.setElevatorCompanyList(MapProjectData.getInstance().mCategoryMapData.getContent().getElevatorCompanyList());//电梯品牌
                }
            }
            request.setNortheastLon(northeast.longitude);
            request.setNortheastLat(northeast.latitude);
            request.setSouthwestLat(southwest.latitude);
            request.setSouthwestLon(southwest.longitude);
            // The shared map centre takes priority. Without it, the user location dto also serves
            // as the centre.
            if (MapProjectData.getInstance().mCenterLatLng != null) {
                request.setCenterLat(MapProjectData.getInstance().mCenterLatLng.latitude);
                request.setCenterLon(MapProjectData.getInstance().mCenterLatLng.longitude);
            } else {
                request.setCenterLat(dto.latitude);
                request.setCenterLon(dto.longitude);
            }
            // Range of the first layer, which is always mapInfo as added in changeMapCommon.
            request.setMapDataRange(String.valueOf(mapBodyInfoListBeans.get(0).getMapDataRange()));
            String interfaceAddress = HttpUrls.getMapDataIcon();
            CommonHttpTask task = HttpRequestUtils.postHttpData(request, interfaceAddress, new ICallBack<ChangeMapCommonData>() {
                @Override
                public void success(ChangeMapCommonData obj) {
                    if (mView != null) {
                        // Locks on the view object so that replies delivered on different threads
                        // update it one at a time.
                        synchronized (mView) {
                            // 只处理最新一次请求的结果
                            if (config >= index) {
                                // A null body is shown as an empty ChangeMapCommonData, so the
                                // view clears stale markers instead of keeping them.
                                if (obj != null) {
                                    if (mView != null) {
                                        mView.showMapCommon(obj);
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.showMapCommon(new ChangeMapCommonData());
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void fail(String errMsg, boolean isNoNetWork) {

                    if (mView != null) {
                        // This error text marks a task cancelled by changeMapCommon. It is sent to
                        // the cancel path rather than shown as an empty result. Any other failure
                        // clears the map with empty data, and failures are not checked against
                        // index.
                        if ("canceltaskexcepiton".equals(errMsg)) {
                            mView.cancel();
                        } else
                            mView.showMapCommon(new ChangeMapCommonData());
                    }
                }
            }, ChangeMapCommonData.class);
            // A task cancelled before its callback runs reports through this listener, which also
            // goes to mView.cancel().
            task.setCancelListener(new JHBaseTask.ITaskCancel() {
                @Override
                public void cancel(JHBaseTask task) {
                    if (mView != null) {
                        mView.cancel();
                    }
                }
            });
            // Stored so the next changeMapCommon call can cancel it.
            commonHttpTaskList.add(task);
        }
    }

    /**
     * Turns the filter panel state of every layer into one request entry per filter column. Each
     * entry holds the selected keys and levels. Null layers, layers without column items and
     * columns without field items are skipped. A column of source type 20, 31 or 32 is also
     * skipped when it has no initial field item. A column with nothing selected is still added,
     * with an empty item list.
     */
    private List<ChangeMapRequest.FiltrateListBean> getFilterData(List<CategoryMapData.ContentBean.MapInfoListBean> mapBodyInfoListBeans) {
        List<ChangeMapRequest.FiltrateListBean> parentDatas = new ArrayList<>();
        for (CategoryMapData.ContentBean.MapInfoListBean src : mapBodyInfoListBeans) {
            if (src == null) {
                continue;
            }
            ResMapFilterData.ColumnItemsBeanX filterData = src.getMapFilterData();
            if (filterData == null || filterData.getColumnItems() == null) {
                continue;
            }
            List<ResMapFilterData.ColumnItemsBean> filterParents = filterData.getColumnItems();
            if (filterParents == null || filterParents.size() <= 0) {
                continue;
            }
            for (ResMapFilterData.ColumnItemsBean filterParent : filterParents) {
                if (filterParent == null || filterParent.getData_FieldItem() == null || filterParent.getData_FieldItem().size() <= 0) {
                    continue;
                }
                int type = filterParent.getColumn_SourceType();
                if (type == 20 || type == 31 || type == 32) {
                    if (filterParent.getData_FieldItemInit() == null) {
                        continue;
                    }
                }
                // Each kept column becomes one parent entry named by its field name and data type.
                // Its item list is attached now and filled by the loop below.
                ChangeMapRequest.FiltrateListBean parentData = new ChangeMapRequest.FiltrateListBean();
                parentData.setData_FieldName(filterParent.getData_FieldName());
                parentData.setColumn_DataType(filterParent.getColumn_DataType());
                List<ChangeMapRequest.FiltrateItemListBean> sonDatas = new ArrayList<>();
                parentData.setFiltrate_ItemList(sonDatas);
                List<ResMapFilterData.DataFieldItemBean> filterSons = filterParent.getData_FieldItem();
                for (ResMapFilterData.DataFieldItemBean filterSon : filterSons) {
                    if (filterSon == null) {
                        continue;
                    }
                    ChangeMapRequest.FiltrateItemListBean sonData = new ChangeMapRequest.FiltrateItemListBean();
                    // A selected item is normally added with its own key and level. A selected
                    // type 20 item that is not area-managed is not added itself; instead, the
                    // area-managed selections under it are collected and the item is left out.
                    if (filterSon.isIsSelected()) {
                        if (type == 20) {
                            if (!filterSon.isAreaManage()) {
                                filterAreaMamage(sonDatas, filterSon);
                                continue;
                            }
                        }
                        sonDatas.add(sonData);
                        sonData.setData_FieldData(filterSon.getKey());
                        sonData.setData_Level(filterSon.getLevel());

                    }
                    // For types 10 and 11 the selected children are added after the item. If the
                    // item has children but none is selected, the item's own entry is removed
                    // again; if the item was not selected, that removal does nothing. Example:
                    // item A is selected with children B selected and C not, giving [A, B]. If
                    // neither child is selected, the result is [].
                    if (type == 10 || type == 11) {
                        List<ResMapFilterData.DataFieldItemBean> filterChilds = filterSon.getSubData();
                        if (filterChilds != null && filterChilds.size() > 0) {
                            boolean isSelect = false;
                            for (ResMapFilterData.DataFieldItemBean filterChild : filterSon.getSubData()) {
                                if (filterChild == null) {
                                    continue;
                                }
                                if (!filterChild.isIsSelected()) {
                                    continue;
                                } else {
                                    if (!isSelect) {
                                        isSelect = true;
                                    }
                                    ChangeMapRequest.FiltrateItemListBean sonData_1 = new ChangeMapRequest.FiltrateItemListBean();
                                    sonDatas.add(sonData_1);
                                    sonData_1.setData_FieldData(filterChild.getKey());
                                    sonData_1.setData_Level(filterChild.getLevel());
                                }
                            }
                            if (!isSelect) {
                                sonDatas.remove(sonData);
                            }
                        }
                    }

                }
                parentDatas.add(parentData);
            }

        }
        return parentDatas;
    }

    /**
     * Walks down the sub-items depth first. A child that is both selected and area-managed is
     * added and the walk stops at that child. Any other child is searched deeper. Example: region
     * R has child S, which is selected but not area-managed, and S has child T, which is selected
     * and area-managed; only T is added.
     */
    private void filterAreaMamage(List<ChangeMapRequest.FiltrateItemListBean> sonDatas, ResMapFilterData.DataFieldItemBean filterSon) {
        if (filterSon != null && filterSon.getSubData() != null) {
            for (ResMapFilterData.DataFieldItemBean filterChild : filterSon.getSubData()) {
                if (filterChild != null) {
                    if (filterChild.isIsSelected() && filterChild.isAreaManage()) {
                        ChangeMapRequest.FiltrateItemListBean sonData_1 = new ChangeMapRequest.FiltrateItemListBean();
                        sonDatas.add(sonData_1);
                        sonData_1.setData_FieldData(filterChild.getKey());
                        sonData_1.setData_Level(filterChild.getLevel());
                    } else {
                        filterAreaMamage(sonDatas, filterChild);
                    }
                }
            }
        }
    }

    @Override
    public void saveRoleCodeStatus(Context context, int mapDataType) {

    }

    @Override
    public void scanCode(Context context, String contents) {
        // Empty scan content is rejected at once with the invalid QR code toast, without showing a
        // loading dialog.
        if (!TextUtils.isEmpty(contents)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.getDialog(context, "加载中...");
            progressDialog.show();
            // getLongUrl resolves the scanned content to a store id. A null id means the code is
            // not a valid one for this map.
            MapCommonViewUtils.getLongUrl(context, contents, new MapCommonViewUtils.OnQrPareseLisenter() {
                @Override
                public void onSuccess(String storeId) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (storeId != null) {
                        Log.e("club", storeId);
                        // The dialog is passed along so the store lookup can dismiss it again when
                        // it finishes.
                        getStoreInfo(storeId, context, progressDialog);
                    } else {
                        BaseToastV.getInstance(context).showToastShort("不是规范有效的二维码，信息解析失败");
                    }
                }

                @Override
                public void onFail(boolean isnet, String msg) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // When isnet is true the message from the resolver is shown; otherwise the
                    // generic invalid QR code text is shown.
                    BaseToastV.getInstance(context).showToastShort(isnet ? msg : "不是规范有效的二维码，信息解析失败");
                }
            });
        } else {
            BaseToastV.getInstance(context).showToastShort("不是规范有效的二维码，信息解析失败");
        }
    }

    /**
     * Looks up the store by id and gives only its name to the view. A reply that is not successful
     * or has no content produces no message. A network failure shows a toast.
     */
    private void getStoreInfo(String storeId, final Context context, final ProgressDialog progressDialog) {
        getHttpData(new com.jh.publicintelligentsupersion.task.callbacks.ICallBack<ResSingleDetail>() {
            @Override
            public void success(ResSingleDetail obj) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (obj != null && obj.getIsSuccess()) {
                    ResSingleDetail.Content content = obj.getContent();
                    if (content != null) {
                        String storeName = content.getName();
                        if (mView != null) {
                            mView.onQrCodeResult(storeName);
                        }
                    }
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                BaseToastV.getInstance(context).showToastShort("网络连接异常");
            }
        }, storeId);
    }

    /**
     * Static, so it can be called without a presenter. The request carries the store id, the
     * current app id and the last logged-in user id, and the reply is parsed as ResSingleDetail.
     */
    public static void getHttpData(final com.jh.publicintelligentsupersion.task.callbacks.ICallBack<ResSingleDetail> callBack, String storeId) {
        ReqSingleDetail request = new ReqSingleDetail();
        request.setStoreId(storeId);
        request.setAppId(AppSystem.getInstance().getAppId());
        request.setUserId(ILoginService.getIntance().getLastUserId());
        HttpUtil.getHttpData(request, HttpUrls.getStoreInfo(), callBack, ResSingleDetail.class);
    }


    @Override
    public void setViewPagerFrameContentList(MapDataSourceBean mSelectMapDataSourceBean, MapViewPagerComLayout mapViewPagerComLayout, List<MapDataSourceBean> model, CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean, LatLng latLng, RegeocodeAddress regeocodeAddress) {
        // Always selects the list for map data type 2 around the chosen item and loads it into the
        // pager with the stored state callback.
        List<MapDataSourceBean> mapDataSourceBeans = MapCommonViewUtils.getMapBodyIdList(2, model, mSelectMapDataSourceBean);
        mapViewPagerComLayout.setViewPagerFrameContent(mapDataSourceBeans, mapInfoListBean, latLng, regeocodeAddress, onStateCallBack);
    }

    @Override
    public void setFrameContentDelayed(Context context, MapDataSourceBean mSelectMapDataSourceBean, MapViewPagerComLayout mapViewPagerComLayout, List<MapDataSourceBean> model, CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean, LatLng latLng, RegeocodeAddress regeocodeAddress, int position, IBottomViewState onStateCallBack) {
        // Stored first so that setViewPagerFrameContentList and setBottomFrameContent use the same
        // callback later. The selected bean must not be null, and position must be a valid index
        // into model.
        this.onStateCallBack = onStateCallBack;
        if (model != null && model.size() > 0) {
            // Operate type 1 opens the item's URL in the web view component found through
            // ImplerControl. Nothing opens when that component is absent or the URL is empty.
            if (mSelectMapDataSourceBean.getOperateType() == 1) {//跳H5
                IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity)
                        ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
                if (jhWebViewActivity != null && !TextUtils.isEmpty(mSelectMapDataSourceBean.getOpenUrl())) {
                    JHWebViewData jhWebViewData = new JHWebViewData(mSelectMapDataSourceBean.getOpenUrl(), "");
                    jhWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
                }
            } else {
                MapDataSourceBean bean = model.get(position);
                // These data types are shown as a swipeable pager of related items. The pager then
                // moves to the selected item's index in that list. Any other type is shown as a
                // single card.
                if (bean.getMapDataType() == 60 || bean.getMapDataType() == 60
                        || bean.getMapDataType() == 5
                        || bean.getMapDataType() == 6 || bean.getMapDataType() == 11
                        || bean.getMapDataType() == 10) {
                    List<MapDataSourceBean> mapDataSourceBeans = MapCommonViewUtils.getMapBodyIdList(bean.getMapDataType(), model, mSelectMapDataSourceBean);
                    if (mapDataSourceBeans != null && mapDataSourceBeans.size() > 0) {
                        mapViewPagerComLayout.setViewPagerFrameContent(mapDataSourceBeans, mapInfoListBean, latLng, regeocodeAddress, onStateCallBack);
                        mapViewPagerComLayout.setFrameContentDelayed(MapCommonViewUtils.getMapDataSourceBeanListPosition(mSelectMapDataSourceBean, mapDataSourceBeans));
                    }
                } else {
                    mapViewPagerComLayout.setSingletonFrameContent(bean, onStateCallBack, regeocodeAddress, mapInfoListBean, latLng);
                }
            }
        }
    }

    @Override
    public void setBottomFrameContent(MapDataSourceBean mSelectMapDataSourceBean, MapViewPagerComLayout mapViewPagerComLayout, List<MapDataSourceBean> model, CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean, LatLng latLng, RegeocodeAddress regeocodeAddress, int position) {
        // Only type 5 items move an existing pager, to the page of the tapped item. Every other
        // type replaces the panel with a single card. position must be a valid index into model.
        MapDataSourceBean mapDataSourceBean = model.get(position);
        if (mapDataSourceBean.getMapDataType() == 5) {
            List<MapDataSourceBean> mapDataSourceBeans = MapCommonViewUtils.getMapBodyIdList(5, model, mSelectMapDataSourceBean);
            if (mapDataSourceBeans != null && mapDataSourceBeans.size() > 0) {
                int positionViewPage = MapCommonViewUtils.getMapDataSourceBeanListPosition(mapDataSourceBean, mapDataSourceBeans);
                mapViewPagerComLayout.setViewPagerFrameContent(positionViewPage);
            }
        } else {
            mapViewPagerComLayout.setSingletonFrameContent(mapDataSourceBean, onStateCallBack, regeocodeAddress, mapInfoListBean, latLng);
        }
    }

    /**
     * Callback through which the bottom panel layout reports its state as an int.
     */
    public interface IBottomViewState {
        void onStateChange(int state);
    }


    @Override
    public void GetMapAreadrawStore(Context context, String
            searchText, int mapType, LatLng dto, LatLng northeast, LatLng southwest, CategoryMapData.ContentBean.MapInfoListBean
                                            mapInfo,
                                    List<CategoryMapData.ContentBean.MapInfoListBean> eventInfoListBean, String AnnotationId, int dataType) {

        // Same layer merge as changeMapCommon, but nothing pending is cancelled and no request
        // number is taken, so every reply reaches the view. mapInfo must not be null.
        List<CategoryMapData.ContentBean.MapInfoListBean> data = new ArrayList<>();
        data.add(mapInfo);
        if (eventInfoListBean != null && eventInfoListBean.size() > 0) {
            data.addAll(eventInfoListBean);
        }
        getMapAreadrawStore(data, dto, northeast, southwest, mapInfo.getId(), mapInfo.getMapType(), AnnotationId, dataType);
    }
    /**
     * 按绘制区域请求门店或门店组数据
     */
    private void getMapAreadrawStore(List<CategoryMapData.ContentBean.MapInfoListBean> mapBodyInfoListBeans, LatLng dto, LatLng northeast, LatLng southwest, String id, int mapType, String AnnotationId, int dataType) {
        // Builds the same request as startChangeMapRequest with these differences: no search text,
        // column filters always attached, no store filter, the org id read fresh, and the drawn
        // annotation id added.
        if (mapBodyInfoListBeans != null && northeast != null && dto != null) {
            List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> mDatas = new ArrayList<>();
            for (CategoryMapData.ContentBean.MapInfoListBean flag : mapBodyInfoListBeans) {
                List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> list = flag.getMapDataTypeInfoList();
                mDatas.addAll(list);
            }
            ChangeMapRequest request = new ChangeMapRequest();
            request.setMapId(id);
            request.setLocationLat(dto.latitude);
            request.setLocationLon(dto.longitude);
            request.setCode(MapProjectData.getInstance().code);
            request.setLevel(MapProjectData.getInstance().area);
            request.setMapType(mapType);
            request.setMapDataTypeInfoList(mDatas);
            request.setFiltrateList(getFilterData(mapBodyInfoListBeans));
            request.setOrgId(ParamUtils.getOrgId());
            request.setDefeatData();//默认给一条空数据，所有参数都为""
            request.setAnnotationId(AnnotationId);
            if (MapProjectData.getInstance().mCategoryMapData != null) {
                CategoryMapData data = MapProjectData.getInstance().mCategoryMapData;
                if (data != null && data.getContent() != null) {
                    request.setElevatorCompanyList(MapProjectData.getInstance().mCategoryMapData.getContent().getElevatorCompanyList());//电梯品牌
                }
            }

            request.setNortheastLon(northeast.longitude);
            request.setNortheastLat(northeast.latitude);
            request.setSouthwestLat(southwest.latitude);
            request.setSouthwestLon(southwest.longitude);
            if (MapProjectData.getInstance().mCenterLatLng != null) {
                request.setCenterLat(MapProjectData.getInstance().mCenterLatLng.latitude);
                request.setCenterLon(MapProjectData.getInstance().mCenterLatLng.longitude);
            } else {
                request.setCenterLat(dto.latitude);
                request.setCenterLon(dto.longitude);
            }
            request.setMapDataRange(String.valueOf(mapBodyInfoListBeans.get(0).getMapDataRange()));
            // Data type 41 posts to the group endpoint and any other value posts to the store
            // endpoint. The task is not stored, so changeMapCommon does not cancel it.
            HttpRequestUtils.postHttpData(request, dataType == 41 ? HttpUrls.GetMapAreadrawGroup() : HttpUrls.GetMapAreadrawStore(), new ICallBack<ChangeMapCommonData>() {
                @Override
                public void success(ChangeMapCommonData obj) {
                    if (mView != null) {
                        synchronized (mView) {
                            if (obj != null) {
                                if (mView != null) {
                                    mView.getMapAreadrawStoreSuccess(obj);
                                }
                            } else {
                                if (mView != null) {
                                    mView.getMapAreadrawStoreSuccess(new ChangeMapCommonData());
                                }
                            }
                        }
                    }
                }

                @Override
                public void fail(String errMsg, boolean isNoNetWork) {
                    if (mView != null) {
                        // The cancellation text goes to mView.cancel(). Any other failure is
                        // delivered as an empty result through the same success method.
                        if ("canceltaskexcepiton".equals(errMsg)) {
                            mView.cancel();
                        } else
                            mView.getMapAreadrawStoreSuccess(new ChangeMapCommonData());
                    }
                }
            }, ChangeMapCommonData.class);
        }

    }
}
