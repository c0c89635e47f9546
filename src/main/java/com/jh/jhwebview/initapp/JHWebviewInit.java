/*
 * Wires the web view component into app start-up and the login lifecycle. initApp keeps the
 * application context, registers event receivers and a login callback, and then starts the X5
 * browser core. The static isLoadX5Core flag turns true only when the X5 view init reports
 * success. Each login or logout builds a throwaway WebView that loads a setCookie page, with type
 * 1 for a real user and type 0 for a visitor or a logout. A TerminateEvent unregisters the OA
 * message receiver.
 */
package com.jh.jhwebview.initapp;

import android.app.Application;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.TerminateEvent;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.interfaces.OAMessageInfoManger;
import com.jh.jhwebview.message.receive.MessageCenterReceiver;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.util.GUID;
import com.jh.webmessagecomponent.message.WebMessageReceiver;
import com.tencent.smtt.sdk.QbSdk;

import java.net.URLEncoder;
import java.util.HashMap;

public class JHWebviewInit implements AppInit, LoginCallback {

    private Context context;
    /**
     * Static and shared by every instance; it stays false until onViewInitFinished reports true,
     * and no shown path sets it back to false.
     */
    private static boolean isLoadX5Core = false;

    public static boolean isLoadX5Core() {
        return isLoadX5Core;
    }

    public static void setLoadX5Core(boolean isLoadX5Core) {
        JHWebviewInit.isLoadX5Core = isLoadX5Core;
    }

    @Override
    public void initApp(Application application, String para) {
        // Must be set before anything else, because dealCookie and the terminate handler both use
        // this context later.
        context = application;
        // Registers this object with the event bus so that onEventMainThread(TerminateEvent) can
        // be called on it.
        EventControler.getDefault().register(this);
        OAMessageInfoManger.getInstance().registerReceiver(application);
        EventControler.getDefault().register(new MessageCenterReceiver());
        LoginReceiver.registerCallBack(application, this);
        EventControler.getDefault().register(new WebMessageReceiver());
        initX5webView();
    }

    private void initX5webView() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                Log.d("wlj", "initX5Environment成功");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("wlj", "onViewInitFinished----boolean:" + b);
                // A false result leaves the flag as it was, so a failed init never clears an
                // earlier success.
                if (b) {
                    setLoadX5Core(true);
                }
            }
        });
    }

    public void onEventMainThread(TerminateEvent event) {
        OAMessageInfoManger.getInstance().unregisterReceiver(context);
    }

    /**
     * 用来处理用户登录后和登出后操作
     *
     * @param type
     */
    private void dealCookie(final int type) {
        String changeOrg = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        // With no orgId configured, a new GUID is sent on every call, so the value differs between
        // a login and the next logout.
        if (TextUtils.isEmpty(changeOrg)) {
            changeOrg = GUID.getGUID();
        }
        String domainname = AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");
        // If encoding throws, the empty catch keeps the raw value and the URL is still built and
        // loaded.
        try {
            domainname = URLEncoder.encode(domainname, "UTF-8");
        } catch (Exception e) {
        }

        // The current time in milliseconds makes each request URL unique; together with
        // LOAD_NO_CACHE, this stops a cached response from being reused.
        String url = AddressConfig.getInstance().getAddress("PIP-UIAddress") + "mypager/pages/setCookie.html?type=" + type
                + "&userId=" + ILoginService.getIntance().getLoginUserId() + "&sessionId=" + ContextDTO.getCurrentSessionId()
                + "&changeOrg=" + changeOrg + "&domainname=" + domainname + "&Timestamp=" + System.currentTimeMillis();

        // A new WebView is created on every login or logout and is not kept in a field after
        // loadUrl.
        WebView wV = new WebView(context);
        WebSettings settings = wV.getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);

        wV.setWebChromeClient(new WebChromeClient());
        wV.setWebViewClient(new WebViewClient() {

            // Cancels the load on any SSL error, so the cookie page is never shown over a
            // certificate that failed validation.
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                if (handler != null)
                    handler.cancel();
            }
        });

        wV.loadUrl(url);
    }

    /**
     * 登出
     *
     * @param userId
     */
    @Override
    public void logout(String userId) {
        dealCookie(0);
        // loadUrl only starts the request, so CloseEvent is posted before the cookie page has
        // finished loading.
        EventControler.getDefault().post(new CloseEvent());
    }

    /**
     * 登陆
     *
     * @param dataId
     * @param isVisitor
     */
    @Override
    public void login(String dataId, boolean isVisitor) {
        // A visitor login sends type 0, the same as a logout; only a non-visitor login sends type
        // 1.
        if (isVisitor) {
            dealCookie(0);
        } else {
            dealCookie(1);
        }
    }

    /**
     * 取消登陆
     */
    @Override
    public void loginCancel() {

    }
}
