package com.jh.locationcomponentinterface.listener;

import com.jh.locationcomponentinterface.dto.LocationInfo;

/**
 * 定位结果的监听
 */
public interface JHLocationListener {

    /** 没有定位组件 */
    void onComponentNotExisted();

    /**
     * LocationService passes false for a cached last-known location and true for live updates.
     */
    void onLocationChanged(LocationInfo location, boolean uploadImmediately);

    void onError(String errorCode, String errorContent);
}
