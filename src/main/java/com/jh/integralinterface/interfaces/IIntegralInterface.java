package com.jh.integralinterface.interfaces;

import android.app.Activity;

/**
 * 积分组件对外的接口
 */
public interface IIntegralInterface {
    /**
     * Opens the page from the given activity; nothing is returned.
     */
    void startMyIntegralNewActivity(Activity activity);
}
