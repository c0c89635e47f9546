package com.jh.amapcomponent.supermap.api;

import com.jh.common.app.application.AddressConfig;

/**
 * 地图组件的接口地址，服务器地址取自 ipfile.xml 的 IuStoreAddress
 */
public class HttpUrls {

    /**
     * The address is read on every call, so a changed config applies at once. The configured
     * address must end with a separator, because the service path is appended directly.
     */
    private static String getMapService() {
        return AddressConfig.getInstance().getAddress("IuStoreAddress") + "Pelmedor.AMP.Map.SV.MapSV.svc/";
    }

    /** 地图分类是否需要登录 */
    public static String GetIsNeedLogin() {
        return getMapService() + "GetIsNeedLogin";
    }

    /** 地图分类 */
    public static String getCategoryUrl() {
        return getMapService() + "GetMapCategory";
    }

    /** 分类下的地图列表及布局配置 */
    public static String GetMapList() {
        return getMapService() + "GetMapList";
    }

    /** 筛选数据 */
    public static String getMapFilterUrl() {
        return getMapService() + "GetMapFilter";
    }

    /** 可视范围内的地图数据 */
    public static String getMapDataIcon() {
        // Data for the area currently in view.
        return getMapService() + "GetMapData";
    }

    /** 区域绘制：门店 */
    public static String GetMapAreadrawStore() {
        return getMapService() + "GetMapAreadrawStore";
    }

    /** 区域绘制：分组 */
    public static String GetMapAreadrawGroup() {
        return getMapService() + "GetMapAreadrawGroup";
    }

    /** 单个门店信息 */
    public static String getStoreInfo() {
        return getMapService() + "GetStoreInfo";
    }

    /** 门店权限信息（右侧操作栏） */
    public static String getStoreInfoForAuthority() {
        return getMapService() + "GetStoreInfoForAuthority";
    }

    /** 推荐门店列表 */
    public static String GetRecommendStoreList() {
        return getMapService() + "GetRecommendStoreList";
    }
}
