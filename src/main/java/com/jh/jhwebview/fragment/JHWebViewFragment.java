/*
 * Hosts a JHWebView inside a fragment and connects it to native features: the title bar, a "more"
 * popup, sharing, login, photo picking and upload, face capture and store selection. onViewCreated
 * first reads the arguments in initData, then initUrl rewrites the launch URL (store id, login
 * checks, parameter replacement). Only when initUrl returns true does initJHWebView load the page
 * and the popup, share dialog, event bus and login receiver get wired up; requestChangeStore
 * repeats that same sequence once a store is known. MCallback tracks every page start, finish and
 * intercepted URL, keeping currentUrl, mainUrl and secondUrl in step with titles and right-side
 * buttons. Pages call back through the JavaScript objects registered in addJsInterfaces and
 * through event-bus onEventMainThread handlers, and native code answers by loading "javascript:"
 * URLs.
 */
package com.jh.jhwebview.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.albumsinterface.dto.PhotoModel;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.comuploadinterface.constants.UploadConstants;
import com.jh.comuploadinterface.dto.UploadFileInfo;
import com.jh.comuploadinterface.dto.UploadFileType;
import com.jh.comuploadinterface.interfaces.IUpLoadDialogManager;
import com.jh.comuploadinterface.interfaces.IUploadResultListener;
import com.jh.deviceinterface.model.DeviceDataFrushEvent;
import com.jh.eventControler.EventControler;
import com.jh.jhjsoncom.util.GsonUtils;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.activity.JHWebViewCameraActivity;
import com.jh.jhwebview.dto.CheckNoticeBean;
import com.jh.jhwebview.dto.IWebViewTitleChangeListener;
import com.jh.jhwebview.dto.ResChangeStore;
import com.jh.jhwebview.dto.ShareInfoDto;
import com.jh.jhwebview.dto.ShareInfoNewDto;
import com.jh.jhwebview.event.CommonDataEvent;
import com.jh.jhwebview.event.JhWebViewFinishEvent;
import com.jh.jhwebview.impl.JHWebviewCallbackImpl;
import com.jh.jhwebview.interfaces.IGetShareInfoFromNet;
import com.jh.jhwebview.jsinterface.GetShareInfo;
import com.jh.jhwebview.morebutton.MoreButtonCallback;
import com.jh.jhwebview.morebutton.MoreButtonHelper;
import com.jh.jhwebview.presenter.ChangeStorePresenter;
import com.jh.jhwebview.qgp.payment.PaymentWebHelper;
import com.jh.jhwebview.reflect.LBSReflction;
import com.jh.jhwebview.utils.GetImgPathUtil;
import com.jh.jhwebview.utils.PaymentDeal;
import com.jh.jhwebview.utils.SelectPicPopupWindow;
import com.jh.jhwebview.utils.ShareReflectionUtil;
import com.jh.jhwebview.view.ChangeStoreView;
import com.jh.jhwebview.view.JHWebView;
import com.jh.jhwebview.view.ShareDialog;
import com.jh.jhwebview.webgoback.IGoBackToNativePage;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.net.NetworkUtils;
import com.jh.opencvlibraryinterface.interfaces.FaceNetUrlCallback;
import com.jh.opencvlibraryinterface.interfaces.ICheckFaceFragment;
import com.jh.opencvlibraryinterface.interfaces.IOpenCVLibrary;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.jh.precisecontrolinterface.constants.PreciseConstants;
import com.jh.precisecontrolinterface.interfaces.IPatrolInspectInterface;
import com.jh.publicInterfaces.IReplaceUrlResult;
import com.jh.publicInterfaces.IWebViewGoBack;
import com.jh.publicintelligentsupersion.utils.DisplayUtils;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.startpage.openInterface.OpenInterface;
import com.jh.templateinterface.event.BottomStateEvent;
import com.jh.templateinterface.event.OnPagerGoBackEvent;
import com.jh.templateinterface.event.OnParentPageRefreshClearEvent;
import com.jh.templateinterface.event.OnParentPageRefreshEvent;
import com.jh.templateinterface.event.OnSelectUserGroupEvent;
import com.jh.templateinterface.event.ShareInfoEvent;
import com.jh.templateinterface.event.ShareInfoNewEvent;
import com.jh.themecomponent.uitls.JHThemeUtil;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.utils.GetWebUrl;
import com.jh.utils.TextUtil;
import com.jh.utils.UrlResolution;
import com.jh.utils.YJViewUtils;
import com.jh.voiceannouncementinterface.IVoiceControllerInterface;
import com.jh.voiceannouncementinterface.event.ClickCloseBtnEvent;
import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.event.ShowJHWebViewTitleEvent;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements LoginCallback so LoginReceiver can report login and cancel, IWebViewGoBack so the
 * host activity can route its back key through isWebViewGoBack, and IGoBackToNativePage so the web
 * view can ask for the bottom bar again.
 */
@SuppressLint("NewApi")
public class JHWebViewFragment extends BaseCollectFragment implements
        OnClickListener, LoginCallback,  IWebViewTitleChangeListener ,IWebViewGoBack,IGoBackToNativePage,SelectSystemPhotoInterface{
	/**
	 * Starts as the inflated layout and is switched by initTtileView to the inner jhwebroot view;
	 * the title bar is looked up before that switch and everything else after it.
	 */
	private View rootView;
	private RelativeLayout titleview;
	private ImageView btn_More;
	
	private LinearLayout jhwebRightView;
	private LinearLayout shareViewRoot;
	private IUpLoadDialogManager iUpLoadDialogManager;
	private IshareView shareView;
	private ShareDialog shareNorDialog;
	private ProgressDialog shareDialog;
	private LinearLayout linear_more_button;
	private MoreButtonHelper mMoreButtonHelper;
	
	private ProgressDialog loadDialog;
	private JHTitleBar jh_title_bar;
	private SelectPicPopupWindow mChooseImagePopWin;
	private JHWebViewData jhWebViewData;
	/**
	 * URL of the page now shown: set by initJHWebView, overwritten only by http(s) URLs in
	 * onPageFinished and by back(); read for titles, sharing and the needLogin checks.
	 */
	private String currentUrl = "";
	private String startUrl;
	/**
	 * For launch URLs that are transfer pages (OATransferUrl or HotShopTransferUrl), holds the
	 * first real page reached afterwards, which isMainUrl then treats as the main page;
	 * initJHWebView resets it to null.
	 */
	private String secondUrl;
	private String state;
	private String longUrl = "";
	private String squareUrl = "";
	/**
	 * Starts true and is cleared as soon as shouldOverrideUrlLoading sees navigation away from the
	 * main page.
	 */
	private boolean firstIn = true;
	private JHWebView jhWebView;
	private ShareInfoDto shareInfo;
	private ShareInfoNewDto shareNewInfo;
	private PopupWindow pop_More_List;
	private boolean isFragment = false;
	private GetShareInfo getShareInfo;
	private boolean isMainActivity = false;
	/**
	 * The resolved URL that initJHWebView loaded; an empty value makes isMainUrl return true for
	 * every page.
	 */
	private String mainUrl = "";
	private String tag;
	private boolean hideTitle;
	private boolean hideBack;
	private boolean hideCloseBt;
	private View replaceTitleView;
	private FrameLayout face_frame;
	
	/**
	 * Both flags come from ReplaceInitWebParameters in initUrl: when the URL cannot be loaded yet,
	 * initJHWebView shows the loading state unless a code is still being fetched, and the async
	 * success callback later sets the URL and retries.
	 */
	private boolean isCanLoadUrl = true;
	private boolean isGetCode = false;
	private boolean isOnPause = false;
	/**
	 * Set by OnParentPageRefreshEvent; onResume reloads currentUrl while it is true and then posts
	 * the clear event, which resets it here.
	 */
	private boolean needRefresh = false;
	private String OATransferUrl = "OAPlus/view/login/oapluslogin.html?";
    private String HotShopTransferUrl = "hotshop/RedirectToPromoShopIndex?";
    /**
     * Page-driven control of the more button: controlMoreButton fills these four fields,
     * onPageFinished files them under the finished URL, and showTopButton applies and consumes
     * them once.
     */
    private boolean mIsControl = false;
    private boolean mIsShowMoreButton = true;
    private List<String> mTagsShow;
    private List<String> mTagsHidden;
	/**
	 * Per-URL memory of the more-button settings, keyed by the exact URL string passed to
	 * onPageFinished, so going back to a page restores what it asked for.
	 */
	private Map<String, Boolean> mMapIsShow = new HashMap<String, Boolean>();
	private Map<String, List<String>> mMapTagsShow = new HashMap<String, List<String>>();
	private Map<String, List<String>> mMapTagsHidden = new HashMap<String, List<String>>();
	/**
	 * Only the first weixinShare call creates and shows the share progress dialog; later calls
	 * reuse the dialog without showing it again.
	 */
	private boolean firstLoadShare = true;
	private long parseEndTime = 0;
	private Handler handler;
	public static final int CHANGE_STORE = 1003;
	/**
	 * Tag value that hides the more button and adds the patrol input button in initData.
	 */
	private static String CHECKNOTICE = "CheckNotice";
	private IOpenCVLibrary iStartScan;
	private static final int FROM_SCAN_CODE = 2017;
    /**
     * Registered in onCreate and removed in onDestroy, so it outlives view recreation. On logout
     * it closes the dialog opened by logoutFromWeb, tells the page to drop user data through
     * clearUserInfo(), and opens the login screen unless the CPlus component is installed.
     */
    DoAfterLogout doAfterLogout = new DoAfterLogout() {
		public void doAfterLogout() {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			if (jhWebView != null) {
				jhWebView.loadUrl("javascript:clearUserInfo()");
			}
			if (!Components.hasComponent(CPlusConstants.CPLUS_COMPONENT_NAME)) {
			    LoginActivity.startLogin(getActivity());
            }
			
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ILoginService.getIntance().registerLogoutListener(doAfterLogout);

	}
	/**
	 * Called by the web view through setIGoBackToNativePage; it only asks for the bottom bar when
	 * this fragment sits in the main activity.
	 */
	public void goBackToNativePage(){
		if(isMainActivity){
			BottomStateEvent event = new BottomStateEvent();
			event.setShow(true);
			EventControler.getDefault().post(event);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent; initTtileView must run before bindClickEvent because it
		// finds btn_More, and initHandler runs last, so the handler does not exist yet while the
		// title views are set up.
		rootView = inflater.inflate(R.layout.normal_web, null);
		initTtileView();
		bindClickEvent();
		initHandler();
		return rootView;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created before initUrl, because initUrl shows it while it asks the server for stores
		// when none is saved.
		storeDialog = new ProgressDialog(getActivity(), "加载中", true);
		initData();
		// A false result means the activity was finished for login or a store request is in
		// flight; the remaining setup is then skipped here and redone by requestChangeStore on
		// success.
		if(initUrl()){
			initJHWebView();
			initMorePopWindow();
			jhWebView.setIGoBackToNativePage(this);
			initShareView();
			initEventRegist();
			initLoginCallBack();
		}
		

		// Looked up on every view creation and may be null when the OpenCV component is absent;
		// the face-capture intercept checks it before use.
		iStartScan = (IOpenCVLibrary)ImplerControl.getInstance().getImpl( "jhopencv", "IOpenCVLibrary", null);
	}

	private void initLoginCallBack() {
		LoginReceiver.registerCallBack(getActivity(), this);
	}

	private void initEventRegist() {
		EventControler.getDefault().register(this);
	}

	/**
	 * Asks each IReplaceRightView for a view for the current URL and puts the first non-null one
	 * into the right area, returning true only when a view was added. A view that already has a
	 * parent still clears the area and the loop moves on. Any exception ends with false;
	 * showTopButton ignores the return value and inspects the child count instead.
	 */
	private boolean initCustomRightView() {
		try {
			String loadUrl = jhWebView.getCurrentUrl();
			List<IReplaceRightView> rightViews = jhWebView.getRightViews();
			if (rightViews != null && !rightViews.isEmpty()) {
				for (IReplaceRightView rightViewDto : rightViews) {
					View replaceRightView = rightViewDto.replaceRightView(
							getActivity(), new JHWebViewCallBackDto(null,
									loadUrl, tag));
					if (replaceRightView != null) {
						jhwebRightView.removeAllViews();
						if (replaceRightView.getParent() == null) {
							jhwebRightView.addView(replaceRightView);
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 保存调用H5页面参数 */
	public static ValueCallback uploadMessage;
	/**
	 * These two static fields hold the page's pending file-chooser callback (single Uri before
	 * Lollipop, Uri array after). Because they are static, they are shared by every instance; each
	 * must be answered once, after which it is set to null.
	 */
	public static ValueCallback<Uri[]> uploadMessageAboveL;
	/** 图片类型 */
	private final static String IMAGE_UNSPECIFIED = "image/*";
	/** 从相册获取 */
	private static final int FROM_IMAGES = 100;
	/** 从摄影获取 */
	private static final int FROM_CAMERA = 101;
	private static final int START_FACE_TEST = 2016;

	/**
	 * Shows a full-width bottom dialog with camera, gallery and cancel rows. Every path answers
	 * the pending file callback: camera and gallery start activities whose results arrive in
	 * onActivityResult, while cancel and back-press deliver null through cancelCallback.
	 */
	@SuppressWarnings("deprecation")
	public void openSelectDialog() {
		final Dialog dialog = new Dialog(getContext(), R.style.dialog);
		View inflate = LayoutInflater.from(getContext()).inflate(
				R.layout.select_pic_dialog, null);
		TextView takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
		takePhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				takePhoto();
				dialog.dismiss();
			}
		});
		TextView openPhotos = (TextView) inflate.findViewById(R.id.openPhotos);
		openPhotos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				chosePic();
				dialog.dismiss();
			}
		});
		TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				cancelCallback();
			}
		});
		dialog.setContentView(inflate);
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				cancelCallback();
			}
		});
		android.view.WindowManager.LayoutParams mParrams = dialog.getWindow()
				.getAttributes();
		mParrams.gravity = Gravity.BOTTOM;
		mParrams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(mParrams);
		dialog.show();
	}

	/**
	 * 选择返回
	 */
	public void cancelCallback() {
		// Sends null to whichever callback is pending and clears it, so the page's file input is
		// released and a later result cannot be delivered twice; once both fields are null,
		// further calls do nothing.
		if (uploadMessageAboveL != null) {
			uploadMessageAboveL.onReceiveValue(null);
			uploadMessageAboveL = null;
		}
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(null);
			uploadMessage = null;
		}
	}

	/**
	 * Request codes for the file-chooser flows; onActivityResult and onActivityResultAboveL use
	 * them to tell a gallery pick from a camera capture.
	 */
	private int FILE_CHOOSER_RESULT_CODE = 1001;
	private int FILE_CHOOSER_TAKE_CODE = 1002;

	/**
	 * Uses ACTION_GET_CONTENT with CATEGORY_OPENABLE so only openable image content is offered;
	 * the returned data URI is what the page receives.
	 */
	private void chosePic() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "Image Chooser"),
				FILE_CHOOSER_RESULT_CODE);

	}

	/**
	 * Target file of the last camera capture; written by the camera app through EXTRA_OUTPUT and
	 * read back in onActivityResultAboveL to build a file URI.
	 */
	private String mCurrentPhotoPath;

	/**
	 * 照相功能
	 */
	private void takePhoto() {
		// The camera is only started after CAMERA permission is granted. onDenied does nothing, so
		// the pending callback then stays open until cancelCallback runs later, for example in
		// onDestroyView.
		PermissionOptions options = new PermissionOptions.Builder()
				.setPermissions(Manifest.permission.CAMERA).build();
		JHPermission.getInstance(getActivity()).request(options,
				new PermissionListener() {

					@Override
					public void onGranted() {
						Intent takePictureIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Ensure that there's a camera activity to handle the
						// intent
						if (takePictureIntent.resolveActivity(getContext()
								.getPackageManager()) != null) {
							// Create the File where the photo should go
							mCurrentPhotoPath = AppSystem.getInstance()
									.getAppDirPath()
									+ ".image/"
									+ System.currentTimeMillis() + ".jpg";
							// The photo goes to "<appDir>.image/<currentTimeMillis>.jpg"; the
							// directory is created first so the camera app has somewhere to write.
							if (!new File(AppSystem.getInstance()
									.getAppDirPath() + ".image/").exists()) {
								new File(AppSystem.getInstance()
										.getAppDirPath() + ".image/").mkdirs();
							}
							File photoFile = new File(mCurrentPhotoPath);
							Uri photoURI = TextUtil.getUriForUri(
									getActivity(),
									Uri.fromFile(photoFile));
							// Flags 1 and 2 are the Intent read and write URI-grant flags, letting
							// the camera app write to the URI produced by TextUtil.getUriForUri.
							takePictureIntent.addFlags(1);
							takePictureIntent.addFlags(2);
							takePictureIntent.putExtra(
									MediaStore.EXTRA_OUTPUT, photoURI);
							startActivityForResult(takePictureIntent,
									FILE_CHOOSER_TAKE_CODE);
						} else {
							// No camera app resolves the intent, so the page is answered with null
							// at once.
							cancelCallback();
						}
					}

					@Override
					public void onDenied(List<String> permissions) {

					}
				});

	}

	/**
	 * Builds the Uri array for the Lollipop-and-later callback: a camera result becomes the file
	 * URI of mCurrentPhotoPath, a gallery result becomes the returned data URI, and any other
	 * request code delivers null. A missing photo file returns without answering, leaving the
	 * callback pending.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent intent) {
		if (uploadMessageAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == FILE_CHOOSER_TAKE_CODE) {
				if (TextUtils.isEmpty(mCurrentPhotoPath)
						|| !new File(mCurrentPhotoPath).exists()) {
					return;
				}
				File photoFile = new File(mCurrentPhotoPath);
				results = new Uri[] { Uri.fromFile(photoFile) };
			} else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
				results = new Uri[] { intent.getData() };
			}
			uploadMessageAboveL.onReceiveValue(results);
			uploadMessageAboveL = null;
			if (uploadMessage != null) {
				uploadMessage = null;
			}
		} else {
			cancelCallback();
		}
	}

	/**
	 * Runs in two phases. The first answers the page's file chooser; the second handles the
	 * FROM_IMAGES and FROM_CAMERA requests made by the select-picture popup. A non-OK result
	 * cancels and returns before either phase and before super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri result = null;
		try {
			if (resultCode != Activity.RESULT_OK) {
				cancelCallback();
				return;
			}
			// Request 2015 with a known face-photo path uploads that file with imgWhere 0, so the
			// page gets showPhoto(url) with no position.
			if (resultCode == Activity.RESULT_OK && requestCode == 2015) {
				if (!TextUtils.isEmpty(startTestFace)) {
					uploadImg(startTestFace, 0);
				}
			}
			// When neither web callback is pending, the method returns here, so the image-request
			// branch below and super are not reached in that case.
			if (uploadMessage == null && uploadMessageAboveL == null) {
				cancelCallback();
				return;
			}
			if (requestCode == FILE_CHOOSER_RESULT_CODE
					|| requestCode == FILE_CHOOSER_TAKE_CODE) {
				// The pre-Lollipop callback receives the data URI, which is null when the result
				// intent carries no data.
				if (null != data && resultCode == Activity.RESULT_OK) {
					result = data.getData();

				}
				if (uploadMessageAboveL != null) {
					onActivityResultAboveL(requestCode,
							resultCode, data);
				} else if (uploadMessage != null) {
					uploadMessage.onReceiveValue(result);
					uploadMessage = null;
				}
			}
		} catch (Exception e) {
			// 选择回调异常时继续处理图片结果
		}

		try {
			Uri selectedImage;
			// FROM_IMAGES resolves the picked URI to a file path and compresses it before upload;
			// FROM_CAMERA reads the small bitmap that ACTION_IMAGE_CAPTURE returns in the "data"
			// extra when no output URI was given. Failures only print a stack trace.
			if (requestCode == FROM_IMAGES) {
				selectedImage = data.getData();
				if (selectedImage == null) {
					BaseToastV.getInstance(getActivity()).showToastShort("选择图片失败");
					return;
				}
				String picturePath = GetImgPathUtil.getPath(getActivity(),
						selectedImage);
				compressImage(picturePath);
			} else if (requestCode == FROM_CAMERA) {
				Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
				uploadBitmap(myBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Upload progress dialog, created lazily by uploadImage and reused for every later upload.
	 */
	private ProgressDialog mDialog;
	/**
	 * Script built by initJavascript and loaded on every page finish; it reports a large image
	 * through the "obtain" bridge.
	 */
	private StringBuffer obtainImage;
	/**
	 * Text after "position" in the face-capture URL, passed unquoted as the second argument of
	 * showPhoto.
	 */
	private String position;
	/**
	 * Uploads the face photo taken for the front-camera marker, using imgWhere 0.
	 */
	public void startFaceUp(){
		uploadImg(startTestFace, 0);
	}
	/**
	 * Nothing happens when the file is missing. imgWhere 1 answers with showPhoto(url, position)
	 * for face captures and 0 with showPhoto(url). A returned URL carrying an encoded HTML doctype
	 * is marked as failed and the page is not told; on success the local file is deleted.
	 */
	private void uploadImg(final String path, final int imgWhere) {
		File checkFile = new File(path);
		if (checkFile.exists()) {
			iUpLoadDialogManager = (IUpLoadDialogManager) ImplerControl.getInstance().getImpl( "upload", "IUpLoadDialogManager", null);
			if (iUpLoadDialogManager == null) {
				BaseToastV.getInstance(getActivity()).showToastShort("未集成上传组件");
			} else {
				iUpLoadDialogManager.initUploadDialog(getActivity());
				iUpLoadDialogManager.setUploadType(UploadConstants.UploadType.Old);

				final PhotoModel model = new PhotoModel();
				model.setLocalPath(path);
				iUpLoadDialogManager.setUploadResultListener(new IUploadResultListener() {

					@Override
					public void onSuccess(List<UploadFileInfo> fileInfos) {
						for(UploadFileInfo file : fileInfos){
							if(path.equals(file.getFileLocalPath())){
								Log.e("webdev", "上传网络地址:" + file.getFileNetUrl());
								model.setWebPath(file.getFileNetUrl());
								if(file.getFileNetUrl() != null && !TextUtils.isEmpty(file.getFileNetUrl())){

									if (file.getFileNetUrl().contains("=%3C%21DOCTYPE+HTML")) {
										model.setUploadSuccessed(false);
									} else {
										model.setUploadSuccessed(true);
										if (imgWhere == 1) {
											jhWebView.loadUrl("javascript:" + "showPhoto('" + file.getFileNetUrl() + "'," + position + ")");
										} else if (imgWhere == 0){
											jhWebView.loadUrl("javascript:" + "showPhoto('" + file.getFileNetUrl() + "')");
										}

										File fileUpLoad = new File(path);
										boolean delete = fileUpLoad.delete();
										Log.e("webdev", "上传成功之后 delete:" + delete +  "，网络地址:" + file.getFileNetUrl());
									}
								}
							}
						}
					}

					@Override
					public void onFail(String msg) {
						BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(msg);
					}


					@Override
					public void onCancle() {

					}
				});

				List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
				// The model was just created and only onSuccess sets its web path, so the file is
				// queued under the name "Img_<GUID>.jpg".
				if (TextUtils.isEmpty(model.getWebPath())) {
					UploadFileInfo info = new UploadFileInfo();
					info.setFileLocalPath(model.getLocalPath());
					info.setUploadFileType(UploadFileType.picture);
					info.setFileName("Img_" + GUID.getGUID()+".jpg");
					files.add(info);
				}
				iUpLoadDialogManager.addUploadFiles(files);
				iUpLoadDialogManager.setCanceledOnTouchOutside(false);
			}
		}
	}
	/**
	 * Serialized by GsonUtil into the argument of the page's uploadPic() call, carrying the
	 * uploaded URL and the local file name.
	 */
	class JsonDto{
		private String url;
		private String name;
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * A fresh MCallback is installed on every initJHWebView call, replacing the previous one.
	 */
	private void addCallback() {
		jhWebView.setJhWebviewCallback(new MCallback());
	}

	/**
	 * Also receives the captured face path from the face fragment through getFaceNetUrl.
	 */
	class MCallback extends JHWebviewCallbackImpl implements FaceNetUrlCallback{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Share data is dropped at each page start so one page's share settings never carry
			// over; GetShareInfo or ShareInfoEvent may set it again.
			shareInfo = null;
			justCheckUrlHideNavigation(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Except on the listed hosts, the page's whole html is handed to java_obj.getSource,
			// which fills shareContent from the description meta tag or the first body line.
			if (!url.startsWith("http://qjserver.appdomain.example/")
					&& !url.startsWith("https://qjserver.appdomain.example/")
					&& !url.contains("720yun.com")
					&& !url.contains("cymobile.appdomain.example")
					&& !url.contains("dsmobile.appdomain.example")
					&& !url.contains("yjmobile.appdomain.example")) {
				view.loadUrl("javascript:window.java_obj.getSource("
						+ "'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}

			// For hotshop transfer launches, the first http page that finishes becomes secondUrl,
			// so isMainUrl later treats it as the home page.
			if (TextUtils.isEmpty(secondUrl)
					&& mainUrl.contains(HotShopTransferUrl)
					&& url.startsWith("http")) {
				secondUrl = url;
			}
			// When the page has just set more-button control, the settings are stored under this
			// URL. Example: page A calls controlMoreButton(false, ...), then finishes, so
			// mMapIsShow holds A→false; after visiting B and returning to A, the lookup below
			// finds false, sets mIsControl again and showTopButton hides the button once more.
			if (mIsControl) {
				// 先存储当前页面的信息
				mMapIsShow.put(url, mIsShowMoreButton);
				mMapTagsShow.put(url, mTagsShow);
				mMapTagsHidden.put(url, mTagsHidden);
			}
			// 取得下一个页面(现在的页面)的信息
			Boolean bol = mMapIsShow.get(url);
			if (bol != null) {
				mIsControl = true;
				mIsShowMoreButton = bol;
				mTagsShow = mMapTagsShow.get(url);
				mTagsHidden = mMapTagsHidden.get(url);
			}
			// Only http(s) URLs update currentUrl, so script and custom-scheme loads leave it
			// unchanged.
			if (url.startsWith("http")) {
				currentUrl = url;
			}
			checkUrlHideShare();
			checkUrlHideNavigation(url);
			System.out.println("devx onPageFinished");
			// A page title that is just part of the URL is dropped so setTitle falls back.
			// Example: title "page.html?x=1" on a URL containing "page.html" gives nTitle
			// "page.html", which the URL contains, so the title becomes "".
			String innerTitle = view.getTitle();
			
			if(!TextUtils.isEmpty(innerTitle)){
				if(innerTitle.indexOf("?")>0){
					String nTitle =  innerTitle.substring(0,
							innerTitle.indexOf("?"));
					if(url.contains(nTitle)){
						innerTitle = "";
					}
				}else{
					if(url.contains(innerTitle)){
						innerTitle = "";
					}
				}
			}
			setTitle(innerTitle);
			// Listed order and product paths, or any share info already set, always show the
			// right-side buttons. Main URLs carrying the special state value show them only when
			// appId.xml has layoutType "12" and the page is not the main URL; the CHECKNOTICE tag
			// only hides the more button.
			if (url.contains("btp.appdomain.example/Mobile/MyOrderDetail")
					|| url.contains("btp.appdomain.example/Mobile/CommodityDetail")
					|| url.contains("GoodsWall/Index")
					|| url.contains("SetMobile/Index")
					|| url.contains("SetMobile/CommodityList")
					|| shareInfo != null) {
				showTopButton();
			} else {
				if (mainUrl.contains("state=tallelin")) {
					if (AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType").equals("12")&&!mainUrl.equals(url)) {
						showTopButton();
					}else {
						jhwebRightView.setVisibility(8);
					}
				} else {
					if(CHECKNOTICE.equals(jhWebViewData.getTag())){
						btn_More.setVisibility(View.GONE);
					}else{
						showTopButton();
					}
				}
			}
			// In the main activity, the bottom bar follows isMainUrl: shown on the home or cart
			// page, hidden elsewhere.
			if(isMainActivity){
				dealBottomState();
			}
			if(PaymentWebHelper.IsShouldBeHiddenTitle(url)){
				titleview.setVisibility(View.GONE);
			}
			// Runs the image scan script built by initJavascript; the chosen src comes back
			// through Obtain.setPicUrl into shareImageUrl.
			jhWebView.loadUrl(obtainImage.toString());

			// Payment pages matched here hide the right-side buttons after the checks above may
			// have shown them.
			if (url.contains("95516.com") || url.toLowerCase().contains("/pay/payorder")) {
				hideRightView();
			}

			// 获取页面第一张图片
			if (!url.startsWith("http://qjserver.appdomain.example/")
					&& !url.startsWith("https://qjserver.appdomain.example/")
					&& !url.contains("720yun.com")) {
				view.loadUrl("javascript:window.location.assign('img://'+document.getElementsByTagName('img')[0].src)");
			}
		}

		/**
		 * Matches marker substrings in the URL in the order below; every path returns true, and
		 * this method itself never calls super or loads the URL.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			justCheckUrlHideNavigation(url);
			// The page asks for the organization theme index and gets it back through its own
			// getOrganizationThemeIndex function.
			if (url.contains("getOrganizationThemeIndex")) {
				jhWebView.loadUrl("javascript:" + "getOrganizationThemeIndex('"
						+ CommonUtils.getThemeIndex(getContext()) + "')");
				CommonUtils.getThemeIndex(getContext());
			}
			//开始人脸识别
			if (url.contains("pkJHInterceptCameraForFeatures")) {

				// Starts a 10-second timer; closeFaceTest then makes the face fragment take a
				// photo, unless getFaceNetUrl arrives first and removes the timer.
				handler.postDelayed(closeFaceTest, 10000);

				//main 人脸照片位置
				int indexPosition = url.indexOf("position");
				// Takes everything after "position" plus one character. Example: "...?position=2"
				// gives "2"; only the first occurrence of "position" counts.
				position = url.substring(indexPosition + 9);
				//人脸识别
				face_frame.setVisibility(View.VISIBLE);
				if (iStartScan != null) {
					faceFragment = iStartScan.getCheckFaceFragment(getActivity());
					if(faceFragment != null){
						faceFragment.setCallBack(this);
						FragmentTransaction mFragmetTransaction = getActivity().getSupportFragmentManager().beginTransaction();
						mFragmetTransaction.replace(R.id.face_check_fram, faceFragment);
						// commitAllowingStateLoss lets the face fragment be placed even if the
						// activity state has already been saved.
						mFragmetTransaction.commitAllowingStateLoss();
					}
				}
			}else if(url.contains("pkInterceptCloseCamera")){//人脸识别关闭
				// Closing clears the page's photo with showPhoto('','') before releasing the face
				// fragment and hiding its frame.
				if (faceFragment != null) {
					jhWebView.loadUrl("javascript:showPhoto('','')");
					faceFragment.recyclerSource();
					faceFragment.destoryFragment();
					face_frame.setVisibility(View.GONE);
				}
			}else if (url.contains("pkExamineScanQRCode")) {//扫描二维码
                // QR scanning requires login; without it the login screen opens instead of the
                // scanner.
                if (ILoginService.getIntance().isUserLogin()) {
                    IStartQRcodeActivity qrcode = (IStartQRcodeActivity) ImplerControl.getInstance().getImpl("qrcode", "IStartQRcodeActivity", null);
                    if (qrcode != null) {
                        qrcode.startQRcodeActivityForResult(getActivity(),FROM_SCAN_CODE);
                    } else {
                        BaseToastV.getInstance(getActivity()).showToastShort("未集成二维码扫描功能！");
                    }
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            } else if (url.contains("pkUserTakePhotoWithForegroundCamera")){
				// The front-camera photo always goes to "<external storage>/jhFaceTest/faces.jpg";
				// an old file is deleted first. The same path is what startFaceUp and the 2015
				// result branch upload.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					startTestFace = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/jhFaceTest/";
					File faceDir = new File(startTestFace);
					if (!faceDir.exists()) {
						faceDir.mkdir();
					}
					startTestFace = startTestFace + "faces" + ".jpg";
					File face = new File(startTestFace);
					if (face.exists()) {
						face.delete();
					}
					JHWebViewCameraActivity.startActivity(getActivity(),startTestFace);
				}else{
					BaseToastV.getInstance(getActivity()).showToastShort("请检查是否有摄像机权限");
				}
			} else if (url.contains("setWebTitle=")) {
				// The value of the setWebTitle query parameter becomes the title bar text.
				String setWebTitle = UrlResolution.URLRequest(url).get(
						"setWebTitle");
				if (setWebTitle != null) {
					setTitle(setWebTitle);
				}
			} else if (url
					.contains("btp.appdomain.example/mobile/?btploginout=btploginout")) {
				// The web logout marker logs out natively; the portal login page is replaced by
				// the native login screen.
				logoutFromWeb();
			} else if (url.toLowerCase().contains(
					AddressConfig.getInstance().getAddress("Portal")
							+ "login/index")) {
				LoginActivity.startLogin(AppSystem.getInstance().getContext());
			} else {
				// Any other URL clears share tags and closes the share dialog.
				clearTag();
			}
			// For transfer launches, the first intercepted URL becomes secondUrl and later ones
			// clear firstIn; otherwise any URL other than mainUrl and not starting with
			// "jhoabrowser" clears it.
			if (mainUrl.contains(OATransferUrl)
					|| mainUrl.contains(HotShopTransferUrl)) {
				if (TextUtils.isEmpty(secondUrl)) {
					secondUrl = url;
				} else {
					firstIn = false;
				}
			} else {
				if (!mainUrl.equals(url)
						&& !url.startsWith("jhoabrowser")) {
					firstIn = false;
				}
			}
//			截取图片
			if (url.startsWith("img://")){
				JHWebViewFragment.this.shareImageUrl = url.substring("img://".length(),url.length());
				if(shareImageUrl.toLowerCase().contains("logo")){
					view.loadUrl("javascript:window.location.assign('img://'+document.getElementsByTagName('img')[1].src)");
				}
			}
			return true;
		}

		@SuppressLint("NewApi")
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			setTitle(title);
		}

		@Override
		public void getFaceNetUrl(String faceUrl) {
			// Cancels the 10-second timer, then posts closeFace to the main-thread handler and
			// uploads the face image with imgWhere 1, so the page receives the position.
			handler.removeCallbacks(closeFaceTest);
			Log.e("webdev", "回调到了webfragment:" + faceUrl);
			handler.post(closeFace);
			uploadImg(faceUrl,1);
			Log.e("WebView", "url:" + faceUrl);
		}
	}

	/**
	 * If arguments exist but carry no data, an empty JHWebViewData("", "") is used; with no
	 * arguments at all jhWebViewData stays null and initUrl returns false.
	 */
	private void initData() {
		Bundle extras = getArguments();
		if (extras != null) {
			try {
				jhWebViewData = (JHWebViewData) extras
						.getSerializable(JHWebviewConstants.PASSDATA);
				if (jhWebViewData == null) {
					jhWebViewData = new JHWebViewData("", "");
				}
				isFragment = extras.getBoolean(JHWebviewConstants.ISFRAGMENT);//是否是fragment
				isMainActivity = extras
						.getBoolean(JHWebviewConstants.ISMAINACTIVITY);//是否是主界面
				if (jhWebViewData != null) {
					tag = jhWebViewData.getTag();
					if (!TextUtils.isEmpty(jhWebViewData.getExtraData())
							&& !TextUtils.isEmpty(tag)) {
						// jhWebView was already found in initTtileView, so extra data given with a
						// tag is handed to the web view before the first load.
						if (jhWebView != null) {
							jhWebView.setTempLongData(tag,
									jhWebViewData.getExtraData());
						}
					}
					setTitle(jhWebViewData.getTitle());
					// The CHECKNOTICE tag hides the more button and adds a patrol button that
					// opens the input screen with the store and subtask ids parsed from the extra
					// data.
					if(CHECKNOTICE.equals(jhWebViewData.getTag())){
						btn_More.setVisibility(View.GONE);
						LinearLayout ll_right = new LinearLayout(getActivity());
						View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_right_top, null);
						LinearLayout ll = (LinearLayout) inflate.findViewById(R.id.container);
						jhwebRightView.addView(inflate);
						ll.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								IPatrolInspectInterface impl = 
										(IPatrolInspectInterface)ImplerControl.getInstance().getImpl(PreciseConstants.COMPONENTNAME,"IPatrolInspectInterface",null);
								if(impl != null){
									CheckNoticeBean noticeBean = new CheckNoticeBean();
									if (!TextUtils.isEmpty(jhWebViewData.getExtraData())) {
										 noticeBean = GsonUtils.parseMessage(jhWebViewData.getExtraData(), CheckNoticeBean.class);
									}
									impl.gotoPatrolInputInfoActivity(getActivity(),noticeBean.getStoreId(),noticeBean.getSubTaskId(),"");
								}else{
									Toast.makeText(getActivity(), "未集成相关组件", Toast.LENGTH_SHORT).show();
								}
								
							}
						});
					}
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Page description set by getSource; orgShare cuts it to 140 characters.
	 */
	private String shareContent;
	private String shareImageUrl;
	/**
	 * Priority: an explicit title; otherwise the "title" query parameter of currentUrl, unless it
	 * contains the host text rejected by isSetTitle; otherwise the launch title, except that "签到"
	 * leaves the current text unchanged.
	 */
	public void setTitle(String titlestr) {
		AddressConfig.getInstance().getAddress("APPAddress");
		if (!TextUtils.isEmpty(titlestr)) {
			jh_title_bar.setTitleText(titlestr);
		} else {
			String titleName = analysisTitleFromUrl(currentUrl);
			if (!TextUtils.isEmpty(titleName)) {
				if (jh_title_bar != null && !TextUtils.isEmpty(titleName)
						&& isSetTitle(titleName)) {
					// A title containing an empty html document is shown as "找不到网页".
					if (titleName.contains("<html><head></head><body></body></html>")) {
						jh_title_bar.setTitleText( "找不到网页");
					} else {
						jh_title_bar.setTitleText(titleName);
					}
				}
			} else {
				if (jhWebViewData != null) {
					String setTitle =jhWebViewData.getTitle();
					if(setTitle!=null&& "签到".equals(setTitle)){
						
					}else{
						if (!TextUtils.isEmpty(jhWebViewData.getTitle())) {
							jh_title_bar.setTitleText( jhWebViewData.getTitle());
						}
					}
						
				}
			}
		}
	}

	private void showShareLayout() {
		shareNorDialog.show();
	}
	
	private void hideShareLayout() {
		shareNorDialog.dismiss();
	}

	public String analysisTitleFromUrl(String url) {
		String value = null;
		if (null != url) {
			Uri uri = Uri.parse(url);
			Set<String> names = UriEncoder.getQueryParameterNames(uri);
			if (null != names) {
				for (String key : names) {
					if (!TextUtils.isEmpty(key) && key.trim().equals("title")) {
						value = uri.getQueryParameter(key);
						break;
					}
				}
			}
		}
		return value;
	}

	/**
	 * Removes userId, sessionId and srcAppId parameters whose values are lowercase GUIDs. An
	 * "&key=guid" part is dropped wherever it is, and "?key=guid&" becomes "?". Example:
	 * "...?userId=<guid>&a=1" gives "...?a=1"; a lone "?userId=<guid>" with nothing after it
	 * stays.
	 */
	private String getShare2SquareUrl(String url) {
		return url
				.replaceAll(
						"&userId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}",
						"")
				.replaceAll(
						"\\?userId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}&",
						"\\?")
				.replaceAll(
						"&sessionId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}",
						"")
				.replaceAll(
						"\\?sessionId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}&",
						"\\?")
				.replaceAll(
						"&srcAppId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}",
						"")
				.replaceAll(
						"\\?srcAppId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}&",
						"\\?");

	}

	/**
	 * Custom right views get the first chance to fill the right area. When only the more button
	 * remains, its visibility follows MoreButtonHelper.isHideMore and the "widelyOrganMassage"
	 * tag; a single custom child shows the area, and no children or several children hide it.
	 * Pending page control is then applied once and cleared.
	 */
	public void showTopButton() {

		initCustomRightView();

		if (jhwebRightView.getChildCount() == 1) {
			View childAt = jhwebRightView.getChildAt(0);
			if (childAt.getId() == R.id.btn_More) {
				if (mMoreButtonHelper.isHideMore()
						|| childAt.getVisibility() == View.GONE) {
					hideRightView();
					btn_More.setVisibility(View.GONE);
				} else {
					showRightView();
					if (!"widelyOrganMassage".equals(jhWebViewData.getTag())) {
						btn_More.setVisibility(View.VISIBLE);
					} else {
						hideRightView();
						btn_More.setVisibility(View.GONE);
					}
				}
			} else {
				showRightView();
			}
		} else {
			hideRightView();
		}
		// mIsControl is cleared before it is applied, so each control request changes visibility
		// only once; onPageFinished sets it again when a stored URL comes back.
		if (mIsControl) {
			mIsControl = false;

			if (!mMoreButtonHelper.isHideMore()) {
				if (jhwebRightView.getChildCount() > 0) {
					View childAt = jhwebRightView.getChildAt(0);
					if (childAt.getId() == R.id.btn_More) {
						jhwebRightView
								.setVisibility(mIsShowMoreButton ? View.VISIBLE
										: View.GONE);
						btn_More.setVisibility(mIsShowMoreButton ? View.VISIBLE
								: View.GONE);
					}
				}
				mMoreButtonHelper.setViewVisibility(mIsShowMoreButton,
						mTagsShow, mTagsHidden);
			}
		}

	}

	private void showRightView() {
		jhwebRightView.setVisibility(View.VISIBLE);
	}

	private void hideRightView() {
		jhwebRightView.setVisibility(View.GONE);
	}

	/**
	 * Rejects titles that contain the host text checked here, so such text is never shown as the
	 * title.
	 */
	private boolean isSetTitle(String title) {
		return !title.contains("appdomain.example");
	}

	@Override
	public void onChange(String userid) {
	}

	@Override
	public void logout(String userId) {
	}

	/**
	 * Tells the page about the login through LoginNotifyJSNew with the JSON of WebUserInfoDto. On
	 * the main page it re-runs initUrl (only when logged in with a user id), initData and
	 * initJHWebView, so the page reloads with user-based parameters. Exceptions are swallowed.
	 */
	@Override
	public void login(String loginUserId, boolean isAnonymous) {
		try {
			if (jhWebView != null) {
				jhWebView
						.loadUrl("javascript:LoginNotifyJSNew('"
								+ GsonUtil.format(WebUserInfoDto
										.createWebUserInfo()) + "')");
			}
			if (isMainUrl()) {
				if (ILoginService.getIntance().isUserLogin() && loginUserId != null) {
					initUrl();
				}
				initData();
				initJHWebView();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Cancelling login goes back only when the main page is shown, it is not the shopping cart
	 * page and this is not an embedded fragment.
	 */
	@Override
	public void loginCancel() {
		if (!isMainUrl() || isShoppingCartUrl(currentUrl) || isFragment) {
		} else {
			back();
		}
	}

	public JHWebView getJHWebView() {
		return jhWebView;
	}

	/**
	 * Read only in initTtileView, so it takes effect only when called before onCreateView.
	 */
	public void hideTitle(boolean hide) {
		hideTitle = hide;
	}


	public void hideBack(boolean b) {
		hideBack = b;
	}

	public void replaceTitle(View customerView) {
	}

	public void hideClosebt(boolean b) {
		hideCloseBt = b;
	}

	/**
	 * Plain substring check on the shopping-cart path; null or empty gives false.
	 */
	protected boolean isShoppingCartUrl(String firstUrl) {
		return !TextUtils.isEmpty(firstUrl)
				&& firstUrl.contains("btp.appdomain.example/Mobile/ShoppongCartList");
	}

	/**
	 * True when mainUrl is empty, when the current page is mainUrl, or when a transfer launch has
	 * reached its secondUrl. Example: mainUrl contains OATransferUrl and secondUrl is the landing
	 * page; on that landing page this returns true.
	 */
	protected boolean isMainUrl() {
		return TextUtils.isEmpty(mainUrl)
				|| mainUrl.equals(currentUrl)
				|| (mainUrl.contains(OATransferUrl) && currentUrl
						.equals(secondUrl))
				|| (mainUrl.contains(HotShopTransferUrl) && currentUrl
						.equals(secondUrl));
	}

	private void dealShoppingCart() {
		if (isShoppingCartUrl(currentUrl)) {
			if (isFragment) {
				BottomStateEvent event = new BottomStateEvent();
				event.setShow(true);
				EventControler.getDefault().post(event);
			}
		} else {
			if (isFragment) {
				BottomStateEvent event = new BottomStateEvent();
				event.setShow(false);
				EventControler.getDefault().post(event);
			}
		}
	}

	/**
	 * Posts a BottomStateEvent to show the bottom bar on the home or cart page and to hide it
	 * anywhere else.
	 */
	private void dealBottomState() {
		if (isMainUrl() || isShoppingCartUrl(currentUrl)) {
			BottomStateEvent event = new BottomStateEvent();
			event.setShow(true);
			EventControler.getDefault().post(event);
		} else {
			BottomStateEvent event = new BottomStateEvent();
			event.setShow(false);
			EventControler.getDefault().post(event);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible on a needLogin=1 page while logged out, login starts
		// and the page is covered by the login view; onResume removes that view after login.
		if (!hidden) {
			if (!TextUtils.isEmpty(currentUrl)) {
				Map<String, String> params = UrlResolution
						.URLRequest(currentUrl);
				if (params != null
						&& params.containsKey("needLogin")
						&& params.get("needLogin").equals("1")) {
					if (!ILoginService.getIntance().isUserLogin()) {
						LoginActivity
								.startLogin(AppSystem.getInstance().getContext());
						jhWebView.showLoginView();
						return;
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		isOnPause = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		isOnPause = false;
		// Removes the login cover once the user has logged in on a needLogin=1 page.
		if (!TextUtils.isEmpty(currentUrl)) {
			Map<String, String> params = UrlResolution.URLRequest(currentUrl);
			if (params != null
					&& params.containsKey("needLogin")
					&& params.get("needLogin").equals("1")) {
				if (ILoginService.getIntance().isUserLogin()) {
					jhWebView.hideLoginView();
				}
			}
		}

		// A pending parent refresh reloads currentUrl; the clear event posted next also reaches
		// this fragment and resets needRefresh.
		if (needRefresh) {
			jhWebView.loadUrl(currentUrl);
			EventControler.getDefault().post(new OnParentPageRefreshClearEvent());
		}
		super.onResume();
	}

	private void reloadFirstUrl() {
		jhWebView.loadUrl(mainUrl);
	}

	/**
	 * An explicit URL is loaded as given; otherwise a home refresh clears cache and history and
	 * loads mainUrl, and a plain refresh reloads currentUrl.
	 */
	public void onEventMainThread(RefrshJHWebEvent event) {
		if (event != null) {
			String url = event.getUrl();
			if (!TextUtils.isEmpty(url)) {
				jhWebView.loadUrl(url);
			} else {
				if (event.isReFreshHomePage()) {

					jhWebView.clearCache(true);
					jhWebView.clearHistory();
					jhWebView.loadUrl(mainUrl);
				} else {
					jhWebView.loadUrl(currentUrl);
				}
			}
		}
	}

	/**
	 * Another page asks this one to reload; the reload waits for onResume.
	 */
	public void onEventMainThread(OnParentPageRefreshEvent event) {
		if (event != null) {
			needRefresh = true;
		}
	}

	public void onEventMainThread(OnParentPageRefreshClearEvent event) {
		if (event != null) {
			needRefresh = false;
		}
	}


	public void onEventMainThread(ShowJHWebViewTitleEvent event) {
		if (event != null) {
			int pos = event.getPos();
			int show = event.getShow();
			// Position 5 is the right-side area and 6 is the title area; show is passed straight
			// to setVisibility, so it must be a View visibility constant.
			if (pos == 5) {
				jhwebRightView.setVisibility(show);
			} else if (pos == 6) {
				titleview.setVisibility(show);
			}
		}
	}

	/**
	 * Only stores the parsed share info; sharing starts later from the more popup.
	 */
	public void onEventMainThread(ShareInfoEvent event) {
		if (!TextUtils.isEmpty(event.getShareInfo())) {
			shareInfo = null;
			shareInfo = GsonUtil.parseMessage(event.getShareInfo(),ShareInfoDto.class);
		}
	}
	/**
	 * Reads the application label resource; when the package lookup fails it returns "".
	 */
	private String getAppName(Context context)
    {
         String appName = "";
         try {
             PackageManager packageManager = context.getPackageManager();
             PackageInfo packageInfo = packageManager.getPackageInfo(
             context.getPackageName(), 0);
             int labelRes = packageInfo.applicationInfo.labelRes;
             appName = context.getResources().getString(labelRes);
         } catch (PackageManager.NameNotFoundException e) {
        	 e.printStackTrace();
         }
         return appName;
    }
	/**
	 * Builds share info from the new-style event and opens sharing at once. In YJ builds, type 413
	 * keeps the content and the extra identity fields; other types wrap the content as
	 * "#AppName#【content】", for example app "Demo" and content "Hi" give "#Demo#【Hi】".
	 */
	public void onEventMainThread(ShareInfoNewEvent event) {
		if (!TextUtils.isEmpty(event.getShareInfo())) {
			shareNewInfo = null;
			shareNewInfo = GsonUtil.parseMessage(event.getShareInfo(),ShareInfoNewDto.class);
		}
		if (shareNewInfo == null) {
			return;
		}
		shareInfo = null;
		if (YJViewUtils.isYJComponent() && shareNewInfo.getShareType()==413) {
			shareInfo = new ShareInfoDto(shareNewInfo.getShareUrl(), null,shareNewInfo.getContent(), shareNewInfo.getTitle(), shareNewInfo.getImageUrl(), null, null, 0,shareNewInfo.getShareType(),shareNewInfo.getAppId(),shareNewInfo.getOriginId(),shareNewInfo.getPath(),shareNewInfo.getShareUid(),shareNewInfo.getShareUserId());
		}else {
			String actionName = "#" + getAppName(getContext()) + "#" + "【" +shareNewInfo.getContent()+ "】";
			shareInfo = new ShareInfoDto(shareNewInfo.getShareUrl(), null,actionName , shareNewInfo.getTitle(), shareNewInfo.getImageUrl(), null, null, 0,shareNewInfo.getShareType());
		}
		webviewShare();
	}

	public void onEventMainThread(CommonDataEvent event) {
		if (event.getJsToWeb() != null) {
			jhWebView.loadUrl(event.getJsToWeb());
		}

	}

	public void onEventMainThread(DeviceDataFrushEvent event) {
		if (event.getJsToWeb() != null) {
			jhWebView.loadUrl(event.getJsToWeb());
		}
	}

	public void onEventMainThread(OnPagerGoBackEvent event) {
		String localClassName = getActivity().getClass().getName();
		// Finishes the host unless it is the template main activity or this fragment is paused, so
		// only a visible web activity closes.
		if (!localClassName.equals("com.jh.placerTemplate.activity.MainActivity") && !isOnPause) {
			getActivity().finish();
		}

	}
	
	public void onEventMainThread(JhWebViewFinishEvent event) {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
	
	public void onEventMainThread(ResChangeStore.DataBean event) {		
		// If the launch URL still has chooseStore=1, the store id is appended and the flag removed
		// before a reload. Example: "a?x=1&chooseStore=1" with id 9 becomes
		// "a?x=1&chooseStore=1&storeId=9", then "a?x=1&storeId=9". Otherwise the page gets the id
		// through getCommonChooseStoreId.
		if (event !=null && !TextUtils.isEmpty(event.getStoreId()) && !TextUtils.isEmpty(jhWebViewData.getUrl())){
			if (jhWebViewData.getUrl().contains("chooseStore=1")) {
				StringBuffer buffer = new StringBuffer(jhWebViewData.getUrl());
				buffer.append("&storeId=").append(event.getStoreId());
				jhWebViewData.setUrl(buffer.toString().replace("&chooseStore=1",""));
				initJHWebView();
				return;
			}else {
				jhWebView.loadUrl("javascript:"+"getCommonChooseStoreId('"+event.getStoreId()+"')");
			}
		}
	}

	/**
	 * The event is serialized and passed as an unquoted JSON object argument.
	 */
	public void onEventMainThread(OnSelectUserGroupEvent event) {
		String json = GsonUtil.format(event);
		jhWebView.loadUrl("javascript:setSelectCCPFunction(" + json + ")");
	}

	/**
	 * Called for every ordinary intercepted URL, so share tags never follow the user to another
	 * page.
	 */
	private void clearTag() {
		if (shareView != null) {
			shareView.clearTags();
			hideShareLayout();
		}
	}

	/**
	 * A share dialog is created only when the share element check succeeds; without a share view,
	 * or on failure, the right area is hidden.
	 */
	private void initShareView() {
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {
			
			@Override
			public void success() {
				shareNorDialog = new ShareDialog(getActivity());
				shareView = shareNorDialog.getShareView();
				if(shareView == null){
					jhwebRightView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void faild(int typeAPP, String errorMsg) {
				jhwebRightView.setVisibility(View.GONE);
			}
		});
	}

	public String getTTag() {
		return tag;
	}

	public void applySkin(){
		if(jh_title_bar != null){
			jh_title_bar.refrushSkinView(getActivity());
		}
		if(btn_More != null){
			btn_More.setImageDrawable(JHThemeUtil.getDrawable(getActivity(),R.mipmap.theme_title_webview_more));
		}
	}


	/**
	 * Unregisters the login receiver and answers any pending file callback with null, so a page is
	 * never left waiting once the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LoginReceiver.unregisterCallBack(getActivity(), this);
		cancelCallback();
	}

	/**
	 * Releases the logout listener, the event bus, the web view and the face timer; these live for
	 * the whole fragment rather than the view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ILoginService.getIntance().unregisterLogoutListener(doAfterLogout);
		EventControler.getDefault().unregister(this);
		if (jhWebView != null) {
			jhWebView.destroyView();
		}
		if (handler != null) {
			handler.removeCallbacks(closeFaceTest);
		}
	}

	@SuppressLint("NewApi")
	private void initTtileView() {
		// The title bar is found in the inflated layout before rootView is switched to jhwebroot;
		// everything below is looked up inside jhwebroot.
		jh_title_bar = (JHTitleBar) rootView.findViewById(R.id.jh_title_bar);
		rootView = rootView.findViewById(R.id.jhwebroot);
		titleview = (RelativeLayout) rootView.findViewById(R.id.jhwebtitleview);
		shareViewRoot = (LinearLayout) rootView.findViewById(R.id.jhwebshareview);

		jhwebRightView = (LinearLayout) rootView
				.findViewById(R.id.jhwebrightview);
		btn_More = (ImageView) rootView.findViewById(R.id.btn_More);
		face_frame = (FrameLayout) rootView.findViewById(R.id.face_check_fram);
		jhWebView = (JHWebView) rootView.findViewById(R.id.jhwebview_jhwebview);
		// hideTitle and replaceTitleView must be set before onCreateView to take effect.
		if (hideTitle) {
			titleview.setVisibility(View.GONE);
		}
		if (replaceTitleView != null) {
			titleview.removeAllViews();
			titleview.addView(replaceTitleView);
		}
		jh_title_bar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
			@Override
			public void onLeftClick() {
				// An embedded fragment whose main page is the cart reloads that page instead of
				// going back. Otherwise the face overlay is closed, voice playback stopped and
				// back() runs; the handler check is needed because the handler is created after
				// this method.
				if (isFragment && !TextUtils.isEmpty(mainUrl) && isShoppingCartUrl(mainUrl)) {
					reloadFirstUrl();
				} else {
					if (handler != null) {
						handler.post(closeFace);
					}
					stopVoiceAnnouncement();
					back();
				}

			}

			@Override
			public void onRightClick() {

			}

			@Override
			public void onCenterClick() {

			}
		});

		applySkin();

	}

	private void bindClickEvent() {
		btn_More.setOnClickListener(this);
	}

	/**
	 * MoreButtonHelper owns the popup's item list. Its control callback stores the page's wishes
	 * for showTopButton to apply, fixed items are added before business items, and refreshViews
	 * runs after both. The popup is 154 dp wide, focusable and dismissed by outside touches on its
	 * transparent background.
	 */
	private void initMorePopWindow() {
		View moreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.webview_more_list_pop_view, null);
		linear_more_button = (LinearLayout) moreView
				.findViewById(R.id.linear_more_button);
		mMoreButtonHelper = new MoreButtonHelper(new MoreButtonCallback() {

			@Override
			public void controlMoreButton(boolean isShow,
					List<String> tagsShow, List<String> tagsHidden) {
				mIsControl = true;
				mIsShowMoreButton = isShow;
				mTagsShow = tagsShow;
				mTagsHidden = tagsHidden;
			}
		}, linear_more_button);

		initMoreListFixedItem();
		initMoreListBusiness();
		mMoreButtonHelper.refreshViews();//在这里刷新
		jhWebView.setMoreButtonHelper(mMoreButtonHelper);
		pop_More_List = new PopupWindow(moreView,
				DisplayUtils.dip2px(getActivity(), 154),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop_More_List.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00000000")));
		pop_More_List.setTouchable(true);
		pop_More_List.setOutsideTouchable(true);
		pop_More_List.setFocusable(true);
		pop_More_List.update();
	}

	private void initMoreListFixedItem() {
		View shareView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_more_button_item, null);
		// Every popup item is named by a string tag stored under the key Integer.MAX_VALUE;
		// MoreButtonHelper and page control refer to items by these names, so business items must
		// carry the same key.
		shareView.setTag(Integer.MAX_VALUE, "more_share");
		shareView.setVisibility(View.VISIBLE);
		ImageView ivShare = (ImageView) shareView.findViewById(R.id.iv_pop);
		ivShare.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_webview_pop_share));
		TextView txtShare = (TextView) shareView
				.findViewById(R.id.tv_pop_content);
		txtShare.setText(getActivity().getString(R.string.lbl_more_share));
		txtShare.setClickable(true);
		txtShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_More_List.dismiss();
				webviewShare();
			}
		});
		// copy url
		View copyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_more_button_item, null);
		copyView.setTag(Integer.MAX_VALUE, "copy_url");
		copyView.setVisibility(View.VISIBLE);
		ImageView ivCopyShare = (ImageView) copyView.findViewById(R.id.iv_pop);
		ivCopyShare.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_webview_webview_pop_copy));
		TextView txtCopyUrl = (TextView) copyView
				.findViewById(R.id.tv_pop_content);
		txtCopyUrl.setText(getActivity().getString(R.string.lbl_more_copy_url));
		txtCopyUrl.setClickable(true);
		txtCopyUrl.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(jhWebView.getCurrentUrl());
				BaseToastV.getInstance(getActivity()).showToastShort(
						getResources().getString(
								R.string.str_copied_to_the_clipboard));
				pop_More_List.dismiss();
			}
		});
		// open url
		View openUrlView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_more_button_item, null);
		openUrlView.setTag(Integer.MAX_VALUE, "open_url");
		openUrlView.setVisibility(View.VISIBLE);
		ImageView ivtxtOpen = (ImageView) openUrlView.findViewById(R.id.iv_pop);
		ivtxtOpen.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_webview_webview_pop_open));
		TextView txtOpenUrl = (TextView) openUrlView
				.findViewById(R.id.tv_pop_content);
		// The last fixed item hides its divider line.
		openUrlView.findViewById(R.id.line_pop).setVisibility(View.GONE);
		txtOpenUrl.setText(getActivity().getString(R.string.lbl_more_open_url));
		txtOpenUrl.setClickable(true);
		txtOpenUrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = jhWebView.getCurrentUrl();
				if (TextUtils.isEmpty(url)) {
					BaseToastV.getInstance(getActivity()).showToastShort(
							getResources().getString(
									R.string.str_current_url_is_null));
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Checks that some activity can open the URL before starting it, so a URL no
					// app can handle shows a toast instead.
					PackageManager pm = getActivity().getPackageManager();
					List<ResolveInfo> activities = pm.queryIntentActivities(
							intent, 0);
					if (activities == null || activities.size() == 0) {
						BaseToastV.getInstance(getActivity()).showToastShort(
								getResources().getString(
										R.string.str_application_of_no_support));
					} else {
						startActivity(intent);
					}
					pop_More_List.dismiss();
				}
			}
		});
		mMoreButtonHelper.addView(shareView);
		mMoreButtonHelper.addView(copyView);
		mMoreButtonHelper.addView(openUrlView);
	}

	/**
	 * Adds the items supplied for the current URL; visible ones are registered as shown by default
	 * under their Integer.MAX_VALUE tag. Any exception, such as a missing tag, ends the loop and
	 * only prints a stack trace.
	 */
	private void initMoreListBusiness() {
		try {
			String currentUrl = jhWebView.getCurrentUrl();
			List<IMoreButtonItemView> moreItemViews = jhWebView.getMoreButtonItemViews();
			if (moreItemViews != null && !moreItemViews.isEmpty()) {
				for (IMoreButtonItemView moreButtonItemViewDto : moreItemViews) {
					View moreView = moreButtonItemViewDto.replaceMoreButtonItemView(getActivity(),new JHWebViewCallBackDto(null, currentUrl,tag));
					if (moreView != null) {
						if (moreView.getVisibility() == View.VISIBLE) {
							mMoreButtonHelper.addDefaultShow(moreView.getTag(Integer.MAX_VALUE).toString());
						}
						mMoreButtonHelper.addView(moreView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// These two buttons belong to SelectPicPopupWindow, which receives this fragment as
			// its listener; results return as FROM_CAMERA and FROM_IMAGES in onActivityResult.
			if (v.getId() == R.id.btn_take_photo) {
				mChooseImagePopWin.dismiss();
				Intent getImageByCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(getImageByCamera, FROM_CAMERA);
			} else if (v.getId() == R.id.btn_pick_photo) {
				mChooseImagePopWin.dismiss();
				Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
				getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_UNSPECIFIED);
				startActivityForResult(getImage, FROM_IMAGES);
			} else if (v.getId() == R.id.btn_More) {
				// The more button opens the popup below itself.
				pop_More_List.showAsDropDown(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the close event only when the voice component is installed.
	 */
	private void stopVoiceAnnouncement() {
		IVoiceControllerInterface mIgetYozoController = 
				(IVoiceControllerInterface)ImplerControl.getInstance().
				getImpl("VoiceAnnouncementComponent", "IVoiceControllerInterface", null);
		if (mIgetYozoController != null) {
			ClickCloseBtnEvent clickCloseBtnEvent = new ClickCloseBtnEvent();
			clickCloseBtnEvent.setClosed(true);
			EventControler.getDefault().post(clickCloseBtnEvent);
		}
	}

	/**
	 * Order matters: registered back handlers run first, then PaymentDeal may consume the back,
	 * then a cart main page finishes the activity, then a handler result of true stops, then the
	 * web history is used, and finally the window closes.
	 */
	public void back() {
		jhWebView.hideLoadingState();
		currentUrl = jhWebView.getCurrentUrl();
		shareInfo = null;
		List<IOnBackPressed> backOperations = jhWebView.getBackOperations();
		int paltCount = 0;
		boolean pass = false;
		// Every handler whose needDeal matches is run, and only the last one's result is kept in
		// pass. Example: two matching handlers return true then false, so pass is false and an
		// error is logged.
		if (backOperations != null && !backOperations.isEmpty()) {
			for (IOnBackPressed onBackPressed : backOperations) {
				if (onBackPressed
						.needDeal(new JHWebViewCallBackDto(null, currentUrl,tag))) {
					paltCount++;
					pass = onBackPressed.onBackPressed();
				}
			}
		}
		if (paltCount > 1) {
			Log.e(JHWebviewConstants.COMPONENTNAME,"more than one class deal onbacked");
		}
		boolean paymentdeal = PaymentDeal.paymentdeal(getActivity(), isFragment, currentUrl,jhWebView);
		if (paymentdeal) {
			return;
		} else {

			if (isShoppingCartUrl(currentUrl) && currentUrl.equals(mainUrl)) {
				getActivity().finish();

			} else if (pass) {
				return;
			} else {
				if (jhWebView.canGoBack()) {
					jhWebView.goBack();
				} else {
					cancelWindows();
				}
			}
		}
		
	}

	/**
	 * When this is the only activity in the task and not the main activity, the app's start
	 * activity is launched with a cleared task before finishing, so the user lands on the start
	 * screen rather than leaving the app.
	 */
	public void cancelWindows() {
		ActivityManager am = (ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(2);
		if ((list == null || list.get(0).numActivities <= 1) && !isMainActivity) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setClass(getActivity(), OpenInterface.getInstance()
					.getStartActivity());
			startActivity(intent);
		}
		getActivity().finish();
	}

	/**
	 * Returning false lets the host handle back on the main page of the main activity; anywhere
	 * else back() runs and the key is consumed.
	 */
	@Override
	public boolean isWebViewGoBack() {
		if (isMainActivity && isMainUrl()) {
			return false;
		} else {
			back();
			return true;
		}
	}

	/**
	 * First attempt with sample multiplier 1.
	 */
	private void compressImage(String picturePath) {
		compressImage(picturePath, 1);
	}

	private void compressImage(String picturePath, int count) {
		if (TextUtils.isEmpty(picturePath)) {
			BaseToastV.getInstance(getActivity()).showToastShort("上传失败");
			return;
		}
		try {
			final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;
			int photoW = 0;
			int photoH = 0;
			int scaleFactor = 0;
			BitmapFactory.decodeFile(picturePath, bmOptions);
			photoW = bmOptions.outWidth;
			photoH = bmOptions.outHeight;
			bmOptions.inJustDecodeBounds = false;
			// Reads only the image size first, then decodes scaled to about 200 px. Example:
			// 1600x1200 gives max(8, 6) = 8, so count 1 samples by 8.
			scaleFactor = Math.max(photoW / 200, photoH / 200);
			scaleFactor = Math.max(scaleFactor, 1);
			// After a failure the multiplier doubles: 1, then 2, then 4; the next doubling would
			// be 8, which exceeds 4, so a failure toast ends it after three attempts.
			bmOptions.inSampleSize = count * scaleFactor;
			bmOptions.inPurgeable = true;
			Bitmap bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
			String localFileAbsoluteName = FileCache.getInstance(getActivity())
					.getLocalFileAbsoluteName(
							System.currentTimeMillis() + ".jpg",
							FileCache.FileEnum.IMAGE);
			File file = new File(localFileAbsoluteName);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			uploadImage(file.getAbsolutePath());

		} catch (Exception e) {
			// 失败后加大采样率重试
			if (count * 2 > 4) {
				BaseToastV.getInstance(getActivity()).showToastShort("上传失败");
				return;
			} else {
				compressImage(picturePath, count * 2);
			}
		}

	}
	/**
	 * Reuses one progress dialog and names the upload after the last path segment. Progress shows
	 * as a percentage: 500 of 2000 bytes gives 25%. On success the page's uploadPic receives
	 * JsonDto JSON with the net URL and file name.
	 */
	private void uploadImage(final String localpath) {
		if (!TextUtils.isEmpty(localpath)) {
			if (mDialog == null) {
				mDialog = new ProgressDialog(getActivity(), "正在上传...", true);
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			String fileName = "";
			try {
				fileName = localpath
						.substring(localpath.lastIndexOf("/") + 1);
			} catch (Exception e) {
				fileName = GUID.getGUID() + ".jpg";
			}
			final String fileNameCopy = fileName;
			UpLoadService.getInstance().executeUploadTask(localpath,
					fileName, new UploadListener() {
						private float allSize;
						@Override
						public void success(String localFilePath,
								String netPath) {
							mDialog.dismiss();
							JsonDto jsonDto = new JsonDto();
							jsonDto.setName(fileNameCopy);
							jsonDto.setUrl(netPath);
							jhWebView.loadUrl("javascript:" + "uploadPic('"
									+ GsonUtil.format(jsonDto) + "')");
						}

						@Override
						public void setUploadedSize(float currentSize) {
							if (allSize != 0 && allSize != currentSize) {
								mDialog.setMessage("正在上传..."
										+ (int)(currentSize / allSize * 100) + "%");
							} else {
								mDialog.setMessage("正在上传...0%");
							}
						}

						@Override
						public void setUpAllSize(float allSize) {
							this.allSize = allSize;
						}


						@Override
						public void failed(String localFilePath, Exception e) {
							BaseToastV.getInstance(getActivity()).showToastShort("上传失败 请确保网络畅通");
							mDialog.dismiss();
						}

					});
		} else {
			BaseToastV.getInstance(getActivity()).showToastShort("文件不符，上传失败");
			mDialog.dismiss();
		}
	}
	/**
	 * Writes the camera thumbnail to the file cache as a JPEG at quality 100, then uploads it like
	 * a picked image.
	 */
	private void uploadBitmap(Bitmap bitmap) throws FileNotFoundException {
		String localFileAbsoluteName = FileCache.getInstance(getActivity())
				.getLocalFileAbsoluteName(
						System.currentTimeMillis() + ".jpg", FileCache.FileEnum.IMAGE);
		File file = new File(localFileAbsoluteName);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		uploadImage(file.getAbsolutePath());
	}

	/**
	 * Exposed to the page as "uploadPicand"; addPicand opens the picture source popup once,
	 * creating it lazily with this fragment as its click listener.
	 */
	public class UploadPic {
		@JavascriptInterface
		public void addPicand() {
			if(mChooseImagePopWin == null){
				mChooseImagePopWin = new SelectPicPopupWindow(getActivity(), JHWebViewFragment.this);
			}
			if(!mChooseImagePopWin.isShowing()){
				mChooseImagePopWin.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}


	/**
	 * Exposed as "obtain"; receives the src chosen by the obtainImage script and keeps only its
	 * jpg/jpeg part.
	 */
	class Obtain {
		@JavascriptInterface
		public void setPicUrl(String src) {
			shareImageUrl = parseImageUrl(src);
		}
	}

	/**
	 * Reuses one dialog and ignores repeat calls while it is showing; doAfterLogout closes it when
	 * the logout completes.
	 */
	private void logoutFromWeb() {
		if (loadDialog == null || !loadDialog.isShowing()) {
			if (loadDialog == null) {
				loadDialog = new ProgressDialog(getActivity());
				loadDialog.setMessage("正在注销..");
			}
			loadDialog.show();
			ILoginService.getIntance().logout(getActivity());
		}
	}

	public class WebTitleNotify {
		@JavascriptInterface
		public void titleNotify() {
			// Bridge methods are called on a WebView thread, so the title update is moved to the
			// UI thread.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setTitle(jhWebView.getTitle());
				}
			});
		}

	}

	/**
	 * Returns "userId,sessionId", for example "u1,s1", when logged in; otherwise it starts login
	 * and returns "".
	 */
	public class GetUserIdAndSessionId {
		@JavascriptInterface
		public String getUserIdAndSessionId() {
			if (ILoginService.getIntance().isUserLogin()) {
				StringBuffer buf = new StringBuffer();
				buf.append(ILoginService.getIntance().getLoginUserId() + ",");
				buf.append(ContextDTO.getCurrentSessionId());
				return buf.toString();
			} else {
				LoginActivity.startLogin(getActivity());
				return "";
			}
		}
	}

	/**
	 * Chooses the share content in priority order: shareInfo from the page or an event, then fixed
	 * texts for the listed product paths, then weixinShare built from the page itself. Share
	 * content is posted to the handler so the dialog is showing before its content is set.
	 */
	private void webviewShare() {
		if (shareView != null) {
			Boolean bollean = ShareReflectionUtil
					.executeCheckSupportShare(shareView);
			if (!bollean) {
				BaseToastV.getInstance(getActivity().getApplicationContext())
					.showToastShort("您手机上没有安装可分享的软件");
			} else {
				shareView
						.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
							@Override
							public String getShareShortUrlContent(String shortUrl, String imgSrc,
									String shareTitle, String shareContent, String message,
									String actionName, int shareType) {
								String txt = ShareReflectionUtil.getShareContentStrByShareIdForBtp(
										"", shortUrl, shareTitle, shareContent, message,
										actionName, shareType);
								return txt;
							}
						});

				if (shareInfo != null) {
					showShareLayout();
					Runnable queryNewsRunnable = new Runnable() {

						@Override
						public void run() {

							ShareReflectionUtil.setShareSquareUrl(shareView,
									shareInfo.getShareSquareUrl());
							HashMap<Integer,String> shareContentMap = 
									ShareReflectionUtil.executeGetShareContentForNews(
											shareInfo.getShareUrl(),
											shareInfo.getShareTitle(), 
											shareInfo.getShareContent(),
											shareInfo.getMessage(), 
											shareInfo.getActionName());

							if (YJViewUtils.isYJComponent() && shareInfo.getShareType()==413) {
								ShareReflectionUtil.executeSetShareContentMapYJ(
										shareView, shareInfo.getShareUrl(),
										shareInfo.getShareTitle(), 
										shareContentMap,
										shareInfo.getImgUrl(), 
										shareInfo.getMessage(),
										shareInfo.getActionName(), 
										shareInfo.getSourceType(), 
										shareInfo.getShareType(),
										shareInfo.getOriginId(),
										shareInfo.getPath(),
										shareInfo.getShareUid(),shareInfo.getShareUserId());

							}else {
								ShareReflectionUtil.executeSetShareContentMap(
										shareView, shareInfo.getShareUrl(),
										shareInfo.getShareTitle(), 
										shareContentMap,
										shareInfo.getImgUrl(), 
										shareInfo.getMessage(),
										shareInfo.getActionName(), 
										shareInfo.getSourceType(), 
										shareInfo.getShareType());

							}
						}
					};
					handler.post(queryNewsRunnable);
				} else if (currentUrl.contains("GoodsWall/Index")
						|| currentUrl.contains("SetMobile/Index")
						|| currentUrl.contains("SetMobile/CommodityList")) {
					// Only SetMobile/Index pages get user and session ids stripped; longUrl always
					// appends "&source=share" to the resulting address.
					if (currentUrl.contains("SetMobile/Index")) {
						squareUrl = getShare2SquareUrl(currentUrl);
					} else {
						squareUrl = currentUrl;
					}
					longUrl = squareUrl + "&source=share";
					showShareLayout();
					Runnable queryNewsRunnable = new Runnable() {

						@Override
						public void run() {
							ShareReflectionUtil.setShareSquareUrl(shareView,
									squareUrl);
							HashMap<Integer, String> shareContentMap = ShareReflectionUtil
									.executeGetShareContentForNews(longUrl,
											"你从没见过的低价", "厂家直营，绝对正品，绝对低价",
											"", "");
							ShareReflectionUtil
									.executeSetShareContentMap(
											shareView,
											longUrl,
											"你从没见过的低价",
											shareContentMap,
											"",
											"", "", 18, 8);
						}
					};
					handler.post(queryNewsRunnable);
				}else{
				    weixinShare();
				}
			}
		}
	}

	private void weixinShare() {
		showShareLayout();
		// The progress dialog waits for the image and the text; dissmissShareDialog closes it when
		// both are ready.
		if(firstLoadShare){
			shareDialog = new ProgressDialog(getActivity(), true);
			shareDialog.show();
			firstLoadShare = false;
		}
		boolean bollean = ShareReflectionUtil.executeCheckSupportShare(shareView);
		if (!bollean) {
			Toast.makeText(getActivity(),"您手机上没有安装可分享的软件", Toast.LENGTH_SHORT).show();
		}
		// Before KitKat evaluateJavascript is unavailable, so only orgShare is used; on later
		// versions the listed shop hosts read body text through shopOrgShare.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			orgShare();
		} else {
			if (!TextUtils.isEmpty(jhWebView.getCurrentUrl())) {
				if (jhWebView.getCurrentUrl().contains(
						"dsmobile.appdomain.example")
						|| jhWebView.getCurrentUrl().contains(
								"cymobile.appdomain.example")
						|| jhWebView.getCurrentUrl().contains("yjmobile.appdomain.example")) {
					shopOrgShare();
				}
				else {
					orgShare();
				}
			} else {
				orgShare();
			}
		}

		// An http(s) image already cached with content is ready at once; otherwise it is
		// downloaded and the listener marks it ready on success or failure.
		if (!TextUtils.isEmpty(shareImageUrl)&&(shareImageUrl.startsWith("http://")||shareImageUrl.startsWith("https://"))) {
			String localFileAbsoluteName = FileCache.getInstance(getActivity()).getLocalFileAbsoluteName(shareImageUrl, FileCache.FileEnum.IMAGE);
			File imagefile = new File(localFileAbsoluteName);
			if( imagefile != null   
					&& imagefile.exists()
					&& imagefile.length() > 0){
				loadImgStatus = 1;
				dissmissShareDialog(shareDialog);
			}else{
				DownloadService.getInstance().executeDownloadTask(shareImageUrl, localFileAbsoluteName,webviewPicDownLoadListener);
			}
		} else {
			dissmissShareDialog(shareDialog);
		}

		shareView
				.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
					@Override
					public String getShareShortUrlContent(String shortUrl,
							String imgSrc, String shareTitle,
							String shareContent, String message,
							String actionName, int shareType) {
						String txt = ShareReflectionUtil
								.getShareContentStrForChat(shortUrl,
										shareTitle, shareContent,
										shareContent, actionName,
										shareType);
						return txt;
					}
				});
	}
	/**
	 * Readiness flags for the share dialog: 1 means the text or image is ready, and both return to
	 * 0 after the dialog closes.
	 */
	private int loadShortUrlStatus,loadImgStatus;
	private void orgShare() {
		loadShortUrlStatus = 1;
		String webTitle = jhWebView.getTitle();
		String webImg = "";
		String webContent = "";
		String webMessage = "";
		String webActionName = "";
		String webUrl = "";
		if (TextUtils.isEmpty(webTitle)) {
			webTitle = AppSystem.getInstance().getAPPName();
		} else if (webTitle.length() > 30) {
			webTitle = webTitle.substring(0, 30);
		}
		if (!TextUtils.isEmpty(shareContent)) {
			webContent = shareContent;
			if (webContent.length() > 140) {
				webContent = webContent.substring(0, 140);
			}
		} else {
			webContent = jhWebView.getTitle();
			if (TextUtils.isEmpty(webContent)) {
				webContent = "网页分享";
			}
		}
		if (!TextUtils.isEmpty(shareImageUrl)) {
			webImg = shareImageUrl;
			if (webImg.toLowerCase().equals("null")) {
				webImg = "";
			}
		}

		webActionName = AppSystem.getInstance().getAPPName();
		webUrl = jhWebView.getCurrentUrl();
		HashMap<Integer, String> shareContentMap = ShareReflectionUtil.executeGetShareContentForChat(webUrl, webTitle, webContent,
				webMessage, webActionName);
		if (TextUtils.isEmpty(webImg) || "null".equals(webImg)
				|| !webImg.startsWith("http://")) {
			webImg = getActivity().getSharedPreferences("shareappicon", 0)
					.getString("shareappicon", "");
		}
		if (webImg != null && webImg.toLowerCase().equals("null")) {
			webImg = "";
		}
		ShareReflectionUtil.executeSetShareContentMap(shareView, webUrl, webTitle, shareContentMap, webImg,
				webMessage, webActionName, 10,
				10);
	}

	private String shopTitle;
	private String shopContnet;
	private String shopImgUrl;
	private String shopMessage;
	private String shopActionName;
	private String shopWebUrl;
	/**
	 * Same title and image rules as orgShare, but the content is the page body text read
	 * asynchronously, so the share content is set only when the script returns.
	 */
	@SuppressWarnings("deprecation")
	private void shopOrgShare() {

		loadShortUrlStatus = 1;
		shopTitle = jhWebView.getTitle();
		if (TextUtils.isEmpty(shopTitle)) {
			shopTitle = AppSystem.getInstance().getAPPName();
		} else if (shopTitle.length() > 30) {
			shopTitle = shopTitle.substring(0, 30);
		}
		if (!TextUtils.isEmpty(shareImageUrl)) {
			shopImgUrl = shareImageUrl;
			if (shopImgUrl.toLowerCase().equals("null")) {
				shopImgUrl = "";
			}
		} else {
			shopImgUrl = "";
		}
		if (TextUtils.isEmpty(shopImgUrl) || "null".equals(shopImgUrl)
				|| !shopImgUrl.startsWith("http://")) {
			shopImgUrl = getActivity().getSharedPreferences("shareappicon", 0)
					.getString("shareappicon", "");
		}
		if (shopImgUrl != null && shopImgUrl.toLowerCase().equals("null")) {
			shopImgUrl = "";
		}
		shopActionName = AppSystem.getInstance().getAPPName();
		shopWebUrl = jhWebView.getCurrentUrl();
		jhWebView.getInnerWebView().evaluateJavascript(
				"javascript:document.body.innerText",
				new ValueCallback<String>() {

					@Override
					public void onReceiveValue(String value) {
						if (TextUtils.isEmpty(value)) {
							shopContnet = "网页分享";
						}
						// evaluateJavascript returns the text JSON-encoded, so quotes and escaped
						// "\n" sequences are removed before cutting to 140 characters.
						shopContnet = value.replace("\"", "")
								.replace("\\n", "");
						if (shopContnet.length() > 140) {
							shopContnet = shopContnet.substring(0, 140);
						}
						HashMap<Integer, String> shareContentMap = ShareReflectionUtil
								.executeGetShareContentForChat(shopWebUrl,
										shopTitle, shopContnet,
										shopMessage, shopActionName);
						ShareReflectionUtil
								.executeSetShareContentMap(
										shareView,
										shopWebUrl,
										shopTitle,
										shareContentMap,
										shareImageUrl,
										shopMessage,
										shopActionName,
										10,
										10);

					}
				});
	}

	public void dissmissShareDialog(ProgressDialog dialog) {
		if (!TextUtils.isEmpty(shareImageUrl) && shareImageUrl.startsWith("http://")) {
			if (loadImgStatus == 1 && loadShortUrlStatus == 1
					&& dialog != null
					&& dialog.isShowing()) {
				dialog.dismiss();
				loadImgStatus = 0;
				loadShortUrlStatus = 0;
			}
		} else {
			if (loadShortUrlStatus == 1
					&& dialog != null
					&& dialog.isShowing()) {
				dialog.dismiss();
				loadImgStatus = 0;
				loadShortUrlStatus = 0;
			}
		}

	}

	/**
	 * A failed download also counts as ready, so the share dialog never waits forever for the
	 * image.
	 */
	DownloadListener webviewPicDownLoadListener = new DownloadListener() {
		@Override
		public void success(String url, String filePath) {
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}

		@Override
		public void failed(String url, Exception e) {
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}

		@Override
		public void setDownAllSize(float allSize) {
		}

		@Override
		public void setDownloadedSize(float downloadedSize) {
		}
	};

	/**
	 * Builds a one-shot script that picks the first img taller than 100 px and reports its src
	 * through window.obtain.setPicUrl, or "" when none qualifies.
	 */
	private void initJavascript() {

		obtainImage = new StringBuffer();
		obtainImage.append("javascript:(function(){");
		obtainImage.append("var imgTags = document.getElementsByTagName('img');");
		obtainImage.append("var imgURL = '';");
		obtainImage.append("for (var i = 0; i < imgTags.length; i++) {");
		obtainImage.append("if (imgTags[i].height > 100) {");
		obtainImage
				.append("imgURL = imgTags[i].getAttribute('src');break;");
		obtainImage.append("}}");
		obtainImage.append("window.obtain.setPicUrl(imgURL);})()");
	}

	private void setPicUrl(String src) {
		if (URLUtil.isNetworkUrl(src)) {
			if (src.contains(".jpg")) {
				parseEndTime = System.currentTimeMillis();
				shareImageUrl = parseImageUrl(src);
			}
		}
	}

	/**
	 * Serialized into the page's LoginNotifyJSNew call. The org id read from appId.xml fills all
	 * three org fields, isLogin is 1 or 0, and the city code comes from the LBS cache or is "".
	 */
	@SuppressWarnings("unused")
	static class WebUserInfoDto {
		private int isLogin;
		private String userId;
		private String appId;
		private String orgId;
		private String changeOrg;
		private String curChangeOrg;
		private String sessionId;
		private String account;
		private String selectCityCode;
		public static WebUserInfoDto createWebUserInfo() {
			WebUserInfoDto webUserInfoDto = new WebUserInfoDto();
			webUserInfoDto.setAccount(ContextDTO.getUserName());
			webUserInfoDto
					.setAppId(AppSystem.getInstance().getAppId());
			String orgID = AppSystem.getInstance().readXMLFromAssets("appId.xml","orgId");
			webUserInfoDto.setChangeOrg(orgID);
			webUserInfoDto.setCurChangeOrg(orgID);
			webUserInfoDto.setOrgId(orgID);
			webUserInfoDto.setUserId(ILoginService.getIntance().getLoginUserId());
			webUserInfoDto.setSessionId(ContextDTO.getCurrentSessionId());
			String selectCityCode = "";
			if (null != LBSReflction.getCacheCityInfo()) {
				selectCityCode = LBSReflction.getCacheCityInfo().getCode();
			}
			webUserInfoDto.setSelectCityCode(selectCityCode);
			if (ILoginService.getIntance().isUserLogin()) {
				webUserInfoDto.setIsLogin(1);
			} else {
				webUserInfoDto.setIsLogin(0);
			}

			return webUserInfoDto;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getChangeOrg() {
			return changeOrg;
		}

		public void setChangeOrg(String changeOrg) {
			this.changeOrg = changeOrg;
		}

		public String getCurChangeOrg() {
			return curChangeOrg;
		}

		public void setCurChangeOrg(String curChangeOrg) {
			this.curChangeOrg = curChangeOrg;
		}

		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getSelectCityCode() {
			return selectCityCode;
		}

		public void setSelectCityCode(String selectCityCode) {
			this.selectCityCode = selectCityCode;
		}

		public int getIsLogin() {
			return isLogin;
		}

		public void setIsLogin(int isLogin) {
			this.isLogin = isLogin;
		}

	}

	/**
	 * Prefers an img data-src, then an http src. When no element matches, shareImageUrl keeps the
	 * last src it read.
	 */
	protected void setShareContentImgUrl(String webContent) {
		if (webContent == null) {
			return;
		}
		Document doc = Jsoup.parse(webContent);
		Elements docList = doc.getElementsByTag("img");
		if (docList != null && docList.size() != 0) {
			for (Element element : docList) {
				shareImageUrl = element.attr("data-src");
				if (!TextUtils.isEmpty(shareImageUrl)) {
					break;
				} else {
					shareImageUrl = element.attr("src");
					if (!TextUtils.isEmpty(shareImageUrl)
							&& shareImageUrl.startsWith("http")) {
						break;
					}
				}
			}
		}
	}

    private String parseImageUrl(String picUrl) {
		String imgUrl = "";
		if (!TextUtils.isEmpty(picUrl)) {
			if (picUrl.endsWith(".jpg") || picUrl.endsWith(".jpeg")) {
				imgUrl = picUrl;
			} else {
				try {
					int start = picUrl.lastIndexOf("http://");
					int end = 0;
					if (picUrl.contains(".jpg")) {
						end = picUrl.indexOf(".jpg")+4;
					} else if (picUrl.contains(".jpeg")) {
						end = picUrl.indexOf(".jpeg")+5;
					}
					imgUrl = picUrl.substring(start, end);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		} 
		return imgUrl;
	}

	
	/**
	 * Exposed as "java_obj"; getSource sets shareContent from the first description meta tag, or
	 * else from the body text.
	 */
	final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void getSource(String html) {
			Document doc = Jsoup.parse(html);
			Elements document = doc.getElementsByAttributeValue("name",
					"description");
			if (document == null) {
				document = doc
						.getElementsByAttributeValue("name", "Description");
			}
			if (document != null && document.size() > 0) {
				for (Element element : document) {
					shareContent = element.attr("content");
					break;
				}
			} else {
				// Without a description, the body is turned into plain text and only its first
				// line is kept, skipping one leading newline. Example: "\nHello\nWorld" gives
				// "Hello".
				document = doc.getElementsByTag("body");
				if (document != null && document.size() > 0) {
					String contnet = document.toString();
					shareContent = Html.fromHtml(contnet).toString();
					if (shareContent.startsWith("\n")) {
						shareContent = shareContent.substring(1);
						if (shareContent.contains("\n")) {
							shareContent = shareContent.substring(0,shareContent.indexOf("\n"));
						}
					}else if (shareContent.contains("\n")) {
						shareContent = shareContent.substring(0,shareContent.indexOf("\n"));
					}
				}
			}

		}
	}

	public void loadQrH5Url(String url) {
		jhWebView.loadQrH5Url(url);
	}
	/**
	 * Returns false when there is no data, when login is needed (the activity is finished) or when
	 * a store must first be fetched. Otherwise it rewrites jhWebViewData's URL and returns true,
	 * even if the rewritten URL arrives later through the async success callback.
	 */
	private boolean initUrl(){
		if(jhWebViewData==null){
			return false;
		}
		// chooseStore=1 pages need a logged-in user and a store: a saved store appends storeId and
		// shopId and drops the flag, while no store triggers the server request. The host must be
		// a JHWebViewActivity here, since the cast would otherwise fail.
		if(!TextUtils.isEmpty(jhWebViewData.getUrl())&&jhWebViewData.getUrl().contains("chooseStore=1")){
			if (!ILoginService.getIntance().isUserLogin()) {
				LoginActivity.startLogin(getContext());
				((JHWebViewActivity)getActivity()).finish();
				return false;
			}else {
				StoreBaseInfo storeInfo = getStoreInfo();
				String storeId = storeInfo == null?"":storeInfo.getStoreId();
				if (TextUtils.isEmpty(storeId)) {
					storeDialog.show();
					requestChangeStore(getContext());
					return false;
				}else {
					StringBuffer buffer = new StringBuffer();
					buffer.append(jhWebViewData.getUrl()).append("&storeId=")
					.append(storeId).append("&shopId=")
					.append(storeInfo == null?"":storeInfo.getShopAppId());
					jhWebViewData.setUrl(buffer.toString().replace("&chooseStore=1",""));
				}
			}
		}
		// In YJ builds, a URL with jhparams= and needLogin=1 requires login before anything loads.
		if (YJViewUtils.isYJComponent()) {
			String url = jhWebViewData.getUrl();
			if (!TextUtils.isEmpty(url)) 

			{
				if (url.toLowerCase().contains("jhparams=")&& url.contains("needLogin=1")) {
					if (!ILoginService.getIntance().isUserLogin()) {
						LoginActivity.startLogin(getActivity());
						getActivity().finish();
						return false;
					}
				}

			}

		}
		
		// Parameters are replaced synchronously when possible; otherwise the callback later
		// upgrades the URL to https, marks it loadable and calls initJHWebView again, while fail
		// only shows the loading state.
		ReplaceInitWebParameters.ReplaceTempObj replaceTempObj = ReplaceInitWebParameters.replaceParamters(
				AppSystem.getInstance().getContext(), jhWebViewData.getUrl(),
				new IReplaceUrlResult() {

					@Override
					public void success(String url) {
						url = NetworkUtils.replaceHttpToHttps(url);
						
						jhWebViewData.setUrl(url);
						
						isCanLoadUrl = true;
						isGetCode = false;
						initJHWebView();
					}

					@Override
					public void fail() {
							jhWebView.showLoadingState();
						
					}
				});
		isCanLoadUrl = replaceTempObj.isCanLoadUrl();
		isGetCode = replaceTempObj.isGetCode();
		if (replaceTempObj.isCanLoadUrl()) {
			String url = replaceTempObj.getUrl();
			url = NetworkUtils.replaceHttpToHttps(url);
			jhWebViewData.setUrl(url);
		}
		return true;
	
	}

	/**
	 * Also used for reloads after login or store changes. A URL whose "state" parameter has no "#"
	 * is resolved through GetWebUrl; the resolved URL becomes mainUrl, the callback and JS bridges
	 * are re-registered and secondUrl is reset before loading.
	 */
	private void initJHWebView() {
		String url = jhWebViewData.getUrl();
		currentUrl = url;
		startUrl = url;
		jhWebView.setMselectSystemPhotoInterface(this);
		// A pending URL shows the loading state unless a code is still being fetched; the
		// ReplaceInitWebParameters callback calls this method again once the URL is ready.
		if (!isCanLoadUrl) {
			if (!isGetCode) {
				jhWebView.showLoadingState();
			}
		} else {
			jhWebView.hideLoadingState();
			checkUrlHideNavigation(url);
			if (!TextUtils.isEmpty(currentUrl)) {
				Map<String, String> params = UrlResolution.URLRequest(currentUrl);
				state = params.get("state");
				if (state != null && !state.contains("#")) {
					String jhFragment = params.get("jhFragment");
					currentUrl = GetWebUrl.getUrl(getActivity(),state, currentUrl);
				}
			}
			// For BTP addresses the cookie sync manager is created so the session cookies reach
			// the web view.
			if(!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().startsWith(AddressConfig.getInstance().getAddress("BTPAddress").toUpperCase())){//将cookie同步到webview上
				CookieSyncManager.createInstance(getActivity());
			}
			//媒体地址开启硬件加速
			if(!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().startsWith(AddressConfig.getInstance().getAddress("MVPAddress").toUpperCase())){
				// Pages on the MVP address enable window hardware acceleration.
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
			
			mainUrl = currentUrl;
			if (jhWebView != null) {
				jhWebView.setTag(tag);
				jhWebView.setMainUrl(mainUrl);
			}
			addCallback();
			addJsInterfaces(currentUrl);
			secondUrl=null;
			jhWebView.loadUrl(currentUrl);
		}
	}
	/**
	 * Registers six bridge objects under the names the pages call. Network share info arrives on
	 * another thread, so it is stored on the UI thread before showTopButton refreshes the right
	 * area.
	 */
	private void addJsInterfaces(final String url){
		getShareInfo = new GetShareInfo();
		getShareInfo.setGetShareInfoFromNet(new IGetShareInfoFromNet() {
			@Override
			public void getShareInfoFromNet(final ShareInfoDto shareInfoDto) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (shareInfoDto != null) {
							shareInfo = shareInfoDto;
							if (url.equalsIgnoreCase(jhWebView
									.getCurrentUrl())) {
							}
						}
						showTopButton();
					}
				});
			}
		});
		jhWebView.addJavascriptInterface(getShareInfo, "appshare");
		jhWebView.addJavascriptInterface(new UploadPic(), "uploadPicand");
		jhWebView.addJavascriptInterface(new WebTitleNotify(), "webTitleNotify");
		jhWebView.addJavascriptInterface(new GetUserIdAndSessionId(),"getUserIdAndSessionId");
		jhWebView.addJavascriptInterface(new Obtain(), "obtain");
		jhWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
		initJavascript();
	}
	/**
	 * Created on the UI thread during onCreateView, so every runnable posted to it runs on the
	 * main thread.
	 */
	private void initHandler() {
		handler = new Handler();
	}

	/**
	 * Face photo path; stays "" until the front-camera marker sets it.
	 */
	private String startTestFace = "";
	/**
	 * Fires 10 seconds after face capture starts and forces the face fragment to take a photo.
	 */
	private Runnable closeFaceTest = new Runnable() {
		@Override
		public void run() {
			Log.e("webdev", "十秒到了");
				if (faceFragment != null) {
					faceFragment.takePhoto();
				}
			};
	};

	/**
	 * Releases the face fragment and hides its frame; posted after a result or when the title
	 * bar's back button is pressed.
	 */
	private Runnable closeFace = new Runnable() {
		@Override
		public void run() {
			if (faceFragment != null) {
				faceFragment.recyclerSource();
				faceFragment.destoryFragment();
				face_frame.setVisibility(View.GONE);
			}
		};
	};
	/**
	 * Current face-capture fragment; it keeps the last instance after being destroyed, so the
	 * close paths may run on it again.
	 */
	private ICheckFaceFragment faceFragment;
	private ISelectStoreCallback iSelectStoreCallback;
	private ProgressDialog storeDialog;

	/**
	 *
	 * 获取门店信息
	 * @return
	 */
	public StoreBaseInfo getStoreInfo(){
		// The store component is looked up once and cached; null means the component is missing or
		// no store is saved.
		if (iSelectStoreCallback == null) {
			iSelectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, ISelectStoreCallback.class.getSimpleName(), null);
		}
		if (iSelectStoreCallback != null) {
			StoreBaseInfo storeInfo = iSelectStoreCallback.getStoreInfo();
			if (storeInfo != null) {
				return storeInfo;
			}
		}
		return null;
	}
	/**
	 * Asks the server for the user's stores. Exactly one formal store is saved, added to the URL,
	 * and the full setup from onViewCreated runs again; any other result opens the store chooser
	 * with this URL and title and finishes this activity. A network error only shows a toast.
	 */
	private void requestChangeStore(Context context){
		ChangeStorePresenter mPresenter = new ChangeStorePresenter(context, new ChangeStoreView() {
			@Override
			public void changeStoreSuccess(ResChangeStore result) {
				storeDialog.dismiss();
				if (result.getData() != null && result.getData().size() > 0){
					if (result.getData().size() == 1 && result.getData().get(0).getIsFormal()==1) {
						saveStroeData(result.getData().get(0));
						StringBuffer buffer = new StringBuffer();
						buffer.append(jhWebViewData.getUrl()).append("&storeId=")
								.append(result.getData().get(0).getStoreId());
						jhWebViewData.setUrl(buffer.toString().replace("&chooseStore=1",""));
						initUrl();
						initJHWebView();
						initMorePopWindow();
						jhWebView.setIGoBackToNativePage(JHWebViewFragment.this);
						initShareView();
						initEventRegist();
						initLoginCallBack();
					}else {
						IPatrolInspectInterface impl = (IPatrolInspectInterface)ImplerControl.getInstance().getImpl(PreciseConstants.COMPONENTNAME,"IPatrolInspectInterface",null);
						if(impl != null){
							impl.toChangeStoreActivity(getContext(),"",jhWebViewData.getUrl(),jhWebViewData.getTitle(),1);
						}
						((JHWebViewActivity)getActivity()).finish();
					}
				}else {
					IPatrolInspectInterface impl = (IPatrolInspectInterface)ImplerControl.getInstance().getImpl(PreciseConstants.COMPONENTNAME,"IPatrolInspectInterface",null);
					if(impl != null){
						impl.toChangeStoreActivity(getContext(),"",jhWebViewData.getUrl(),jhWebViewData.getTitle(),1);
					}
					((JHWebViewActivity)getActivity()).finish();
				}

			}
			@Override
			public void changeStoreError(String errMsg) {
				storeDialog.dismiss();

				BaseToastV.getInstance(getActivity()).showToastShort("网络异常");
			}
		});
		mPresenter.requestChangeStore();
	}

	/**
	 * Copies the chosen store into StoreBaseInfo, turning the numeric status into a string, and
	 * saves it so later getStoreInfo calls find it.
	 */
	private void saveStroeData(ResChangeStore.DataBean mSelfShop) {
		if (iSelectStoreCallback == null) {
			iSelectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, ISelectStoreCallback.class.getSimpleName(), null);
		}
		if (iSelectStoreCallback != null) {
			StoreBaseInfo info = new StoreBaseInfo();
			info.setShopAppId(mSelfShop.getStoreAppId());
			info.setAppId(AppSystem.getInstance().getAppId());
			info.setStoreName(mSelfShop.getStoreName());
			info.setStoreId(mSelfShop.getStoreId());
			info.setOrgId(mSelfShop.getOrgId());
			info.setStoreStatus(""+mSelfShop.getStatus());
			info.setStoreUrl(mSelfShop.getStoreImg());
			info.setLatitude(mSelfShop.getLatitude());
			info.setLongitude(mSelfShop.getLongitude());
			iSelectStoreCallback.saveStoreInfo(info);
		}
	}
	/**
	 * Tells the page to cancel its photo state through cancelPhoto('').
	 */
	public void cancelUploadAnim(){
		jhWebView.loadUrl("javascript:"+"cancelPhoto('')");
	}
}
