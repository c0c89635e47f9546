/*
 * Manages one shared login session for the app: formal logins (password, auth code, validate code
 * or activation request), anonymous logins and anonymous self-registration against remote login
 * services. Credentials and the session string are kept in fields and in SharedPreferencesUtil,
 * and the parsed session is held by ContextDTO. getIntance creates the singleton and loads the
 * saved credentials. Every login variant builds a JSON request and ends in the private
 * login(context, req, ...) method, which posts it, stores the returned context, records collection
 * data and persists the session. State changes go out as local broadcasts, and logout clears
 * stored state, re-logs in anonymously and then runs the registered DoAfterLogout listeners.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.app.util.Md5Util;
import com.jh.common.application.PublicApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.ReturnInfo;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.common.bean.ModifyPassword;
import com.jh.common.bean.UpdatePassword;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentAi;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentBody;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.common.login.bean.LoginTokenRequest;
import com.jh.common.login.event.LogoutReAnonymousLoginEvent;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.utils.AESUtils;
import com.jh.common.utils.CookieUtil;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHIOException;
import com.jh.net.JHPermissionException;
import com.jh.net.NetStatus;
import com.jh.userinfo.GetBasicUserInfo;
import com.jh.userinfo.GetExtendInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.Base64Util;
import com.jh.util.DeviceUtils;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.utils.BusinessUtil;
import com.jh.utils.LocalDataCacheUtil;
import com.jh.utils.PublicUrls;
import com.jh.utils.YJViewUtils;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ILoginService {
	/**
	 * Static copy of the isAn argument of the most recent private login call;
	 * anonymousRegisterLoginBind also sets it to true.
	 */
	public static boolean isAn;
	/**
	 * Intent extra key under which sendBroadCast puts tempUserId.
	 */
	public static String TEMPUSERID = "tempUserId";
	private Context context;
	/**
	 * Runs the LoginTask wrappers and is also the monitor that executeLogin holds while it checks
	 * and sets isRunning.
	 */
	private ConcurrenceExcutor loginExcutor = new ConcurrenceExcutor(1);
	/**
	 * True from the moment executeLogin submits a task until a LoginTask ends with no newer task
	 * waiting; volatile because caller threads and task callbacks both touch it.
	 */
	private volatile boolean isRunning = false;
	/**
	 * Listeners run by the logout task on both success and failure; the copy-on-write list lets
	 * that loop iterate over a snapshot.
	 */
	private CopyOnWriteArrayList<DoAfterLogout> doAfterLogouts = new CopyOnWriteArrayList<DoAfterLogout>();
	private static ILoginService service;
	private String account, password, anonymous_account, anonymous_password;
	/**
	 * Set by reAnonymousLogin and cleared by sendBroadCast, so only the next broadcast after it is
	 * set carries the value; later ones carry null.
	 */
	private String tempUserId;
	/**
	 * Set by login when appId.xml has a non-empty "isorg" other than "0"; nothing here sets it
	 * back to false.
	 */
	private boolean isOrgApp = false;
	/**
	 * These codes travel as the int extra "login_content" of the "com.jh.login.broadcast" intent;
	 * AnonymousLoginTask.fail also sends 5, which has no constant.
	 */
	public static final int FORMAL_LOGIN = 1;// 正式登录发送的回调代码
	public static final int LOGOUT = 2;// 退出发送的回调代号
	public static final int ANONYMOUS_LOGIN = 3;// 匿名登录发送的回调代号
	public static final int CHANGE_USER = 4;// 当token过期时发送
	public static final int LOGIN_CANCEL = -10;// 取消登录

	/**
	 * Monitor held by LoginTask.executeCurrentLoginTask while it decides whether to start the
	 * waiting task or clear isRunning.
	 */
	String lock$ = new String("lock");

	public void registerLogoutListener(DoAfterLogout doAfterLogout) {
		synchronized (doAfterLogouts) {
			// The list allows duplicates, so a listener added twice runs twice per logout.
			doAfterLogouts.add(doAfterLogout);
		}
	}

	public void unregisterLogoutListener(DoAfterLogout doAfterLogout) {
		synchronized (doAfterLogouts) {
			// Removes only the first matching entry.
			doAfterLogouts.remove(doAfterLogout);
		}
	}

	/**
	 * 获取当前登录的账户名.
	 * 
	 * @return
	 */
	public String getLoginUserName() {
		// Falls back to the user name saved in preferences when the live context has none.
		String loginUserName = ContextDTO.getUserName();
		if (TextUtils.isEmpty(loginUserName)) {
			loginUserName = SharedPreferencesUtil.getInstance().getUserName();
		}
		return loginUserName;
	}

	/**
	 * 获取登录用户名称.
	 * 
	 * @return 用户名称
	 */
	public String getLoginNickName() {
		// The fallback is the saved user name, the same value getLoginUserName falls back to.
		String nickName = ContextDTO.getNickName();
		if (TextUtils.isEmpty(nickName)) {
			nickName = SharedPreferencesUtil.getInstance().getUserName();
		}
		return nickName;
	}

	/**
	 * 当前是否为正式登录用户.
	 * 
	 * @return
	 */
	public boolean isUserLogin() {
		boolean isLogin = false;
		try {
			// Outside the default process the answer comes from lService, and only the string "1"
			// counts as logged in; in the default process it is the saved login tag. A null
			// context or a failed cast is caught, and the result is then false.
			if (!((JHApplication) context).defaultProcess) {
				String loginStatus = ((PublicApplication) context).lService.isUserLogin();
				if (!TextUtils.isEmpty(loginStatus) && loginStatus.equals("1")) {
					isLogin = true;
				} else {
					isLogin = false;
				}
			} else {
				isLogin = SharedPreferencesUtil.getInstance().isLogin();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isLogin;
	}

	public String getLoginUserId() {
		// No preference fallback here; getLastUserId adds one.
		return ContextDTO.getCurrentUserId();
	}

	private boolean updateUserSession(String sessionString) {// 将现有的 session 保存
		// The argument is not read; what gets saved comes from the fields and
		// ContextDTO.getOriginString(). Returns false only if updateLocalStorage throws.
		boolean isSaveSession = false;
		try {
			updateLocalStorage();
			isSaveSession = true;
		} catch (Exception e) {

		}
		return isSaveSession;
	}

	public String getCurrentAccount() {
		// Formal account when one is set, otherwise the anonymous one.
		return TextUtils.isEmpty(account) ? anonymous_account : account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	private void updateLocalStorage() {// save sharePreference
		SharedPreferencesUtil su = SharedPreferencesUtil.getInstance();

		su.saveAnonymousRegisterAccount(anonymous_account);
		su.saveAnonymousRegisterPass(anonymous_password);
		// The saved account is read before saveAccount overwrites it. For example, stored "a" and
		// new "b" clear the saved password first, so a code login as "b" leaves no password stored
		// for "b".
		String lastAccount = SharedPreferencesUtil.getInstance().getAccount();
		if (!TextUtils.isEmpty(account) && !account.equals(lastAccount)) {// 若以前的用户名与当前不同则清空lastPss
			SharedPreferencesUtil.getInstance().savePassword("");
		}
		SharedPreferencesUtil.getInstance().saveAccount(account);
		// After a code login the saved password is left as it was, because the code is not a
		// password.
		if (!isCodeLogin) {
			SharedPreferencesUtil.getInstance().savePassword(password);
		}
		su.saveSession(ContextDTO.getOriginString());

	}

	/**
	 * 当正式用户登陆和匿名用户登录时，保存登录数据.
	 */
	private void saveUserLoginInfo() {
		// Nothing is recorded unless user data collection is enabled.
		if (CollectConfig.isUserDataCollectionEnabled()) {
			UpLoadDataForLoginContentBody uLoadDataForLogin = initUserInfo();
			CollectDBHelper collectDBHelper = CollectDBHelper.getInstance(context);
			collectDBHelper.insertUserInfo(uLoadDataForLogin);
		}
	}

	private UpLoadDataForLoginContentBody initUserInfo() {
		UpLoadDataForLoginContentBody body = new UpLoadDataForLoginContentBody();
		CollectUpLoadContentBase base = new CollectUpLoadContentBase();

		UpLoadDataForLoginContentAi contentai = new UpLoadDataForLoginContentAi();
		HardwareInfo hardWare = new HardwareInfo(context);
		contentai.setNettype(hardWare.getNetType());
		contentai.setIuaccount(ContextDTO.getUserName());
		body.setAi(contentai);

		base.setAppid(AppSystem.getInstance().getAppId());
		base.setSessionid(CollectConfig.getInstanceId());
		// The millisecond timestamp doubles as part of the message id. For example, user id "42"
		// and time "1000" give msgid "421000".
		String recoredtime = System.currentTimeMillis() + "";
		base.setRecoredtime(recoredtime);
		String userid = getLastUserId();
		base.setUserid(userid);
		// Only a formal user gets a real user id; anonymous records carry null.
		if (getIntance().isUserLogin()) {// 判断是否是正式用户
			base.setRealuserid(userid);
		} else {
			base.setRealuserid(null);
		}
		base.setMsgid(userid + recoredtime);

		body.setBi(base);
		return body;
	}

	public synchronized void validateUserLoginBind() throws UnInitiateException {

		try {
			// Needs the credential fields loaded by getIntance; if one is null, the
			// NullPointerException falls into the outer catch and becomes UnInitiateException.
			String sessionString = SharedPreferencesUtil.getInstance().getSession();
			if (TextUtils.isEmpty(sessionString)) {
				// 若session不存在查看之前有否记录账号和密码，有则登录没有则注册
				if (anonymous_account.length() > 1 && anonymous_password.length() > 1) { // 登录
					try {
						// A failed login with the kept credentials is swallowed here after the
						// in-memory anonymous pair is cleared, so it raises no
						// UnInitiateException.
						login(context, anonymous_account, anonymous_password, true, false);
					} catch (JHException e) { // 使用保留的密码登录失败，清空本地保存的匿名账号和密码
						anonymous_account = "";
						anonymous_password = "";
					}
				} else if (account.length() > 1 && password.length() > 1) {
					// 已有正式账号时不重新注册
				} else {// 注册
					// A registration failure throws, and the outer catch turns it into
					// UnInitiateException.
					anonymousRegisterLoginBind();
				}

			} else {
				// The context and storage are reloaded only when the saved session text differs
				// from what ContextDTO already holds.
				if (!ContextDTO.isSameContextString(sessionString)) {
					ContextDTO.setSPContext(sessionString);
					updateUserSession(sessionString);
				}
			}
		} catch (Exception e) {
			anonymous_account = "";
			anonymous_password = "";
			e.printStackTrace();
			throw new UnInitiateException();
		}

	}

	private void saveAnnoInfo(String userId, String anonymous_account, String anonymous_password) {
		// Called with three empty strings to forget the anonymous identity.
		SharedPreferencesUtil.getInstance().saveAnonymousUserId(userId);
		SharedPreferencesUtil.getInstance().saveAnonymousRegisterAccount(anonymous_account);
		SharedPreferencesUtil.getInstance().saveAnonymousRegisterPass(anonymous_password);
	}

	private String getDeviceId() {
		return DeviceUtils.getDeviceId();
	}

	// 密码格式不合法时返回true
	public boolean validatePasswordFormat(String password) {
		// 不能小于6，并不能大于16个字
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
			// Returns true when the format is invalid. For example, "abcde" (5 chars) gives true,
			// "abcdef" (6) gives false and a 17-char password gives true.
			return true;
		} else {
			return false;
		}
	}

	public String getAccount() {
		// Reads the live context's user name, not the account field that getCurrentAccount uses.
		return ContextDTO.getUserName();
	}

	public String getPassword() {
		// In-memory formal password, updated by a successful password login or by updatePassword.
		return password;
	}

	public String getLastUserId() {

		String userId = ContextDTO.getCurrentUserId();
		// When the live context has no id, the saved session JSON is parsed as ReturnInfo for its
		// LoginUserID; with no saved session the result is "".
		if (userId == null || userId.equals("")) {
			String s = SharedPreferencesUtil.getInstance().getSession();
			if (s == null || s.equals("")) {
				userId = "";
			} else {
				ReturnInfo info = GsonUtil.parseMessage(s, ReturnInfo.class);
				userId = info.getContextDTO().getLoginUserID();
			}
		}

		return userId;
	}

	public void sendFormalLogin(Context context) {
		sendBroadCast(context, FORMAL_LOGIN);
	}

	public void sendAnonymousLogin(Context context) {
		sendBroadCast(context, ANONYMOUS_LOGIN);
	}

	public void sendLogout(Context context) {
		sendBroadCast(context, LOGOUT);
	}

	public void sendChangeUser(Context context) {
		sendBroadCast(context, CHANGE_USER);
	}

	public void sendLoginCancel(Context context) {
		sendBroadCast(context, LOGIN_CANCEL);
	}

	private void sendBroadCast(Context context, int code) {
		// Local broadcasts reach only receivers in this app process.
		LocalBroadcastManager localBM = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent("com.jh.login.broadcast");
		intent.putExtra(TEMPUSERID, tempUserId);// 如果有临时Id，就将临时Id放到Intent中
		intent.putExtra("login_content", code);
		localBM.sendBroadcast(intent);
		tempUserId = null;
	}

	private static void initService() {
		// Double-checked creation of the single instance; the context and credentials are filled
		// in lazily by getIntance.
		if (service == null) {
			synchronized (ILoginService.class) {
				if (service == null) {
					service = new ILoginService();

				}
			}
		}
	}

	public static ILoginService getIntance() {
		initService();
		// The first call binds the application context and loads the saved formal and anonymous
		// credentials, so AppSystem must already have a context. The private login later replaces
		// the context with the caller's application context.
		if (service.context == null) {
			synchronized (service) {
				if (service.context == null) {
					SharedPreferencesUtil su = SharedPreferencesUtil.getInstance();
					service.context = AppSystem.getInstance().getContext().getApplicationContext();
					service.account = su.getAccount();
					service.password = su.getPassword();
					service.anonymous_account = su.getAnonymousRegisterAccout();
					service.anonymous_password = su.getAnonymousRegisterPass();
				}
			}
		}

		return service;
	}

	/**
	 * Latest task passed to executeLogin; a finishing LoginTask starts it if it differs from the
	 * task that just ran.
	 */
	private volatile BaseTask currentLoginTask;

	/**
	 * 串行执行登录任务；已有登录在执行时只记录最新的任务，待当前任务结束后再执行。
	 * 
	 * @param task
	 */
	public void executeLogin(BaseTask task) {
		synchronized (loginExcutor) {
			// Example: A is submitted and starts; B and then C arrive while A runs, each replacing
			// currentLoginTask, so B never runs. When A ends, C differs from A and is started, and
			// currentLoginTask becomes null. When C ends, null is found and isRunning turns false.
			currentLoginTask = task;
			if (!isRunning) {
				isRunning = true;
				loginExcutor.executeTaskIfNotExist(new LoginTask(task));
			}
		}
	}

	/**
	 * Gson target for the registration response; the capitalised field names match the JSON keys.
	 * Only UserId is read here.
	 */
	private static class AnonymousReturnInfo {
		private boolean IsSuccess;
		private String Message;
		private String StatusCode;
		private String UserId;

		public boolean isIsSuccess() {
			return IsSuccess;
		}

		public void setIsSuccess(boolean IsSuccess) {
			this.IsSuccess = IsSuccess;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String Message) {
			this.Message = Message;
		}

		public String getStatusCode() {
			return StatusCode;
		}

		public void setStatusCode(String StatusCode) {
			this.StatusCode = StatusCode;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String UserId) {
			this.UserId = UserId;
		}
	}

	/**
	 * Wraps a submitted task, forwards doTask, success and fail to it, then chains to the waiting
	 * task. cancel chains without forwarding to the wrapped task.
	 */
	private class LoginTask extends BaseTask {
		private BaseTask baseTask;

		public LoginTask(BaseTask baseTask) {
			this.baseTask = baseTask;
		}

		@Override
		public void doTask() throws JHException {
			baseTask.doTask();
		}

		@Override
		public void cancel() {
			super.cancel();
			// 取消后继续执行等待中的登录任务
			executeCurrentLoginTask();
		}

		private void executeCurrentLoginTask() {
			synchronized (lock$) {
				// A waiting task that is the same one that just ran is not repeated; isRunning is
				// cleared instead.
				if (currentLoginTask != null && currentLoginTask != baseTask) { // 执行一次最终的登录
					loginExcutor.executeTaskIfNotExist(new LoginTask(
							currentLoginTask));
					currentLoginTask = null;
				} else {
					isRunning = false;
				}
			}
		}

		@Override
		public void fail(String e) {
			super.fail(e);
			baseTask.fail(e);
			executeCurrentLoginTask();
		}

		@Override
		public void success() {
			super.success();
			baseTask.success();
			executeCurrentLoginTask();
		}

	}

	private synchronized String login(Context context, String account, String password, boolean isAn,
			boolean isCodeLogin) throws JHException {
		String result = "";
		// For YJ components the request always uses a plain Password field with AccountType 1 for
		// anonymous and 0 for formal, whatever isCodeLogin is. For example, "u"/"p" anonymous
		// gives {"dto":{"Account":"u","Password":"p","AppId":"<appId>","AccountType":1}}.
		if (YJViewUtils.isYJComponent()) {
			String req = "{\"dto\":{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\",\"AppId\":\""
					+ AppSystem.getInstance().getAppId() + "\",\"AccountType\":";
			if (isAn) {
				req = req + "1";
			} else {
				req = req + "0";
			}
			req = req + "}}";
			result = login(context, req, account, password, isAn, isCodeLogin);
		} else {
			result = login(context, getPeopleLoginReq(account, password, isAn, isCodeLogin), account, password, isAn, isCodeLogin);
		}
		return result;
	}

	private String getPeopleLoginReq(String account,String password, boolean isAn, boolean isCodeLogin) {
		// Anonymous requests are plain JSON with AuthCode or Password and AccountType 1. Formal
		// requests are a LoginTokenRequest with the encrypted account and a signed timestamp,
		// serialised by GsonUtil.
		String req = "";
		if (isAn) {
			if (isCodeLogin) {
				req = "{\"dto\":{\"Account\":\"" + account + "\",\"AuthCode\":\"" + password + "\",\"AppId\":\""
						+ AppSystem.getInstance().getAppId() + "\",\"AccountType\":";
			} else {
				req = "{\"dto\":{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\",\"AppId\":\""
						+ AppSystem.getInstance().getAppId() + "\",\"AccountType\":";
			}
			if (isAn) {
				req = req + "1";
			} else {
				req = req + "0";
			}
			req = req + "}}";
		} else {
			// 密码加密
			String key = getLoginKey();

			// An auth code is sent as given; only a real password is encrypted. The account is
			// encrypted in both cases.
			if (!isCodeLogin) {
				password = AESUtils.encrypt(key, password);
			}
			account = AESUtils.encrypt(key,account);

			// 时间戳（秒）
			long currenttime = System.currentTimeMillis() / 1000;

			// The same seconds value goes into Time and into the hashed string, so both must come
			// from currenttime. For example, time 1000 gives Code = MD5("time=1000&jhappsecret=" +
			// saved secret).
			LoginTokenRequest tokenDo = new LoginTokenRequest();
			LoginTokenRequest.MobLoginDTOBean data = new LoginTokenRequest.MobLoginDTOBean();

			data.setAccount(account);
			if (isCodeLogin) {
				data.setAuthcode(password);
			} else {
				data.setPassword(password);
			}
			data.setTime(currenttime + "");
			data.setAppId(AppSystem.getInstance().getAppId());
			data.setJhAppId(SharedPreferencesUtil.getInstance().getJhAppId());
			data.setCode(Md5Util.getMD5Str("time=" + currenttime + "&jhappsecret="
					+ SharedPreferencesUtil.getInstance().getJhAppSecret()));
			tokenDo.setMobLoginDTO(data);
			req = GsonUtil.format(tokenDo);
		}
		return req;
	}

	/**
	 * 正式登录时加密账号和密码的密钥
	 */
	public static String getLoginKey() {
		// The constant goes through two rounds of Base64 decoding as UTF-8. If the charset were
		// unsupported, the exception would only be printed and the value would be returned as far
		// as it had been decoded.
		String key = "VlVraktDbG1hbVlwS0NGcVptcGxRSEZtYWpvNWNURXlhbVJtTVc4ek5IRT0=";
		try {
			key = new String(Base64Util.decode(key),"UTF-8");
			key = new String(Base64Util.decode(key),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return key;
	}

	private synchronized String loginValidateCode(Context context, String account, String password, String validateCode,
			String aliyunAuthen, String deviceToken, boolean isAn) throws JHException {

		String req = null;
		// A non-empty password takes precedence over the validate code. The authentication DTO is
		// inserted unquoted, so it must already be JSON text, while DeviceToken is quoted.
		if (!TextUtils.isEmpty(password)) {
			req = "{\"dto\":{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\",\"AppId\":\""
					+ AppSystem.getInstance().getAppId() + "\",\"AliyunAuthenDTO\":" + aliyunAuthen
					+ ",\"DeviceToken\":\"" + deviceToken + "\",\"AccountType\":";
		} else if (!TextUtils.isEmpty(validateCode)) {
			req = "{\"dto\":{\"Account\":\"" + account + "\",\"ValidateCode\":\"" + validateCode + "\",\"AppId\":\""
					+ AppSystem.getInstance().getAppId() + "\",\"AliyunAuthenDTO\":" + aliyunAuthen
					+ ",\"DeviceToken\":\"" + deviceToken + "\",\"AccountType\":";
		}
		if (isAn) {
			req = req + "1";
		} else {
			req = req + "0";
		}

		req = req + "}}";

		// isCodeLogin is passed as false, so on success the given password, null on the
		// validate-code path, becomes the in-memory password.
		return login(context, req, account, password, isAn, false);
	}

	public synchronized String login(Context context, ActivationUserReq activationUserReq) throws JHException {

		// Sends the activation request as the login body. Its password argument is "", which after
		// a successful login replaces the in-memory and saved password.
		String req = GsonUtil.format(activationUserReq);

		return login(context, req, activationUserReq.getUserInfoDTO().getAccount(), "", false, false);
	}

	/**
	 * 正式用户登录.
	 * 
	 * @param context
	 * @param account
	 * @param password
	 * @param isCodeLogin
	 * @return
	 * @throws JHException
	 */
	public String login(Context context, String account, String password, boolean isCodeLogin) throws JHException {
		// Formal login: isAn is false, so the request takes the encrypted token form unless the YJ
		// component path applies.
		String result = login(context, account, password, false, isCodeLogin);
		return result;
	}

	public String login(Context context, String account, String password, String aliyunAuthen, String deviceToken)
			throws JHException {

		// Formal login with password, authentication DTO and device token; no validate code.
		String result = loginValidateCode(context, account, password, null, aliyunAuthen, deviceToken, false);
		return result;
	}

	public String loginValidateCode(Context context, String account, String validateCode, String aliyunAuthen,
			String deviceToken) throws JHException {
		// Formal login by validate code; no password.
		String result = loginValidateCode(context, account, null, validateCode, aliyunAuthen, deviceToken, false);
		return result;
	}

	public void reAnonymousLogin(Context context, boolean isLogout, String tempUserId) {
		// Queued anonymous login with no callback.
		reAnonymousLogin(context, isLogout, tempUserId, null);
	}

	public void reAnonymousLoginSync(final Context context, final boolean isLogout, final String tempUserId) {
		// Runs an AnonymousLoginTask on the caller's thread without executeLogin, so it is not
		// serialised with queued logins. prepareTask is not called, and the context and tempUserId
		// arguments are not used. success or fail is then chosen from isSuccess and exceptions.
		BaseTask task = new AnonymousLoginTask(null, isLogout);
		try {
			task.doTask();
			if (!task.isSuccess()) {
				task.fail(new JHException());
			} else {
				task.success();
			}
		} catch (Exception e) {
			task.fail(new JHException(e));
		}
	}

	public void reAnonymousLogin(final Context context, final boolean isLogout, final String tempUserId,
			final AnonyLoginCallBack callback) {
		// Cached user info is cleared before the queued login. tempUserId rides on the next
		// broadcast.
		UserInfoController.getDefault().clearBasicAndNotify();
		UserInfoController.getDefault().clearEmpAndNotify();
		UserInfoController.getDefault().clearExtAndNotify();
		this.tempUserId = tempUserId;
		BaseTask task = new AnonymousLoginTask(callback, isLogout);
		executeLogin(task);

	}

	private void reAnonymousLogin(Context context, boolean isLogout) {
		// Passes "" as the temporary id.
		reAnonymousLogin(context, isLogout, "");
	}

	public void reAnonymousLogin(Context context) {
		reAnonymousLogin(context, false);
	}

	private synchronized String login(Context context, String req, String account, String password, boolean isAn,
			boolean isCodeLogin) throws JHException {
		// The isAn parameter shadows the static field, hence the qualified name.
		ILoginService.isAn = isAn;
		// An anonymous login drops the saved token message and the cookie before the request.
		if (isAn) {
			SharedPreferencesUtil.getInstance().saveTokeMsg("");
			CookieUtil.syncCookie(null, "", true);
		}
		// An anonymous login while any context exists returns that context without a network call;
		// reLogin clears the context first so that a new one is fetched.
		if (isAn && ContextDTO.hasContextString()) {
			return ContextDTO.getOriginString();
		}
		// The login tag stays false from here until a success sets it to true for formal logins.
		setLastLoginType(isAn ? ULoginStatus.app_anony : ULoginStatus.app_formal);
		this.context = context.getApplicationContext();
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		String serviceUrl = PublicUrls.getLoginAddress(isAn);

		JHHttpClient httpClient = new JHHttpClient();
		// One retry with 5 s connect and read timeouts.
		httpClient.setRetryTimes(1);
		httpClient.setConnectTimeout(5000);
		httpClient.setReadTimeout(5000);

		String isorg = AppSystem.getInstance().readXMLFromAssets("appId.xml", "isorg");
		if (!TextUtils.isEmpty(isorg) && !isorg.equalsIgnoreCase("0")) {
			isOrgApp = true;
			// Organisation apps clear the saved organisation check before each login.
			SharedPreferencesUtil.getInstance().saveCheckOrg("");// 组织应用先清空组织验证标志
		}

		String result;
		try {
			result = httpClient.request(serviceUrl, req);
			if(httpClient.getResponse() != null){
				int code = httpClient.getResponse().code();
				// An HTTP 401 or an I/O failure becomes the generic login_fail message; other
				// statuses fall through to parsing the body.
				if(401 == code){
					throw new JHException(context.getString(R.string.login_fail));
				}
			}
		} catch (JHIOException e) {
			throw new JHException(context.getString(R.string.login_fail));
		}

		ReturnInfo returnInfo = GsonUtil.parseMessage(result, ReturnInfo.class);
		if (returnInfo.isIsSuccess()) {
			try {
				if (isAn) {
					// The response is stored as the anonymous or formal context, matching the
					// login type.
					ContextDTO.setAnonyContext(result);
				} else {
					ContextDTO.setFormalContext(result);
				}
				// Only formal logins of organisation apps run OrgLogin and save the current user
				// id as the organisation user.
				if (isOrgApp && !isAn) {
					// 若登陆成功，调用授权登陆
					OrgLogin.orgLogin(returnInfo);
					// 保存当前组织id
					SharedPreferencesUtil.getInstance().setIllUserId(ContextDTO.getCurrentUserId());

				}
				SharedPreferencesUtil.getInstance().saveLoginTag(!isAn);
				// For formal YJ logins, a 15-character LoginUserCode that fails verifyTelNum
				// queues a background lookup of the user's phone account.
				if (!isAn && YJViewUtils.isYJComponent()) {
					// LoginUserCode为15位且不是手机号时，查询用户的手机号账号
					if (!TextUtils.isEmpty(returnInfo.getContextDTO().getLoginUserCode())
							&& returnInfo.getContextDTO().getLoginUserCode().length() == 15) {
						boolean flag = verifyTelNum(returnInfo.getContextDTO().getLoginUserCode());
						if (!flag) {
							getUserAccount(result);
						}
					}
				}

				// Basic and extended user info are requested only for formal logins, and any
				// failure there is printed without failing the login.
				saveUserLoginInfo();

				System.out.println("login444444444444444");
				
				// 获取登录用户的基础信息(只有正式登录的时候才会获取)
				if(!isAn) {
					try{
						// 请求基础信息
						GetBasicUserInfo.getInstance().getBasicUserInfo();
						// 请求扩展信息
						GetExtendInfo.getInstance().getExtendInfo();
						System.out.println("login22222222222222222");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			} catch (UnsupportedEncodingException e) {
				throw new JHException(context.getString(R.string.login_fail));
			}
		} else {
             
			// A server status "401" sends CHANGE_USER before the error is thrown.
			if (returnInfo.getStatusCode() != null && returnInfo.getStatusCode().equals("401")) {

				getIntance().sendChangeUser(context);
			}

			// t-control 项目登录失败时直接抛出错误信息
			if (BusinessUtil.Tcontrol() && !BusinessUtil.isZSHPro()) {
				throw new JHException(returnInfo.getMessage());
			}

			// 601状态码以状态码作为错误信息抛出
			if (returnInfo.getStatusCode() != null && returnInfo.getStatusCode().equals("601")) {
				sendBroadCast(context, LOGOUT);
				throw new JHException(returnInfo.getStatusCode());
			}
			sendBroadCast(context, LOGOUT);// 发送登录失败的通知
			throw new JHException(returnInfo.getMessage());
		}
		System.out.println("login1111111111111111");

		// The fields are set before updateUserSession because updateLocalStorage reads them. A
		// code is never kept as a password.
		if (!ContextDTO.hasContextError()) {
			if (isAn) {
				this.anonymous_account = account;

				if (!isCodeLogin) {
					this.anonymous_password = password;
				}
			} else {
				this.account = account;
				this.isCodeLogin = isCodeLogin;

				if(!isCodeLogin){
					this.password = password;
				}
			}
			updateUserSession(result);

		}
		// Returns the context string held by ContextDTO, not the raw response.
		return ContextDTO.getOriginString();
	}

	/**
	 * Written by getUserAccount's background doTask and read in its success.
	 */
	private String phoneNumber;

	private static boolean verifyTelNum(String str) {
		// Matches the whole string only: 11 characters, a leading '1' and then 10 digits.
		// "13800000000" passes and "1380000000" fails.
		String regex3 = "[1][0-9]\\d{9}";
		return str.matches(regex3);
	}

	private void getUserAccount(String result) {
		// Works on a fresh parse of the login response. The task is queued first in
		// JHTaskExecutor, so login returns before the lookup finishes.
		final ReturnInfo returnInfo = GsonUtil.parseMessage(result, ReturnInfo.class);
		final ContextDTO dto = returnInfo.getContextDTO();

		JHBaseTask jhBaseTask = new JHBaseTask() {

			@Override
			public void doTask() throws JHException {
				// 网络判断
				if (!NetStatus.hasNet(context)) {
					throw new JHException("无网络");
				}
				String url = AddressConfig.getInstance().getCBCAddress()
						+ "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserAccount";
				try {
					JHHttpClient jhHttpClient = ContextDTO.getWebClient();
					String str = jhHttpClient.request(url, "{\"userId\":\"" + dto.getLoginUserID() + "\"}", false);
					if (TextUtils.isEmpty(str)) {
						throw new JHException();
					}
					try {
						JSONArray jsonArray = new JSONArray(str);
						if (jsonArray.length() > 0) {
							// The first array element is taken as the phone number. A JSON parse
							// error is only printed, leaving phoneNumber unchanged.
							phoneNumber = jsonArray.getString(0);
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

				} catch (UnInitiateException e) {
					throw new JHException();
				} catch (Exception e) {
					throw new JHException();
				}

			}

			@Override
			public void success() {
				super.success();
				// Only a value that passes verifyTelNum replaces LoginUserCode. The edited
				// response is stored as the formal context and saved as the account.
				if (!TextUtils.isEmpty(phoneNumber) && verifyTelNum(phoneNumber)) {
					dto.setLoginUserCode(phoneNumber);
					returnInfo.setContextDTO(dto);
					String str = new Gson().toJson(returnInfo);
					try {
						setLastLoginType(ULoginStatus.app_formal);
						ContextDTO.setFormalContext(str);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					SharedPreferencesUtil.getInstance().saveAccount(phoneNumber);
				}
			}

			@Override
			public void fail(String message) {
				super.fail(message);
			}
		};
		JHTaskExecutor.getInstance().addTaskFirst(jhBaseTask, false);
	}

	public void reLogin(final Context context, boolean isLogOut) {
		// Polls once a second while running is true. running is set inside the task's doTask and
		// cleared in its success or fail.
		synchronized (lock) {
			while (running) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// A formal user is re-logged in with the saved account and password as a queued task.
			if (getIntance().isUserLogin()) {
				BaseTask task = new BaseTask() {

					@Override
					public void doTask() throws JHException {
						running = true;
						getIntance().login(context, SharedPreferencesUtil.getInstance().getAccount(),
								SharedPreferencesUtil.getInstance().getPassword(), false);
					}

					@Override
					public void success() {
						// On success the login tag is restored, FORMAL_LOGIN is broadcast and the
						// socket is reopened for the current user id.
						SharedPreferencesUtil.getInstance().saveLoginTag(true);
						getIntance().sendFormalLogin(context);
						SocketApi.getInstance(AppSystem.getInstance().getContext())
								.initSocket(AppSystem.getInstance().getAppId(), ContextDTO.getUserId());
						running = false;
						super.success();
					}

					@Override
					public void fail(String e) {
						try {
							// On failure the login is tried once more on this thread, and its
							// error is ignored.
							getIntance().login(context, SharedPreferencesUtil.getInstance().getAccount(),
									SharedPreferencesUtil.getInstance().getPassword(), false);
						} catch (JHException e1) {

						}
						running = false;
						super.fail(e);
					}

				};
				getIntance().executeLogin(task);
			} else {
				// Saved anonymous credentials and the context are cleared first.
				// AnonymousLoginTask then finds no saved pair and registers a new identity, and
				// login does not return an old context early.
				SharedPreferencesUtil.getInstance().saveAnonymousRegisterAccount("");
				SharedPreferencesUtil.getInstance().saveAnonymousRegisterPass("");
				ContextDTO.clearContext();
				getIntance().reAnonymousLogin(context, isLogOut);

			}

		}
	}

	public void reLogin(final Context context) {
		// Same as reLogin with isLogOut false.
		reLogin(context, false);
	}

	/**
	 * Called from AnonymousLoginTask.doTask, before the task's own success or fail.
	 */
	public interface AnonyLoginCallBack {
		public void success();

		public void fail();

	}

	private class AnonymousLoginTask extends BaseTask {
		String annoStr = null;
		String resultString;
		boolean reg = false;
		private boolean isLogout;
		private AnonyLoginCallBack callBack;

		public AnonymousLoginTask(AnonyLoginCallBack callBack, boolean isLogout) {
			this.callBack = callBack;
			this.isLogout = isLogout;
		}

		@Override
		public void prepareTask(Void... params) {
			// Announces LOGOUT before the anonymous login starts.
			sendBroadCast(context, LOGOUT);
		}

		@Override
		public void doTask() throws JHException {

			// Uses the pair saved in preferences, not the fields. Both strings must be longer than
			// 1 character, otherwise a new registration runs.
			SharedPreferencesUtil.getInstance().saveLoginTag(false);
			String userName = SharedPreferencesUtil.getInstance().getAnonymousRegisterAccout();
			String password = SharedPreferencesUtil.getInstance().getAnonymousRegisterPass();

			if (userName.length() > 1 && password.length() > 1) {

				resultString = getIntance().login(context, userName, password, true, false);
			} else {
				reg = true;
				annoStr = getIntance().anonymousRegisterLoginBind();
			}
			// A registration counts as successful only if the response text contains "true".
			// Otherwise the saved identity is cleared, and after a logout the login screen is
			// opened.
			if (reg) {
				if (annoStr.equalsIgnoreCase("") || !annoStr.contains("true")) {
					if (callBack != null) {
						callBack.fail();
					}
					saveAnnoInfo("", "", "");
					if (isLogout) {
						gotoLogin(context);
					}
				} else {
					AnonymousReturnInfo retuneInfo = GsonUtil.parseMessage(annoStr, AnonymousReturnInfo.class);
					// Saves the server's UserId together with the account and password that
					// anonymousRegisterLoginBind just generated.
					saveAnnoInfo(retuneInfo.getUserId(), anonymous_account, anonymous_password);
					if (callBack != null) {
						callBack.success();
					}
				}

			} else {
				// For a plain anonymous login, an empty result means failure.
				if (TextUtils.isEmpty(resultString)) {
					if (callBack != null) {
						callBack.fail();
					}
				} else {
					if (callBack != null) {
						callBack.success();
					}
				}
			}

		}

		@Override
		public void success() {
			// After a registration this is the second ANONYMOUS_LOGIN broadcast;
			// anonymousRegisterLoginBind has already sent one.
			getIntance().sendBroadCast(context, ANONYMOUS_LOGIN);
			SocketApi.getInstance(AppSystem.getInstance().getContext()).initSocket(AppSystem.getInstance().getAppId(),
					ContextDTO.getUserId());
			super.success();
		}

		@Override
		public void fail(String errorMessage) {
			// 注销后匿名登录失败：t-control 跳登录界面，其他项目发送通知
			if (isLogout) {
				if (BusinessUtil.Tcontrol()) {
					gotoLogin(context);
				} else {
					sendBroadCast(context, 5);
				}

			}
			super.fail(errorMessage);
		}

		private void gotoLogin(Context context) {
			Intent intent = new Intent();
			intent.putExtra("forcelogin", true);
			// FLAG_ACTIVITY_NEW_TASK is required because the context may be the application
			// context rather than an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, LoginActivity.class);

			context.startActivity(intent);
		}
	}

	private synchronized String anonymousRegisterLoginBind() {
		// The account is the device id plus a GUID when there is no MAC or the MAC is all zeros,
		// and the device id plus "@" plus the MAC otherwise.
		isAn = true;
		setLastLoginType(ULoginStatus.app_anony);
		HardwareInfo hardWareInfo = new HardwareInfo(context);
		String mac = hardWareInfo.getMacAddress();
		if (TextUtils.isEmpty(mac)) {
			anonymous_account = getDeviceId() + "_" + GUID.getGUID();
		} else {
			if ("00:00:00:00:00:00".equals(mac)) {
				// mac 不可用，使用guid标示
				anonymous_account = getDeviceId() + "@" + GUID.getGUID();
			} else {
				anonymous_account = getDeviceId() + "@" + mac;
			}
		}
		// The password is the account's first 6 characters; device id "abc123xyz" gives "abc123".
		anonymous_password = anonymous_account.substring(0, 6);
		SharedPreferencesUtil.getInstance().saveLoginTag(false);

		String serviceUrl = AddressConfig.getInstance().getAddress("LoginBind")
				+ "Pelmedor.AMP.App.SV.UserAppSV.svc/UserRegisterLoginBind";
		String annoStr = "";
		try {
			// When "C+ProjectType" is "1", the response is read from the cached
			// UserRegisterLoginBind.txt instead of the network. Network registration uses 15 s
			// connect and 45 s read timeouts.
			if (!AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+ProjectType").equals("1")) {
				JHHttpClient httpClient = new JHHttpClient();
				httpClient.setConnectTimeout(15000);
				httpClient.setReadTimeout(45000);

				try {
					String req = getPeopleLoginReq(anonymous_account, anonymous_password, true, false);
					annoStr = httpClient.request(serviceUrl, req);
				} catch (JHIOException e) {
					throw new JHException(context.getString(R.string.login_fail));
				}
			} else {
				annoStr = LocalDataCacheUtil.getLocalInfo("UserRegisterLoginBind.txt");
			}

			ReturnInfo returnInfo = GsonUtil.parseMessage(annoStr, ReturnInfo.class);
			if (returnInfo.isIsSuccess()) {
				try {
					// On success the anonymous context is set and announced, and the user id from
					// that context is saved with the generated pair.
					ContextDTO.setAnonyContext(annoStr);
					getIntance().sendBroadCast(context, ANONYMOUS_LOGIN);
					saveAnnoInfo(ContextDTO.getUserId(), anonymous_account, anonymous_password);
					saveUserLoginInfo();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					throw new JHException(context.getString(R.string.login_fail));
				}

			} else {
				throw new JHException(returnInfo.getMessage());
			}

			if (!ContextDTO.hasContextError()) {
				updateUserSession(annoStr);
			}
			// The method returns the raw response text, which AnonymousLoginTask checks for
			// "true".
			return annoStr;
		} catch (JHException e) {
			// 注册登录失败，清空保存的匿名账号信息
			saveAnnoInfo("", "", "");
			anonymous_account = "";
			anonymous_password = "";
			e.printStackTrace();
			throw e;
		}
	}

	// 修改密码的入口
	public ReturnInfo updatePassword(UpdatePassword update) {
		// Relies on the existing session's web client. A missing session becomes
		// JHPermissionException, and an empty user id throws JHException.
		String serviceUrl = PublicUrls.ChangePwd();

		ModifyPassword m = new ModifyPassword();
		m.setAccount(update.getAccount());
		m.setUserId(update.getUserId());
		m.setNewPwd(update.getNewPassword());
		m.setOldPwd(update.getOldPassword());
		m.setAppId(AppSystem.getInstance().getAppId());

		JHHttpClient client;
		try {
			if (TextUtils.isEmpty(m.getUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}
			client = ContextDTO.getWebClient();
		} catch (UnInitiateException e) {
			e.printStackTrace();
			throw new JHPermissionException();
		}
		// Timeouts: 30 s connect and 90 s read.
		client.setConnectTimeout(30000);
		client.setReadTimeout(90000);
		String resultMsg = client.request(serviceUrl, GsonUtil.format(m));
		ReturnInfo info = GsonUtil.parseMessage(resultMsg, ReturnInfo.class);
		// Only the in-memory account and password change here; preferences pick them up the next
		// time updateLocalStorage runs.
		if (info.isIsSuccess()) {// 更改密码需要更改本地保存密码
			account = update.getAccount();
			password = update.getNewPassword();
		}

		return info;
	}

	/**
	 * 注销账号
	 */
	public void logout(Context context, int logoutType, boolean manual, String message) {
		// LOGOUT leads to logoutBefore only when a C+ component exists. ANONYMOUS_LOGIN and
		// FORMAL_LOGIN always do, and any other code does nothing.
		if (logoutType == ILoginService.LOGOUT) {
			if (Components.hasCPlus()) {
				AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");// 用于标识容器登录方式;不为空说明可以同步c+（容器）
				if (!manual) {
					logoutBefore(context);
				} else {
					// 先不判断直接注销
					logoutBefore(context);
				}
			}
		} else if (logoutType == ILoginService.ANONYMOUS_LOGIN) {
			logoutBefore(context);
		} else if (logoutType == ILoginService.FORMAL_LOGIN) {
			logoutBefore(context);
		}
	}

	/**
	 * 注销之前判断是否有C+壳(可以无阻碍的注销)
	 * 
	 * @param context
	 */
	public void logoutBefore(Context context) {
		// A registered C+ logout implementation takes over the whole logout; otherwise the local
		// logout task runs.
		ICPlusLogout cPlusLogout = (ICPlusLogout) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "ICPlusLogout",
				null);
		if (null != cPlusLogout) {
			cPlusLogout.cplusLogout(context);
		} else {
			logout(context);
		}

	}

	public void logout(Context context) {
		// Runs on the shared ConcurrenceExcutor. Exceptions inside doTask are printed, not
		// rethrown.
		BaseTask logoutTask = new BaseTask() {

			@Override
			public void doTask() throws JHException {
				try {
					getIntance().sendLogout(context);
					//Socket断开连接
					SocketApi.closeAllSocket();
					// Resets the organisation authorisation flag in its own preferences file.
					SharedPreferences mPreferences = context.getSharedPreferences("orgAuth", Context.MODE_PRIVATE);// 存储组织授权的存储文件(orgauth)
					Editor editor = mPreferences.edit();
					editor.putBoolean("user_authority", false);// 注销时将保存的用户登录标志位置false
					editor.commit();
					// 清除登录标志
					SharedPreferencesUtil.getInstance().saveLoginTag(false);

					// 组织登录数据清理
					SharedPreferencesUtil.getInstance().setOrgApp(false);
					// Organisation data is reset to the all-zero id and identity -1, and then the
					// saved session and account are cleared.
					SharedPreferencesUtil.getInstance().saveOrgId("00000000-0000-0000-0000-000000000000");
					SharedPreferencesUtil.getInstance().saveUserIdentity(-1);// 清理用户组织身份信息
					// 用户基础数据清理
					SharedPreferencesUtil.getInstance().doClearSession();
					SharedPreferencesUtil.getInstance().doClearAccount();
					// 重新匿名登录
					getIntance().reAnonymousLogin(context, true, getIntance().getLoginUserId(),
							new AnonyLoginCallBack() {

								@Override
								public void success() {
									// Posts LogoutReAnonymousLoginEvent only when the anonymous
									// login after logout succeeds.
									LogoutReAnonymousLoginEvent event = new LogoutReAnonymousLoginEvent();
									EventControler.getDefault().post(event);
								}

								@Override
								public void fail() {

								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void success() {
				super.success();
				// Listeners run on both success and failure, so they see every finished logout
				// task.
				synchronized (doAfterLogouts) {
					if (doAfterLogouts != null) {
						for (DoAfterLogout doAfterLogout : doAfterLogouts) {
							doAfterLogout.doAfterLogout();
						}
					}
				}

			}

			@Override
			public void fail(String exception) {
				super.fail(exception);
				synchronized (doAfterLogouts) {
					if (doAfterLogouts != null) {
						for (DoAfterLogout doAfterLogout : doAfterLogouts) {
							doAfterLogout.doAfterLogout();
						}
					}
				}
			}

		};
		ConcurrenceExcutor.getInstance().appendTask(logoutTask);

	}

	public ULoginStatus getLastLoginType() {
		// Records which kind of login was last attempted; login, anonymousRegisterLoginBind and
		// getUserAccount's success set it.
		synchronized (lastLoginType) {
			return lastLoginType;
		}

	}

	public void setLastLoginType(ULoginStatus lastLoginType) {
		synchronized (this.lastLoginType) {
			this.lastLoginType = lastLoginType;
		}

	}

	/**
	 * Stays initial until the first login attempt.
	 */
	private ULoginStatus lastLoginType = ULoginStatus.initial;
	/**
	 * Monitor used only by reLogin.
	 */
	private String lock = new String("lock");
	/**
	 * reLogin's busy flag; see the wait loop there.
	 */
	private boolean running;
	/**
	 * True when the last successful formal login used a code; updateLocalStorage then keeps the
	 * saved password unchanged.
	 */
	private boolean isCodeLogin;

}
