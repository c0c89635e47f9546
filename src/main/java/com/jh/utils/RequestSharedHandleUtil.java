/*
 * Reacts to HTTP 401 responses per request, keyed by the MD5 digest of the request string. A 401
 * on a login request logs out and opens LoginActivity at once. For any other request, a counter
 * stored as JSON in SharedPreferences calls for a silent re-login on the first three 401s within a
 * 30-minute window, and for a full logout and the login screen on the fourth. The static
 * sharedUtil is created on the first call and shared by all callers.
 */
package com.jh.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.RequestSharedPreferenceBean;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.Components;

public class RequestSharedHandleUtil {
    public static SharedPreferencesUtil sharedUtil = null;
    /**
     * 1,800,000 ms, that is 30 minutes, measured from the time stored when a window starts.
     */
    private static long IntervalTime = 30 * 60 * 1000;

    public static void handleRequest(String requestBack, int responseCode,
                                     Context mContext) {

        // Initialised before the empty-input checks, so even calls that are ignored create it.
        if (sharedUtil == null) {
            sharedUtil = SharedPreferencesUtil.getInstance();
        }
        if (TextUtils.isEmpty(requestBack))
            return;
        if (mContext == null) {
            return;
        }
        String urlCode = "";
        urlCode = Md5Util.getMD5Str(requestBack);
        // Only 401 is handled; any other code returns without touching the stored counter, so a
        // successful response does not reset it.
        if (responseCode == 401 && !TextUtils.isEmpty(urlCode)) {

            if (checkUrl(requestBack)) {// 登录请求错误
                turnToLogin(mContext);
            }else {
                String saveGson = sharedUtil.getSharedData(urlCode);
                if (TextUtils.isEmpty(saveGson)) {// 第一次记录起始时间
                    RequestSharedPreferenceBean requestBean = new RequestSharedPreferenceBean(
                            urlCode, System.currentTimeMillis(), 1);
                    sharedUtil.saveSharedData(urlCode, RequestSharedPreferenceBean.ParseRequestToGson(requestBean));
                    turnToReLogin(mContext);

                } else {
                    RequestSharedPreferenceBean requestBean = RequestSharedPreferenceBean
                            .ParseRequestToBean(saveGson);
                    // 计算登陆后的时间与现在的时间差
                    long lastTime = requestBean.getLastErrorTime();
                    long dValue = System.currentTimeMillis() - lastTime;
                    // Once more than 30 minutes pass since lastErrorTime, the count restarts at 1
                    // and lastErrorTime is set to now, starting a new window.
                    if (dValue > IntervalTime) {
                        requestBean = new RequestSharedPreferenceBean(
                                urlCode, System.currentTimeMillis(), 1);
                        sharedUtil.saveSharedData(urlCode, RequestSharedPreferenceBean.ParseRequestToGson(requestBean));
                        turnToReLogin(mContext);
                    }else{

                    // The stored lastErrorTime is kept, so the window runs from the first 401, not
                    // the latest. For example, 401s at minutes 0, 5, 10 and 20 give counts 1, 2, 3
                    // and 4, and the fourth removes the entry and forces login; a 401 at minute 31
                    // would instead have started over at 1.
                    requestBean.setErrorTimes(requestBean.getErrorTimes() + 1);
                    // 判断次数是否超过3次
                    if(requestBean.getErrorTimes()>3){
                        turnToLogin(mContext);
                        sharedUtil.removeSharedData(urlCode);
                    }else{
                        sharedUtil.saveSharedData(urlCode, RequestSharedPreferenceBean.ParseRequestToGson(requestBean));
                        turnToReLogin(mContext);

                    }


                }
            } }
        }

    }
    private static String getUrlCode(String requestBack){
        String urlCode = "";
        if (!TextUtils.isEmpty(requestBack)) {
            urlCode = requestBack;
            // 获取code的位置
            int codeiEnd = requestBack.indexOf("?");
            if (codeiEnd > 0 && requestBack.length() > 30) {
                urlCode = requestBack.substring(30, codeiEnd);
            }
        }
        return urlCode;

    }

    // 跳转登录
    private static void turnToLogin(Context mContext) {
        if (mContext != null) {
            loginOut(mContext);
            if (!ActivityUtils.isForeground(mContext,
                    "com.jh.common.login.LoginActivity")) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in need not be an
                // Activity; the foreground check avoids opening a second login screen.
                mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        }
    }

    private static void turnToReLogin(Context mContext) {
        if (mContext != null) {
            // When hasCPlus is true nothing happens here, although the caller has already saved
            // the counter.
            if (Components.hasCPlus())
                return;
            SocketApi.getInstance(mContext).closeSocket();
            ILoginService.getIntance().reLogin(mContext, true);
        }

    }

    // 检查是否为登录请求
    public static boolean checkUrl(String requestBack) {
        boolean isInvlid = false;
        if (!TextUtils.isEmpty(requestBack)) {
            // Matching is by substring, so the MobLoginWithAuthCode URL from
            // PublicUrls.getLoginUri matches the first pattern; null or empty input is never
            // treated as a login request.
            if (requestBack
                    .contains("Pelmedor.AMP.CBC.SV.UserSV.svc/MobLogin")) {
                isInvlid = true;
            }
            else if (requestBack
                    .contains("Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginAuthenPro")
             ) {
                isInvlid = true;

            }
        }else{
            isInvlid = false;

        }
        return isInvlid;

    }

    public static void loginOut(Context mContext) {
        if (mContext != null) {
            ILoginService.getIntance().logout(mContext);
        }
    }

}
