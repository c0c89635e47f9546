/*
 * Application base class that sets up app-wide services according to which process it runs in.
 * attachBaseContext publishes the instance for getInstance. onCreate clears session and socket
 * shared data, then checks whether the process name equals the package name. That process only
 * gets the Glide tag and image loader; every other process runs publicApplicationInit.
 * publicApplicationInit branches on the same process name: the package-named process gets approval
 * addresses, logging hooks, login, session and feedback handlers and background services, while
 * the video and footmark processes initialise only their own components. Every process then
 * installs a default TLS socket factory.
 */
package com.jh.common.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.bumptech.glide.request.target.ViewTarget;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.WaitBackTaskExcutor;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.ApprovalAddress;
import com.jh.common.app.application.JHApplication;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.CollectService;
import com.jh.common.collect.db.UpLoadData;
import com.jh.common.collect.db.task.GetIPAddressTaskNew;
import com.jh.common.login.ILoginService;
import com.jh.common.login.IdealLogin;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginBroadCastHandler;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.aidl.ISharedLoginService;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.messagecenter.GuardService;
import com.jh.common.messagecenter.IFeedbackCallback;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.common.messagecenter.notification.unusedforlongtime.UnusedForLongTimeService;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.Components;
import com.jh.component.Configuration;
import com.jh.eventControler.EventControler;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.location.JHLocationService;
import com.jh.log.Logger;
import com.jh.net.IUpLoadErrForReq;
import com.jh.net.IUpLoadWaitTaskTimeOutLog;
import com.jh.net.JHHttpClient;
import com.jh.net.bean.UploadErrForReq;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GsonUtil;
import com.jh.utils.FileService;
import com.jh.utils.RequestSharedHandleUtil;
import com.pelmedor.commonlib.R;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Application基类
 *
 */
public class PublicApplication extends JHApplication {

    private static PublicApplication mInstance = null;

    /**
     * Path of external storage with a trailing slash, read once when the instance is created.
     */
    private String SDCARD = Environment.getExternalStorageDirectory().getPath()
            + "/";
    private Activity activity;

    /**
     * Filled only in the package-named process branch of publicApplicationInit.
     */
    Thread.UncaughtExceptionHandler defaultExceptionHandler;



    private static String appId;
    public ISharedLoginService lService;
    private IdealLogin idealLogin;
    private Logger log;

    IFeedbackCallback callback;


    /**
     * Set the base context for this ContextWrapper.  All calls will then be
     * delegated to the base context.  Throws
     * IllegalStateException if a base context has already been set.
     *
     * @param base The new base context
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so getInstance returns this object from here on
        // and null before it.
        mInstance = this;
    }

    /**
     * 获取PublicApplication实例
     *
     * @return PublicApplication实例
     */
    public static PublicApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        // Set before any logger is created, so the loggers built below and in super.onCreate are
        // already bound to this application.
        Logger.Android.setApplication(this);
        log = Logger.getLogger(PublicApplication.class, "PublicApplication执行");
        // The superclass sets the context of both AppSystem singletons before the package name is
        // read below.
        super.onCreate();
        SharedPreferencesUtil.getInstance().clearSharedData();
        SharedPreferencesUtil.getInstance().clearSocketData();
        String processName = getProcessName(this, Process.myPid());
        // False for a null process name, so that case also falls through to publicApplicationInit.
        boolean propertyTypeJH = processName != null && processName.equals(AppSystem.getInstance().getPackageName());
        if (propertyTypeJH) {
            ViewTarget.setTagId(R.id.glide_tag);
            JHImageLoader.init(this);
        } else {
            publicApplicationInit();
        }
        // Runs in every process, whichever branch above was taken.
        handleSSLHandshake();
    }


    /**
     * Application的初始化工作
     */
    @Override
    public void publicApplicationInit() {
        NotifyManager.getManager().init(this);
        // Logs timed-out waiting tasks as JSON under the "WaitBackTaskTimeOut" tag.
        WaitBackTaskExcutor.getInstance().setUpLoadWaitTaskTimeOutLog(new IUpLoadWaitTaskTimeOutLog() {
            Logger log = Logger.getLogger(WaitBackTaskExcutor.class, "JHApi");
            @Override
            public void upLoadLog(UploadErrForReq errReq) {
                log.error(GsonUtil.format(errReq), "WaitBackTaskTimeOut",true);
            }
        });
        registerActivityLifecycleCallbacks(new PublicActivityLifeCycleCallback());
        String processName = getProcessName(this, Process.myPid());
        AppSystem.getInstance().setContext(getApplicationContext());
        com.jh.system.application.AppSystem.getInstance().setContext(getApplicationContext());
        AddressConfig.getInstance();
        String str = "NewsContentActivity_forVideo";
        String footmark = "FootMark";

        // With a null process name no branch runs and defaultProcess keeps its current value, so
        // the later block is skipped.
        if (processName != null) {
            defaultProcess = processName.equals(AppSystem.getInstance().getPackageName());
            if (defaultProcess) {

                ApprovalAddress.getInstance().init(this);
            } else if (processName.endsWith(str)) {


                ApprovalAddress.getInstance().init(this);
                Configuration configuration = Configuration.getInstance(this);
                configuration.initEachComponentObj(this);
                configuration.initEachCompont(this,configuration.getComponentByName("admanager"));
                configuration.initEachCompont(this,configuration.getComponentByName("bdad"));
                configuration.initEachCompont(this,configuration.getComponentByName("tcad"));
                configuration.initEachCompont(this,configuration.getComponentByName("share"));
                configuration.initEachCompont(this,configuration.getComponentByName("advertisement"));
                configuration.initEachCompont(this,configuration.getComponentByName("jhweb"));
                configuration.initEachCompont(this,configuration.getComponentByName("ContactpublicComponent"));
                configuration.initEachCompont(this,configuration.getComponentByName("gold"));
            } else if (processName.endsWith("GuardService")) {

                // 守护程序无需进行初始化
            } else if (processName.endsWith(footmark)) {

                ApprovalAddress.getInstance().init(this);
                Configuration configuration = Configuration.getInstance(this);
                configuration.initEachComponentObj(this);
                configuration.initEachCompont(this,configuration.getComponentByName("AMapLocation"));
                configuration.initEachCompont(this,configuration.getComponentByName("BDMapLocation"));
            }
        }


        // Everything below runs only in the process whose name equals the package name.
        if (defaultProcess) {
            JHTaskExecutor.getInstance().addTask(new GetIPAddressTaskNew(this));
            JHLocationService.mDistance = CollectConfig.getUpdateDistance(100);

            LoginReceiver.registerCallBack(this, new UpLoadData());
            // The crash handler is registered only when no "tingyun" component is present. Its
            // callback returns true for every message.
            if (!Components.hasComponent("tingyun")) {
                Logger.Android.registerCrashHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        return true;
                    }
                });
            }

            // Request errors are logged as JSON under "JHHttpClientLog". The second method also
            // passes the throwable.
            JHHttpClient.setErrForReq(new IUpLoadErrForReq() {
                Logger log = Logger.getLogger(JHHttpClient.class, "JHApi");

                @Override
                public void upLoadErr(UploadErrForReq errReq) {
                    log.error(GsonUtil.format(errReq), "JHHttpClientLog",true);
                }

                @Override
                public void upLoadErrForTA(UploadErrForReq errReq, Throwable t) {
                    log.error(GsonUtil.format(errReq), t, "JHHttpClientLog",true);
                }
            });

            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

            LoginBroadCastHandler.getInstance(this).registLoginBroadCast();
            FileService fileService = new FileService(this);
            fileService.deleteSochetInfosFile();

            // When feedback arrives over the socket, this posts a notification. It is handed to
            // SocketApi at the sendFeedbackCallback call below.
            callback = new IFeedbackCallback() {

                @Override
                public void hasFeed(Context context, String questionId, String questionTime) {

                    FeedBackActivityNew.sendNotifcation(context,
                            questionId, questionTime);

                }
            };

            // session失效时的处理
            JHHttpClient.setSessionHandler(new JHHttpClient.SessionInvalideHandler() {
                // Left empty, so this hook does nothing. Invalid-session requests are handled by
                // handleRequest instead.
                @Override
                public void process() {

                }

                @Override
                public void handleRequest(String url, int errortype) {
                    // Passes the failing URL and error type on, with this application as context.
                    RequestSharedHandleUtil.handleRequest(
                            url,
                            errortype,
                            PublicApplication.this);
                }
            });

            sendFeedbackCallback(callback);

            DataCollectManager.deleteInvalidData();

            // The four services start in order inside one try. If one start throws, the ones after
            // it are not started, and the exception is discarded.
            try {
                Intent intent = new Intent(this, MessageReceiverService.class);
                startService(intent);
                Intent intentinte = new Intent(this, UnusedForLongTimeService.class);
                startService(intentinte);
                Intent guardIntent = new Intent(this, GuardService.class);
                startService(guardIntent);
                Intent collectIntent = new Intent(this, CollectService.class);
                startService(collectIntent);
            } catch (Exception e) {
            }


        }
    }

    /**
     * Six known package names map to fixed ids. Any other package falls back to AppSystem's app
     * id. The result is also kept in the static appId, so it holds the value from the last call.
     */
    public final static String getCCPAppid() {

        String packageNamejhapp = AppSystem.getInstance().getPackageName();
        if (packageNamejhapp.equals("com.jh.APP87e8f6ef07f64cecbafeacd3dc251e50.news")) {
            appId = "YOUR_CCP_APP_ID_1";

        } else if (packageNamejhapp.equals("com.jh.APP27c87ae907b948588dbe52a503033813.appcustom")) {
            appId = "YOUR_CCP_APP_ID_2";

        } else if (packageNamejhapp.equals("com.jh.APP67b888bd9b1c44baa0705dd6e1cdd459.news")) {

            appId = "YOUR_CCP_APP_ID_3";

        } else if (packageNamejhapp.equals("com.jh.APP87093d182b2d49a0ae1bf92e726fb8b7.news")) {
            appId = "YOUR_CCP_APP_ID_4";

        } else if (packageNamejhapp.equals("com.jh.APP64fc4389a5af41759eb34cdad6128003.appcustom")) {
            appId = "YOUR_CCP_APP_ID_5";

        } else if (packageNamejhapp.equals("com.jh.APP463881.news")) {
            appId = "YOUR_CCP_APP_ID_6";
        } else {
            appId = AppSystem.getInstance().getAppId();
        }

        return appId;
    }


    /**
     * A logged-in user's id, name and head icon go to the callback, and a null callback is
     * skipped. Otherwise the login screen is started and the callback is never called.
     */
    public void getUserInfo(IUserInfo callback) {
        if (ILoginService.getIntance().isUserLogin()) {

            BasicUserInfo userInfo = UserInfoController.getDefault().getBasicUserInfo();

            if (callback != null) {
                callback.userInfo(userInfo.getUserId(), userInfo.getName(),
                        userInfo.getHeadIcon());
            }

        } else {
            LoginActivity.startLogin(this);
        }
    }

    /**
     * Registers the callback on the SocketApi instance for this context.
     */
    public void sendFeedbackCallback(IFeedbackCallback callback) {
        SocketApi.getInstance(this).setFeedBackCallBack(callback);
    }

    public void setRootActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCurrentActivity(Activity activity) {

    }

    public IdealLogin getIdealLogin() {
        return idealLogin;
    }

    /**
     * The TerminateEvent is posted before super.onTerminate, which then unregisters the UpLoadData
     * login callback.
     */
    @Override
    public void onTerminate() {
        // 终止事件，用于监听application退出
        TerminateEvent event = new TerminateEvent();
        EventControler.getDefault().post(event);
        super.onTerminate();
    }

    public static void handleSSLHandshake() {
        try {
            // 使用系统默认的证书校验
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults. Any
            // exception is discarded, leaving the previous default socket factory in place.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }
    }
}
