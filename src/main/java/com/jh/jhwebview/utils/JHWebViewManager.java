package com.jh.jhwebview.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.dependencyManage.DependencyManage;
import com.jh.einforinterface.interfaces.IEntityInformationInterface;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.jhjsoncom.util.GsonUtils;
import com.jh.jhwebview.audio.AudioControl;
import com.jh.jhwebview.authenVerification.AuthenVerificationControl;
import com.jh.jhwebview.ccp.ChooseCCPUserController;
import com.jh.jhwebview.clearpagecache.ClearPageCacheControl;
import com.jh.jhwebview.controller.FaceCollectControl.FaceCheckController;
import com.jh.jhwebview.controller.FaceCollectControl.FaceCollectController;
import com.jh.jhwebview.controller.bluetoothcontrol.OpenBluetoothLockController;
import com.jh.jhwebview.controller.bluetoothcontrol.PrintBluetoothPrinterController;
import com.jh.jhwebview.controller.componentinterpretation.ComponentController;
import com.jh.jhwebview.controller.nextjhweb.NeWWebviewController;
import com.jh.jhwebview.controller.onlineeducation.OnlineEducatController;
import com.jh.jhwebview.controller.other.AutoPopuCancelController;
import com.jh.jhwebview.controller.other.AutoPopuCommitController;
import com.jh.jhwebview.controller.other.AutoPopuShowController;
import com.jh.jhwebview.controller.other.AutoScreeningController;
import com.jh.jhwebview.controller.other.LabelSubmitController;
import com.jh.jhwebview.controller.savedata.GetLocalController;
import com.jh.jhwebview.controller.savedata.SaveLocalController;
import com.jh.jhwebview.controller.userinfo.UserInfoController;
import com.jh.jhwebview.cplus.CplusControl;
import com.jh.jhwebview.datepick.DatePick;
import com.jh.jhwebview.download.DownloadController;
import com.jh.jhwebview.download.DownloadNewController;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.fragment.SelectSystemPhotoInterface;
import com.jh.jhwebview.imgselect.ImgSelectController;
import com.jh.jhwebview.impl.JHWebviewController;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.jsinterface.videoEndJS;
import com.jh.jhwebview.liveformobile.manager.OnLiveForAEM;
import com.jh.jhwebview.liveformobile.manager.OnliveForMobileControl;
import com.jh.jhwebview.localfile.AttachmentDownloadControl;
import com.jh.jhwebview.localfile.LocalFileUploadController;
import com.jh.jhwebview.location.LocationController;
import com.jh.jhwebview.meeting.JoinMeetingsControl;
import com.jh.jhwebview.meeting.OpenMeetingsControl;
import com.jh.jhwebview.morebutton.MoreButtonControl;
import com.jh.jhwebview.oabusiness.additionoption.AdditionalOptionsControl;
import com.jh.jhwebview.oabusiness.oalogin.CheckUpdateControl;
import com.jh.jhwebview.oabusiness.oalogin.GetCordovaVersionControl;
import com.jh.jhwebview.oabusiness.oalogin.GoBackControl;
import com.jh.jhwebview.oabusiness.oalogin.GoBackFinishActivityControl;
import com.jh.jhwebview.oabusiness.oalogin.MoreDimensionsControl;
import com.jh.jhwebview.oabusiness.oalogin.OALoginControl;
import com.jh.jhwebview.oabusiness.oalogin.RefreshParentPageControl;
import com.jh.jhwebview.oabusiness.oalogin.WorkMenuControl;
import com.jh.jhwebview.oabusiness.oaselectpeople.H5SelectPeopleControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.GetCommonDataControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.GetVersionForH5Control;
import com.jh.jhwebview.oabusiness.picsaveforh5.OrganizationToIMControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.PicSaveForH5Control;
import com.jh.jhwebview.oabusiness.picsaveforh5.ToChangeStoreControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.ToElectronExamineDetailControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.ToSelfCheckTastControl;
import com.jh.jhwebview.orgManage.OrgManageControl;
import com.jh.jhwebview.patrol.PatrolFoodSecurityAdminControl;
import com.jh.jhwebview.patrol.PatrolStoreInfoControl;
import com.jh.jhwebview.patrol.PatrolTurnDeviceAddControl;
import com.jh.jhwebview.patrol.PatrolTurnDeviceBindControl;
import com.jh.jhwebview.patrol.PatrolTurnHealthCertificateControl;
import com.jh.jhwebview.patrol.PatrolTurnInfoControl;
import com.jh.jhwebview.patrol.PatrolTurnSafePromiseControl;
import com.jh.jhwebview.patrol.TurnToCheckSelfInfoControl;
import com.jh.jhwebview.patrol.TurnToHealthCertificateControl;
import com.jh.jhwebview.patrol.WebViewTurnToFrushControl;
import com.jh.jhwebview.qgp.bean.QGPUserInfoBean;
import com.jh.jhwebview.qgp.bean.ShopInfoBean;
import com.jh.jhwebview.qgp.control.StrToImgControl;
import com.jh.jhwebview.qgp.coupon.GoodsCouponControl;
import com.jh.jhwebview.qgp.coupon.GoodsCouponIndexControl;
import com.jh.jhwebview.qgp.manager.CopyDistributionManager;
import com.jh.jhwebview.qgp.manager.GoToWalletPageControl;
import com.jh.jhwebview.qgp.manager.IntegralTypeControl;
import com.jh.jhwebview.qgp.manager.MyDiyGroupControl;
import com.jh.jhwebview.qgp.manager.YJLogoutControl;
import com.jh.jhwebview.qgp.meal.GoodsMealControl;
import com.jh.jhwebview.qgp.payment.PaymentControl;
import com.jh.jhwebview.qgp.payment.PaymentNewControl;
import com.jh.jhwebview.qgp.shoppingcart.ShoppingCartControl;
import com.jh.jhwebview.qrcode.JHcommonScanController;
import com.jh.jhwebview.qrcode.QrCodeController;
import com.jh.jhwebview.qrcodeloginforpc.QrcodeLoginForPcControl;
import com.jh.jhwebview.sharetoothers.ShareToOthersManager;
import com.jh.jhwebview.toast.ShowToastControl;
import com.jh.jhwebview.uploadforjc.UploadFileForJCController;
import com.jh.jhwebview.uploadforjc.UploadFileNewForJCController;
import com.jh.jhwebview.user.UserGroupController;
import com.jh.jhwebview.userlogin.manager.UserLoginInfoManager;
import com.jh.jhwebview.userlogin.manager.UserLoginRefreshTokenManager;
import com.jh.jhwebview.video.VideoControl;
import com.jh.jhwebview.view.JHWebView;
import com.jh.jhwebview.voiceannouncements.VoiceAnnouncementsControl;
import com.jh.jhwebview.webchromeclient.VideoEnabledWebChromeClient;
import com.jh.jhwebview.webgoback.WebViewGoBackControl;
import com.jh.jhwebview.webgoback.WebViewGoBackOrFinishControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.net.NetworkUtils;
import com.jh.util.DeviceUtils;
import com.jh.utils.NetUtils;
import com.jh.webviewinterface.controller.JHWebViewUtil;
import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IAddJsInterface;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IPageFinished;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.interfaces.IShouldOverrideUrlLoading;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.pelmedor.filemanagernewinterface.interfaces.IStartActivityForFileM;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class JHWebViewManager {

    /**
     * Read from the WebView in initWebView. Many handlers below cast it to Activity, so the
     * WebView is expected to live inside an Activity.
     */
    private Context context;
    /**
     * Holds the plug-in lists and the page callback. Every WebViewClientHttps handler dereferences
     * it, so those handlers depend on initWebView having received a non-null JHWebView.
     */
    private JHWebView jhWebView;
    private WebSettings webSettings;
    private WebView mWebView;

    /**
     * Read again from jhWebView at the start of each event. A callback replaced on the JHWebView
     * is therefore used from the next event on.
     */
    private IJHWebviewCallback ijhWebviewCallback;
    private List<IJHWebviewCallback> callbacks;
    /**
     * Controls whether onPageStarted shows the bar and whether progress values reach it.
     * onPageFinished and setShowProgressBar hide the bar whatever this flag is.
     */
    private boolean showProgressBar = true;
    private ProgressBar progressBar;
    /**
     * The last URL that reached the generic branch of shouldOverrideUrlLoading, stored before any
     * http-to-https rewrite. loadQrH5Url reads its first two query values.
     */
    private String httpUrl;
    /**
     * Created in setWebChromeClient and also passed to the videoEndJS bridge, so it must exist
     * before addJavascriptInterface runs.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    private View nonVideoLayout;
    private ViewGroup videoLayout;

    /**
     * Handler cache keyed by the trimmed method name. A SoftReference lets the collector reclaim
     * idle handlers under memory pressure, and dealOAUrl then builds a new one. While a handler
     * survives, it is reused across calls from the page and can keep state between them.
     */
    private HashMap<String, SoftReference<IBusinessDeal>> businessDealMap = new HashMap<String, SoftReference<IBusinessDeal>>();
    /**
     * Receives file-chooser requests from the chrome client. While it is unset, those requests
     * only store their callback and open nothing.
     */
    private SelectSystemPhotoInterface MselectSystemPhotoInterface;

    public void setMselectSystemPhotoInterface(SelectSystemPhotoInterface mselectSystemPhotoInterface) {
        MselectSystemPhotoInterface = mselectSystemPhotoInterface;
    }

    /**
     * The order of steps matters. context is taken from the WebView first because setWebSettings
     * uses it for the user agent. setWebChromeClient must run before addJavascriptInterface, which
     * passes the chrome client to the video bridge. initOperationClass must fill the
     * IAddJsInterface list before addJavascriptInterface walks it. With a null jhWebView, only the
     * fields are stored and the WebView keeps its stock configuration.
     */
    public void initWebView(WebView webView, View nonVideoLayout, View videoLayout, JHWebView jhWebView, ProgressBar progressBar) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = (ViewGroup) videoLayout;
        mWebView = webView;
        this.jhWebView = jhWebView;
        this.progressBar = progressBar;
        this.context = mWebView.getContext();
        if (jhWebView != null) { // 初始化webview配置
            setWebSettings(mWebView); //配置信息
            setWebViewClient(mWebView); //处理协议
            setWebChromeClient(mWebView, jhWebView);
            initOperationClass(jhWebView);
            addJavascriptInterface();
        }
    }

    /**
     * 初始化操作类
     *
     * @param jhWebView
     */
    private void initOperationClass(JHWebView jhWebView) {
        // Each class name from JHWebviewController is instantiated through DependencyManage and
        // sorted by the interfaces it implements. An object that implements several interfaces is
        // added to several lists. A result that implements none of them, including null, is
        // ignored, because instanceof is false for null.
        List<String> operations = JHWebviewController.getInstance().getOperations();
        if (operations != null) {
            for (String cls : operations) {
                Object AddJsInterface = DependencyManage.newInstance().getInstance(cls);
                if (AddJsInterface instanceof IOnBackPressed) {
                    // Each list is read, created if absent, appended to and set back. This way
                    // JHWebView ends up holding a list even if it had none before. The same
                    // pattern repeats for every interface below.
                    List<IOnBackPressed> backOperations = jhWebView.getBackOperations();
                    if (backOperations == null)
                        backOperations = new ArrayList<IOnBackPressed>();
                    backOperations.add((IOnBackPressed) AddJsInterface);
                    jhWebView.setBackOperations(backOperations);
                }
                if (AddJsInterface instanceof IShouldOverrideUrlLoading) {
                    List<IShouldOverrideUrlLoading> shoudOvers = jhWebView.getShoudOvers();
                    if (shoudOvers == null)
                        shoudOvers = new ArrayList<IShouldOverrideUrlLoading>();
                    shoudOvers.add((IShouldOverrideUrlLoading) AddJsInterface);
                    jhWebView.setShoudOvers(shoudOvers);
                }
                if (AddJsInterface instanceof IPageFinished) {
                    List<IPageFinished> pageFinisheds = jhWebView.getPageFinisheds();
                    if (pageFinisheds == null)
                        pageFinisheds = new ArrayList<IPageFinished>();
                    pageFinisheds.add((IPageFinished) AddJsInterface);
                    jhWebView.setPageFinisheds(pageFinisheds);
                }
                if (AddJsInterface instanceof IAddJsInterface) {
                    List<IAddJsInterface> addjsInterfaces = jhWebView.getAddjsInterfaces();
                    if (addjsInterfaces == null)
                        addjsInterfaces = new ArrayList<IAddJsInterface>();
                    addjsInterfaces.add((IAddJsInterface) AddJsInterface);
                    jhWebView.setAddjsInterfaces(addjsInterfaces);
                }
                if (AddJsInterface instanceof IReplaceRightView) {
                    List<IReplaceRightView> rightviews = jhWebView.getRightViews();
                    if (rightviews == null)
                        rightviews = new ArrayList<IReplaceRightView>();
                    rightviews.add((IReplaceRightView) AddJsInterface);
                    jhWebView.setRightViews(rightviews);
                }
                if (AddJsInterface instanceof IMoreButtonItemView) {
                    List<IMoreButtonItemView> moreButtonItemViews = jhWebView.getMoreButtonItemViews();
                    if (moreButtonItemViews == null)
                        moreButtonItemViews = new ArrayList<IMoreButtonItemView>();
                    moreButtonItemViews.add((IMoreButtonItemView) AddJsInterface);
                    jhWebView.setMoreButtonItemViews(moreButtonItemViews);
                }
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void setWebSettings(WebView webView) {

        // The settings object is kept in a field. The user-agent code at the end of this method
        // reads and writes it.
        webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage gives pages localStorage and sessionStorage, which many H5 apps need in
        // order to keep state across loads.
        webSettings.setDomStorageEnabled(true);

        // 默认支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏内置放大缩小控制
        webSettings.setDisplayZoomControls(false);
        // 允许文件读取权限
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        // 页面调整到适合移动终端的大小
        webSettings.setUseWideViewPort(true);
        // LOAD_DEFAULT uses the HTTP cache according to the response headers and goes to the
        // network when the cached copy is stale.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 可以运行JS脚本
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(true);

        // 设置不保存密码到本地
        webSettings.setSavePassword(false);

        // setMixedContentMode exists from API 21. This check applies it from API 22 up; on 21 the
        // platform's own default for that level stays in effect.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setBlockNetworkImage(false);

        // Fixing text zoom at 100 keeps page text from scaling with the system font-size setting,
        // so H5 layouts look the same on every device.
        webSettings.setTextZoom(100);

        // 设置UA
        String u = webSettings.getUserAgentString();
        // Comma-separated key=value pairs are appended to the stock user agent. They carry the app
        // id, three values read from appId.xml, the device id, the network type and a set of
        // constant capability flags set to 1, which server and page scripts can read. context must
        // be set before this line runs, and initWebView does that.
        webSettings.setUserAgentString(u + ",appid="
                + AppSystem.getInstance().getAppId() + ",versionCode="
                + AppSystem.getInstance().readXMLFromAssets("appId.xml", "versioncode") + ",versionwebview=" + AppSystem.getInstance().readXMLFromAssets("appId.xml", "versionwebview") + ",appCreteTime=" + AppSystem.getInstance().readXMLFromAssets("appId.xml", "appCreteTime") + ",tag=jhwebview,from=android,deviceid="
                + DeviceUtils.getDeviceId() + ",networkType="
                + NetUtils.GetNetworkType(context)
                + ",haveAliPaySDK=1,haveJdPaySDK=1,haveWeixinPaySDK=1,havePaypalSDK=1,haveCCPSelectPeopleForH5=1,haveYjpaySDK=1,YJVersion=819,supportStoreId=1");
    }

    private void setWebChromeClient(WebView webView, JHWebView jhWebView) {

        /**
         * 自定义内容,在视频播放过程中显示
         */
        View loadingView = LayoutInflater.from(context).inflate(
                R.layout.view_loading_video_nor, null);
        // The loading view is inflated without a parent and given to the chrome client, which
        // shows it while a video is being prepared. Both layouts come from the fields set in
        // initWebView.
        videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(
                nonVideoLayout, videoLayout,
                loadingView, jhWebView) {


            public void onProgressChanged(WebView view, int progress) {// 设置加载进度
                System.out.println("xyt progress:" + progress);
                // When the bar is disabled, progress values are dropped, but super still runs so
                // the video client sees every update.
                if (showProgressBar) {
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            // The openFileChooser overloads have no @Override because WebChromeClient does not
            // declare them publicly; older WebView versions call them by name. Each one stores its
            // single-Uri callback in JHWebViewFragment's static field and opens the chooser.
            // Nothing in this class calls the callback afterwards.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                JHWebViewFragment.uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                JHWebViewFragment.uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                JHWebViewFragment.uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells WebView that the app has taken over the request. The stored
                // Uri[] callback then has to be completed elsewhere before the page's file input
                // can continue.
                JHWebViewFragment.uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                // When the WebView belongs to a finishing Activity, or to a non-Activity context,
                // true is returned so no dialog is attempted on a closing screen. Otherwise the
                // default handling applies.
                Context mContext = view.getContext();
                if (mContext instanceof Activity) {
                    Activity webviewAcvity = (Activity) mContext;
                    if (webviewAcvity == null || webviewAcvity.isFinishing()) {
                        return true;
                    } else
                        return super.onJsBeforeUnload(view, url, message, result);
                }
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Uses the same guard as onJsBeforeUnload, wrapped in a try block so that an
                // exception during the check also ends with true.
                try {
                    Context mContext = view.getContext();
                    if (mContext instanceof Activity) {
                        Activity webviewAcvity = (Activity) mContext;
                        if (webviewAcvity == null || webviewAcvity.isFinishing()) {
                            return true;
                        } else
                            return super.onJsAlert(view, url, message, result);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is forwarded to whichever callback the JHWebView holds at that moment.
                // It is read on each call, not cached.
                IJHWebviewCallback jhWebviewCallback = jhWebView.getJhWebviewCallback();
                if (jhWebviewCallback != null)
                    jhWebviewCallback.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(videoEnabledWebChromeClient);
    }

    /**
     * 打开图片选择
     */
    private void openImageChooserActivity() {
        // Does nothing when no photo-selection interface was set.
        if (MselectSystemPhotoInterface != null)
            MselectSystemPhotoInterface.openSelectDialog();
    }

    private void setWebViewClient(WebView webView) {
        // The client keeps the WebView passed in here and places it in the DTOs it hands to
        // plug-ins. initWebView passes the same object that this line sets the client on.
        mWebView.setWebViewClient(new WebViewClientHttps(webView));
    }

    // 检查是否为向上一级还是结束当前界面
    public void checkToGoBackOrFinish() {
        // Runs the same handler that the jhwebviewGoback method uses, with empty parameters. The
        // cast requires context to be an Activity, and nothing happens when jhWebView is null.
        if (jhWebView != null) {
            IBusinessDeal bDeal = new WebViewGoBackOrFinishControl(jhWebView);
            bDeal.onStart((Activity) context, "", "");
        }
    }

    public void addJavascriptInterface() {
        // The page callback registers its own bridges first, then each IAddJsInterface plug-in
        // receives the WebView, and finally the video bridge is added under the name
        // "_VideoEnabledWebView". This requires a non-null jhWebView and a chrome client already
        // created by setWebChromeClient.
        ijhWebviewCallback = jhWebView.getJhWebviewCallback();
        if (ijhWebviewCallback != null)
            ijhWebviewCallback.addJavascriptInterface();
        List<IAddJsInterface> addjsInterfaces = jhWebView.getAddjsInterfaces();
        if (addjsInterfaces != null && !addjsInterfaces.isEmpty()) {
            for (IAddJsInterface iAddJsInterface : addjsInterfaces) {
                iAddJsInterface.addJavascriptInterface(mWebView);
            }
        }
        mWebView.addJavascriptInterface(new videoEndJS(videoEnabledWebChromeClient),
                "_VideoEnabledWebView");
    }

    private String DealDefaultPort(String oldUrl) {
        String normalPort = ":80/";
        String definePort = "/";
        String newUrl = oldUrl;
        if (newUrl.contains(normalPort)) {
            newUrl = newUrl.replace(normalPort, definePort);
        }
        return newUrl;
    }

    /**
     * 判断是否需要解析
     *
     * @param url
     * @return true 需要解析 false不需要解析
     */
    private boolean needParse(String url) {
        // A case-sensitive prefix test. Any URL starting with "jhoabrowser", whatever follows, is
        // treated as a native method call.
        return url.startsWith("jhoabrowser");
    }

    /**
     * url参数解析
     *
     * @param methodName 对应的函数方法
     * @param business_base64   URL对应的待解析字符串
     * @param backFuncion_base64  回调js的方法名
     */


    private void dealOAUrl(String methodName, String business_base64,
                           String backFuncion_base64) {
        // Nulls are replaced so that the getBytes and Base64 decoding steps below never receive
        // null.
        business_base64 = business_base64 == null ? "" : business_base64;
        backFuncion_base64 = backFuncion_base64 == null ? ""
                : backFuncion_base64;
        // An empty or null method name is answered with functionNotSupport, sent to the callback
        // name.
        if (TextUtils.isEmpty(methodName)) {
            setErrorResult(ResultTypeEnum.functionNotSupport,
                    backFuncion_base64);
        } else {
            // Only names accepted by isSupportMethod get a handler. Other names are answered with
            // functionNotSupport, except "getOrganizationThemeIndex", which is ignored without any
            // reply.
            if (isSupportMethod(methodName.trim())) {
                IBusinessDeal bDeal = null;
                // A missing map entry and a SoftReference the collector has cleared both leave
                // bDeal null, which triggers a rebuild below.
                if (businessDealMap.containsKey(methodName.trim())) {
                    SoftReference<IBusinessDeal> sBusinessDeal = businessDealMap
                            .get(methodName.trim());
                    if (sBusinessDeal != null)
                        bDeal = sBusinessDeal.get();
                }

                if (bDeal == null) {
                    // The stale entry is removed before a new handler is built and stored again
                    // further down.
                    businessDealMap.remove(methodName.trim());
                    // Branches are tried top to bottom, and many use contains instead of equals,
                    // so the first text found inside the name wins. For example, "scanCodeForOA"
                    // is not equal to "scanCode", skips that branch and reaches the later
                    // contains("scanCodeForOA") branch. "payFunction" must match exactly, while
                    // "jhNewPayFunction" is matched by contains.
                    if (methodName.trim().equals("setGroupAdmini")) {
                        bDeal = new UserGroupController();
                    } else if (methodName.trim().equals("scanCode")) {
                        bDeal = new QrCodeController();
                    } else if (methodName.trim().equals("audioFunction")) {
                        bDeal = new AudioControl();
                    } else if (methodName.trim().equals("turnToPatrolCheckInfo")) {
                        bDeal = new PatrolTurnInfoControl(jhWebView);
                    } else if (methodName.trim().equals("videoFunction")) {
                        bDeal = new VideoControl();
                    } else if (methodName.trim().equals("showDatePickfunction")) {
                        bDeal = new DatePick();
                    } else if (methodName.trim().equals("userLoginFunction")) {
                        // These two methods use getInstance, so the cache holds the shared
                        // singleton instead of a per-manager object.
                        bDeal = UserLoginInfoManager.getInstance();
                    } else if (methodName.trim().equals("RefreshTokenFuction")) {
                        bDeal = UserLoginRefreshTokenManager.getInstance();
                    } else if (methodName.trim().equals("locationFuction")) {
                        bDeal = new LocationController();
                    } else if (methodName.trim().equals("selectImgFuction")) {
                        bDeal = new ImgSelectController(mWebView);
                    } else if (methodName.trim().equals("transDiary")) {
                        bDeal = new ChooseCCPUserController();
                    } else if (methodName.trim().equals("oaLoginFunction")) {
                        bDeal = new OALoginControl();
                    } else if (methodName.trim().equals("uploadFile")) {
                        bDeal = new LocalFileUploadController();
                    } else if (methodName.trim().contains("C6OfficeSign")) {
                        bDeal = new CplusControl();
                    } else if (methodName.trim().equals("downloadSingleFunction")) {
                        bDeal = new DownloadController();
                    }else if (methodName.trim().equals("simpleDownload")) {
                        bDeal = new DownloadNewController();
                    }  else if (methodName.trim().contains("openMeetingsFunction")) {
                        bDeal = new OpenMeetingsControl();
                    } else if (methodName.trim().contains("joinMeetingsFunction")) {
                        bDeal = new JoinMeetingsControl();
                    } else if (methodName.trim().contains("copyDistributeUrl")) {
                        bDeal = new CopyDistributionManager();
                    }else if (methodName.trim().contains("integralTypeUrl")) {
                        bDeal = new IntegralTypeControl();
                    }else if (methodName.trim().contains("share")) {
                        bDeal = new MyDiyGroupControl();
                    } else if (methodName.trim().contains("oaPlusOrJCPlusLoginOutFuction")) {
                        // 无对应处理类
                    } else if (methodName.trim().contains("checkUpgradeFuction")) {
                        bDeal = new CheckUpdateControl( mWebView);
                    } else if (methodName.trim().contains("closeCurrentPagetFuction")) {
                        bDeal = new GoBackControl();
                    } else if (methodName.trim().contains("finishCurrentNativePageFuction")){
                        bDeal = new GoBackFinishActivityControl();
                    } else if (methodName.trim().contains("getCurrentLocalVersion")) {
                        bDeal = new GetCordovaVersionControl( mWebView);
                    }else if (methodName.trim().contains("JHVoiceAnnouncements")) {
                        bDeal = new VoiceAnnouncementsControl();
                    }else if (methodName.trim().contains("QRCodeLoginForPC")){
                        bDeal = new QrcodeLoginForPcControl();
                    }else if (methodName.trim().contains("JHSelectCCPPeople")){
                        bDeal = new H5SelectPeopleControl( mWebView);
                    }else if (methodName.trim().contains("PicViewerForH5")){
                        bDeal = new PicSaveForH5Control( mWebView);
                    }else if (methodName.trim().contains("GetAppVersion")){
                        bDeal = new GetVersionForH5Control( mWebView);
                    }else if (methodName.trim().contains("AdditionalOptionsNodeForH5")){
                        bDeal = new AdditionalOptionsControl();
                    }else if (methodName.trim().contains("scanCodeForOA")){
                        bDeal = new QrCodeController();
                    }else if(methodName.trim().contains("LVP_ToLiveVideo")){
                        bDeal = new OnliveForMobileControl();
                    }else if(methodName.trim().contains("Local_ToLiveVideo")){
                        bDeal = new OnLiveForAEM();
                    }else if (methodName.trim().equals("payFunction") && jhWebView!=null) {
                        bDeal = new PaymentControl(jhWebView);
                    } else if (methodName.trim().contains("jhNewPayFunction") ) {
                        bDeal = new PaymentNewControl(jhWebView,context);
                    } else if (methodName.trim().contains("imgDrownLoad")) {
                        bDeal = new StrToImgControl(jhWebView,context);
                    }
                    else if (methodName.trim().contains("attachmentDownload")) {
                        bDeal = new AttachmentDownloadControl();
                    }else if (methodName.trim().contains("setMoreButtonShowOrHidden")) {
                        bDeal = new MoreButtonControl(jhWebView);
                    }else if (methodName.trim().contains("refreshParentPage")) {
                        bDeal = new RefreshParentPageControl();
                    } else if(methodName.trim().contains("showToastFunction")) {
                        bDeal = new ShowToastControl();
                    } else if(methodName.trim().contains("clickResultFunction")) {
                        bDeal = new ShareToOthersManager();
                    } else if(methodName.trim().contains("jhwebviewGoback")) {
                        bDeal = new WebViewGoBackOrFinishControl(jhWebView);
                    } else if(methodName.trim().contains("refreshFormData")) {
                        bDeal = new WebViewTurnToFrushControl(jhWebView);
                    } else if(methodName.trim().contains("goBackToNativePage")) {
                        bDeal = new WebViewGoBackControl(jhWebView);
                    } else if(methodName.trim().contains("uploadFileForJC")) {
                        // The upload handler depends on whether the FileManagerNew component
                        // provides IStartActivityForFileM when the first call arrives. That choice
                        // is then cached under "uploadFileForJC" for as long as the reference
                        // lives.
                        IStartActivityForFileM startFiles = (IStartActivityForFileM) ImplerControl
                                .getInstance().getImpl(
                                        "FileManagerNew",
                                        "IStartActivityForFileM", null);
                        if (startFiles != null)
                            bDeal = new UploadFileNewForJCController();
                        else
                            bDeal = new UploadFileForJCController();
                    } else if(methodName.trim().contains("shoppingCartToOrder")) {
                        bDeal = new ShoppingCartControl(jhWebView);
                    } else if(methodName.trim().contains("getPatrolCheckInfo")) {
                        bDeal = new TurnToCheckSelfInfoControl(jhWebView);
                    } else if(methodName.trim().contains("examToHealthCer")) {
                        bDeal = new TurnToHealthCertificateControl(jhWebView);
                    } else if(methodName.trim().contains("setMealToOrder")) {
                        bDeal = new GoodsMealControl(jhWebView);
                    } else if(methodName.trim().contains("setCouponJump")) {
                        bDeal = new GoodsCouponControl(jhWebView);
                    } else if(methodName.trim().contains("setCouponIndex")) {
                        bDeal = new GoodsCouponIndexControl(jhWebView);
                    } else if(methodName.trim().contains("chooseorgFunction")) {
                        bDeal = new OrgManageControl();
                    } else if(methodName.trim().contains("validateFunction")) {
                        bDeal = new AuthenVerificationControl();
                    } else if(methodName.trim().contains("JHCommonScan")) {
                        bDeal = new JHcommonScanController();
                    } else if(methodName.trim().contains("getCommonData")) {
                        bDeal = new GetCommonDataControl(mWebView);
                    } else if (methodName.trim().contains("jhOrganizationToIM")){
                        bDeal = new OrganizationToIMControl();
                    } else if (methodName.trim().contains("ToSelfCheckTastList")) {
                        bDeal = new ToSelfCheckTastControl(mWebView);
                    } else if (methodName.trim().contains("ToComStoreChangePage")){
                        bDeal = new ToChangeStoreControl();
                    } else if (methodName.trim().contains("openBMWallet")){
                        bDeal = new GoToWalletPageControl();
                    } else if (methodName.trim().contains("YJLoginOutFuction")){
                        bDeal = new YJLogoutControl(mWebView);
                    } else if (methodName.trim().contains("WebPatrolList")){
                        bDeal = new ToElectronExamineDetailControl();
                    } else if (methodName.trim().contains("toMoreDimensionalityActivity")){
                        bDeal = new MoreDimensionsControl();
                    } else if (methodName.trim().contains("gotoBindDeviceInfo")){
                        bDeal = new PatrolTurnDeviceBindControl();
                    }else if (methodName.trim().contains("gotoNativeBindingDevice")){
                        bDeal = new PatrolTurnDeviceAddControl();
                    }else if (methodName.trim().contains("go2SafePromise")){
                        bDeal = new PatrolTurnSafePromiseControl();
                    }else if (methodName.trim().contains("go2HealthCertificate")){
                        bDeal = new PatrolTurnHealthCertificateControl();
                    }else if (methodName.trim().contains("go2FoodSecurityAdmin")){
                        bDeal = new PatrolFoodSecurityAdminControl();
                    }else if (methodName.trim().contains("go2StoreDetail")){
                        bDeal = new PatrolStoreInfoControl();
                    }else if(methodName.trim().contains("toWorkMenu")){
                        bDeal = new WorkMenuControl();
                    } else if (methodName.trim().contains("onlineEducation")){
                        bDeal = new OnlineEducatController();
                    } else if (methodName.trim().contains("compnentDetection")){
                        bDeal = new ComponentController();
                    } else if(methodName.trim().contains("getUserInfo")){
                        bDeal = new UserInfoController();
                    } else if (methodName.trim().contains("startNewWebView")) {
                        bDeal = new NeWWebviewController();
                    } else if (methodName.trim().contains("goToFaceCheck")){
                        bDeal = new FaceCheckController();
                    } else if (methodName.trim().contains("goToFaceCollect")){
                        bDeal = new FaceCollectController();
                    } else if (methodName.trim().contains("bluetoothLockOpen")) {
                        bDeal = new OpenBluetoothLockController();
                    } else if (methodName.trim().contains("bluetoothMobilePrint")){
                        bDeal = new PrintBluetoothPrinterController();
                    } else if (methodName.trim().contains("autoScreeningConditions")){
                        bDeal = new AutoScreeningController();
                    } else if (methodName.trim().contains("submitTaskNotityRefresh")){
                        bDeal = new LabelSubmitController();
                    } else if (methodName.trim().contains("autoPopuConditions")){
                        bDeal = new AutoPopuShowController();
                    } else if (methodName.trim().contains("autoPopuCancelConditions")){
                        bDeal = new AutoPopuCancelController();
                    } else if (methodName.trim().contains("autoPopuCommitConditions")){
                        bDeal = new AutoPopuCommitController();
                    } else if (methodName.trim().contains("setLocaltionStrInfo")){
                        bDeal = new SaveLocalController();
                    } else if (methodName.trim().contains("getLocaltionStrInfo")){
                        bDeal = new GetLocalController();
                    }
                    // The new handler is cached under the trimmed name, so later calls with the
                    // same name reuse it until it is reclaimed.
                    businessDealMap.put(methodName.trim(),
                            new SoftReference<IBusinessDeal>(bDeal));
                }
                try {
                    // scanCode receives empty strings, and its arguments are never decoded. Every
                    // other handler receives both arguments Base64-decoded as UTF-8; for example,
                    // a business value of "eyJhIjoxfQ==" arrives as {"a":1}.
                    if (methodName.trim().equals("scanCode")) {
                        bDeal.onStart((Activity) context, "", "");
                    } else {
                        bDeal.onStart((Activity) context, new String(Base64.decode(business_base64.getBytes(), Base64.DEFAULT), "utf-8"), new String(Base64.decode(backFuncion_base64.getBytes(), Base64.DEFAULT), "utf-8"));
                    }
                } catch (Exception e) {
                    // Any exception, whether from decoding or thrown by the handler's onStart, is
                    // reported to the page as base64DecodeError.
                    e.printStackTrace();
                    setErrorResult(ResultTypeEnum.base64DecodeError,
                            backFuncion_base64);
                }

            } else {
                if (!"getOrganizationThemeIndex".equals(methodName)) {
                    setErrorResult(ResultTypeEnum.functionNotSupport,
                            backFuncion_base64);
                }
            }
        }
    }

    private void setErrorResult(ResultTypeEnum type, String backFuncion_base64) {
        // If the callback name cannot be decoded, tag keeps its initial value.
        String tag = "";
        try {
            tag = new String(Base64.decode(backFuncion_base64, Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            // 回调标识不是 base64 时，回复里不带标识
        }
        // The tag is inserted without quotes, so the page receives it as a JavaScript expression.
        // A decoded "cbFn" produces setCommonError(code,'message',cbFn), passing the page's own
        // function or variable.
        String jsToWeb = "javascript:setCommonError(" + type.getCode() + ",'"
                + type.getMessage() + "'," + tag + ")";
        // The script is not loaded here. It is posted as a WebEvent on EventControler, so it
        // reaches the page only through a subscriber that runs jsToWeb.
        WebEvent event = new WebEvent();
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);
    }

    private boolean isNormalUrl(String url) {
        // Only the lower-case prefixes "http:" and "https:" count. Other schemes fall through to
        // the default return at the end of shouldOverrideUrlLoading.
        return url.startsWith("http:") || url.startsWith("https:");
    }

    private boolean isSupportMethod(String methodName) {
        // Whitelist of method names accepted from jhoabrowser URLs. Every entry is an exact match
        // except "saveVauleFunction", which also accepts longer names that contain it. Callers
        // pass a trimmed name, so the later equals checks do not need their own trim.
        return methodName.trim().equals("audioFunction")
                || methodName.equals("videoFunction")
                || methodName.equals("showDatePickfunction")
                || methodName.equals("userLoginFunction")
                || methodName.equals("locationFuction")
                || methodName.equals("selectImgFuction")
                || methodName.equals("uploadFile")
                || methodName.equals("oaLoginFunction")
                || methodName.contains("saveVauleFunction")
                || methodName.equals("transDiary")
                || methodName.equals("C6OfficeSign")
                || methodName.equals("downloadSingleFunction")
                || methodName.equals("openMeetingsFunction")
                || methodName.equals("integralTypeUrl")
                || methodName.equals("joinMeetingsFunction")
                || methodName.equals("copyDistributeUrl")
                || methodName.equals("LVP_ToLiveVideo")
                || methodName.equals("Local_ToLiveVideo")
                || methodName.equals("payFunction")
                || methodName.equals("attachmentDownload")
                || methodName.equals("share")
                || methodName.equals("oaPlusOrJCPlusLoginOutFuction")
                || methodName.equals("checkUpgradeFuction")
                || methodName.equals("closeCurrentPagetFuction")
                || methodName.equals("setMoreButtonShowOrHidden")
                || methodName.equals("showToastFunction")
                || methodName.equals("setCouponIndex")
                || methodName.equals("refreshParentPage")
                || methodName.equals("clickResultFunction")
                || methodName.equals("goBackToNativePage")
                || methodName.equals("uploadFileForJC")
                || methodName.equals("shoppingCartToOrder")
                || methodName.equals("getCurrentLocalVersion")
                || methodName.equals("JHVoiceAnnouncements")
                || methodName.equals("QRCodeLoginForPC")
                || methodName.equals("JHSelectCCPPeople")
                || methodName.equals("PicViewerForH5")
                || methodName.equals("AdditionalOptionsNodeForH5")
                || methodName.equals("setMealToOrder") //商品套餐下单用
                || methodName.equals("setCouponJump") //商品优惠券
                || methodName.equals("GetAppVersion")
                || methodName.equals("getPatrolCheckInfo") //跳转自检列表
                || methodName.equals("chooseorgFunction")
                || methodName.equals("scanCode")
                || methodName.equals("scanCodeForOA")
                || methodName.equals("validateFunction")
                || methodName.equals("turnToPatrolCheckInfo")
                || methodName.equals("finishCurrentNativePageFuction")
                || methodName.equals("JHCommonScan")
                || methodName.equals("getCommonData")
                || methodName.equals("refreshFormData")
                || methodName.equals("jhOrganizationToIM")
                || methodName.equals("ToSelfCheckTastList")
                || methodName.equals("ToComStoreChangePage")
                || methodName.equals("setGroupAdmini")
                || methodName.equals("openBMWallet")
                || methodName.equals("YJLoginOutFuction")
                || methodName.equals("WebPatrolList")
                || methodName.equals("toMoreDimensionalityActivity")
                || methodName.equals("toWorkMenu") //工作菜单
                || methodName.equals("onlineEducation") //在线教育
                || methodName.equals("compnentDetection")
                || methodName.equals("examToHealthCer")
                || methodName.equals("getUserInfo")  //获取用户信息
                || methodName.equals("simpleDownload")
                || methodName.equals("startNewWebView")  //打开新的webview
                || methodName.equals("goToFaceCollect") //人脸采集
                || methodName.equals("bluetoothMobilePrint")  //蓝牙打印
                || methodName.equals("bluetoothLockOpen")  //蓝牙开锁
                || methodName.equals("goToFaceCheck")  //人脸比对
                || methodName.equals("autoScreeningConditions")
                || methodName.equals("submitTaskNotityRefresh") //任务提交，通知列表刷新
                || methodName.equals("autoPopuConditions")
                || methodName.equals("autoPopuCancelConditions")
                || methodName.equals("go2SafePromise") //安全承诺函详情
                || methodName.equals("go2HealthCertificate")
                || methodName.equals("go2FoodSecurityAdmin")
                || methodName.equals("go2StoreDetail") //门店详情
                || methodName.equals("gotoNativeBindingDevice") //绑定设备
                || methodName.equals("gotoBindDeviceInfo") //绑定设备详情
                || methodName.equals("autoPopuCommitConditions")
                || methodName.equals("jhNewPayFunction")//新支付接口
                || methodName.equals("setLocaltionStrInfo")
                || methodName.equals("getLocaltionStrInfo")
                || methodName.equals("imgDrownLoad");
    }

    /**
     * 解析URL串
     */
    public void dealOAUrl(String uri) {
        // Parses a jhoabrowser-style URI into a method call. The host is the method name, and
        // exactly two query parameter names are required, read in the order the returned set
        // iterates. The first value is the Base64 business data and the second is the Base64
        // callback name; a repeated name uses only its first value.
        Uri oaUrl = Uri.parse(uri);
        String methodName = oaUrl.getHost();
        Set<String> names = UriEncoder.getQueryParameterNames(oaUrl);
        String[] strings = new String[2];
        if (names != null && names.size() == 2) {
            int a = 0;
            for (String name : names) {
                List<String> vaules = oaUrl.getQueryParameters(name);
                if (vaules != null && vaules.size() > 0) {
                    strings[a] = vaules.get(0);
                }
                a++;
            }
            dealOAUrl(methodName, strings[0], strings[1]);
        } else {
            // Any count other than two, including none, is answered with parseURLError without a
            // callback name.
            setErrorResult(ResultTypeEnum.parseURLError, "");
        }
    }

    @SuppressLint("NewApi")
    private WebResourceResponse processRequest(Uri uri) {
        // Returns null when the check runs to completion, which lets WebView fetch the resource
        // itself. An empty WebResourceResponse is returned only when building or opening the
        // connection throws; httpsCert catches its own exceptions.
        WebResourceResponse res = null;
        try {
            URL url = new URL(uri.toString());
            // A second HttpsURLConnection to the same URL is opened only to inspect the server
            // certificates, then disconnected. The page's own request still goes through WebView.
            HttpsURLConnection urlConnection =
                    (HttpsURLConnection) url.openConnection();
            httpsCert(urlConnection);
            urlConnection.disconnect();

        } catch (Exception e) {
            res = new WebResourceResponse(null, null, null);
        }
        return res;
    }

    private void httpsCert(HttpsURLConnection con) {
        if (con != null) {
            try {
                con.connect();
                // Each certificate in the server chain is checked in turn: first its validity
                // period against the current time, then its subject alternative names.
                Certificate[] certs = con.getServerCertificates();
                for (Certificate cert : certs) {
                    X509Certificate certX = (X509Certificate) cert;
                    try {
                        // An expired or not-yet-valid certificate only shows a toast; checking
                        // continues with the name test.
                        certX.checkValidity(new Date(System.currentTimeMillis()));
                    } catch (CertificateExpiredException e) {
                        e.printStackTrace();
                        showToast("证书不受信任或者连接代理");
                    } catch (CertificateNotYetValidException e) {
                        e.printStackTrace();
                        showToast("证书不受信任或者连接代理");
                    }
                    try {

                        java.util.Collection<java.util.List<?>> list = certX.getSubjectAlternativeNames();
                        if (list != null) {
                            boolean flag = false;
                            Iterator<java.util.List<?>> it = list.iterator();
                            while (it.hasNext()) {
                                java.util.List<?> temp = it.next();
                                // In X.509 subject alternative names, entry type 2 is a DNS name.
                                // Entries of any other type set flag to true without ending the
                                // loop.
                                if (temp.get(0).equals(2)) {
                                    String domain = temp.get(1).toString();
                                    String connectHost = con.getURL()
                                            .getHost();
                                    // 通配符证书去掉"*."后再与主机名比较
                                    if (domain.contains("*.")) {
                                        // The pattern matches a '*' followed by any number of
                                        // dots, so "*.example.com" becomes "example.com" before
                                        // the comparison.
                                        Pattern pattern = Pattern.compile("\\*\\.*");
                                        Matcher matcher = pattern.matcher(domain);
                                        StringBuffer sbr = new StringBuffer();
                                        while (matcher.find()) {
                                            matcher.appendReplacement(sbr, "");
                                        }
                                        matcher.appendTail(sbr);
                                        domain = sbr.toString();
                                    }
                                    // 主机名中包含 domain
                                    if (connectHost.contains(domain)) {
                                        flag = true;
                                        break;
                                    }
                                } else {
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                showToast("证书不受信任或者连接代理");
                                // The JHException is caught by the outer catch-all below. A
                                // mismatch therefore stops checking the remaining certificates,
                                // logs a stack trace and shows the toast, and httpsCert itself
                                // never throws to processRequest.
                                throw new JHException();
                            }
                        }
                    } catch (CertificateParsingException e) {
                        e.printStackTrace();
                    }
                }
            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
                showToast("证书不受信任或者连接代理");

            } catch (SSLHandshakeException e) {
                e.printStackTrace();
                showToast("证书不受信任或者连接代理");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showToast(String str) {
        // Toasts use the manager's context, so they need initWebView to have run.
        BaseToastV.getInstance(context).showToastShort(str);
    }

    /**
     * Handles every navigation, load and error of the managed WebView. All handlers use the outer
     * manager's jhWebView, context and progressBar, so an instance only works after initWebView
     * has set them.
     */
    public class WebViewClientHttps extends WebViewClient {

        private WebView webView;

        public WebViewClientHttps(WebView webView) {
            // The WebView stored here goes into the DTOs passed to plug-ins. Event methods also
            // receive their own view argument.
            this.webView = webView;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            WebResourceResponse res = null;
            // WebView calls this overload for every resource, off the UI thread. Only URLs
            // starting with "https" are checked, and returning null keeps normal loading.
            if (url.startsWith("https")) {
                Uri uri = Uri.parse(url);
                res = processRequest(uri);
            }
            return res;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API 24 and later, the default WebViewClient implementation of this overload
            // forwards to the String overload below, so both entry points reach the same routing.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.e("rrrrrrrrr", url + "///");

            // 向页面回传店铺及角色信息
            if (url.contains("jhoabrowser://getStoreInfo")) {
                ShopInfoBean shopInfoBean = new ShopInfoBean();
                //获取当前店铺信息
                ISelectStoreCallback iSelectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS,
                        "ISelectStoreCallback", null);
                if (iSelectStoreCallback != null){
                    StoreBaseInfo storeInfo = iSelectStoreCallback.getStoreInfo();
                    // Store fields are filled only when the live component exists, returns a store
                    // with a non-empty id, and the "is_store" flag in "smart_home" preferences is
                    // true. Otherwise ShopInfoBean keeps its defaults.
                    if (storeInfo != null && !TextUtils.isEmpty(storeInfo.getStoreId()) && SharedPreferencesUtil.getInstance().getSharedBoolData("smart_home", "is_store")) {
                        shopInfoBean.setStoreId(storeInfo.getStoreId());
                        shopInfoBean.setStoreAppId(storeInfo.getShopAppId());
                        shopInfoBean.setStoreName(storeInfo.getStoreName());
                        shopInfoBean.setAppId(storeInfo.getAppId());
                    }
                }
                QGPUserInfoBean.MRoleBeanBean currentRole = null;
                String userResponseStr = SharedPreferencesUtil.getInstance().getSharedData("smart_home", "user_info");
                if (!TextUtils.isEmpty(userResponseStr)){
                    QGPUserInfoBean userResponse = new Gson().fromJson(userResponseStr, QGPUserInfoBean.class);
                    // The first role marked as selected in the saved "user_info" JSON is used.
                    // Without saved JSON, or when no role is selected, roleName is set to an empty
                    // string.
                    if (userResponse.getMRoleBean() !=null && userResponse.getMRoleBean().size() > 0){
                        for (int i = 0; i < userResponse.getMRoleBean().size(); i++) {
                            if  ( userResponse.getMRoleBean().get(i).isIsSelect())
                            {
                                currentRole =  userResponse.getMRoleBean().get(i);
                                break;
                            }
                        }
                    }
                }
                if (currentRole != null && !TextUtils.isEmpty(currentRole.getName())){
                    shopInfoBean.setRoleName(currentRole.getName());
                } else {
                    shopInfoBean.setRoleName("");
                }
                String storeInfoJson = GsonUtils.toJson(shopInfoBean);
                // The JSON is inlined as an object literal in a javascript: URL loaded on
                // jhWebView. True stops the jhoabrowser URL itself from loading.
                jhWebView.loadUrl("javascript:setStoreInfo("+storeInfoJson+")");
                return true;
            } else if(url.contains("jhoabrowser://openMyGoIn")){ //申请入驻触发

                // The EntityInformationCom component is looked up at call time, and a toast is
                // shown when it is absent. True is returned in both cases.
                IEntityInformationInterface entityInformation = (IEntityInformationInterface) ImplerControl.getInstance().getImpl("EntityInformationCom", "IEntityInformationInterface", null);
                if (entityInformation!=null){
                    entityInformation.toStoreEnterEntrancesActivity(context);
                } else {
                    BaseToast.getInstance(context,"暂不支持此功能").show();
                }
                return true;
            }
            else if (url != null && url.startsWith("weixin://wap/pay?")) {
                // weixin pay, sms and exportData links are handed to the system as ACTION_VIEW. If
                // no app can open them, only a stack trace is logged, and true still keeps the
                // WebView from loading them.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url != null && url.startsWith("sms:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url != null && (url.contains("exportData"))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // This is the generic branch. The raw URL is recorded before any rewrite, and all
                // checks after this point use urlNew.
                httpUrl = url;
                String urlNew = url;
                urlNew = NetworkUtils.replaceHttpToHttps(urlNew);
                // 优先从webview调起的onShouldOverrideUrlLoading方法处理
                try {
                    // The page callback is told first, but its return value is not used. It cannot
                    // stop the routing below.
                    ijhWebviewCallback = jhWebView.getJhWebviewCallback();
                    if (ijhWebviewCallback != null)
                        ijhWebviewCallback.shouldOverrideUrlLoading(view, urlNew);

                    // Every plug-in's needDeal runs, but only the first plug-in that answers true
                    // handles the URL, and its result decides the outcome. For example, with A
                    // (no), B (yes, returns true) and C (yes), B handles the URL, the count
                    // reaches 2, a warning is logged and true is returned. needDeal receives a DTO
                    // with a null WebView.
                    boolean recologThird = false;
                    int callbackNumbers = 0;
                    List<IShouldOverrideUrlLoading> shoudOvers = jhWebView.getShoudOvers();
                    if (shoudOvers != null && !shoudOvers.isEmpty()) {
                        for (IShouldOverrideUrlLoading i : shoudOvers) {
                            boolean needDeal = i.needDeal(new JHWebViewCallBackDto(null, urlNew, jhWebView.getTag()));
                            if (needDeal) {
                                callbackNumbers++;
                                if (callbackNumbers == 1)
                                    recologThird = i.shouldOverrideUrlLoading(new JHWebViewCallBackDto(webView, urlNew, jhWebView.getTag()));
                            }
                        }
                    }
                    if (callbackNumbers > 1) {
                        Log.e(JHWebviewConstants.COMPONENTNAME, "more than one class deal shouldoverrideurlloading");
                    }
                    if (recologThird)
                        return true;
                    // Port normalising happens only after the plug-ins have seen the URL, so they
                    // receive it with any ":80/" still present.
                    urlNew = DealDefaultPort(urlNew);
                    // "jhKey=meet" opens externally with ACTION_VIEW. If no app can open it, the
                    // exception reaches the outer catch, which returns the default handling.
                    if (urlNew.contains("jhKey=meet")) {
                        Uri uri = Uri.parse(urlNew);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        return true;
                    } else if (urlNew.startsWith("sohuvideo://")) { // 检测到播放搜狐视频
                        return true;
                    } else if (urlNew.startsWith("tel:")) {
                        Uri uri = Uri.parse(urlNew);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                        return true;
                    }
                    else if (JHWebViewUtil.isJhWebViewIntercept(urlNew)) {
                        new StartJHWeActivityImpl().startJHWebViewActivity(context, new JHWebViewData(urlNew, "云景"), false);
                        return true;
                    }
                    /** 激活码过期，重新登录 */
                    else if (urlNew.contains("jhvipbrowser://activationcodegotoLogin")) {
                        ILoginService.getIntance().reLogin(context);
                        return true;
                    } else if (urlNew.contains("active=finish")) {
                        if (context instanceof Activity) {
                            ((Activity)context).finish();
                        }
                        return true;
                    } else if(urlNew != null && urlNew.contains("newpage=1")){
                        JHWebViewData jhWebViewData = new JHWebViewData();
                        jhWebViewData.setUrl(removeParam(urlNew,"newpage"));
                        String address = NetworkUtils.replaceHttpToHttps(AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress"));
                        if (!TextUtils.isEmpty(address) && urlNew.toLowerCase().startsWith(address.toLowerCase())) {
                            jhWebViewData.setSupportCross(true); //支持html5跨域
                        }
                        new StartJHWeActivityImpl().startJHWebViewActivity(context,
                                jhWebViewData, true);
                        return true;
                    } else if (urlNew.startsWith("tel:")) {
                        Intent intent = new Intent("android.intent.action.DIAL",
                                Uri.parse(urlNew));
                        context.startActivity(intent);
                        return true;
                    } else if (urlNew.startsWith("jhoabrowser://loadHomePage")) {
                        AppManager.gotoFirst(context);
                        return true;
                    } else if (urlNew.startsWith("jhoabrowser://clearJsPageCacheRes")) {
                        // Runs the cache-clear handler. When isDeleteFile(true) reports success,
                        // the page is told through clearJsPageCacheResCallback(). Otherwise the
                        // URL continues to the generic jhoabrowser handling below.
                        ClearPageCacheControl clearPageCacheControl = new ClearPageCacheControl();
                        clearPageCacheControl.onStart((Activity) context, "", "");
                        if (clearPageCacheControl.isDeleteFile(true)) {
                            jhWebView.loadUrl("javascript:clearJsPageCacheResCallback()");
                            return true;
                        }
                    }

                    // 默认处理方式
                    if (needParse(urlNew)) {
                        Uri oaUrl = Uri.parse(urlNew);
                        String methodName = oaUrl.getHost();
                        if (methodName.trim().contains("jhwebviewGoback")) {
                            checkToGoBackOrFinish();
                        } else {
                            Set<String> names = UriEncoder.getQueryParameterNames(oaUrl);
                            String[] strings = new String[2];
                            if (names != null && names.size() == 2) {
                                int a = 0;
                                for (String name : names) {
                                    List<String> vaules = oaUrl.getQueryParameters(name);
                                    if (vaules != null && vaules.size() > 0)
                                        strings[a] = vaules.get(0);
                                    a++;
                                }
                                dealOAUrl(methodName, strings[0], strings[1]);
                            } else {
                                setErrorResult(ResultTypeEnum.parseURLError, "");
                            }
                        }
                        return true;
                    } else if (isNormalUrl(urlNew)) {
                        // An http(s) URL that FileTypeUtils considers a file opens in an external
                        // viewer using the original url, not urlNew. Any other http(s) URL gets
                        // the default handling.
                        if (FileTypeUtils.isFile(urlNew)) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                            return true;
                        } else
                            return super.shouldOverrideUrlLoading(view, urlNew);
                    }
                } catch (Exception e) {
                    // Any exception in the generic branch falls back to the default handling with
                    // the rewritten URL.
                    e.printStackTrace();
                    return super.shouldOverrideUrlLoading(view, urlNew);
                }
                // A URL with any other scheme that reaches this point is consumed without being
                // loaded.
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("rrrrrrrrr", url + "----------");
            // A finished tel URL opens the dialer with NEW_TASK only when CALL_PHONE is granted (0
            // is PERMISSION_GRANTED), and then finishes the Activity. This path skips the
            // callbacks, the plug-ins and hiding the progress bar, and it ignores all exceptions.
            if (!TextUtils.isEmpty(url) && url.startsWith("tel")) {
                try {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {

                }
            } else {
                // For ordinary pages, the page callback is told first and then the plug-ins.
                ijhWebviewCallback = jhWebView.getJhWebviewCallback();
                if (ijhWebviewCallback != null)
                    ijhWebviewCallback.onPageFinished(view, url);
                // Unlike shouldOverrideUrlLoading, every plug-in whose needDeal returns true runs
                // here. Each one receives a fresh DTO carrying the JHWebView's main and current
                // URLs.
                List<IPageFinished> pageFinisheds = jhWebView.getPageFinisheds();
                if (pageFinisheds != null && !pageFinisheds.isEmpty()) {
                    for (IPageFinished i : pageFinisheds) {
                        JHWebViewCallBackDto jhWebViewCallBackDto = new JHWebViewCallBackDto(webView, url, jhWebView.getTag());
                        jhWebViewCallBackDto.setMainUrl(jhWebView.getMainUrl());
                        jhWebViewCallBackDto.setCurrentUrl(jhWebView.getCurrentUrl());
                        boolean needDeal = i.needDeal(jhWebViewCallBackDto);
                        if (needDeal)
                            i.onPageFinished(jhWebViewCallBackDto);
                    }
                }
                // 已登录传1，未登录传2
                String loginType;
                // The login state becomes a string flag. A logged-in user sends "1", and anyone
                // else sends "2".
                if (ILoginService.getIntance().isUserLogin()) {
                    loginType = "1";
                } else {
                    loginType = "2";
                }
                // The app id, current user id and login flag are inserted inside double quotes, so
                // every finished page receives GetAppUserInfo("appId","userId","1") or the same
                // call with "2".
                jhWebView.loadUrl("javascript:GetAppUserInfo(\""
                        + AppSystem.getInstance().getAppId() + "\",\""
                        + ContextDTO.getCurrentUserId() + "\",\""
                        + loginType + "\")");
                // The bar is hidden whether or not it is enabled. A null progressBar would throw
                // at this point.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            Log.e("rrrrr", description + "///");
            // The error is forwarded to the page callback before the default handling runs.
            ijhWebviewCallback = jhWebView.getJhWebviewCallback();
            if (ijhWebviewCallback != null)
                ijhWebviewCallback.onReceivedError(view, errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Called for every resource the page loads, so the callback sees each one.
            ijhWebviewCallback = jhWebView.getJhWebviewCallback();
            if (ijhWebviewCallback != null)
                ijhWebviewCallback.onLoadResource(view, url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            super.onFormResubmission(view, dontResend, resend);
            // After the default handling, the resend message is dispatched, so a re-posted form is
            // sent again without asking the user.
            resend.sendToTarget();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The callback is told before the bar appears. The bar is shown only when
            // showProgressBar is true.
            ijhWebviewCallback = jhWebView.getJhWebviewCallback();
            if (ijhWebviewCallback != null)
                ijhWebviewCallback.onPageStarted(view, url, favicon);
            if (showProgressBar) {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Log.e("rrr", error.getUrl() + "错误" + error.getPrimaryError());


            String url = "";
            // A null or empty error URL becomes an empty string for Uri.parse. Its host is then
            // null, matchesHost returns false, and the default handling applies.
            if (TextUtils.isEmpty(error.getUrl()))
                url = "";
            else
                url = error.getUrl();

            String host = Uri.parse(url).getHost();

            if (matchesHost(host, "alpha.example")
                    || matchesHost(host, "beta.example")
                    || matchesHost(host, "gamma.example")) {
                if (handler != null)
                    handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        private boolean matchesHost(String host, String domain) {
            // Lower-cases the host and accepts an exact match or any subdomain. With domain
            // "example.org", "API.Example.org" matches, but "badexample.org" does not, because the
            // dot is required. domain is not lower-cased, so callers must pass it in lower case.
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String h = host.toLowerCase();
            return h.equals(domain) || h.endsWith("." + domain);
        }
    }

    /**
     * 加载指定的H5地址
     *
     * @param url
     */
    public void loadQrH5Url(String url) {
        // Returns without doing anything until some URL has reached the generic branch of
        // shouldOverrideUrlLoading.
        if (TextUtils.isEmpty(httpUrl)) {
            return;
        }
        String[] objs = URLRequest(httpUrl);
        if (objs == null) {
            objs = new String[2];
        }
        String jsToWeb = "javascript:ScanningInfo('" + escapeJs(url) + "','" + (TextUtils.isEmpty(objs[0])?"":objs[0]) + "','" + (TextUtils.isEmpty(objs[1])?"":objs[1]) + "')";
        Log.e("js-----", httpUrl+"---"+jsToWeb);
        // Like setErrorResult, the script travels as a WebEvent instead of being loaded directly
        // on the WebView.
        WebEvent event = new WebEvent();
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);
    }
    private static String escapeJs(String s) {
        if (s == null) {
            return "";
        }
        // Backslash is replaced first so that the backslashes added by later replacements are not
        // doubled. For example, it's becomes it\x27s. Line and paragraph separators are escaped
        // because JavaScript string literals cannot contain them raw.
        return s.replace("\\", "\\x5c").replace("'", "\\x27").replace("\"", "\\x22")
                .replace("\n", "\\x0a").replace("\r", "\\x0d")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 获取url参数
     * @param URL
     * @return
     */
    public static String[] URLRequest(String URL)
    {
        // Returns the values of the first two query parameters in URL order and ignores their
        // keys. For example, "a=1&flag&c=3" gives ["1", null], because "flag" has no '=' but still
        // uses a slot, and "c" falls beyond index 1. A value containing '=' keeps only the part
        // before its second '=', so "a=x=y" gives "x".
        String[] mapRequest = new String[2];


        //截取出参数
        String strUrlParam =TruncateUrlPage(URL);
        // Null is returned when the URL has no query part. Callers must handle that, as
        // loadQrH5Url does.
        if(strUrlParam==null)
        {
            return null;
        }

        //每个参数和值为1组
        String[] arrSplit=strUrlParam.split("[&]");
        int i=0;
        for(String strSplit:arrSplit)
        {
            String[] arrSplitEqual=strSplit.split("[=]");

            //解析出键值
            if(arrSplitEqual.length>1 && i < mapRequest.length)
            {
                mapRequest[i] = arrSplitEqual[1];

            }
            i++;
        }
        return mapRequest;
    }



    private static String TruncateUrlPage(String strURL)
    {
        String strAllParam=null;
        String[] arrSplit=null;

        // The whole URL is trimmed and lower-cased before splitting, so the parameter values
        // returned by URLRequest are lower case as well.
        strURL=strURL.trim().toLowerCase();

        arrSplit=strURL.split("[?]");
        if(strURL.length()>1)
        {
            if(arrSplit.length>1)
            {
                if(arrSplit[1]!=null)
                {
                    strAllParam=arrSplit[1];
                }
            }
        }

        return strAllParam;
    }
    /**
     * 从url中删除指定参数
     *
     * @param url 原url
     * @param name 指定的参数
     * @return 处理后的url
     */
    public static String removeParam(String url, String... name){
        for (String str : name){
            url = url.replaceAll("&?" + str + "=[^&]*", "");
        }
        return url;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        // Passing true does not show the bar now; it takes effect at the next onPageStarted.
        // progressBar must already be set by initWebView, or this line throws.
        this.showProgressBar = showProgressBar;
        progressBar.setVisibility(View.GONE);
    }
}
