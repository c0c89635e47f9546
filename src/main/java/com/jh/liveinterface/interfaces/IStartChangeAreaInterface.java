package com.jh.liveinterface.interfaces;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.AreaSelectDto;
import com.jh.liveinterface.dto.CacheAreaLocation;
import com.jh.liveinterface.dto.LocationDto;

/**
 * Contract for switching areas and for reading or updating the cached area and location.
 * InterfaceName holds the same text as the interface's simple name.
 */
public interface IStartChangeAreaInterface {
    public static final String InterfaceName = "IStartChangeAreaInterface";

    /**
     * 启动切换地址的Activity
     * @param activity 父Activity
     */
    public void startChangeAreaActivity(Activity activity, int requestCode, String AreaCode, boolean isSearchEnable);
    /**
     * 启动切换地址的Activity
     * @param fragment 父fragment
     */
    public void startChangeAreaActivity(Fragment fragment, int requestCode, String AreaCode, boolean isSearchEnable);

    /**
     * Unlike the two startChangeAreaActivity overloads, this one takes no requestCode and only a
     * Context, so no result can be routed back to the caller.
     */
    public void startSelectAddressActivity(Context context, AreaSelectDto selectDto, String areaCode, boolean isSearchEnable);
    /**
     * 获取缓存地址信息
     * @return CacheAreaLocation
     */
    public CacheAreaLocation getCacheAreaLocation();

    /**
     * 更新缓存地址
     * @param areaDto 地址信息
     */
    public void updateCacheArea(AreaDto areaDto);

    /**
     * 更新缓存经纬度
     * @param locationDto 经纬度信息
     */
    public void updateCacheLocation(LocationDto locationDto);

    /**
     * 获取上级区域信息
     * @param areaCode 地址code码
     * @return AreaDto
     */
    public AreaDto getParentArea(String areaCode);
    /**
     * 获取上级区域与上上级区域的关系信息
     * @param areaCode 地址code码
     * @return AreaDto
     */
    public AreaDto getParentAreaContaintOneLevel(String areaCode);

    /**
     * 获取areaCode的本地信息
     */
    public AreaDto getAreaByCode(String areaCode) ;

}
