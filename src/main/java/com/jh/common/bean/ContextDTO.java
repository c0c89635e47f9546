package com.jh.common.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.AppManager;
import com.jh.common.login.ILoginService;
import com.jh.common.update.AppValidSetting;
import com.jh.common.update.ClickUpdateTask;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 当前用户（匿名或正式登录）的上下文。
 * <p>
 * 登录接口返回的原文（ReturnInfo JSON：IsSuccess、Message、StatusCode、ContextDTO）保存为上下文字符串，
 * 其中的 ContextDTO 部分（LoginUserID、LoginUserName、LoginUserCode、NickName、SessionID、EmployeeId）
 * 为当前上下文。上下文字符串写入 SharedPreferences，进程重启后自动恢复。
 * getWebClient() 返回的客户端在请求头 ApplicationContext 中带上编码后的上下文。
 */
public class ContextDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String TAG = "ContextDTO";

	/** 保存上下文字符串的 SharedPreferences 文件名及键 */
	private static final String PREFS_NAME = "jh_context";
	private static final String KEY_ORIGIN = "originString";

	/** 请求头：编码后的上下文 */
	private static final String HEADER_CONTEXT = "ApplicationContext";

	private static final String CHARSET = "UTF-8";

	/** 在后台线程中校验应用是否有效 */
	public static final Handler validateAppThreadHandler;

	static {
		// A single background thread, started when the class loads, runs every validateApp request
		// in order.
		HandlerThread thread = new HandlerThread("validateApp");
		thread.start();
		validateAppThreadHandler = new Handler(thread.getLooper());
	}

	/** 当前上下文 */
	private static ContextDTO current;
	/** 登录接口返回的原文 */
	private static String originString;
	/** 是否已尝试从本地恢复 */
	private static boolean restored = false;
	/** 最近一次设置的上下文字符串无法解析出用户 */
	private static boolean contextError = false;
	/** 本进程是否已校验过应用 */
	private static volatile boolean appValidated = false;

	/**
	 * Field names are the JSON keys of the ContextDTO object. Renaming a field breaks parsing and
	 * the request header.
	 */
	private String LoginUserID;

	private String LoginUserName;

	private String LoginUserCode;

	private String NickName;

	private String SessionID;

	private String EmployeeId;

	/** 编码后的上下文，随字段修改失效 */
	private transient String encodedString;

	public ContextDTO() {
	}

	// ------------------------------------------------------------ 当前上下文

	/**
	 * 当前上下文；内存中没有时从本地恢复，仍没有则返回一个空的上下文（不会返回 null）。
	 */
	public static synchronized ContextDTO getInstance() {
		// Restoring first keeps a saved session from being hidden behind an empty placeholder.
		restoreIfNeeded();
		if (current == null) {
			current = new ContextDTO();
		}
		return current;
	}

	/**
	 * 直接指定当前上下文（不改变上下文字符串）。
	 */
	public static synchronized void setContext(ContextDTO dto) {
		restoreIfNeeded();
		// dto may be null, in which case the next getInstance creates an empty one. originString
		// is not touched, so hasContextString can stay true.
		current = dto;
	}

	/**
	 * 匿名登录成功后保存登录结果。
	 */
	public static void setAnonyContext(String contextString) throws UnsupportedEncodingException {
		setContextString(contextString);
	}

	/**
	 * 正式登录成功后保存登录结果。
	 */
	public static void setFormalContext(String contextString) throws UnsupportedEncodingException {
		setContextString(contextString);
	}

	/**
	 * 以本地保存的会话（SharedPreferences 中的上下文字符串）作为当前上下文。
	 */
	public static void setSPContext(String contextString) {
		try {
			setContextString(contextString);
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, "setSPContext", e);
		}
	}

	/**
	 * 解析上下文字符串并设为当前上下文，同时写入本地。无法解析出用户时记为错误，原上下文不变。
	 */
	private static synchronized void setContextString(String contextString) throws UnsupportedEncodingException {
		restoreIfNeeded();
		ContextDTO dto = parse(contextString);
		if (dto == null) {
			contextError = true;
			return;
		}
		// Encoded once here, so the first request does not have to serialise.
		dto.encodedString = encode(dto);
		contextError = false;
		current = dto;
		originString = contextString;
		SharedPreferences sp = getPreferences();
		if (sp != null) {
			// commit writes synchronously and blocks the caller, so the session is on disk before
			// this returns.
			sp.edit().putString(KEY_ORIGIN, contextString).commit();
		}
	}

	/**
	 * 清除当前上下文及本地保存的上下文字符串。
	 */
	public static synchronized void clearContext() {
		current = null;
		originString = null;
		contextError = false;
		// Marking restored stops the next access from reloading the removed session, even when
		// preferences were unavailable for the removal.
		restored = true;
		SharedPreferences sp = getPreferences();
		if (sp != null) {
			sp.edit().remove(KEY_ORIGIN).commit();
		}
	}

	/**
	 * 是否有上下文字符串（已登录过，匿名或正式）。
	 */
	public static synchronized boolean hasContextString() {
		restoreIfNeeded();
		return !TextUtils.isEmpty(originString);
	}

	/**
	 * 最近一次设置的上下文字符串是否无效（无法解析或没有用户id）。
	 */
	public static synchronized boolean hasContextError() {
		return contextError;
	}

	/**
	 * 与当前上下文字符串是否相同。
	 */
	public static synchronized boolean isSameContextString(String contextString) {
		restoreIfNeeded();
		// null never matches, even when no context string is stored.
		return contextString != null && contextString.equals(originString);
	}

	/**
	 * 登录接口返回的原文；没有时为 null。
	 */
	public static synchronized String getOriginString() {
		restoreIfNeeded();
		return originString;
	}

	// ------------------------------------------------------------ 用户信息

	/**
	 * 当前用户id，没有时为空字符串。
	 */
	public static String getCurrentUserId() {
		return nonNull(getInstance().LoginUserID);
	}

	/**
	 * 指定平台下的当前用户id："tallelin" 为 C+ 登录的用户id（C+ 登录结果），没有时与其他平台一样为当前上下文的用户id。
	 */
	public static String getCurrentUserId(String platform) {
		Context context = AppSystem.getInstance().getContext();
		// C+ results are consulted only for "tallelin", and only once AppSystem has a context.
		String cplus = "tallelin".equals(platform) && context != null
				? CPlusLoginResultSharePreference.getInstance(context).getUserId() : "";
		return TextUtils.isEmpty(cplus) ? getCurrentUserId() : cplus;
	}

	/**
	 * 当前用户id；内存和本地都没有上下文时先校验登录会话（必要时重新登录），失败时返回空字符串。
	 */
	public static String getCurrentUserIdWithEx() {
		// validateLoginSession returns early whenever a context string exists. So an empty user id
		// alongside a stored string triggers no login.
		if (TextUtils.isEmpty(getCurrentUserId())) {
			try {
				validateLoginSession();
			} catch (UnInitiateException e) {
				Log.w(TAG, "getCurrentUserIdWithEx", e);
			}
		}
		return getCurrentUserId();
	}

	public static String getUserId() {
		return getCurrentUserId();
	}

	/**
	 * 当前登录账号。
	 */
	public static String getUserName() {
		return nonNull(getInstance().LoginUserName);
	}

	public static String getNickName() {
		return nonNull(getInstance().NickName);
	}

	public static String getCurrentSessionId() {
		return nonNull(getInstance().SessionID);
	}

	public String getLoginUserID() {
		return LoginUserID;
	}

	public void setLoginUserID(String loginUserID) {
		LoginUserID = loginUserID;
		// Every setter drops the cached encoding, so the header reflects the change.
		encodedString = null;
	}

	public void setLoginUserName(String loginUserName) {
		LoginUserName = loginUserName;
		encodedString = null;
	}

	public String getLoginUserCode() {
		return LoginUserCode;
	}

	public void setLoginUserCode(String loginUserCode) {
		LoginUserCode = loginUserCode;
		encodedString = null;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
		encodedString = null;
	}

	/**
	 * 编码后的上下文（UTF-8 URL 编码的 ContextDTO JSON），作为请求头 ApplicationContext 的值；
	 * 没有用户时为空字符串。
	 */
	public String getEncodedString() {
		// Without a user id no header value is produced, even if the other fields are set.
		if (TextUtils.isEmpty(LoginUserID)) {
			return "";
		}
		if (encodedString == null) {
			try {
				encodedString = encode(this);
			} catch (UnsupportedEncodingException e) {
				Log.w(TAG, "getEncodedString", e);
				return "";
			}
		}
		return encodedString;
	}

	// ------------------------------------------------------------ 网络与校验

	/**
	 * 带当前上下文的网络客户端。没有上下文时先校验登录会话，并在后台校验一次应用是否有效。
	 * 
	 * @throws UnInitiateException 无法取得登录会话
	 */
	public static JHHttpClient getWebClient() throws UnInitiateException {
		// Main-looper handler, so invalid and revalid run on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		final AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance().getContext());
		try {
			validateLoginSession();
		} catch (UnInitiateException e) {
			// A locally known invalid state is still applied before the exception reaches the
			// caller.
			getInstance().checkUpdateFailed(appSet, null, handler, e);
			throw e;
		}
		// Several tasks may be queued before the flag is set. validateApp checks the flag again,
		// so only the first one queries.
		if (!appValidated) {
			validateAppThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						getInstance().validateApp(handler, appSet);
					} catch (UnInitiateException e) {
						Log.w(TAG, "validateApp", e);
					}
				}
			});
		}
		JHHttpClient client = new JHHttpClient();
		String encoded = getInstance().getEncodedString();
		if (!TextUtils.isEmpty(encoded)) {
			client.addHeader(HEADER_CONTEXT, encoded);
		}
		return client;
	}

	/**
	 * 本地没有上下文字符串时，通过登录服务取得会话（恢复保存的会话或匿名登录）。
	 * 
	 * @throws UnInitiateException 仍然没有上下文
	 */
	public static void validateLoginSession() throws UnInitiateException {
		if (hasContextString()) {
			return;
		}
		// The context string is checked again afterwards. If the login service left none, the call
		// fails.
		ILoginService.getIntance().validateUserLoginBind();
		if (!hasContextString()) {
			throw new UnInitiateException();
		}
	}

	/**
	 * 向服务端校验应用是否有效（每个进程一次），结果在 handler 所在线程中生效：无效时停用应用，
	 * 由无效恢复为有效时重新启用。取不到结果时按本地保存的状态处理。
	 * 
	 * @throws UnInitiateException 还没有登录会话
	 */
	public void validateApp(final Handler handler, final AppValidSetting appSet) throws UnInitiateException {
		if (appValidated) {
			return;
		}
		// Throwing before the flag is set lets a later call retry once a session exists.
		if (!hasContextString()) {
			throw new UnInitiateException();
		}
		// Set before the network call, so a failed or empty result is not retried in this process.
		appValidated = true;
		final UpdateReponse info;
		try {
			info = ClickUpdateTask.getUpdateInfo(AppSystem.getInstance().getContext());
		} catch (RuntimeException e) {
			checkUpdateFailed(appSet, null, handler, e);
			return;
		}
		if (info == null) {
			checkUpdateFailed(appSet, null, handler, null);
			return;
		}
		// Revalidation happens only when a stored flag exists and marks the app invalid. An app
		// never marked invalid gets no revalid call.
		final boolean wasInvalid = appSet.hasValid() && !appSet.isValid();
		post(handler, new Runnable() {
			@Override
			public void run() {
				if (info.getIsValidApp() == UpdateReponse.INVALID) {
					AppManager.getInstance().invalid();
				} else if (wasInvalid) {
					AppManager.getInstance().revalid();
				}
			}
		});
	}

	/**
	 * 校验失败时按已知状态处理：上次的校验结果或本地保存的标记为无效时停用应用。
	 * 
	 * @param info 上次的校验结果，可为 null
	 */
	public void checkUpdateFailed(AppValidSetting appSet, UpdateReponse info, Handler handler, Exception e) {
		if (e != null) {
			Log.w(TAG, "app validation failed", e);
		}
		// A given result decides by its own flag. Without one, only a stored flag marking the app
		// invalid counts; no stored flag counts as valid.
		boolean invalid = info != null ? info.getIsValidApp() == UpdateReponse.INVALID
				: appSet != null && appSet.hasValid() && !appSet.isValid();
		if (invalid) {
			post(handler, new Runnable() {
				@Override
				public void run() {
					AppManager.getInstance().invalid();
				}
			});
		}
	}

	// ------------------------------------------------------------ 内部方法

	private static void post(Handler handler, Runnable runnable) {
		if (handler != null) {
			handler.post(runnable);
		} else {
			// Without a handler, the task runs at once on the calling thread.
			runnable.run();
		}
	}

	/**
	 * 第一次使用时从本地恢复上下文字符串。
	 */
	private static void restoreIfNeeded() {
		if (restored) {
			return;
		}
		SharedPreferences sp = getPreferences();
		// With no context yet, restored stays false, so the restore is retried once a context is
		// set.
		if (sp == null) {
			return;
		}
		restored = true;
		String saved = sp.getString(KEY_ORIGIN, null);
		ContextDTO dto = parse(saved);
		// A context set before the restore wins, and the saved one is ignored.
		if (dto != null && current == null) {
			current = dto;
			originString = saved;
		}
	}

	/**
	 * 内存和本地都没有上下文时，以解析出的上下文作为当前上下文。
	 */
	private static synchronized void useIfAbsent(ContextDTO dto) {
		restoreIfNeeded();
		// Also replaces the empty placeholder from getInstance, unless a context string has been
		// set.
		if (current == null || (originString == null && TextUtils.isEmpty(current.LoginUserID))) {
			current = dto;
		}
	}

	/**
	 * 从上下文字符串中取出有用户id的 ContextDTO，否则返回 null。
	 */
	private static ContextDTO parse(String contextString) {
		if (TextUtils.isEmpty(contextString)) {
			return null;
		}
		try {
			ReturnInfo info = GsonUtil.fromJson(contextString, ReturnInfo.class);
			// A reply without LoginUserID is treated the same as no reply.
			if (info == null || info.contextDTO == null || TextUtils.isEmpty(info.contextDTO.LoginUserID)) {
				return null;
			}
			return info.contextDTO;
		} catch (RuntimeException e) {
			Log.w(TAG, "parse context", e);
			return null;
		}
	}

	private static String encode(ContextDTO dto) throws UnsupportedEncodingException {
		// The JSON text {"LoginUserID":"u1"} becomes %7B%22LoginUserID%22%3A%22u1%22%7D.
		return URLEncoder.encode(GsonUtil.toJson(dto), CHARSET);
	}

	private static SharedPreferences getPreferences() {
		AppSystem system = AppSystem.getInstance();
		Context context = system == null ? null : system.getContext();
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}

	// ------------------------------------------------------------ 内部类

	/**
	 * 登录接口的返回结果：IsSuccess、Message、StatusCode 及 ContextDTO。
	 */
	public static class ReturnInfo extends com.jh.common.bean.ReturnInfo {

		private static final long serialVersionUID = 1L;

		private String StatusCode;

		/**
		 * Maps the JSON key ContextDTO to this lowercase field.
		 */
		@SerializedName("ContextDTO")
		private ContextDTO contextDTO;

		public String getStatusCode() {
			return StatusCode;
		}

		/**
		 * 返回结果中的上下文；内存和本地都没有上下文时，它同时成为当前上下文。
		 */
		public ContextDTO getContextDTO() {
			// Only a DTO with a user id may become current. The DTO is returned either way.
			if (contextDTO != null && !TextUtils.isEmpty(contextDTO.LoginUserID)) {
				useIfAbsent(contextDTO);
			}
			return contextDTO;
		}

		public void setContextDTO(ContextDTO contextDTO) {
			this.contextDTO = contextDTO;
		}
	}

	/**
	 * 还没有登录会话（上下文）时抛出。
	 */
	public static class UnInitiateException extends Exception {

		private static final long serialVersionUID = 1L;

		public UnInitiateException() {
			super("context is not initiated");
		}
	}
}
