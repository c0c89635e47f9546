package com.jh.framework.selfnote.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * 选择标签用到的接口地址（APPAddress）
 */
public class JhFrameHttpUrls {

    /**
     * Read on every call, so a changed APPAddress applies at once. The paths are appended with no
     * separator, so the address needs its trailing one.
     */
    private static String getAppAddress() {
        return AddressConfig.getInstance().getAddress("APPAddress");
    }

    /**
     * 应用配置（选择标签开关）
     */
    public static String getNoteSetting() {
        return getAppAddress() + "Pelmedor.AMP.App.SV.AppConfigSV.svc/GetAppConfig";
    }

    /**
     * 全部标签（含用户已选）
     */
    public static String getNoteAllData() {
        return getAppAddress() + "Pelmedor.AMP.App.SV.PersonalLabelSV.svc/GetAllLabels";
    }

    /**
     * 保存用户选择的标签
     */
    public static String saveNoteAllData() {
        return getAppAddress() + "Pelmedor.AMP.App.SV.PersonalLabelSV.svc/SavePersonalLabels";
    }
}
