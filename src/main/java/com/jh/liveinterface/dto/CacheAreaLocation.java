package com.jh.liveinterface.dto;

/**
 * 缓存的区域定位
 */
public class CacheAreaLocation {
    /**
     * No setter; the area stays null until filled by deserialization.
     */
    private AreaDto mCacheArea;

    public AreaDto getmCacheArea() {
        return mCacheArea;
    }
}
