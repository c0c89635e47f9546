/*
 * Resolves which map area to start from and reads or updates the cached area through the live
 * component's IStartChangeAreaInterface. getInitArea takes the code from the storeArea entry in
 * storeConfigure.xml. It uses a built-in nationwide area for "000000" or when the interface is not
 * registered, and otherwise asks the interface. getCacheArea prefers the interface's cached
 * location and falls back to getInitArea. setCacheArea writes back through the same interface.
 */
package com.jh.amapcomponent.supermap.utils;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.CacheAreaLocation;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;

/**
 * 地图区域工具类
 */
public class MapAreaUtils {

    //获取初始化区域
    public static AreaDto getInitArea() {
        AreaDto initAreaDto = null;
        // A missing storeArea entry leaves the result null.
        String storeAreaCode = AppSystem.getInstance().readXMLFromAssets("storeConfigure.xml", "storeArea");
        if (null != storeAreaCode) {
            // "000000" selects the built-in nationwide area, with a fixed center and
            // northeast/southwest bounds, without asking the live component.
            if (storeAreaCode.equals("000000")) {
                initAreaDto = new AreaDto();
                initAreaDto.setCode("000000");
                initAreaDto.setName("全国");
                initAreaDto.setLat(39.915085);
                initAreaDto.setLng(116.3683244);
                initAreaDto.setNelat(53.33);
                initAreaDto.setNelng(135.09567);
                initAreaDto.setSwlat(3.51);
                initAreaDto.setSwlng(73.33);
            } else {
                IStartChangeAreaInterface interfaces = (IStartChangeAreaInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
                if (null != interfaces) {
                    // Any other code is resolved by the live component, and whatever it returns,
                    // including null, is passed back unchanged.
                    initAreaDto = interfaces.getAreaByCode(storeAreaCode);
                } else {
                    // Without a registered interface, the same nationwide default as the "000000"
                    // case is used.
                    initAreaDto = new AreaDto();
                    initAreaDto.setCode("000000");
                    initAreaDto.setName("全国");
                    initAreaDto.setLat(39.915085);
                    initAreaDto.setLng(116.3683244);
                    initAreaDto.setNelat(53.33);
                    initAreaDto.setNelng(135.09567);
                    initAreaDto.setSwlat(3.51);
                    initAreaDto.setSwlng(73.33);
                }
            }
        }
        return initAreaDto;
    }

    public static AreaDto getCacheArea() {
        AreaDto cacheArea = null;
        // Returns null when the interface is absent; the getInitArea fallback is reached only when
        // the interface exists but has no cache location.
        IStartChangeAreaInterface interfaces = (IStartChangeAreaInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
        if (null != interfaces) {
            CacheAreaLocation cacheAreaLocation = interfaces.getCacheAreaLocation();
            if (null != cacheAreaLocation) {
                // The cached area is returned as stored, so a cache location without an area still
                // yields null.
                cacheArea = cacheAreaLocation.getmCacheArea();
            } else {
                cacheArea = getInitArea();
            }
        }
        return cacheArea;
    }

    /**
     * This is an instance method, unlike the static getters; it does nothing when the area
     * interface is not registered.
     */
    public void setCacheArea(AreaDto areaDto) {
        IStartChangeAreaInterface interfaces = (IStartChangeAreaInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
        if (null != interfaces) {
            interfaces.updateCacheArea(areaDto);
        }
    }

}
