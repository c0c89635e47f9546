/*
 * Holds a business type id, coordinates, a parameter array, a background URL and bitmap, a host
 * ViewGroup, an Activity and an OnFiveViewCallBack, all through plain accessors. Unlike the other
 * beans here, it is not Serializable, and it holds live Android objects such as the Activity,
 * which cannot be serialized.
 */
package com.jh.monitorvideointerface.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

public class FiveViewModel {
    private String BusinessTypeId;

    private double lat;

    private double lng;

    private String[] fiveParame;

    private String backUrl;

    /**
     * backUrl and backUrlImg are independent; setting the URL neither loads nor clears the bitmap.
     */
    private Bitmap backUrlImg;

    private ViewGroup viewGroup;

    /**
     * The stored Activity stays reachable for as long as this model is reachable, which keeps it
     * from being garbage-collected.
     */
    private Activity context;

    private OnFiveViewCallBack onFiveViewCallBack;

    public String getBusinessTypeId() {
        return BusinessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        BusinessTypeId = businessTypeId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String[] getFiveParame() {
        return fiveParame;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public Bitmap getBackUrlImg() {
        return backUrlImg;
    }

    public void setBackUrlImg(Bitmap backUrlImg) {
        this.backUrlImg = backUrlImg;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public OnFiveViewCallBack getOnFiveViewCallBack() {
        return onFiveViewCallBack;
    }

    public void setOnFiveViewCallBack(OnFiveViewCallBack onFiveViewCallBack) {
        this.onFiveViewCallBack = onFiveViewCallBack;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getFiveParame.
     */
    public void setFiveParame(String[] fiveParame) {
        this.fiveParame = fiveParame;
    }
}
