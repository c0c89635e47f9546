package com.jh.jhwebview.x5web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jh.jhwebview.impl.JHWebviewController;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.liveformobile.manager.OnLiveForAEM;
import com.jh.jhwebview.liveformobile.manager.OnliveForMobileControl;
import com.jh.jhwebview.localfile.AttachmentDownloadControl;
import com.jh.jhwebview.localfile.LocalFileUploadController;
import com.jh.jhwebview.location.LocationController;
import com.jh.jhwebview.meeting.JoinMeetingsControl;
import com.jh.jhwebview.meeting.OpenMeetingsControl;
import com.jh.jhwebview.oabusiness.additionoption.AdditionalOptionsControl;
import com.jh.jhwebview.oabusiness.oalogin.GoBackControl;
import com.jh.jhwebview.oabusiness.oalogin.GoBackFinishActivityControl;
import com.jh.jhwebview.oabusiness.oalogin.OALoginControl;
import com.jh.jhwebview.oabusiness.oalogin.RefreshParentPageControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.OrganizationToIMControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.ToChangeStoreControl;
import com.jh.jhwebview.orgManage.OrgManageControl;
import com.jh.jhwebview.patrol.PatrolFoodSecurityAdminControl;
import com.jh.jhwebview.patrol.PatrolStoreInfoControl;
import com.jh.jhwebview.patrol.PatrolTurnHealthCertificateControl;
import com.jh.jhwebview.patrol.PatrolTurnSafePromiseControl;
import com.jh.jhwebview.qgp.bean.QGPUserInfoBean;
import com.jh.jhwebview.qgp.bean.ShopInfoBean;
import com.jh.jhwebview.qgp.control.StrToImgControl;
import com.jh.jhwebview.qgp.manager.CopyDistributionManager;
import com.jh.jhwebview.qgp.manager.IntegralTypeControl;
import com.jh.jhwebview.qgp.manager.MyDiyGroupControl;
import com.jh.jhwebview.qgp.payment.PaymentNewControl;
import com.jh.jhwebview.qrcode.JHcommonScanController;
import com.jh.jhwebview.qrcode.QrCodeController;
import com.jh.jhwebview.qrcodeloginforpc.QrcodeLoginForPcControl;
import com.jh.jhwebview.sharetoothers.ShareToOthersManager;
import com.jh.jhwebview.toast.ShowToastControl;
import com.jh.jhwebview.uploadforjc.UploadFileForJCController;
import com.jh.jhwebview.uploadforjc.UploadFileNewForJCController;
import com.jh.jhwebview.user.UserGroupController;
import com.jh.jhwebview.userlogin.manager.UserLoginInfoManager;
import com.jh.jhwebview.utils.FileTypeUtils;
import com.jh.jhwebview.utils.MoreButtonX5Control;
import com.jh.jhwebview.video.VideoControl;
import com.jh.jhwebview.voiceannouncements.VoiceAnnouncementsControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.net.NetworkUtils;
import com.jh.util.DeviceUtils;
import com.jh.utils.NetUtils;
import com.jh.webviewinterface.controller.JHWebViewUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.dto.JHX5WebViewCallBackDto;
import com.jh.webviewinterface.interfaces.IAddJsX5Interface;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IPageX5Finished;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.interfaces.IShouldOverrideUrlX5Loading;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.pelmedor.filemanagernewinterface.interfaces.IStartActivityForFileM;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 描述 webview 拦截 接管类
 *
 */
public class JHX5WebViewManager {
	private WebView mWebView;
	private JHX5WebView jhWebView;
	private WebSettings webSettings;
	private ProgressBar progressBar;
	private Context context;
	/**
	 * Holds one handler per trimmed method name. When the soft reference has been cleared, or was
	 * stored wrapping null, dealOAUrl treats the entry as a miss and rebuilds the handler from its
	 * if/else chain.
	 */
	private HashMap<String, SoftReference<IBusinessDeal>> businessDealMap = new HashMap<String, SoftReference<IBusinessDeal>>();
	private VideoEnabledX5WebChromeClient videoEnabledWebChromeClient;
	private ViewGroup videoLayout;
	private View nonVideoLayout;
	/**
	 * Set by the host screen. While it is null, file chooser requests still store their callback,
	 * but no picker is opened.
	 */
	private SelectSystemPhotoInterface MselectSystemPhotoInterface;
	/**
	 * Re-read from jhWebView at the start of each client event, so a callback installed after
	 * initWebView is still reached.
	 */
	private IJHX5WebviewCallback ijhWebviewCallback;
	private List<IJHX5WebviewCallback> callbacks;
	/**
	 * The last URL that reached the general branch of shouldOverrideUrlLoading, stored before the
	 * http-to-https rewrite; loadQrH5Url reads its query.
	 */
	private String httpUrl;

	public void setMselectSystemPhotoInterface(
			SelectSystemPhotoInterface mselectSystemPhotoInterface) {
		MselectSystemPhotoInterface = mselectSystemPhotoInterface;
	}

	/**
	 * Must run before any page loads. The context comes from the WebView and is later cast to
	 * Activity by several handlers. videoLayout must be a ViewGroup, or the cast throws
	 * ClassCastException.
	 */
	public void initWebView(WebView mWebView, View nonVideoLayout,
							View videoLayout, JHX5WebView jhWebView, ProgressBar progressBar) {
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = (ViewGroup) videoLayout;
		this.mWebView = mWebView;
		this.jhWebView = jhWebView;
		this.progressBar = progressBar;
		this.context = mWebView.getContext();
		// When jhWebView is null, only the fields are stored: no settings, clients or bridges are
		// installed. The order matters. setWebChromeClient must come before
		// addJavascriptInterface, because the video bridge wraps videoEnabledWebChromeClient.
		// initOperationClass must also come first, because it fills the IAddJsX5Interface list
		// that addJavascriptInterface walks.
		if (jhWebView != null) {
			setWebSettings(mWebView);
			setWebViewClient(mWebView);
			setWebChromeClient(mWebView, jhWebView);
			initOperationClass(jhWebView);
			addJavascriptInterface();
		}

	}

	/**
	 * 描述：初始每个业务类
	 */
	private void initOperationClass(JHX5WebView jhWebView) {
		// DependencyManage creates one instance for each class name JHWebviewController supplies.
		// The instance is appended to every listener list on jhWebView whose interface it
		// implements, so one object can sit in several lists. A null instance matches no
		// instanceof test and is skipped. Each list is created on first use and set back on the
		// view. Calling initWebView twice adds every operation a second time.
		List<String> operations = JHWebviewController.getInstance()
				.getOperations();
		if (operations != null) {
			for (String clsName : operations) {
				Object instance = DependencyManage.newInstance().getInstance(
						clsName);
				if (instance instanceof IOnBackPressed) {
					List<IOnBackPressed> list = jhWebView.getBackOperations();
					if (list == null) {
						list = new ArrayList<IOnBackPressed>();
					}
					list.add((IOnBackPressed) instance);
					jhWebView.setBackOperations(list);
				}
				if (instance instanceof IShouldOverrideUrlX5Loading) {
					List<IShouldOverrideUrlX5Loading> list = jhWebView
							.getShoudOvers();
					if (list == null) {
						list = new ArrayList<IShouldOverrideUrlX5Loading>();
					}
					list.add((IShouldOverrideUrlX5Loading) instance);
					jhWebView.setShoudOvers(list);
				}
				if (instance instanceof IPageX5Finished) {
					List<IPageX5Finished> list = jhWebView.getPageFinisheds();
					if (list == null) {
						list = new ArrayList<IPageX5Finished>();
					}
					list.add((IPageX5Finished) instance);
					jhWebView.setPageFinisheds(list);
				}
				if (instance instanceof IAddJsX5Interface) {
					List<IAddJsX5Interface> list = jhWebView
							.getAddjsInterfaces();
					if (list == null) {
						list = new ArrayList<IAddJsX5Interface>();
					}
					list.add((IAddJsX5Interface) instance);
					jhWebView.setAddjsInterfaces(list);
				}
				if (instance instanceof IReplaceRightView) {
					List<IReplaceRightView> list = jhWebView.getRightViews();
					if (list == null) {
						list = new ArrayList<IReplaceRightView>();
					}
					list.add((IReplaceRightView) instance);
					jhWebView.setRightViews(list);
				}
				if (instance instanceof IMoreButtonItemView) {
					List<IMoreButtonItemView> list = jhWebView.getMoreButtonItemViews();
					if (list == null) {
						list = new ArrayList<IMoreButtonItemView>();
					}
					list.add((IMoreButtonItemView) instance);
					jhWebView.setMoreButtonItemViews(list);
				}
			}
		}
	}

	/**
	 * 描述：设置webSetting
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void setWebSettings(WebView mWebView) {
		// JavaScript and DOM storage are on, and zoom works by gesture with no on-screen buttons.
		// Wide viewport with overview mode fits the page to the screen. Text zoom is pinned to
		// 100, so the system font scale does not change page layout.
		webSettings = mWebView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setTextZoom(100);
		// The default user agent gets comma-separated key=value pairs appended, for example
		// "<default>,appid=<id>,versionCode=<code>,...,supportStoreId=1". Pages can read the app
		// id, the versions from assets/appId.xml, the device id, the network type and fixed
		// capability flags from it. context must already be set, which initWebView does before
		// calling here.
		String uStr = webSettings.getUserAgentString();
		StringBuffer sbuild = new StringBuffer();
		sbuild.append(uStr);
		sbuild.append(",");
		sbuild.append("appid=");
		sbuild.append(AppSystem.getInstance().getAppId());
		sbuild.append(",");
		sbuild.append("versionCode=");
		sbuild.append(AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"versioncode"));
		sbuild.append(",");
		sbuild.append("versionwebview=");
		sbuild.append(AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"versionwebview"));
		sbuild.append(",");
		sbuild.append("appCreteTime=");
		sbuild.append(AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"appCreteTime"));// app创建时间
		sbuild.append(",");
		sbuild.append("tag=");
		sbuild.append("jhwebview");
		sbuild.append(",");
		sbuild.append("from=");
		sbuild.append("android");
		sbuild.append(",");
		sbuild.append("deviceid=");
		sbuild.append(DeviceUtils.getDeviceId());
		sbuild.append(",");
		sbuild.append("networkType="); // 联网类型
		sbuild.append(NetUtils.GetNetworkType(context));
		sbuild.append(",");
		sbuild.append("haveAliPaySDK=1");
		sbuild.append(",");
		sbuild.append("haveJdPaySDK=1");
		sbuild.append(",");
		sbuild.append("haveWeixinPaySDK=1");
		sbuild.append(",");
		sbuild.append("havePaypalSDK=1");
		sbuild.append(",");
		sbuild.append("haveCCPSelectPeopleForH5=1");
		sbuild.append(",");
		sbuild.append("haveYjpaySDK=1");
		sbuild.append(",");
		sbuild.append("supportStoreId=1");

		// The UA is written once, at setup, so networkType reflects the connection at that moment
		// and not later changes.
		webSettings.setUserAgentString(sbuild.toString());
	}

	private void setWebChromeClient(final WebView webview,
			final JHX5WebView jhWebView) {
		// The loading view is inflated without a parent. It is handed to
		// VideoEnabledX5WebChromeClient together with the two layouts it swaps between for
		// full-screen video.
		View loadingView = LayoutInflater.from(context).inflate(
				R.layout.view_loading_video_nor, null);
		videoEnabledWebChromeClient = new VideoEnabledX5WebChromeClient(
				nonVideoLayout, videoLayout, loadingView, jhWebView) {
			@Override
			public void onProgressChanged(WebView view, int progress)
			{
				System.out.println("xyt progress:"+progress);
				// Progress runs 0 to 100 and is mirrored on the bar. onPageStarted shows the bar
				// and onPageFinished hides it.
				JHX5WebViewManager.this.progressBar.setProgress(progress);
				super.onProgressChanged(view,progress);
			}
			// These older chooser overloads park the single-URI callback in a static field on
			// JHWebViewFragment. Code outside this client answers it; this class never calls it.
			public void openFileChooser( ValueCallback<Uri> valueCallback) {
				JHWebViewFragment.uploadMessage = valueCallback;
				openImageChooserActivity();
			}

			public void openFileChooser( ValueCallback valueCallback,
										 String acceptType) {
				JHWebViewFragment.uploadMessage = valueCallback;
				openImageChooserActivity();
			}

			@Override
			public void openFileChooser( ValueCallback<Uri> valueCallback,
										 String acceptType, String capture) {
				JHWebViewFragment.uploadMessage = valueCallback;
				openImageChooserActivity();
			}

			@Override
			public boolean onShowFileChooser(WebView webView,
											 ValueCallback<Uri[]> valueCallback,
											 WebChromeClient.FileChooserParams fileChooserParams) {
				// Returning true tells the WebView that the chooser request is taken, even when
				// MselectSystemPhotoInterface is null and nothing opens.
				JHWebViewFragment.uploadMessageAboveL = valueCallback;
				openImageChooserActivity();
				return true;
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url,
											String message, JsResult result) {
				// The default before-unload dialog runs only while the context is an Activity that
				// is not finishing. Otherwise true is returned, marking the event as handled
				// without showing anything.
				Context context = view.getContext();
				if (context instanceof Activity) {
					Activity webviewActivity = (Activity) context;
					if (webviewActivity != null && !webviewActivity.isFinishing()) {
						return super.onJsBeforeUnload(view, url, message, result);
					}
				}
				return true;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 JsResult result) {
				// Same live-Activity guard as onJsBeforeUnload. Any exception from the default
				// alert is printed and the event is reported as handled.
				try {
					Context context = view.getContext();
					if (context instanceof Activity) {
						Activity webviewActivity = (Activity) context;
						if (webviewActivity != null && !webviewActivity.isFinishing()) {
							return super.onJsAlert(view, url, message, result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;

			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The default title handling runs first; the host callback is then told the title,
				// if one is set.
				super.onReceivedTitle(view, title);
				IJHX5WebviewCallback callback = jhWebView.getJhWebviewCallback();
				if (callback != null) {
					callback.onReceivedTitle(view, title);
				}
			}
		};

		webview.setWebChromeClient(videoEnabledWebChromeClient);
	}

	/**
	 * Every chooser entry point ends here. Only the select dialog is opened; the stored callback
	 * is left for the photo-selection side to answer.
	 */
	private void openImageChooserActivity() {
		if (MselectSystemPhotoInterface != null) {
			MselectSystemPhotoInterface.openSelectDialog();
		}
	}

	/**
	 * 描述：默认的WebViewClient
	 */
	private void setWebViewClient(WebView webView) {
		// In initWebView, webView and mWebView are the same object. The client keeps it as its own
		// field for the DTOs it builds.
		mWebView.setWebViewClient(new WebViewClientHttps(webView));
	}

	/**
	 * 描述：回退或者finish
	 */
	public void checkToGoBackOrFinish() {
		// A new X5WebViewGoBackOrFinishControl is built on every call and not cached. The context
		// is cast to Activity with no check.
		if (jhWebView != null) {
			IBusinessDeal bDeal = new X5WebViewGoBackOrFinishControl(jhWebView);
			bDeal.onStart((Activity) context, "", "");
		}
	}
    
    /**
     * 描述：添加JS和为一个对象
     * */
	public void addJavascriptInterface() {
		// The host callback registers its bridges first, then each plugin adds its own. Last comes
		// the "_VideoEnabledWebView" object, bound to the chrome client built in
		// setWebChromeClient. If a name were registered twice, the later registration would be the
		// one the page sees.
		ijhWebviewCallback = jhWebView.getJhWebviewCallback();
		if (ijhWebviewCallback != null) {
			ijhWebviewCallback.addJavascriptInterface();
		}
		List<IAddJsX5Interface> addjsInterfaces = jhWebView
				.getAddjsInterfaces();
		if (addjsInterfaces != null && !addjsInterfaces.isEmpty()) {
			for (IAddJsX5Interface iAddJsInterface : addjsInterfaces) {
				iAddJsInterface.addJavascriptInterface(mWebView);
			}
		}
		// 视频全屏播放初始设置
		mWebView.addJavascriptInterface(new videoEndX5JS(
				videoEnabledWebChromeClient), "_VideoEnabledWebView");
	}

	/**
	 * 描述：去掉地址中默认的80端口
	 */
	private String DealDefaultPort(String url) {
		String defaultPort = ":80/";
		String newChar = "/";
		if (url.contains(defaultPort)) {
			url = url.replace(defaultPort, newChar);
		}
		return url;
	}

	/**
	 * 描述：needParse
	 */
	private boolean needParse(String url) {
		// Case-sensitive prefix test; only this scheme is dispatched to the business handlers.
		return url.startsWith("jhoabrowser");
	}

	/**
	 * 描述：是否是http的地址
	 */
	private boolean isNormalUrl(String url) {
		// Lower-case "http:" or "https:" only; any other scheme counts as not normal and is
		// consumed by shouldOverrideUrlLoading.
		return url.startsWith("http:") || url.startsWith("https:");
	}

	/**描述：处理URL
	 */
	private void dealOAUrl(String methodName, String businessStr,
			String tagStr) {
		// An empty name reports functionNotSupport and returns the tag still encoded. A name
		// outside isSupportMethod also reports functionNotSupport, except
		// "getOrganizationThemeIndex", which is ignored with no reply.
		if (TextUtils.isEmpty(methodName))
			setErrorResult(ResultTypeEnum.functionNotSupport, tagStr);
		else if (isSupportMethod(methodName.trim())) {
			IBusinessDeal bDeal = null;
			// The lookup can find an entry whose reference was cleared by the garbage collector,
			// or one wrapping null; in both cases get() yields null.
			if (businessDealMap.containsKey(methodName.trim())) {
				SoftReference<IBusinessDeal> deal = businessDealMap
						.get(methodName.trim());
				if (deal != null)
					bDeal = deal.get();
			}
			if (bDeal == null) {
				// The stale entry is dropped before rebuilding; the put below stores the new
				// result under the same key.
				businessDealMap.remove(methodName.trim());
				// The first matching branch wins. Many tests use contains and not equals, so
				// earlier keys must not be parts of later ones. For example, "scanCodeForOA" fails
				// equals("scanCode") and reaches its own branch, which builds another
				// QrCodeController. "oaPlusOrJCPlusLoginOutFuction", "getCurrentLocalVersion" and
				// any name passing only by "saveVauleFunction" leave bDeal null and get
				// functionNotSupport.
				if (methodName.trim().equals("setGroupAdmini"))
					bDeal = new UserGroupController();
				else if (methodName.trim().equals(
						"scanCode"))
					bDeal = new QrCodeController();
				else if (methodName.trim().equals(
						"audioFunction"))
					bDeal = new AudioControl();
				else if(methodName.trim().equals(
						"turnToPatrolCheckInfo"))
					bDeal = new PatrolX5TurnInfoControl(jhWebView);
				else if (methodName.trim().equals(
						"videoFunction"))
					bDeal = new VideoControl();
				else if (methodName.trim().equals(
						"showDatePickfunction"))
					bDeal = new DatePick();
				else if (methodName.trim().equals(
						"userLoginFunction"))
					bDeal = UserLoginInfoManager.getInstance();
				else if (methodName.trim().equals(
						"locationFuction"))
					bDeal = new LocationController();
				else if (methodName.trim().equals(
						"selectImgFuction"))
					bDeal = new ImgSelectX5Controller(mWebView);
				else if (methodName.trim().equals(
						"transDiary"))
					bDeal = new ChooseCCPUserController();
				else if (methodName.trim().equals(
						"oaLoginFunction")) // 登录
					bDeal = new OALoginControl();
				else if (methodName.trim().equals(
						"uploadFile")) // 文件上传
					bDeal = new LocalFileUploadController();
				else if (methodName.trim().contains(
						"C6OfficeSign")) // 文件签章
					bDeal = new CplusControl();
				else if (methodName.trim().equals(
						"downloadSingleFunction")) // 下载
					bDeal = new DownloadController();
				else if (methodName.trim().equals(
						"simpleDownload")) // 下载
					bDeal = new DownloadNewController();
				else if (methodName.trim().contains(
						"openMeetingsFunction")) // 发起会议
					bDeal = new OpenMeetingsControl();
				else if (methodName.trim().contains(
						"joinMeetingsFunction")) // 加入会议
					bDeal = new JoinMeetingsControl();
				else if (methodName.trim().contains(
						"copyDistributeUrl")) // 分销复制
					bDeal = new CopyDistributionManager();
				else if (methodName.trim().contains(
						"integralTypeUrl")) // 积分转赠
					bDeal = new IntegralTypeControl();
				else if (methodName.trim().contains(
						"share")) // 分享公用方法
					bDeal = new MyDiyGroupControl();
				else if (methodName.trim().contains(
						"oaPlusOrJCPlusLoginOutFuction"))
					// 退出登录
					;
				else if (methodName.trim().contains(
						"checkUpgradeFuction")) // 检测更新
					bDeal = new CheckUpdateX5Control(mWebView);
				else if (methodName.trim().contains(
						"closeCurrentPagetFuction")) // 关闭H5页面
					bDeal = new GoBackControl();
				else if (methodName.trim().contains(
						"finishCurrentNativePageFuction")) // finish掉当前的activity
					bDeal = new GoBackFinishActivityControl();
				else if (methodName.trim().contains(
						"getCurrentLocalVersion"))
					;

				else if (methodName.trim().contains(
						"JHVoiceAnnouncements"))
					bDeal = new VoiceAnnouncementsControl();
				else if (methodName.trim().contains(
						"QRCodeLoginForPC"))
					bDeal = new QrcodeLoginForPcControl();
				else if (methodName.trim().contains(
						"JHSelectCCPPeople")) {
					bDeal = new H5SelectPeopleX5Control(mWebView);
				} else if (methodName.trim().contains("PicViewerForH5")) {
					bDeal = new PicSaveForH5X5Control(mWebView);
				} else if (methodName.trim()
						.contains("GetAppVersion")) {
					bDeal = new PicSaveForH5X5Control(mWebView);
				} else if (methodName.trim().contains("AdditionalOptionsNodeForH5"))// 附加按钮
					bDeal = new AdditionalOptionsControl();
				else if (methodName.trim().contains("scanCodeForOA"))// 扫码
					bDeal = new QrCodeController();
				else if (methodName.trim().contains(
						"LVP_ToLiveVideo")) // 标识是手机直播
					bDeal = new OnliveForMobileControl();
				else if (methodName.trim().contains(
						"Local_ToLiveVideo")) // 标识是AEM直播
					bDeal = new OnLiveForAEM();
				else if (methodName.trim().equals(
						"payFunction")) { // 支付
					// With no jhWebView, bDeal stays null and the caller gets functionNotSupport.
					if (jhWebView != null)
						bDeal = new PaymentX5Control(jhWebView);
				} else if (methodName.trim().contains(
						"jhNewPayFunction"))
					// 支付
					bDeal = new PaymentNewControl(jhWebView, context);
					else if (methodName.trim().contains(
							"imgDrownLoad"))
						// 图片下载
						bDeal = new StrToImgControl(jhWebView, context);
				else if (methodName.trim().contains(
						"attachmentDownload"))
					bDeal = new AttachmentDownloadControl();
				else if (methodName.trim().contains(
						"setMoreButtonShowOrHidden"))
					bDeal = new MoreButtonX5Control(jhWebView);
				else if (methodName.trim().contains(
						"refreshParentPage")) { // 刷新上一级页面
					bDeal = new RefreshParentPageControl();
				} else if (methodName.trim().contains(
						"showToastFunction"))// 提示弹框
					bDeal = new ShowToastControl();
				else if (methodName.trim().contains(
						"clickResultFunction"))
					bDeal = new ShareToOthersManager();
				else if (methodName.trim().contains(
						"jhwebviewGoback"))// 回退当前页面
					bDeal = new WebViewGoBackOrFinishX5Control(jhWebView);
				else if (methodName.trim().contains(
						"refreshFormData"))// 刷新H5任务
					bDeal = new WebViewTurnToFrushX5Control(jhWebView);
				else if (methodName.trim().contains(
						"goBackToNativePage"))// 回退原生界面
					bDeal = new WebViewGoBackX5Control(jhWebView);
				else if (methodName.trim().contains(
						"uploadFileForJC")) {// 上传文件
					// The FileManagerNew component's IStartActivityForFileM is only tested for
					// null, to choose between the two upload controllers.
					IStartActivityForFileM startFiles = (IStartActivityForFileM) ImplerControl
							.getInstance().getImpl("FileManagerNew",
									"IStartActivityForFileM", null);
					if (startFiles != null) {// 新文件
						bDeal = new UploadFileNewForJCController();
					} else {// 老文件
						bDeal = new UploadFileForJCController();
					}
				} else if (methodName.trim().contains(
						"shoppingCartToOrder")) {// 购物车到生成订单
					bDeal = new ShoppingCartX5Control(jhWebView);
				} else if (methodName.trim().contains(
						"getPatrolCheckInfo")) {// 根据门店id跳转至巡店table
					bDeal = new TurnToCheckSelfInfoX5Control(jhWebView);
				} else if (methodName.trim().contains(
						"setMealToOrder")) {// 跳转到套餐生成订单
					bDeal = new GoodsMealX5Control(jhWebView);
				} else if (methodName.trim().contains(
						"setCouponJump")) {// 跳转到优惠券口下单
					bDeal = new GoodsCouponX5Control(jhWebView);
				} else if (methodName.trim().contains(
						"setCouponIndex")) {// 打开选择优惠券界面
					bDeal = new GoodsCouponIndexX5Control(jhWebView);
				} else if (methodName.trim().contains(
						"chooseorgFunction")) {// 选择组织
					bDeal = new OrgManageControl();
				} else if (methodName.trim().contains(
						"validateFunction")) {// 认证
					bDeal = new AuthenVerificationControl();
				} else if (methodName.trim().contains(
						"JHCommonScan")) { // 新扫码
					bDeal = new JHcommonScanController();
				} else if (methodName.trim().contains(
						"getCommonData")) {// 获取公共数据
					bDeal = new GetCommonDataX5Control(mWebView);
				} else if (methodName.trim().contains(
						"jhOrganizationToIM")) {// 组织结构到IM聊天
					bDeal = new OrganizationToIMControl();
				} else if (methodName.trim().contains(
						"ToSelfCheckTastList")) {// 去自检任务列表
					bDeal = new ToSelfCheckTastX5Control(mWebView);
				} else if (methodName.trim().contains(
						"ToComStoreChangePage")) {// 切换门店
					bDeal = new ToChangeStoreControl();
				} else if (methodName.trim().contains(
						"onlineEducation")) {// 课程学习
					bDeal = new OnlineEducatController();
				} else if (methodName.trim().contains(
						"compnentDetection")) {// 组件检测
					bDeal = new ComponentController();
				} else if (methodName.trim().contains(
						"getUserInfo")) {// 获取用户信息
					bDeal = new UserInfoController();
				} else if (methodName.trim().contains(
						"startNewWebView")) {// 打开新的web页面
					bDeal = new NeWWebviewController();
				} else if (methodName.trim().contains(
						"goToFaceCheck")) {// 人脸识别
					bDeal = new FaceCheckController();
				} else if (methodName.trim().contains(
						"goToFaceCollect")) {// 人脸采集
					bDeal = new FaceCollectController();
				} else if (methodName.trim().contains(
						"bluetoothLockOpen")) {// 蓝牙智能柜 打开柜门
					bDeal = new OpenBluetoothLockController();
				} else if (methodName.trim().contains(
						"bluetoothMobilePrint")) {// 蓝牙打印
					bDeal = new PrintBluetoothPrinterController();
				} else if (methodName.trim().contains(
						"autoScreeningConditions")) {// 自动筛选
					bDeal = new AutoScreeningController();
				} else if (methodName.trim().contains(
						"submitTaskNotityRefresh")) {// 筛选完刷新
					bDeal = new LabelSubmitController();
				} else if (methodName.trim().contains(
						"go2SafePromise")) {// 保安巡店页面 跳转安全承诺
					bDeal = new PatrolTurnSafePromiseControl();
				}else if (methodName.trim().contains(
						"go2HealthCertificate")) {// 卫生管理 跳转健康证
					bDeal = new PatrolTurnHealthCertificateControl();
				}else if (methodName.trim().contains(
						"go2FoodSecurityAdmin")) {// 卫生管理 跳转食品安全管理
					bDeal = new PatrolFoodSecurityAdminControl();
				}else if (methodName.trim().contains(
						"go2StoreDetail")) {// 保安巡店页面 跳转门店详情
					bDeal = new PatrolStoreInfoControl();
				}else if (methodName.trim().contains(
						"autoPopuConditions")) {// 自动唤起附近门店功能
					bDeal = new AutoPopuShowController();
				}else if (methodName.trim().contains(
						"setLocaltionStrInfo")) {// 存缓存
					bDeal = new SaveLocalController();
				}else if (methodName.trim().contains(
						"getLocaltionStrInfo")) {// 取缓存
					bDeal = new GetLocalController();
				}
				// The handler is stored even when null. A wrapped null is a miss next time, so
				// unhandled names run the chain again on each call.
				businessDealMap.put(methodName.trim(), new SoftReference<IBusinessDeal>(bDeal));
			}
			try {

				// "scanCode" gets empty strings. Other handlers get both query values
				// Base64-decoded with flag 0, which is Base64.DEFAULT. The business text uses the
				// platform default charset and the tag uses UTF-8; for example, business "e30="
				// arrives as "{}". A null or malformed value throws an unchecked exception that
				// this catch does not cover. Inside shouldOverrideUrlLoading the outer catch
				// absorbs it; the public dealOAUrl(String) has no such guard.
				if (bDeal == null)
					setErrorResult(ResultTypeEnum.functionNotSupport, tagStr);
				else if (methodName.trim().equals(
						"scanCode"))
					bDeal.onStart((Activity) context, "", "");
				else
					bDeal.onStart(
							(Activity) context,
							new String(Base64.decode(businessStr.getBytes(), 0)),
							new String(Base64.decode(tagStr.getBytes(), 0),
									"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// The error carries the tag still encoded, exactly as the page sent it.
				setErrorResult(ResultTypeEnum.base64DecodeError, tagStr);
			}
		} else if(!"getOrganizationThemeIndex".equals(methodName))
			setErrorResult(ResultTypeEnum.functionNotSupport, tagStr);
	}

	/**
	 * 描述：返回错误信息给界面
	 */
	private void setErrorResult(ResultTypeEnum type, String tag) {
		// Builds, for example, "javascript:setCommonError(<code>,<message>,<tag>)", with the three
		// values joined unquoted. The string is posted on the EventControler bus for whichever
		// WebEvent subscriber runs it; it is not loaded here.
		String jsToWeb = "javascript:" + "setCommonError(" + type.getCode()
				+ "," + type.getMessage() + "," + tag + ")";
		WebEvent event = new WebEvent();
		event.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(event);
	}

	/**
	 * 描述：判断方法是否被注册支持
	 */
	private boolean isSupportMethod(String methodName) {
		// This is the list of method names that may be dispatched. Callers pass a trimmed name, so
		// the lone trim() changes nothing. Every entry must match exactly, except
		// "saveVauleFunction", which only has to be contained. The dispatch chain uses contains on
		// its side, so these exact names decide what can run.
		return (methodName.trim().equals("audioFunction")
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
				|| methodName
						.equals("openMeetingsFunction")
				|| methodName.equals("integralTypeUrl")
				|| methodName.equals("joinMeetingsFunction")
				|| methodName.equals("copyDistributeUrl")
				|| methodName.equals("LVP_ToLiveVideo")
				|| methodName.equals("Local_ToLiveVideo")
				|| methodName.equals("payFunction")
				|| methodName
						.equals("attachmentDownload")
				|| methodName.equals("share")
				|| methodName.equals("oaPlusOrJCPlusLoginOutFuction")
				|| methodName.equals("checkUpgradeFuction")
				|| methodName.equals("closeCurrentPagetFuction")
				|| methodName
						.equals("setMoreButtonShowOrHidden")
				|| methodName.equals("showToastFunction")
				|| methodName.equals("setCouponIndex")
				|| methodName
						.equals("refreshParentPage")
				|| methodName
						.equals("clickResultFunction")
				|| methodName
						.equals("goBackToNativePage")
				|| methodName.equals("uploadFileForJC")
				|| methodName.equals("shoppingCartToOrder")
				|| methodName
						.equals("getCurrentLocalVersion")
				|| methodName.equals("JHVoiceAnnouncements")
				|| methodName.equals("QRCodeLoginForPC")
				|| methodName.equals("JHSelectCCPPeople")
				|| methodName.equals("PicViewerForH5")
				|| methodName.equals("AdditionalOptionsNodeForH5")
				|| methodName.equals("setMealToOrder")
				|| methodName.equals("setCouponJump")
				|| methodName
						.equals("GetAppVersion")
				|| methodName
						.equals("getPatrolCheckInfo")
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
				|| methodName.equals("simpleDownload")
				|| methodName.equals("onlineEducation")
                    || methodName.equals("compnentDetection")
                    || methodName.equals("getUserInfo")
 			|| methodName.equals("startNewWebView")
 			|| methodName.equals("goToFaceCollect")
				|| methodName.equals("bluetoothMobilePrint")
				|| methodName.equals("bluetoothLockOpen")
				|| methodName.equals("goToFaceCheck")
          		|| methodName.equals("go2SafePromise")
          		|| methodName.equals("go2HealthCertificate")
				|| methodName.equals("go2FoodSecurityAdmin")
          		|| methodName.equals("go2StoreDetail")
          		|| methodName.equals("autoScreeningConditions")
					|| methodName.equals("submitTaskNotityRefresh")
          		|| methodName.equals("autoPopuConditions")
				|| methodName.equals("jhNewPayFunction")
					|| methodName.equals("setLocaltionStrInfo")
					|| methodName.equals("getLocaltionStrInfo")
			|| methodName.equals("imgDrownLoad")
					);
	}

	/**
	 * 描述：处理URL
	 */
	public void dealOAUrl(String url) {
		Uri uri = Uri.parse(url);
		String methodName = uri.getHost();// 方法名
		Set<String> queryParameterNames = UriEncoder
				.getQueryParameterNames(uri);
		String businessStr = null;
		String tagStr = null;
		String[] strings = new String[2];
		if (queryParameterNames != null && queryParameterNames.size() == 2) {
			int index = 0;
			for (String key : queryParameterNames) {
				List<String> vaules = uri.getQueryParameters(key);
				if (vaules != null && vaules.size() > 0)
					strings[index] = vaules.get(0);
				index++;
			}
			businessStr = strings[0];
			tagStr = strings[1];
			dealOAUrl(methodName, businessStr, tagStr);
		} else {
			setErrorResult(ResultTypeEnum.parseURLError, "");
		}
	}

	/**
	 * 描述：自定义web客户端，
	 */
	public class WebViewClientHttps extends WebViewClient {

		/**
		 * The WebView given at construction. It is put into the DTOs handed to plugins, in place
		 * of the view passed to each callback.
		 */
		private WebView webView;

		public WebViewClientHttps(WebView webView) {
			this.webView = webView;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(
				WebView webView, String s) {
			// Every https request, pages and sub-resources alike, is probed by processRequest
			// before loading. A null result lets the WebView load normally. A non-null result is
			// an empty response that replaces the resource. Plain http requests are not probed.
			if (s.startsWith("https")) {
				return processRequest(Uri.parse(s));
			} else {
				return null;
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView,
				WebResourceRequest request) {
			// The request-object overloads keep the default behaviour, so only the string overload
			// probes certificates.
			return super.shouldInterceptRequest(webView, request);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView,
				WebResourceRequest request,
				Bundle bundle) {
			return super.shouldInterceptRequest(webView, request, bundle);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means the app handled the URL and the WebView will not load it. The
			// fixed jhoabrowser actions and external schemes are tested before plugins or the
			// rewrite get a chance.
			boolean shouldFlag = false;
			Log.e("rrrrrrrrr",url+"///");
			// The store fields are filled only when the live component returns a store with a
			// non-empty id and the "is_store" flag is true; otherwise the bean goes out with them
			// unset. The role is the first entry flagged isSelect in the cached user_info JSON, or
			// "" if none is. The bean is sent to the page as setStoreInfo(<json>).
			if(url.contains("jhoabrowser://getStoreInfo")) {
			    //定义对应实体
				ShopInfoBean shopInfoBean = new ShopInfoBean();
				ISelectStoreCallback iSelectStoreCallback = null;
				iSelectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance()
						.getImpl(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
				if (iSelectStoreCallback != null) {
					StoreBaseInfo storeInfo = iSelectStoreCallback.getStoreInfo();
					if (storeInfo != null && !TextUtils.isEmpty(storeInfo.getStoreId())
                            && SharedPreferencesUtil.getInstance().getSharedBoolData("smart_home", "is_store")) {
						shopInfoBean.setStoreId(storeInfo.getStoreId()); // 门店ID
						shopInfoBean.setStoreAppId(storeInfo.getShopAppId()); // 店铺APPid
						shopInfoBean.setStoreName(storeInfo.getStoreName()); // 门店名称
						shopInfoBean.setAppId(storeInfo.getAppId()); //协同appid
					}
				}
				//获取角色数据
				QGPUserInfoBean.MRoleBeanBean defalutRoleBean = null;
				String userInfo = SharedPreferencesUtil.getInstance().getSharedData("smart_home","user_info");
				if (!TextUtils.isEmpty(userInfo)) {
					Gson gson = new Gson();
					QGPUserInfoBean userResponse = gson.fromJson(userInfo, QGPUserInfoBean.class);
					if (userResponse.getMRoleBean() != null && userResponse.getMRoleBean().size() > 0) {
						for (int i = 0; i < userResponse.getMRoleBean().size(); i++) {
							if (userResponse.getMRoleBean().get(i).isIsSelect()) {
								defalutRoleBean = userResponse.getMRoleBean().get(i);
								break;
							}
						}
					}
				}
				if (defalutRoleBean != null && !TextUtils.isEmpty(defalutRoleBean.getName())) {
					shopInfoBean.setRoleName(defalutRoleBean.getName());

				} else {
					shopInfoBean.setRoleName(""); //角色名称
				}
                String jsonStr = GsonUtils.toJson(shopInfoBean);
                //把门店信息传给页面
				jhWebView.loadUrl("javascript:setStoreInfo("+jsonStr+")");
				shouldFlag = true;
			}else if(url.contains("jhoabrowser://openMyGoIn")) {
				// When the EntityInformationCom component is absent, the user sees a toast; the
				// URL is consumed either way.
				IEntityInformationInterface impl = (IEntityInformationInterface) ImplerControl.getInstance().getImpl("EntityInformationCom", "IEntityInformationInterface", null);
				if(impl!=null){
					impl.toStoreEnterEntrancesActivity(context);
				}else {
					BaseToast.getInstance(context, "暂不支持此功能").show();
				}
                shouldFlag = true;
			}else if (url != null && url.startsWith("weixin://wap/pay?")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri weixinURI = Uri.parse(url);
				intent.setData(weixinURI);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				shouldFlag = true;
			} else if (url != null && url.startsWith("sms:")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri smsURI = Uri.parse(url);
				intent.setData(smsURI);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				shouldFlag = true;
			} else if (url != null && url.contains("exportData")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri smsURI = Uri.parse(url);
				intent.setData(smsURI);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				shouldFlag = true;
			} else {
				// From here on every test uses the https-rewritten form, while httpUrl keeps the
				// original. The host callback is told the URL, but its return value does not
				// affect the result.
				httpUrl = url;
				String httpsUrl = url;
				httpsUrl = NetworkUtils.replaceHttpToHttps(httpsUrl);
				try {
					ijhWebviewCallback = jhWebView.getJhWebviewCallback();
					if (ijhWebviewCallback != null) {
						ijhWebviewCallback.shouldOverrideUrlLoading(view,
								httpsUrl);
					}
					List<IShouldOverrideUrlX5Loading> shoudOvers = jhWebView
							.getShoudOvers();
					// Each plugin is first asked needDeal with a DTO that has no view. Only the
					// first one that accepts gets shouldOverrideUrlLoading, and its answer is
					// used. If two accept, dealCount becomes 2, the second is skipped and the
					// count is logged.
					int dealCount = 0;
					boolean dealResult = false;
					if (shoudOvers != null && !shoudOvers.isEmpty()) {
						for (IShouldOverrideUrlX5Loading iShouldOverrideUrlLoading : shoudOvers) {
							if (iShouldOverrideUrlLoading
									.needDeal(new JHX5WebViewCallBackDto(null,
											httpsUrl, jhWebView.getTag()))) {
								dealCount++;
								if (dealCount == 1) {
									dealResult = iShouldOverrideUrlLoading
											.shouldOverrideUrlLoading(new JHX5WebViewCallBackDto(
													webView, httpsUrl,
													jhWebView.getTag()));
								}
							}
						}
					}
					if (dealCount > 1) {
						Log.e(JHWebviewConstants.COMPONENTNAME,
								"more than one class deal shouldoverrideurlloading");
					}
					if (dealResult == true) {
						shouldFlag = true;
					} else {
						// 处理地址带默认端口的URL
						httpsUrl = DealDefaultPort(httpsUrl);
						// Meeting links are opened by whatever app handles ACTION_VIEW for them. A
						// missing handler throws into the outer catch, which falls back to default
						// loading.
						if (httpsUrl.contains("jhKey=meet")) {// 会议
							Uri uri = Uri.parse(httpsUrl);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(it);
							shouldFlag = true;
						} else if (httpsUrl.startsWith("sohuvideo://")) {
							shouldFlag = true;
						} else if (httpsUrl.startsWith("tel:")) {
							Uri uri = Uri.parse(httpsUrl);
							Intent it = new Intent(Intent.ACTION_DIAL, uri);
							context.startActivity(it);
							shouldFlag = true;
						} else if (JHWebViewUtil.isJhWebViewIntercept(httpsUrl)) {
							StartJHWeActivityImpl startJHWe = new StartJHWeActivityImpl();
							JHWebViewData data = new JHWebViewData(httpsUrl, "云景");
							startJHWe.startJHWebViewActivity(context, data,
									false);
							shouldFlag = true;
						} else if (httpsUrl
								.contains("jhvipbrowser://activationcodegotoLogin")) {
							ILoginService.getIntance().reLogin(context);
							shouldFlag = true;
						} else if (httpsUrl.contains("active=finish")) {
							// The screen is finished only when the context is an Activity; in
							// every case the URL is consumed.
							if (context instanceof Activity) {
								Activity activity = (Activity) context;
								activity.finish();
							}
							shouldFlag = true;
						} else if (httpsUrl != null
								&& httpsUrl.contains("newpage=1")) {

							JHWebViewData jhWebViewData = new JHWebViewData();
							jhWebViewData.setUrl(removeParam(httpsUrl,
									"newpage"));
							String address = AppSystem.getInstance()
									.readXMLFromAssets("appId.xml",
											"c+ipaddress");
							address = NetworkUtils
									.replaceHttpToHttps(address);
							if (!TextUtils.isEmpty(address)
									&& httpsUrl.toLowerCase().startsWith(
											address.toLowerCase())) {
								jhWebViewData.setSupportCross(true);
							}

							StartJHWeActivityImpl startJHWe = new StartJHWeActivityImpl();
							startJHWe.startJHWebViewActivity(context,
									jhWebViewData, true);
							shouldFlag = true;
						} else if (httpsUrl.startsWith("tel:")) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse(httpsUrl));
							context.startActivity(intent);
							shouldFlag = true;
						} else if (httpsUrl
								.startsWith("jhoabrowser://loadHomePage")) {
							AppManager.gotoFirst(context);
							shouldFlag = true;
						} else {
							// Checked before the generic jhoabrowser dispatch. When deleteFile
							// reports false, the URL falls through to the dispatch below. There
							// the name is not whitelisted, so the page gets an error: a parse
							// error if the URL lacks two query parameters, otherwise
							// functionNotSupport.
							if (httpsUrl
									.startsWith("jhoabrowser://clearJsPageCacheRes")) {
								IBusinessDeal bDeal = new ClearPageCacheControl();
								bDeal.onStart((Activity) context, "", "");
								boolean isDelete = ((ClearPageCacheControl) bDeal)
										.isDeleteFile(true);
								if (isDelete) {
									jhWebView
											.loadUrl("javascript:clearJsPageCacheResCallback()");
									return true;
								}
							}
							// "jhwebviewGoback" needs no parameters. Every other method takes the
							// same two-parameter path as the public dealOAUrl, and the URL is
							// always consumed, even on error.
							if (needParse(httpsUrl)) {
								Uri uri = Uri.parse(httpsUrl);
								String methodName = uri.getHost();// 方法名
								if (methodName.trim().contains(
										"jhwebviewGoback")) {// 回退当前页面
									checkToGoBackOrFinish();
									shouldFlag = true;
								} else {
									Set<String> queryParameterNames = UriEncoder
											.getQueryParameterNames(uri);
									String businessStr = null;
									String tagStr = null;
									String[] strings = new String[2];
									if (queryParameterNames != null
											&& queryParameterNames.size() == 2) {
										int index = 0;
										for (String key : queryParameterNames) {
											List<String> vaules = uri
													.getQueryParameters(key);
											if (vaules != null
													&& vaules.size() > 0)
												strings[index] = vaules.get(0);
											index++;
										}
										businessStr = strings[0];
										tagStr = strings[1];
										dealOAUrl(methodName, businessStr,
												tagStr);
									} else {
										setErrorResult(
												ResultTypeEnum.parseURLError,
												"");
									}
									shouldFlag = true;
								}
							} else if (!isNormalUrl(httpsUrl)) {
								shouldFlag = true;
							} else if (FileTypeUtils.isFile(httpsUrl)) {
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(
										Intent.ACTION_VIEW, uri);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								context.startActivity(intent);
								shouldFlag = true;
							} else {
								// Ordinary http(s) pages get the SDK's default decision.
								shouldFlag = super.shouldOverrideUrlLoading(
										view, httpsUrl);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					shouldFlag = super.shouldOverrideUrlLoading(view, httpsUrl);
				}
			}
			return shouldFlag;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The host callback runs first. Each plugin whose needDeal accepts then gets a DTO
			// with the main and current URLs of jhWebView.
			ijhWebviewCallback = jhWebView.getJhWebviewCallback();
			if (ijhWebviewCallback != null) {
				ijhWebviewCallback.onPageFinished(view, url);
			}
			List<IPageX5Finished> pageFinisheds = jhWebView.getPageFinisheds();
			if (pageFinisheds != null && !pageFinisheds.isEmpty()) {
				for (IPageX5Finished iPageFinished : pageFinisheds) {
					JHX5WebViewCallBackDto callBackDto = new JHX5WebViewCallBackDto(
							webView, url, jhWebView.getTag());
					callBackDto.setMainUrl(jhWebView.getMainUrl());
					callBackDto.setCurrentUrl(jhWebView.getCurrentUrl());
					
					boolean needDeal = iPageFinished.needDeal(callBackDto);
					if (needDeal){
						iPageFinished.onPageFinished(callBackDto);
					}
				}
			}
			// The page always receives GetAppUserInfo with the app id, the user id and "1" when
			// logged in or "2" when not. For example: javascript:GetAppUserInfo("app","u1","1").
			String appId = AppSystem.getInstance().getAppId();
			String vlue = "2";
			if (ILoginService.getIntance().isUserLogin()) {
				vlue = "1";
			}
			String userId = ContextDTO.getCurrentUserId();
			jhWebView.loadUrl("javascript:GetAppUserInfo(\"" + appId + "\",\""
					+ userId + "\",\"" + vlue + "\")");
			// Hides the bar that onPageStarted showed.
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Forwards the error to the host callback, then runs the default handling.
			ijhWebviewCallback = jhWebView.getJhWebviewCallback();
			if (ijhWebviewCallback != null) {
				ijhWebviewCallback.onReceivedError(view, errorCode, description,
						failingUrl);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			ijhWebviewCallback = jhWebView.getJhWebviewCallback();
			if (ijhWebviewCallback != null) {
				ijhWebviewCallback.onLoadResource(view, url);
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void onFormResubmission(WebView view, final Message dontResend,
				final Message resend) {
			// resend is always sent after the default handling, so returning to a page built from
			// a POST resubmits the form without asking the user.
			super.onFormResubmission(view, dontResend, resend);
			resend.sendToTarget();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			ijhWebviewCallback = jhWebView.getJhWebviewCallback();
			if (ijhWebviewCallback != null) {
				ijhWebviewCallback.onPageStarted(view, url, favicon);
			}
			// Shown for each new page and hidden again in onPageFinished; onProgressChanged fills
			// it in between.
			progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// The host comes from the page currently shown, not from the failing resource; with no
			// page URL it is "". Only when that host is one of the three listed domains or a
			// subdomain of them is the handler told to proceed. For any other host the method
			// returns without calling the handler.
			Log.e("rrr",webView.getUrl()+"错误"+sslError.getPrimaryError());
			String pageUrl;
			if(TextUtils.isEmpty(webView.getUrl())){
				pageUrl = "";
			}else{
				pageUrl = webView.getUrl();
			}
			String pageHost = Uri.parse(pageUrl).getHost();
			if (pageHost == null) {
				pageHost = "";
			}
			// 仅对这几个域名忽略证书错误
			if(hostMatches(pageHost, "site-a.example")
					|| hostMatches(pageHost, "site-b.example")
					|| hostMatches(pageHost, "site-c.example")){
				if (sslErrorHandler != null) {
					sslErrorHandler.proceed();
				}
				return;
			}
		}
    }

	/**
	 * 描述 证书验证
	 */
	@SuppressLint("NewApi")
	private WebResourceResponse processRequest(Uri uri) {
		// Opens a separate HttpsURLConnection to the same URL only to run httpsCert, then
		// disconnects. httpsCert catches all of its own exceptions. The empty response is
		// therefore returned only when building the URL or opening the connection throws; in every
		// other case null lets the real load go ahead.
		WebResourceResponse response = null;
		try {
			URL url = new URL(uri.toString());
			HttpsURLConnection urlConnection = (HttpsURLConnection) url
					.openConnection();
			httpsCert(urlConnection);
			urlConnection.disconnect();
		} catch (Exception e) {
			response = new WebResourceResponse(null, null, null);
		}
		return response;
	}

	/**
	 * 描述：证书验证
	 */
	private void httpsCert(HttpsURLConnection con) {
		// Connects and walks each server certificate. A certificate that has expired or is not yet
		// valid only triggers a toast, and the walk continues. SAN entries of type 2 are dNSName
		// entries. In a wildcard name, the regex removes '*' and any dots after it, so
		// "*.example.com" becomes "example.com" and host "api.example.com" contains it. A
		// certificate with no SAN list ends the whole check at once. When the loop ends with
		// isContains still false, a toast is shown and JHException is thrown; the outer catch
		// (Exception) absorbs it.
		if (con != null) {
			try {
				con.connect();
				Certificate[] certs = con.getServerCertificates();
				for (Certificate cert : certs) {
					X509Certificate certX = (X509Certificate) cert;
					try {
						certX.checkValidity(new Date(System
								.currentTimeMillis()));
					} catch (CertificateExpiredException e) {
						e.printStackTrace();
						showToast("证书不受信任或者连接代理");
					} catch (CertificateNotYetValidException e) {
						e.printStackTrace();
						showToast("证书不受信任或者连接代理");
					}
					try {
						Collection<List<?>> subjectAlternativeNames = certX
								.getSubjectAlternativeNames();
						if (subjectAlternativeNames == null)
							return;
						boolean isContains = false;
						for (List<?> list : subjectAlternativeNames) {
							if (!list.get(0).equals(2)) {
								isContains = true;
								continue;
							}
							String name = list.get(1).toString();
							String host = con.getURL().getHost();
							if (name.contains("*.")) {
								Pattern pattern = Pattern.compile("\\*\\.*");
								Matcher matcher = pattern.matcher(name);
								StringBuffer sbr = new StringBuffer();
								while (matcher.find()) {
									matcher.appendReplacement(sbr, "");
								}
								matcher.appendTail(sbr);
								name = sbr.toString();
							}
							if (host.contains(name)) {
								isContains = true;
								break;
							}
						}
						if (!isContains) {
							showToast("证书不受信任或者连接代理");
							throw new JHException();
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

	/**
	 * Short toast through BaseToastV, built on the manager's context.
	 */
	private void showToast(String str) {
		BaseToastV.getInstance(context).showToastShort(str);
	}

	/**
	 * Case-insensitive exact or subdomain match. The leading dot makes "cdn.example.org" match
	 * "example.org" while "myexample.org" does not.
	 */
	private static boolean hostMatches(String host, String domain) {
		return host.equalsIgnoreCase(domain)
				|| host.toLowerCase().endsWith("." + domain);
	}

	private static String escapeJs(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray()) {
			if (c == '\\' || c == '\'' || c == '"' || c < 0x20
					|| c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void loadQrH5Url(String value) {
		// Nothing is sent when no URL has yet reached the general navigation branch, or when that
		// URL has no query.
		if (!TextUtils.isEmpty(httpUrl)) {
			String[] objs = URLRequest(httpUrl);
			if (objs != null && objs.length >= 2) {
				String jsToWeb = "javascript:ScanningInfo('"
						+ escapeJs(value)
						+ "','"
						+ (TextUtils.isEmpty(objs[0]) ? "" : objs[0])
						+ "','"
						+ (TextUtils.isEmpty(objs[1]) ? "" : objs[1])
						+ "')";
				Log.e("js-----", httpUrl + "---" + jsToWeb);
				WebEvent event = new WebEvent();
				event.setJsToWeb(jsToWeb);
				EventControler.getDefault().post(event);
			}
		}
	}

	/**
	 * 描述：解析get方式请求中的参数
	 */
	public static String[] URLRequest(String URL) {
		// Values are taken by position, not by name: the first two "&" pieces fill slots 0 and 1.
		// A piece with no "=" leaves its slot null. A value containing another "=" is cut there,
		// so "a=b=c" gives "b". When there is no query, null is returned.
		String[] mapRequest = new String[2];
		String strUrlParam = TruncateUrlPage(URL);
		if (strUrlParam == null) {
			return mapRequest = null;
		}
		String[] arrSplit = strUrlParam.split("[&]");
		for (int i = 0; i < arrSplit.length && i < mapRequest.length; i++) {
			String[] arrSplitEqual = arrSplit[i].split("[=]");
			if (arrSplitEqual.length > 1) {
				mapRequest[i] = arrSplitEqual[1];
			}
		}
		return mapRequest;
	}

	/**
	 * 描述：是否是合法的参数
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;
		strURL = strURL.trim().toLowerCase();
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}
		return strAllParam;
	}

	public static String removeParam(String url, String... name) {
		for (String n : name) {
			url = url.replaceAll("&?" + n + "=[^&]*", "");
		}
		return url;
	}

}
