/*
 * Pairs the view and presenter interfaces of the common map screen in one contract class. The View
 * side lists callbacks the screen exposes: map data display, category loading success or error, QR
 * scan results, base map lists, title and camera moves. The Presenter side lists requests for map
 * data by visible region, code scanning, role status saving, bottom pager content and icon
 * downloads. Presenter is bound to this View type through BasePresenter<View>. Because the nested
 * interface is named View, android.view.View has to be written fully qualified inside this class.
 */
package com.jh.amapcomponent.supermap.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.jh.amapcomponent.mapgroup.fragment.PublicMapFragment;
import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mvpbase.BasePresenter;
import com.jh.amapcomponent.supermap.mvpbase.BaseView;
import com.jh.amapcomponent.supermap.ui.layout.MapViewPagerComLayout;
import com.jh.liveinterface.dto.ChangeMapCommonData;

import java.util.List;

public class MapCommonContract {
    /**
     * Extends BaseView, so any implementation also carries whatever BaseView declares.
     */
    public interface View extends BaseView {
        void dismissRightFilterConfig();//关右侧筛选
        void showMapCommon( ChangeMapCommonData requestData);
        void showCategoryMap(CategoryMapData requestData);

        void onQrCodeResult(String result);//二维码扫描返回结果

        void showCategoryMapError(String result);//获取数据失败

        void refreshMapCommon(boolean result);

        void setMapListData(List<MapModel> mapModels);//获取到请求模式的底图

        /**
         * Takes the same ChangeMapCommonData type as showMapCommon.
         */
        void getMapAreadrawStoreSuccess(ChangeMapCommonData changeMapCommonData);

        void showDownloadMapIcon();

        void cancel();

        void setMapTitle(String mapTitle);//地图的title

        /**
         * Takes a target center and a zoom level as a float.
         */
        void setMapChange(LatLng latLng, float zoom);//地图的移动中心点

        void setMapChangeLinsener(PublicMapFragment.OnMapChangeFinish onMapChangeFinish);//地图移动数据
    }

    /**
     * Generic over the View above, so an implementation is tied to this contract's callbacks.
     */
    public interface Presenter extends BasePresenter<View> {

        /**
         * Names LatLng fully qualified even though it is imported; both refer to the same type.
         */
        void changeMapCommon(
                Context context,
                String changeBottomViewFrom,//进入入口地图
                int fromAction,
                com.amap.api.maps.model.LatLng center,//地图中心点
                com.amap.api.maps.model.LatLng northeast,//右上角
                com.amap.api.maps.model.LatLng southwest,//左下角
                CategoryMapData.ContentBean.MapInfoListBean nav,//导航带过来的地图
                List<CategoryMapData.ContentBean.MapInfoListBean> mapDatas);

        /**
         * Carries both the original map info and the full map info list, together with the entry
         * source and the move action code.
         */
        void GetMapAreadrawStore(
                Context context,
                String mapId,//地图ID
                int pageType,//分页类型
                LatLng northeast,//地图展示屏区域开始坐标点
                LatLng southwest,//地图展示屏区域结束坐标点
                LatLng center,//地图展示屏区域中间坐标点
                CategoryMapData.ContentBean.MapInfoListBean mOriginalMapInfo,
                List<CategoryMapData.ContentBean.MapInfoListBean> mapInfoList,
                String changeBottomViewFrom,
                int moveMapAction);

        void scanCode(Context context, String result);

        void saveRoleCodeStatus(Context context, int action);


        /**
         * The bottom pager layout is passed in rather than held by the presenter; firstItem is a
         * reverse-geocoded address and position is an index into the list.
         */
        void setBottomFrameContent(
                 MapDataSourceBean mapData,
                 MapViewPagerComLayout bottomframecotent,
                 List<MapDataSourceBean> MapDataSourceBeans,
                 CategoryMapData.ContentBean.MapInfoListBean nav,
                LatLng centerLatlng, RegeocodeAddress firstItem,int position );
        //是否取消
        void setFrameContentDelayed(
                Context context,
                MapDataSourceBean mapData,
                MapViewPagerComLayout bottomframecotent,
                List<MapDataSourceBean> MapDataSourceBeans,
                CategoryMapData.ContentBean.MapInfoListBean nav,
                LatLng centerLatlng, RegeocodeAddress firstItem,int position, MapCommonPresenter.IBottomViewState changeBottomViewFrom);

        /**
         * Returns android.view.View, written out in full because View here would mean the
         * contract's own interface.
         */
        android.view.View getMapIconList( final List<MapDataSourceBean> MapDataSourceBeans, Context mContext,boolean choose,int padding,float textSize);
        void downloadMapIcon(List<MapDataSourceBean> eventInfoListBean);

        /**
         * Takes the same arguments as setBottomFrameContent, minus the position.
         */
        void setViewPagerFrameContentList(
                MapDataSourceBean mapData, MapViewPagerComLayout bottomframecotent,
                List<MapDataSourceBean> mapDataList, CategoryMapData.ContentBean.MapInfoListBean nav,
                LatLng centerLatlng, RegeocodeAddress firstItem);

    }
}
