/*
 * Declares how other modules start the store's live-setup flow and the screen listing added live
 * items, each from a calling activity with a request code.
 */
package com.jh.liveinterface.interfaces;

import android.app.Activity;

import com.jh.liveinterface.contants.StoreType;

public interface IStoreEnterStepInterface {
    public static final String InterfaceName = "IStoreEnterStepInterface";

    /**
     * 调起直播流程
     */
    public void toIStoreEnterStep(Activity activity,int requestCode, String onlineStoreId, int actionAfterEnterStep, String title, StoreType storeType, String appId, int showType);

    /**
     * Passes source, extension, from and bussinessStatusChangeable through to the started screen
     * unchanged.
     */
    void toAddLiveListActivity(Activity activity, int liveStateRequestCode, String onlineStoreId, String onlineId, StoreType storeType, String appId, String title, int showType, String source, String extension, int from, int bussinessStatusChangeable);

}
