package com.jh.jhwebview.dto;

import android.app.Activity;

/**
 * 网页调用本地功能（jhoabrowser://方法名?参数&回调）的处理类
 */
public interface IBusinessDeal {

    /**
     * @param context 网页所在的界面
     * @param strJson 网页传来的业务数据（已解码）
     * @param urlTag  网页的回调标识（已解码）
     */
    void onStart(Activity context, String strJson, String urlTag);

    /**
     * The implementations here keep no state to release, so both hooks are empty.
     */
    void onBack();

    void onDestory();
}
