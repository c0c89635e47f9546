package com.jh.common.utils;

import com.jh.common.app.application.AppSystem;

/**
 * 应用是否开放分享：appId.xml 的 share 为 0 时不开放，其余开放
 */
public class ElementJudgeUtil {

    public static void shareElement(IElementJudgeBack back) {
        // Only the exact string "0" turns sharing off. Any other value, including null, allows it.
        if ("0".equals(AppSystem.getInstance().readXMLFromAssets("appId.xml", "share"))) {
            back.faild(0, "应用未开放分享");
        } else {
            back.success();
        }
    }

    public interface IElementJudgeBack {
        void success();

        void faild(int typeAPP, String errorMsg);
    }
}
