/*
 * Builds the two footmark endpoint URLs: one loads the footmark settings and one saves footmark
 * data. Each getter takes the server domain from the IPublicClientCache component. If that is
 * empty, it falls back to the c+ipaddress entry of appId.xml in assets. It then picks the path by
 * the service type stored in CPlusLoginResultSharePreference: the api/Attendance path when the
 * type is exactly "c6", the out-attendance action path otherwise. When no domain is found either
 * way, the URL is an empty string.
 */
package com.jh.footmark.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

public class HttpUtils {

    private static final String PUT_DATA="attendance/out-attendance!saveFootMark.action";
    private static final String PUT_DATA_C6="api/Attendance/saveFootMark";


    private static final String GET_SETTING="attendance/out-attendance!loadFootMarkSet.action";
    private static final String GET_SETTING_C6="api/Attendance/loadFootMarkSet";

    public static String getFootMarkSettingUrl(){
        String url="";
        String domain=getDomain();
        if(TextUtils.isEmpty(domain)){
            domain=AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        }
        if(!TextUtils.isEmpty(domain)){
            String appType= CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext())
                    .getAppServiceType();
            if(!TextUtils.isEmpty(appType)&&appType.equals("c6")){
                // The path has no leading slash and is appended directly, so the domain must
                // already end with '/' for the result to be a well-formed URL.
                url=domain+GET_SETTING_C6;
            }else{
                url=domain+GET_SETTING;
            }
        }
        return url;
    }
    public static String getPutFootMarkDataUrl(){
        String url="";
        String domain=getDomain();
        if(TextUtils.isEmpty(domain)){
            domain=AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        }
        if(!TextUtils.isEmpty(domain)){
            String appType= CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext())
                    .getAppServiceType();
            if(!TextUtils.isEmpty(appType)&&appType.equals("c6")){
                url=domain+PUT_DATA_C6;
            }else{
                url=domain+PUT_DATA;
            }
        }
        return url;
    }


    /**
     * Returns an empty string when no IPublicClientCache implementation is registered; the
     * getters' TextUtils.isEmpty check treats that, and a null domain, as missing.
     */
    private static String getDomain() {
        IPublicClientCache iPublicClientCache = (IPublicClientCache) ImplerControl.getInstance()
                .getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
        String domain = "";
        if (iPublicClientCache != null) {
            domain = iPublicClientCache.getDomain();
        }
        return domain;
    }
}
