/*
 * Supplies shared constants and request parameters for the map screens: integer codes for map and
 * more-list types, identity values taken from the app runtime, and the current year and month read
 * from Calendar on every call.
 */
package com.jh.amapcomponent.supermap.utils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;

import java.util.Calendar;

public class ParamUtils {
    public static final int MAP_TYPE_XUNCHA = 0;                //巡查
    public static final int MAP_TYPE_ZICHA = 1;                 //自查
    public static final int MAP_TYPE_SHIJIAN = 4;               //事件
    public static final int MAP_TYPE_MENDIAN = 5;               //门店
    public static final int MAP_TYPE_MENDIAN_NEW = 6;               //门店新版本
    public static final int MAP_TYPE_ZHUTI = 15;               //主题
    public static final int MAP_TYPE_DROPSTORE_COMMON = 20;               //门店任务通用
    public static final int MAP_TYPE_DROPSTORE_MANAGER = 21;               //门店任务管理
    public static final int MAP_TYPE_GONGZHPNGDIANTI = 30;               //电梯
    public static final int MAP_TYPE_ELEVATOR_MANAGER = 33;               //电梯管理

    /**
     * Codes for the more-list views. None of them equals any MAP_TYPE code above.
     */
    public static final int MAP_MORE_TYPE_MENDIAN = 10;               //更多门店
    public static final int MAP_MORE_TYPE_MENDIAN_NEW = 11;               //更多门店
    public static final int MAP_MORE_TYPE_CHUSHI = 60;               //更多处室


    //搜索跳转地图界面
    public static final String SEARCH_KEYWORD = "xx**XX";


    public static String getUserId() {
        return ContextDTO.getCurrentUserId();
    }

    public static String getAppId() {
        return AppSystem.getInstance().getAppId();
    }

    public static String getOrgId() {
        // Reads orgId from the appId.xml asset through AppSystem on every call; nothing is cached
        // here.
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
    }

    public static String getClientType() {
        return "1";
    }


    public static String getYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year + "";
    }

    /**
     * Calendar.MONTH is 0-based, so January returns "1". The result is not zero-padded: October
     * gives "10" and March gives "3".
     */
    public static String getMonth() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        return (month + 1) + "";
    }

    /**
     * Joins the year and the 1-based month without padding, so the fourth month of year Y gives
     * "Y-4", not "Y-04".
     */
    public static String getNowMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        return year + "-" + (month + 1);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getNowIntMonth() {
        // Calendar.MONTH counts from 0, so one is added, as in getMonth.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
