package com.jh.jhwebview.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;

/**
 * 定位（locationFuction）：取系统最近一次的位置，回传 setLocationInfo({"latitude":..,"longitude":..},回调标识)；没有位置或没有权限时回传 getInfoError
 */
public class LocationController implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Keeps the newest fix by time across all enabled providers, e.g. network at 10:00:05
        // beats GPS at 09:58.
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            WebEvent.postError(ResultTypeEnum.getInfoError, urlTag);
        } else {
            // e.g. javascript:setLocationInfo({"latitude":31.23,"longitude":121.47},tag)
            WebEvent.post("javascript:setLocationInfo({\"latitude\":" + best.getLatitude() + ",\"longitude\":" + best.getLongitude() + "}," + urlTag + ")");
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
