package com.jh.startpage.openInterface;

import com.jh.startpage.activity.StartActivity;

/**
 * 启动页对外的入口
 */
public class OpenInterface {

    private static OpenInterface instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized OpenInterface getInstance() {
        if (instance == null) {
            instance = new OpenInterface();
        }
        return instance;
    }

    /** 应用的启动界面 */
    public Class<?> getStartActivity() {
        return StartActivity.class;
    }
}
