/*
 * Initializes the chat module and sets up messaging, uploads and contact sync for the whole app
 * through one shared instance. initApp creates storage folders, registers event handlers,
 * configures the message-center plugin and broadcast receivers, and starts the message service. A
 * background thread then either opens a logged-in socket or falls back to anonymous login.
 * Outgoing chat entities go either to an upload service or to a send-message task, chosen by
 * content and file type, and their state is written back through the chat and summary DAOs. After
 * login, department and user data is fetched per org id, merged into the database by a task chosen
 * from the response code, and turned into a department tree. That tree and the user, group and
 * chat lists live in static caches, which are emptied on logout and on every re-fetch.
 */
package com.jh.ccp;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.ccp.activity.HomePagerActivity;
import com.jh.ccp.bean.DeptAndUserInfoReqDTO;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.bean.GetDeptUserInfoDTO;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.HasFeatureDTO;
import com.jh.ccp.bean.IsNPCReqDTO;
import com.jh.ccp.bean.IsNPCResDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.callback.VideoDownloadListener;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UpdateTimeDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.dao.task.CheckEmployeeManageTask;
import com.jh.ccp.dao.task.DeptAndUserInfoTask;
import com.jh.ccp.dao.task.ITaskCallBack;
import com.jh.ccp.dao.task.IsCustomerNPCTask;
import com.jh.ccp.dao.task.SendMessageTask;
import com.jh.ccp.intefaces.IGetDataCallBack;
import com.jh.ccp.message.CCPCrashHandler;
import com.jh.ccp.message.CCPDownLoadListener;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.CCPUploadForJCListener;
import com.jh.ccp.message.CCPUploadListener;
import com.jh.ccp.message.OnMessageSendListener;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.ccp.receiver.ContactReceiver;
import com.jh.ccp.service.MessageService;
import com.jh.ccp.utils.AudioPlayer;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.DeptComparator;
import com.jh.ccp.utils.DeptInfoComparator;
import com.jh.ccp.utils.ImageLoader;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.utils.NotifcationUtils;
import com.jh.ccp.utils.StoreUtils;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.DownloadService;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UpLoadStreamService;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.platformComponentInterface.Interface.IMessageListener;
import com.jh.platformComponentInterface.Interface.INotify;
import com.jh.platformComponentInterface.Interface.ISummaryUpdate;
import com.jh.platformComponentInterface.model.MessageItemModel;
import com.jh.publicintelligentsupersion.utils.PBSharedUtils;
import com.jh.util.DensityUtil;
import com.jh.utils.BusinessUtil;
import com.jh.utils.ServiceUtils;
import com.jh.utils.UpdateOrgInfoUtils;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * initApp is the entry point the component framework calls; most other methods rely on the
 * executors and context it sets up.
 */
public class CCPAppinit implements AppInit {
	/**
	 * Created lazily by whichever getInstance overload runs first; only that first call's context
	 * is stored, and later callers get the same object.
	 */
	private static CCPAppinit instance;
	/**
	 * Context used for every DAO, toast, resource and broadcast call; set by the constructor, or
	 * by initApp if still null.
	 */
	private Context mInstance;

	/**
	 * Filled by setScreen in portrait order, so screenWidth always holds the smaller display
	 * dimension.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Set to true by loadUserInfoList whenever a department-tree load is queued.
	 */
	public static boolean isLoadingUser = false;
	/**
	 * Read once when the object is built; when the assets flag equals "1", orgLoginFail and
	 * reAnonymousLogin leave the clickable state untouched.
	 */
	private boolean isThePublic = "1".equals(AppSystem.getInstance().readXMLFromAssets("appId.xml", "publicCCP"));
	/**
	 * The static lists below are shared across the app; clearDataCache empties them on logout, on
	 * anonymous login and before every department/user fetch.
	 */
	public static List<ChatEntity> mChatEntities = new ArrayList<ChatEntity>();
	public static List<UserInfoDTO> mUserList = new ArrayList<UserInfoDTO>();
	public static List<GroupInfoDTO> mGroupList = new ArrayList<GroupInfoDTO>();
	public static List<UserInfoDTO> mMarkUserList = new ArrayList<UserInfoDTO>();
	public static LinkedList<DeptListElement> mDeptRootList = new LinkedList<DeptListElement>();
	/**
	 * Cleared by clearDataCache, whereas mDeptRootList is replaced wholesale by setCacheData.
	 */
	public static LinkedList<DeptListElement> mDeptRoot = new LinkedList<DeptListElement>();

	/**
	 * Views registered here are told to refresh on every summary update from the platform plugin;
	 * addNotifyHandler keeps entries unique.
	 */
	public static ArrayList<INotify> notifyHandler = new ArrayList<INotify>();

	private Intent mesService;
	private DeptListElement element;
	private DeptListElement mRootElement;
	/**
	 * Created in initApp and used by getOrgUserInfo, so getOrgUserInfo must not run before
	 * initApp.
	 */
	private ConcurrenceExcutor excutor;
	/**
	 * Single-thread executor created in initApp: audio uploads and updateChatDb writes run one at
	 * a time in submission order.
	 */
	private Executor executor;
	/**
	 * Reset to false by initApp; otherwise only changed through setDownload.
	 */
	private boolean isDownload;

	private String takePhotoUrl;
	private String ccp_shot_url;

	private int noticeListViewPosition;
	private int noticeListViewTop;
	private int noticeSize;
	private long noticeGetTime;
	private long noticeExitTime;

	private ITaskCallBack sendNoticeCallBack;
	/**
	 * Receives each department/user fetch and the database-merge task its response selects.
	 */
	private ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(5);
	/**
	 * Opened from assets in initApp; stays null if the asset cannot be opened, and is handed to
	 * AudioPlayer by startSound.
	 */
	private AssetFileDescriptor send;
	private OnMessageSendListener sendListener;
	private CCPMessageLisener.OnLoadUserDataListener loadUserListener;
	/**
	 * Zero means unset; getGroupMax then returns the default of 150.
	 */
	private int groupMax;

	private CCPAppinit(Context context) {
		mInstance = context;
	}

	/**
	 * The context argument is used only when the instance is first created; if an instance already
	 * exists, it is returned unchanged.
	 */
	public static CCPAppinit getInstance(Context context) {
		if (instance == null) {
			instance = new CCPAppinit(context);
		}
		return instance;
	}
	
	/**
	 * Builds the instance without a context; mInstance stays null until initApp supplies the
	 * Application.
	 */
	public static CCPAppinit getInstance() {
	    if (instance == null) {
	        instance = new CCPAppinit();
	    }
	    return instance;
	}

	public CCPAppinit() {
	}
	
	/**
	 * Example: before any setter call this returns 150; after setGroupMax(200) it returns 200;
	 * setGroupMax(0) brings back 150.
	 */
	public int getGroupMax(){
		return groupMax == 0 ? 150 : groupMax;
	}
	
	public void setGroupMax(int groupMax){
		this.groupMax = groupMax;
	}

	/**
	 * Turns the image loader's Wi-Fi mode off only when auto-loading is disabled for this owner
	 * and the device is not on Wi-Fi. Example: auto-load off on mobile data gives false, and
	 * auto-load off on Wi-Fi gives true.
	 */
	public void getWifiLoader(Context context, String ownerid) {
		if (!StoreUtils.getInstance().getAutoLoadImg(context, ownerid) && !NetUtils.isUseWifi(context)) {
			ImageLoader.getInstance(mInstance).setWifiLoader(false);
		} else {
			ImageLoader.getInstance(mInstance).setWifiLoader(true);
		}
	}

	/**
	 * Order matters: folders are created first, and the executors must exist before any upload or
	 * DB update. The plugin receives its port, repeat-login callback, message handlers and
	 * notification listener before the socket is opened on the background thread at the end.
	 */
	@Override
	public void initApp(Application application, String config) {
		// A context passed earlier through getInstance(Context) takes precedence over the
		// Application given here.
		if (mInstance == null) {
			mInstance = application;
		}
		mkAppDir();
		// The crash handler is fetched now but only initialized after the event handlers are
		// registered.
		CCPCrashHandler crashHandler = CCPCrashHandler.getInstance();
		EventControler.getDefault().register(new CCPTemplateInterfaceControler());
		EventControler.getDefault().register(new MessageCenterReceiver());


		EventControler.getDefault().register(new MessageCenterChatEventHandler(""));

		crashHandler.init(mInstance);
		isDownload = false;
		setScreen();

		// Needed by uploadAudioTask and updateChatDb; both would fail if called before initApp.
		executor = Executors.newSingleThreadExecutor();
		//设置消息中心参数
		PlatformPlug_in.getInstance().setMessageCenterPort(mInstance, true, 3888);
		// callBack is the repeat-login handler below, which logs the user out when the account is
		// used elsewhere.
		PlatformPlug_in.getInstance().setCallBack(mInstance, true, callBack);
		PlatformPlug_in.getInstance().addMessageHandler(mInstance, true, PlatformPlug_in.getMessageHandler());

		// Used by getOrgUserInfo to run the employee check.
		excutor = new ConcurrenceExcutor(10);
		PlatformPlug_in.getInstance().setmMsgNotifcationListener(mMsgNotifcationListener);
		PlatformPlug_in.getInstance().addMessageHandler(mInstance, true, CCPMessageHandler.getInstance());

		// Connectivity changes refresh the image loader's Wi-Fi setting; login broadcasts reach
		// ContactReceiver.
		registerConnctionReceiver();
		registerLoginReceiver();

		startMessageService();
		if (NetUtils.isNetworkConnected(mInstance)) {
		}

		try {
			// A failure is only printed, leaving send null for later startSound calls.
			send = mInstance.getAssets().openFd("send_audio.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// update stores the new unread count only when both chat id and current value are
		// non-empty, then refreshes every registered view; selectView is forwarded to all views
		// without any check.
		PlatformPlug_in.getInstance().registerSummaryUpdateListener(new ISummaryUpdate() {
			@Override
			public void update(final String ChatId, final String current, final int msgCount) {


				if (!TextUtils.isEmpty(ChatId) && !TextUtils.isEmpty(current)) {
					SummaryDao.getInstance(mInstance).updateMessageCount(ChatId,
							current, msgCount);
					for (INotify item : notifyHandler) {
						item.notifyView();
					}
				}


                                
			}

			@Override
			public void selectView(int pos) {
				for (INotify item : notifyHandler) {
					item.selectView(pos);
				}
			}

		});
		
		// Picks the startup login path off the main thread. With the organization component
		// present and a logged-in user, the socket opens directly. Without it, a logged-in user
		// whose stored status code is 1 also opens the socket. Every other case, such as a
		// logged-in user with status 2 and no component, falls back to anonymous login.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				IOrganizationView mIOrganizationView = (IOrganizationView) ImplerControl.getInstance()
						.getImpl("jh_organization", "IOrganizationView", null);
				if (mIOrganizationView != null && ILoginService.getIntance().isUserLogin()) {
					loginSuccessInitSocket();
				} else {
					if (ILoginService.getIntance().isUserLogin() && UpdateOrgInfoUtils.getInstance().getUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId()) == 1) {
						loginSuccessInitSocket();
					} else {                                
						reAnonymousLogin();
					}
				}
			}
		}).start();
	}
	
	/**
	 * The contains check means registering the same view twice still notifies it only once.
	 */
	public void addNotifyHandler(INotify item) {
		if (!notifyHandler.contains(item)) {
			notifyHandler.add(item);
		}
	}

	public void removeNotifyHandler(INotify item) {
		if (notifyHandler.contains(item)) {
			notifyHandler.remove(item);
		}
	}

	/**
	 * Reads the current display metrics and swaps the values when the width is larger, so callers
	 * always see portrait dimensions.
	 */
	private void setScreen() {
		screenWidth = mInstance.getResources().getDisplayMetrics().widthPixels;
		screenHeight = mInstance.getResources().getDisplayMetrics().heightPixels;
		if (screenWidth > screenHeight) {
			// Swaps the two values with XOR and no temporary: for 1920x1080, w=1920^1080, then
			// h=w^1080=1920, then w=w^1920=1080, leaving width 1080 and height 1920.
			screenWidth = screenWidth ^ screenHeight;
			screenHeight = screenWidth ^ screenHeight;
			screenWidth = screenWidth ^ screenHeight;
		}
	}

	/**
	 * Registers mReceiver for connectivity changes at the highest priority an IntentFilter
	 * accepts.
	 */
	private void registerConnctionReceiver() {
		final IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mFilter.setPriority(Integer.MAX_VALUE);
		mInstance.registerReceiver(mReceiver, mFilter);
	}

	/**
	 * Listens on the same local action that sendClearWebCacheBroadcast sends, so ContactReceiver
	 * runs when isCustomerNPC starts.
	 */
	private void registerLoginReceiver() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(mInstance);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jh.login.broadcast");
		localBroadcastManager.registerReceiver(ContactReceiver.getInstance(),
				filter);
	}

	public void startMessageService() {
		mesService = new Intent(mInstance, MessageService.class);
		ServiceUtils.startService(mInstance, mesService);
	}

	/**
	 * Screen width is divided by 17 with integer division, treated as dp and converted to px.
	 * Example: width 1080 gives 63 dp, then pixels by density. Screen metrics are filled in first
	 * if setScreen has not run yet.
	 */
	public float calculateEmojiSize() {
		if (screenWidth == 0) {
			setScreen();
		}
		int px = DensityUtil.dip2px(mInstance, screenWidth / 17);
		return px;
	}

	public void startSound() {
		AudioPlayer.getInstance(mInstance).startSound(send);
	}

	public String getTakePhotoUrl() {
		return takePhotoUrl;
	}

	public void setTakePhotoUrl(String takePhotoUrl) {
		this.takePhotoUrl = takePhotoUrl;
	}

	public String getCCPShotUrl() {
		return ccp_shot_url;
	}

	public void setCCPShotUrl(String ccp_shot_url) {
		this.ccp_shot_url = ccp_shot_url;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * isTb picks the thumbnail path instead of the local file. The upload name is the text after
	 * the last '/', so "/x/y/b.jpg" becomes "b.jpg", and a path without '/' is used whole. When
	 * the JC file server flag is set, the stream service posts to the domain plus URL_UPLOAD_JC6;
	 * otherwise the web upload URLs are set first.
	 */
	public void executeUploadTask(ChatEntity entity, boolean isTb) {
		String filepath = "";
		if (isTb) {
			filepath = entity.getThumbnail();
		} else {
			filepath = entity.getLocalpath();
		}
		String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
		if (getIsUseFileServerForJC()) {
			UpLoadStreamService.getInstance().executeUploadTask(getDomain() + URL_UPLOAD_JC6, filepath,
					entity.getMessageid(), filename, new CCPUploadForJCListener(entity, isTb));
		} else {
			setWebFileUrl();
			UpLoadService.getInstance().executeRetryUploadTask(filepath, filename, entity.getMessageid(),
					new CCPUploadListener(entity, isTb));
		}
	}

	/**
	 * Appended directly to the domain returned by getDomain to form the JC stream upload address.
	 */
	private static final String URL_UPLOAD_JC6 = "JHSoft.WCF/Attachment/uploadFileForJinht";

	/**
	 * Sets the upload and download URLs on the shared UpLoadService; each non-JC upload calls this
	 * first so those URLs are current.
	 */
	private void setWebFileUrl() {
		UpLoadService.getInstance().setUPLOAD_SERVICE_URL(Constants.CCP_UPLOAD_FILE_URL);
		UpLoadService.getInstance().setDownloadPREFIX(Constants.CCP_DOWNLOAD_FILE_URL);
	}

	public void uploadImageTask(final ChatEntity entity) {
		executeUploadTask(entity, false);
	}

	/**
	 * Same routing as executeUploadTask but always for the main file and on the single-thread
	 * executor, using syncRetryUploadTask instead of executeRetryUploadTask.
	 */
	public void uploadAudioTask(final ChatEntity entity) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String filepath = entity.getLocalpath();
				String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
				if (getIsUseFileServerForJC()) {
					UpLoadStreamService.getInstance().executeUploadTask(getDomain() + URL_UPLOAD_JC6, filepath,
							entity.getMessageid(), filename, new CCPUploadForJCListener(entity, false));
				} else {
					setWebFileUrl();
					UpLoadService.getInstance().syncRetryUploadTask(filepath, filename, entity.getMessageid(),
							new CCPUploadListener(entity, false));
				}
			}
		});
	}

	/**
	 * The local name is the current time in milliseconds plus the extension after the remote
	 * path's last '.'; e.g. ".../clip.mp4" at time 123456 becomes "123456.mp4" in the media cache,
	 * so the path must contain a dot.
	 */
	public void executeDownloadTask(ChatEntity entity, VideoDownloadListener mVideoDownloadListener) {
		String filepath = entity.getLocalpath();
		String filename = System.currentTimeMillis() + filepath.substring(filepath.lastIndexOf("."));
		String localpath = Constants.STORAGE_PATH_CACHE_MEDIA + filename;
		DownloadService.getInstance().executeRetryDownloadTask(filepath, localpath,
				new CCPDownLoadListener(entity, mVideoDownloadListener));
	}

	/**
	 * Queued on the shared ConcurrenceExcutor instance, not on this class's own pools.
	 */
	public void executeSendMessageTask(ChatEntity entity) {
		ConcurrenceExcutor.getInstance().addTaskFirst(new SendMessageTask(entity, mInstance));
	}

	/**
	 * Text messages go straight to the send task. With empty content, file type 1 goes to the
	 * audio upload, 2 to the image upload and 3 to the generic upload. Any other type with empty
	 * content is not sent at all.
	 */
	public void sendMessage(ChatEntity entity) {
		String content = entity.getContent();
		if (TextUtils.isEmpty(content)) {
			int filetype = entity.getFiletype();
			if (1 == filetype) {
				uploadAudioTask(entity);
			} else if (2 == filetype) {
				uploadImageTask(entity);
			} else if (3 == filetype) {
				executeUploadTask(entity, false);
			}
		} else {
			executeSendMessageTask(entity);
		}
	}

	/**
	 * 设置消息发送监听器
	 * 
	 * @param textlistener
	 */
	public void setOnMessageSendListener(OnMessageSendListener textlistener) {
		this.sendListener = textlistener;
	}

	/**
	 * Runs on the caller's thread: a registered send listener takes priority, otherwise the home
	 * activity reloads its summaries if it exists. The chat row and summary state are written in
	 * either case.
	 */
	public void notifyData(final ChatEntity entity) {
		if (sendListener != null) {
			sendListener.update(entity);
		} else {
			HomePagerActivity home = ActivityManager
					.getHomePagerActivity();
			if(home != null){
				home.reLoadSummarys();
			}
		}
		ChatContentDao.getInstance(mInstance).updateChatContent(entity);
		SummaryDao.getInstance(mInstance).updateMessageState(
				entity.getOwnerid(), entity.getChatid(),
				entity.getIsfail());
	}

	/**
	 * Same writes as notifyData but on the single-thread executor, with no home-page fallback when
	 * no listener is set.
	 */
	public void updateChatDb(final ChatEntity entity) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (sendListener != null) {
					sendListener.update(entity);
				}
				ChatContentDao.getInstance(mInstance).updateChatContent(
						entity);
				SummaryDao.getInstance(mInstance).updateMessageState(
						entity.getOwnerid(), entity.getChatid(),
						entity.getIsfail());
			}
		});
	}

	public void showToast(int resourceId) {
		BaseToastV.getInstance(mInstance).showToastShort(
				mInstance.getString(resourceId));
	}

	public void showToast(String content) {

		BaseToastV.getInstance(mInstance).showToastShort(content);
	}

	/**
	 * Clears caches and closes sockets (which reopens an anonymous socket when the default init
	 * allows it), wipes the stored session and account, and reports logout. It then requests an
	 * anonymous login whose success runs reAnonymousLogin, and opens the login screen without
	 * waiting for that result.
	 */
	public void logOut(boolean isOther, boolean isForbidden) {
		clearDataCache();

		colseSocket();
		SharedPreferencesUtil.getInstance().doClearSession();
		SharedPreferencesUtil.getInstance().doClearAccount();
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		ILoginService.getIntance().sendLogout(mInstance);

		ILoginService.getIntance().reAnonymousLogin(mInstance, true, ILoginService.getIntance().getLoginUserId(), new ILoginService.AnonyLoginCallBack(){
			@Override
			public void success() {
				reAnonymousLogin();
			}

			@Override
			public void fail() {
			}
		});
		LoginActivity.startLogin(mInstance, isForbidden);
	}

	/**
	 * Empties chat entities, users, marked users, groups and mDeptRoot; each
	 * loadUserInfoDataFromNetwork call also runs this before requesting data.
	 */
	private void clearDataCache() {
		if (mChatEntities != null) {
			mChatEntities.clear();
		}
		if (mUserList != null) {
			mUserList.clear();
		}
		if (mMarkUserList != null) {
			mMarkUserList.clear();
		}
		if (mGroupList != null) {
			mGroupList.clear();
		}
		if (mDeptRootList != null) {
		}
		if (mDeptRoot != null) {
			mDeptRoot.clear();
		}
	}

	/**
	 * Carries the logout flags to clearUserData when the login component calls back after logout.
	 */
	class AfterLogout implements DoAfterLogout {
		private boolean isOther;
		private boolean isForbidden;

		public AfterLogout(boolean isOther, boolean isForbidden) {
			this.isOther = isOther;
			this.isForbidden = isForbidden;
		}

		@Override
		public void doAfterLogout() {
			clearUserData(isOther, isForbidden);
		}
	};

	public void clearUserData(boolean isOther, boolean isForbidden) {
	}

	public void clearUserData(boolean isOther, boolean isForbidden, boolean isAgreeJoinOrg) {
	}

	/**
	 * Sends the code as the "ttt_content" extra on a local broadcast; the repeat-login handler
	 * sends code 1.
	 */
	private void sendBroadCast(Context context, int code) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent("com.jh.ttt.broadcast");
		intent.putExtra("ttt_content", code);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * The callback replaces any previously stored one, so only the most recent caller hears
	 * results of later fetches; the org id falls back to the assets value.
	 */
	public void getWXDepartAndUserDatas(IGetDataCallBack iGetDataCallBack) {
		this.iGetDataCallBack = iGetDataCallBack;
		loadUserInfoDataFromNetwork(UpdateTimeDao.getInstance(AppSystem.getInstance().getContext()).getUpdateTime(
				ContextDTO.getCurrentUserId("tallelin")));
	}

	/**
	 * An empty orgId makes loadUserInfoDataFromNetwork fall back to the assets org id.
	 */
	public void getWXDepartAndUserDatas(IGetDataCallBack iGetDataCallBack, String orgId) {
		this.iGetDataCallBack = iGetDataCallBack;
		loadUserInfoDataFromNetwork(UpdateTimeDao.getInstance(AppSystem.getInstance().getContext()).getUpdateTime(
				ContextDTO.getCurrentUserId("tallelin")), orgId);
	}

	/**
	 * Built on the first loadUserInfoList call and reused by all later tree loads.
	 */
	private ConcurrenceExcutor concurrenceExcutor;

	/**
	 * <p>
	 * 功能描述：加入线程池，获取组织、组织用户数据
	 * 
	 * </p>
	 */
	public void loadUserInfoList(Context activity, GetDeptUserInfoDTO dto, String orgId) {
		// Each merge task's success ends here, so every fetched org queues one tree-building task.
		isLoadingUser = true;
		if (concurrenceExcutor == null) {
			concurrenceExcutor = new ConcurrenceExcutor(3);
		}
		concurrenceExcutor.addTask(new LoadDeptListTask(dto, orgId));
	}

	/**
	 * @return the noticeListViewPosition
	 */
	public int getNoticeListViewPosition() {
		return noticeListViewPosition;
	}

	/**
	 * @param noticeListViewPosition
	 *            the noticeListViewPosition to set
	 */
	public void setNoticeListViewPosition(int noticeListViewPosition) {
		this.noticeListViewPosition = noticeListViewPosition;
	}

	/**
	 * @return the noticeListViewTop
	 */
	public int getNoticeListViewTop() {
		return noticeListViewTop;
	}

	/**
	 * @param noticeListViewTop
	 *            the noticeListViewTop to set
	 */
	public void setNoticeListViewTop(int noticeListViewTop) {
		this.noticeListViewTop = noticeListViewTop;
	}

	public int getNoticeSize() {
		return noticeSize;
	}

	public void setNoticeSize(int noticeSize) {
		this.noticeSize = noticeSize;
	}

	public long getNoticeGetTime() {
		return noticeGetTime;
	}

	public void setNoticeGetTime(long noticeGetTime) {
		this.noticeGetTime = noticeGetTime;
	}

	public long getNoticeExitTime() {
		return noticeExitTime;
	}

	public void setNoticeExitTime(long noticeExitTime) {
		this.noticeExitTime = noticeExitTime;
	}

	public void setSendNoticeCallBack(ITaskCallBack sendNoticeCallBack) {
		this.sendNoticeCallBack = sendNoticeCallBack;
	}

	/**
	 * 设置第一次更新用户数据监听
	 * 
	 * @param callBack
	 */
	public void setLoadUserListener(CCPMessageLisener.OnLoadUserDataListener callBack) {

		loadUserListener = callBack;
	}

	/**
	 * Closes every socket, then reopens a non-login socket when the default init allows it, using
	 * the current user id or a random UUID if that is empty. Afterwards it clears notifications,
	 * updates message states for the owner, drops org user info, marks the user as not logged in
	 * and closes the tracked activities.
	 */
	private void colseSocket() {
		PlatformPlug_in.getInstance().closeAllSocket();
		String currId = ContextDTO.getCurrentUserId();
		if (TextUtils.isEmpty(currId)) {
			currId = UUID.randomUUID().toString();
		}
		if (PlatformPlug_in.getInstance().getInitDefault() != null
				&& PlatformPlug_in.getInstance().getInitDefault().initDefaultSocket()) {
			PlatformPlug_in.getInstance().initSocket(mInstance, false, PublicApplication.getCCPAppid(), currId);
		}

		NotifcationUtils.getInstance(mInstance).clear();
		String ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
		ChatContentDao.getInstance(mInstance).updateAllMessageState(ownerid);
		StoreUtils.getInstance().clearOrgUserInfo(mInstance);
		StoreUtils.getInstance().setHasLogin(mInstance, false);
		ActivityManager.exit();
	}

	/**
	 * obj must be a String, or the cast throws. Messages containing "runtime" in any letter case
	 * show nothing, and only the exact server texts compared below produce a toast. The
	 * not-org-user text also disables clicking unless the public flag is set.
	 */
	public void orgLoginFail(Object obj) {
		ChatPlatformConstants.isOrgUser = false;
		if (!((String) obj).toLowerCase().contains("runtime")) {
			if (((String) obj).equals("用户密码错误") || ((String) obj).equals("用户名或密码错误")) {
				showToast(R.string.str_toast_password_wrong);
			} else if (((String) obj).equals("用户帐号不存在")) {
				showToast(R.string.str_toast_accounts_none);
			} else if (((String) obj).equals("您不是该组织的用户")) {
				if (!isThePublic) {
					setCCPClickable(false);
					showToast(R.string.str_not_dept_user);
				}
			}
		}

	}

	/**
	 * Marks the last user with status code 1 and as an org user, stores the credentials and closes
	 * existing sockets. The assets "C+UserSync" value chooses the path: "0" opens the socket with
	 * an id based on service type and fetches every org; any other value fetches only the extra
	 * orgs, opens the socket with ContextDTO.getUserId and runs the NPC check.
	 */
	public void loginSuccessInitSocket() {

		// 登陆成功后 设置状态码为1
		StoreUtils.getInstance().setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 1);
		ChatPlatformConstants.isOrgUser = true;
		SharedPreferencesUtil.getInstance().saveAccount(ILoginService.getIntance().getAccount());
		SharedPreferencesUtil.getInstance().savePassword(ILoginService.getIntance().getPassword());
		NotifcationUtils.getInstance(mInstance).clearApplyMessage();
		PlatformPlug_in.getInstance().closeAllSocket();

		String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
		if ("0".equalsIgnoreCase(value)) {
			// For service type "jc6" the socket uses the current user id; any other type uses the
			// stored GUID.
			if (CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType().equals("jc6")) {
				PlatformPlug_in.getInstance().initSocket(mInstance, true, PublicApplication.getCCPAppid(),
						ContextDTO.getCurrentUserId("tallelin"));
			} else {
				PlatformPlug_in.getInstance().initSocket(mInstance, true, PublicApplication.getCCPAppid(),
						CPlusLoginResultSharePreference.getInstance(AppSystem
								.getInstance().getContext()).getGUID());
			}
			loadAllUserInfoDataFromNetwork();
			// Ensures a ContextDTO exists so the employee id can be stored.
			if(ContextDTO.getInstance()==null){
				ContextDTO.setContext(new ContextDTO());
			}
			ContextDTO.getInstance().setEmployeeId(
					ContextDTO.getCurrentUserId("tallelin"));
		} else {
			// Passing true skips the default org and loads only the org ids saved for this user.
			loadAllUserInfoDataFromNetwork(true);
			PlatformPlug_in.getInstance().initSocket(mInstance, true, PublicApplication.getCCPAppid(),
					ContextDTO.getUserId());
			isCustomerNPC(mInstance);
		}
	}
	
	/**
	 * Sends the login broadcast and sets the login tag before the query. On success, status code 2
	 * is stored when the server answers true, and 1 otherwise (including a null response), then
	 * the org user info is requested. On failure only the base handler runs.
	 */
	private void isCustomerNPC(final Context context) {
		sendClearWebCacheBroadcast();
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		IsNPCReqDTO reqDto = new IsNPCReqDTO();
		reqDto.setAppId(PublicApplication.getCCPAppid());
		reqDto.setUserId(ILoginService.getIntance().getLastUserId());
		IsCustomerNPCTask mIsNPCTask = new IsCustomerNPCTask(reqDto, new ITaskCallBack() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				IsNPCResDTO res = (IsNPCResDTO) obj;
				if (res != null && res.getContent()) {
					StoreUtils.getInstance().setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 2);
				} else {
					StoreUtils.getInstance().setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 1);
				}
				getOrgUserInfo(context);
			}
			
			@Override
			public void fail(Object obj) {
				super.fail(obj);
			}
			
		});
		ConcurrenceExcutor.getInstance().appendTask(mIsNPCTask);
	}
	
	private void sendClearWebCacheBroadcast() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mInstance);
		Intent intent = new Intent("com.jh.login.broadcast");
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Starts true; set to false by orgLoginFail and reAnonymousLogin when the public flag is off.
	 */
	private boolean clickable = true;

	/**
	 * 登录后信息验证完毕
	 */
	public boolean getCCPClickable() {
		return clickable;
	}

	public void setCCPClickable(boolean bool) {
		this.clickable = bool;
	}

	public void loginFail() {
		
	}

	private boolean isCCPLogout = false;

	/**
	 * Runs only when a ContextDTO with a non-empty employee id exists and that id differs from the
	 * fixed id compared below. The check goes to excutor; on success the returned OrgUserInfoDTO
	 * is saved, and failures are ignored.
	 */
	private void getOrgUserInfo(Context context) {
		HasFeatureDTO hasFeatureDTO = new HasFeatureDTO();
		/*
		 * 需要做一个判断，如果不是单点登录用户，后台获取的是一个全为0的默认的employeeid
		 */
		if (ContextDTO.getInstance() != null && !TextUtils.isEmpty(ContextDTO.getInstance().getEmployeeId()) &&
				!ContextDTO.getInstance().getEmployeeId().equals("00000000-0000-0000-0000-000000000000")) {
			hasFeatureDTO.setEmployeeId(ContextDTO.getInstance().getEmployeeId());
			CheckEmployeeManageTask mCheckTask = new CheckEmployeeManageTask(hasFeatureDTO, new ITaskCallBack() {
				@Override
				public void success(Object obj) {
					Log.e("socket", System.currentTimeMillis() + "CheckEmployeeManageTask");
					if (obj != null && saveLoginInfo(obj).equals("")) {
						if (isCCPLogout) {
							isCCPLogout = false;
						}
					}

				}

				@Override
				public void fail() {
				}

				@Override
				public void fail(Object obj) {
				}

			});
			excutor.appendTask(mCheckTask);
		}
	}

	/**
	 * <p>
	 * 功能描述：保存登录用户信息
	 * 
	 * @param obj
	 * 
	 *            </p>
	 */
	private String saveLoginInfo(Object obj) {
		// Returns "" after saving the info and setting the login tag, or a message string when the
		// employee id equals the fixed id; obj must be an OrgUserInfoDTO.
		String reStr = "";
		OrgUserInfoDTO org = (OrgUserInfoDTO) obj;
		if ("00000000-0000-0000-0000-000000000000".equals(org.getEmployeeId())) {
			reStr = mInstance.getResources().getString(R.string.str_toast_no_employeeId);
		} else {
			SharedPreferencesUtil.getInstance().saveLoginTag(true);
			StoreUtils.getInstance().saveOrgUserInfo(AppSystem.getInstance().getContext(), org);
		}
		return reStr;
	}

	/**
	 * Resets state for anonymous use: clears caches, reopens a non-login socket if the default
	 * init allows it, drops org user info and stores status code 4 for the last user. The
	 * has-login flag is cleared only on a first login.
	 */
	public void reAnonymousLogin() {
		if (!isThePublic) {
			setCCPClickable(false);
		}
		clearDataCache();
		if (PlatformPlug_in.getInstance().getInitDefault() != null && PlatformPlug_in.getInstance().getInitDefault().initDefaultSocket()) {
			PlatformPlug_in.getInstance().initSocket(mInstance, false, PublicApplication.getCCPAppid(), ContextDTO.getUserId());
		}

		StoreUtils.getInstance().clearOrgUserInfo(mInstance);
		StoreUtils.getInstance().setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 4);
		if (StoreUtils.getInstance().isFirstLogin(mInstance)) {
			StoreUtils.getInstance().setHasLogin(mInstance, false);
		}
	}

	/**
	 * Only the first folder is made with mkdirs; the rest use mkdir, which creates just the last
	 * segment, so keep the order if any of these paths nest inside one another.
	 */
	public void mkAppDir() {
		if (!new File(Constants.STORAGE_PATH_Apk).exists()) {
			new File(Constants.STORAGE_PATH_Apk).mkdirs();
		}
		if (!new File(Constants.STORAGE_PATH_IMG).exists()) {
			new File(Constants.STORAGE_PATH_IMG).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_MEDIA).exists()) {
			new File(Constants.STORAGE_PATH_MEDIA).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_CACHE).exists()) {
			new File(Constants.STORAGE_PATH_CACHE).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_CACHE_MEDIA).exists()) {
			new File(Constants.STORAGE_PATH_CACHE_MEDIA).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_CACHE_IMAGE).exists()) {
			new File(Constants.STORAGE_PATH_CACHE_IMAGE).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_CACHE_THUMBNAIL).exists()) {
			new File(Constants.STORAGE_PATH_CACHE_THUMBNAIL).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_LOG).exists()) {
			new File(Constants.STORAGE_PATH_LOG).mkdir();
		}
	}

	/**
	 * Closes the tracked activities before starting LoginActivity from the given context.
	 */
	public void startLogin(Context context) {
		ActivityManager.exit();
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Unless onlyUpdateUserGroup is set, fetches the default org first, then one fetch per id in
	 * the comma-separated list saved for the last user. Example: "a,b" gives two extra requests.
	 * Each request clears the caches and re-runs the employee check.
	 */
	private void loadAllUserInfoDataFromNetwork(boolean onlyUpdateUserGroup) {
		if(!onlyUpdateUserGroup){
			loadUserInfoDataFromNetwork(UpdateTimeDao.getInstance(
					AppSystem.getInstance().getContext()).getUpdateTime(
							ContextDTO.getCurrentUserId("tallelin")),
							AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
		}

		// 读取保存的其他组织id（逗号分隔）
		PBSharedUtils pbSharedUtils = PBSharedUtils.getInstance();
		String allId = pbSharedUtils.getObject("user_group_ids" + ILoginService.getIntance().getLastUserId(), null, String.class);
		// Starts as an empty array, so a missing or empty stored value skips the loop.
		String [] ids = new String[]{};
		if (allId != null && allId.length() > 0) {
			ids = allId.split(",");
		}
		
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				loadUserInfoDataFromNetwork(UpdateTimeDao.getInstance(
						AppSystem.getInstance().getContext()).getUpdateTime(
								ContextDTO.getCurrentUserId("tallelin")),
            ids[i]);//用户多组织要循环调此方法。
      }
    }
	}

	private void loadAllUserInfoDataFromNetwork() {
		loadAllUserInfoDataFromNetwork(false);
	}

	/**
	 * Shared by all fetches and tree loads; notified with raw responses and again after the tree
	 * is built.
	 */
	private IGetDataCallBack iGetDataCallBack;

	private void loadUserInfoDataFromNetwork(String lastUpdatedTime) {
		loadUserInfoDataFromNetwork(lastUpdatedTime, AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
	}

	/**
	 * The request carries the org id (the assets value when empty) and the last update time. The
	 * callback receives the raw result before merging. Response code 1 triggers a full reload, 2
	 * adds new users and 3 updates departments and users; any other code or a null response stops
	 * after the callback.
	 */
	private void loadUserInfoDataFromNetwork(String lastUpdatedTime, final String orgId) {
		DeptAndUserInfoReqDTO reqDTO = new DeptAndUserInfoReqDTO();
		if (TextUtils.isEmpty(orgId)) {
			reqDTO.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
		} else {
			reqDTO.setOrgId(orgId);
		}
		reqDTO.setStrDateTime(lastUpdatedTime);
		clearDataCache();
		getOrgUserInfo(mInstance);
		mExcutor.addTask(new DeptAndUserInfoTask(reqDTO, new ITaskCallBack() {
			@Override
			public void success(final Object obj) {
				if (iGetDataCallBack != null) {
					iGetDataCallBack.getDataSuccess(obj);
				}

				GetDeptUserInfoDTO dto = (GetDeptUserInfoDTO) obj;

				if (dto != null) {
					if (dto.getCode() == 1) {// 此时服务器会返回所有数据
						mExcutor.addTask(new AddAllUserToDBTask(dto, orgId));
					} else if (dto.getCode() == 2) {
						mExcutor.addTask(new AddNewUserToDBTask(dto, orgId));
					} else if (dto.getCode() == 3) { // 此时服务器修改的data
						mExcutor.addTask(new UpdateDeptToDBTask(dto, orgId));
					}
				}

			};

			@Override
			public void fail(Object obj) {
				if (iGetDataCallBack != null) {
					iGetDataCallBack.getDataFailed(String.valueOf(obj));
				}
			}
		}));
	}

	/**
	 * Synchronized so merges from concurrent tasks do not interleave. Null or empty temp changes
	 * nothing. Otherwise star marks are handled, duplicates removed, new users appended to dbDtos,
	 * sort letters recomputed, and the whole list written; dbDtos is changed in place for the
	 * caller.
	 */
	private synchronized void addNewDataToDB(List<UserInfoDTO> temp, List<UserInfoDTO> dbDtos, List<UserInfoDTO> tempStarMark, String curServerDate) {
		if (temp != null && temp.size() > 0) {// 如果有更新,进行数据对比
			// 1. 处理标星人员
			ContactCommUtil.removeStarMark(temp, dbDtos, tempStarMark);
			// 2. 去除重复数据
			ContactCommUtil.removeRepeatData(temp, dbDtos);
			dbDtos.addAll(temp);
			// 3. 再次添加拼音
			ContactCommUtil.setListDataSortLetters(dbDtos, false, curServerDate,tempStarMark);
			// 4. 加入数据库
			UserInfoDao.getInstance(mInstance).updateOrInsertUserInfos(dbDtos, false, null);
		}
	}

	/**
	 * The constructor snapshots mUserList at creation time and stamps each user with the server
	 * date. doTask replaces the department table when departments are returned and merges users
	 * when any are returned. success then swaps the merged list into mUserList and queues the tree
	 * load.
	 */
	class UpdateDeptToDBTask extends BaseTask {

		private GetDeptUserInfoDTO dto;
		private String orgId;
		private List<UserInfoDTO> dbDtos;
		private List<UserInfoDTO> tempStarMark;

		public UpdateDeptToDBTask(GetDeptUserInfoDTO dto, String orgId) {
			this.dto = dto;
			this.orgId = orgId;
			dbDtos = new ArrayList<UserInfoDTO>();
			// 初始化 数据库数据 获取list dbDtos;
			for (int i = 0; i < mUserList.size(); i++) {
				UserInfoDTO userInfoDTO = mUserList.get(i);
				ContactCommUtil.setSingleSortLetters(userInfoDTO);
				userInfoDTO.setLastUpdatedTime(dto.getCurServerDate());
				dbDtos.add(userInfoDTO);
			}

			tempStarMark = new ArrayList<UserInfoDTO>();

		}

		@Override
		public void doTask() throws JHException {
			List<DeptInfoDTO> deptList = this.dto.getDeptListInfo();

			if (deptList != null && deptList.size() != 0) {

				for (DeptInfoDTO deptInfoDTO : deptList) {// 更新部门数据
					ContactCommUtil.setSingleSortLetters(deptInfoDTO);
				}
				DeptInfoDao.getInstance(mInstance).addDeptInfoAndClearTable(
						deptList);
			}

			if ((dto.getUserListInfo().size() != 0)) {// 有返回才更新
				addNewDataToDB(dto.getUserListInfo(),dbDtos, tempStarMark, dto.getCurServerDate());
			}
		}

		@Override
		public void fail(String errorMessage) {

		}

		@Override
		public void success() {

			// 更新列表缓存
			mUserList.clear();
			mUserList.addAll(dbDtos);
			loadUserInfoList(mInstance, dto, orgId);
		}

	}

	/**
	 * Same user snapshot and merge as UpdateDeptToDBTask but leaves the department table
	 * untouched; on success the merged list replaces mUserList and the tree load is queued.
	 */
	class AddNewUserToDBTask extends BaseTask {

		private GetDeptUserInfoDTO dto;
		private String orgId;
		private List<UserInfoDTO> dbDtos;
		private List<UserInfoDTO> tempStarMark;

		public AddNewUserToDBTask(GetDeptUserInfoDTO dto, String orgId) {
			this.dto = dto;
			this.orgId = orgId;

			dbDtos = new ArrayList<UserInfoDTO>();
			// 初始化 数据库数据 获取list dbDtos;
			for (int i = 0; i < mUserList.size(); i++) {
				UserInfoDTO userInfoDTO = mUserList.get(i);
				ContactCommUtil.setSingleSortLetters(userInfoDTO);
				userInfoDTO.setLastUpdatedTime(dto.getCurServerDate());
				dbDtos.add(userInfoDTO);
			}

			tempStarMark = new ArrayList<UserInfoDTO>();

		}

		@Override
		public void doTask() throws JHException {

			addNewDataToDB(dto.getUserListInfo(),dbDtos, tempStarMark, dto.getCurServerDate());
		}

		@Override
		public void fail(String errorMessage) {
		}

		@Override
		public void success() {
			// 更新列表缓存
			mUserList.clear();
			mUserList.addAll(dbDtos);
			loadUserInfoList(mInstance, dto, orgId);		}

	}

	/**
	 * Builds the department tree from the database. The root's parent is "0", or the parent of
	 * dto's department when it names one. The first department under that parent becomes the root,
	 * its subtree is filled and sorted, and a copy is stored in mRootElement. With no departments
	 * found, element and mRootElement keep their previous values.
	 */
	class LoadDeptListTask extends BaseTask {

		private GetDeptUserInfoDTO dto;
		private String orgId;

		public LoadDeptListTask(GetDeptUserInfoDTO dto, String orgId) {
			this.dto = dto;
			this.orgId = orgId;
		}

		@Override
		public void doTask() throws JHException {
			String parentId = "0";
			if (!TextUtils.isEmpty(dto.getDeptId())) {
				parentId = DeptInfoDao.getInstance(mInstance).getDeptInfoParentId(dto.getDeptId());
			}
			List<DeptInfoDTO> deptList = DeptInfoDao.getInstance(mInstance).getDeptInfo(parentId);
			if (deptList != null && deptList.size() > 0) {
				element = new DeptListElement(deptList.get(0).getDeptId(), deptList.get(0).getDeptName(),
						true, false, null, deptList.get(0), false);
				ContactCommUtil.getEelement(mInstance, element, new DeptComparator(),
						new DeptInfoComparator());
				mRootElement = element.copyElement(null);
			}
		}

		@Override
		public void fail(String errorMessage) {
			if (iGetDataCallBack != null) {
				iGetDataCallBack.getDataFailed(String.valueOf(errorMessage));
			}
		}

		@Override
		public void success() {
			// The cache is updated only when a root was built; the data callback and the load-over
			// listener run either way.
			if (mRootElement != null) {
				setCacheData(orgId);
			}
			if (iGetDataCallBack != null) {
				iGetDataCallBack.getDataSuccess(dto);
			}
			if (loadUserListener != null) {
				loadUserListener.onLoadOver();
			}
		}

	}

	/**
	 * Only the default org from assets (compared ignoring case) updates the cache. The list is
	 * replaced by a new one-element list rather than changed in place, so code holding the old
	 * list still sees the old tree.
	 */
	private void setCacheData(String orgId) {
		if (AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId").equalsIgnoreCase(orgId)) {
			LinkedList<DeptListElement> tempList = new LinkedList<DeptListElement>();
			if (mRootElement != null) {
				tempList.add(mRootElement);
			}
			mDeptRootList = tempList;
		}
	}

	/**
	 * Full reload: collects every user from every returned department, sets sort letters on
	 * departments and users, rebuilds the department table and writes the users. Unlike the other
	 * merge tasks, mUserList is not changed; success only queues the tree load.
	 */
	class AddAllUserToDBTask extends BaseTask {

		private List<UserInfoDTO> temp;
		private GetDeptUserInfoDTO dto;
		private String orgId;

		public AddAllUserToDBTask(GetDeptUserInfoDTO dto, String orgId) {
			this.dto = dto;
			this.orgId = orgId;
		}

		@Override
		public void doTask() throws JHException {
			List<DeptInfoDTO> deptList = dto.getDeptListInfo();
			if (deptList != null && deptList.size() != 0) {
				temp = new ArrayList<UserInfoDTO>();
				for (int i = 0; i < deptList.size(); i++) {
					DeptInfoDTO deptInfo = deptList.get(i);
					ContactCommUtil.setSingleSortLetters(deptInfo);
					if (deptInfo != null) {
						List<UserInfoDTO> item = deptInfo.getUserInfoList();
						if (item != null && item.size() != 0) {
							for (UserInfoDTO userInfoDTO : item) {
								ContactCommUtil.setSingleSortLetters(userInfoDTO);
							}
							temp.addAll(item);
						}
					}
				}
			}
			DeptInfoDao.getInstance(mInstance).addDeptInfoAndClearTable(
					deptList);
			UserInfoDao.getInstance(mInstance).updateOrInsertUserInfos(temp, false, null);
		}

		@Override
		public void fail(String errorMessage) {

			if (iGetDataCallBack != null) {
				iGetDataCallBack.getDataFailed(String.valueOf(errorMessage));
			}
		}

		@Override
		public void success() {
			loadUserInfoList(mInstance, dto, orgId);
		}
	}
	/**
	 * Uses the domain from the login component's client cache when available and non-empty;
	 * otherwise reads "c+ipaddress" from assets.
	 */
	private static String getDomain() {
		IPublicClientCache publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(
				CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
		String domain = null;
		if (publicClientCache != null) {
			domain = publicClientCache.getDomain();
		}
		if (TextUtils.isEmpty(domain)) {
			String cPlusipaddress = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
			domain = cPlusipaddress;
		}
		return domain;
	}

	/**
	 * False whenever the login component's client cache is not available.
	 */
	private static boolean getIsUseFileServerForJC() {
		IPublicClientCache publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(
				CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
		boolean isUse = false;
		if (publicClientCache != null) {
			isUse = publicClientCache.getFileServerForJc();
		}
		return isUse;
	}

	/**
	 * Runs when the socket reports the same account logged in elsewhere. Only when
	 * BusinessUtil.Tcontrol() is true and a user is logged in does it show a toast, log out with
	 * the forbidden flag and broadcast code 1.
	 */
	private SocketApi.RepeateLogin callBack = new SocketApi.RepeateLogin() {
		@Override
		public void callBack() {
			if (BusinessUtil.Tcontrol()) {
				if (ILoginService.getIntance().isUserLogin()) {
					BaseToastV.getInstance(mInstance).showToastShort("账号在别处登录");
					logOut(true, ChatPlatformConstants.isForbidden);
					sendBroadCast(mInstance, 1);
				}
			}
		}

	};


	/**
	 * Notifications appear only for owners whose stored status code is 1 or 2 and whose logo name
	 * and URL are both saved; the offline variant additionally requires the login tag and passes
	 * the unread-group count.
	 */
	private IMessageListener.OnMsgNotifcationListener mMsgNotifcationListener = new IMessageListener.OnMsgNotifcationListener() {
		@Override
		public void onMsgNotifcation(MessageItemModel item) {
			String ownerid = OrgUserInfoDTO.getInstance().getUserId();
			int mUserCode = StoreUtils.getInstance().getUserStatusCode(mInstance, ownerid);
			if (mUserCode == 1 || mUserCode == 2) {
				String name = StoreUtils.getInstance().getLogoName(mInstance,
						OrgUserInfoDTO.getInstance().getUserId());
				String url = StoreUtils.getInstance().getLogoUrl(mInstance,
						OrgUserInfoDTO.getInstance().getUserId());
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
					NotifcationUtils.getInstance(mInstance).showNotifcation(item);
				}
			}
		}

		@Override
		public void onMsgNotifcationOffline(MessageItemModel item,
				int countNoReadGroup) {
			String ownerid = OrgUserInfoDTO.getInstance().getUserId();
			int mUserCode = StoreUtils.getInstance().getUserStatusCode(mInstance, ownerid);
			if (mUserCode == 1 || mUserCode == 2) {
				String name = StoreUtils.getInstance().getLogoName(mInstance,
						OrgUserInfoDTO.getInstance().getUserId());
				String url = StoreUtils.getInstance().getLogoUrl(mInstance,
						OrgUserInfoDTO.getInstance().getUserId());
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)
						&& SharedPreferencesUtil.getInstance().isLogin()) {
					NotifcationUtils.getInstance(mInstance).showNotifcation2(item, countNoReadGroup);
				}
			}

		}
	};

	/**
	 * Every broadcast it receives refreshes the image loader's Wi-Fi mode for the current org
	 * user, before the action is checked.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String ownerid = OrgUserInfoDTO.getInstance().getUserId();

			getWifiLoader(context, ownerid);

			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (NetUtils.isNetworkConnected(mInstance)) {
				}
			}
		}

	};
}
