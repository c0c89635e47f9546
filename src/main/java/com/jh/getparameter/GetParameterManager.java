/*
 * Holds process-wide static state for the user's business parameters: the current layout code,
 * navigation note, chosen parameter id and a one-shot click flag, which the setters fill before a
 * request. getParameter lazily loads the last saved response from SharedPreferences, and the
 * isResetVigorous and isOrganization checks read that cached response. getCustomParameter builds a
 * request body from the static fields and runs the POST on JHTaskExecutor. On a type-1 answer with
 * code 2000, it merges the old response into the new one and saves the result through
 * setParameter.
 */
package com.jh.getparameter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.exception.JHException;
import com.jh.net.JHIOException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务参数管理（校企模式）：部分布局开启"业务参数可变化"模式，其内容按用户所在的组织、店铺变化。
 * 这里保存当前布局（菜单编码）和业务标识，向服务器请求用户的业务参数（组织、店铺、开启该模式的布局），
 * 并把结果保存在本地，供网页参数（storeId）、轮播图等使用。
 * <p>
 * 请求：POST StoreAddress + "Pelmedor.AMP.Store.SV.StoreParameterSV.svc/GetCustomParameter"，
 * 请求体 {"AppId","UserId","LayoutId","NavigateNote","ParameterId","IsOnClick","Name","Type",
 * "TemporaryAppId","TemporaryStoreId","TemporaryOrgId"}，Type "1" 为取用户的业务参数（结果保存），
 * "2" 为按菜单名（Name）取菜单ID（结果不保存）；返回 GetParameterResponseDTO。
 */
public class GetParameterManager {

	private static final String SERVICE = "Pelmedor.AMP.Store.SV.StoreParameterSV.svc/GetCustomParameter";
	/** 取用户的业务参数 */
	private static final String TYPE_PARAMETER = "1";

	private static final String PREFS_NAME = "jh_getparameter";
	private static final String PREFS_KEY = "parameter";

	/** 当前布局（菜单编码） */
	private static String mLayoutID = "";
	/** 当前业务标识（菜单的 NavigateNote） */
	private static String mNavigateNote = "";
	/** 选中的店铺参数ID */
	private static String mParameterID = "";
	/** 下一次请求是否由点击菜单发起 */
	private static boolean isOnClick = false;

	/**
	 * The in-memory response; loaded records that the one-time read from preferences already
	 * happened, even if it found nothing.
	 */
	private static GetParameterResponseDTO parameter;
	private static boolean loaded = false;

	/**
	 * 当前布局和业务标识是否开启了业务参数可变化模式
	 */
	public static boolean isResetVigorous() {
		return isResetVigorous(mLayoutID, mNavigateNote);
	}

	/**
	 * 布局 layoutId 是否开启了业务参数可变化模式
	 */
	public static boolean isResetVigorous(String layoutId) {
		return isResetVigorous(layoutId, null);
	}

	/**
	 * 布局 layoutId 或业务标识 navigateNote 是否开启了业务参数可变化模式（即需要组织）
	 */
	public static boolean isResetVigorous(String layoutId, String navigateNote) {
		// Returns false until some response exists. A match in either list is enough, so layout
		// "A" with LayoutIds ["A"] is true even with an empty note.
		GetParameterResponseDTO dto = getParameter();
		if (dto == null) {
			return false;
		}
		return contains(dto.getLayoutIds(), layoutId) || contains(dto.getNavigateNotes(), navigateNote);
	}

	/**
	 * 用户是否已加入组织
	 */
	public static boolean isOrganization() {
		GetParameterResponseDTO dto = getParameter();
		return dto != null && !TextUtils.isEmpty(dto.getOwnOrgId());
	}

	public static void setmLayoutID(String layoutID) {
		// Null becomes an empty string, so the request body never carries null and contains()
		// treats the value as no match.
		mLayoutID = layoutID == null ? "" : layoutID;
	}

	public static void setmNavigateNote(String navigateNote) {
		mNavigateNote = navigateNote == null ? "" : navigateNote;
	}

	/**
	 * 设置选中的店铺参数ID，随之后的请求发送
	 */
	public static void setParameterID(String parameterID) {
		mParameterID = parameterID == null ? "" : parameterID;
	}

	/**
	 * 标记下一次请求由点击菜单发起
	 */
	public static void setIsOnClick(boolean onClick) {
		isOnClick = onClick;
	}

	/**
	 * 当前的业务参数
	 *
	 * @return 没有取到过时为 null
	 */
	public static synchronized GetParameterResponseDTO getParameter() {
		// Preferences are read at most once per process: loaded is set first, so an empty or
		// failed read is not retried.
		if (!loaded) {
			loaded = true;
			SharedPreferences prefs = getPrefs();
			if (prefs != null && parameter == null) {
				String json = prefs.getString(PREFS_KEY, null);
				if (!TextUtils.isEmpty(json)) {
					try {
						parameter = GsonUtil.parseMessage(json, GetParameterResponseDTO.class);
					} catch (GsonUtil.JSONException e) {
						// Unparseable saved JSON is deleted so the next start does not hit it
						// again; parameter stays null.
						prefs.edit().remove(PREFS_KEY).apply();
					}
				}
			}
		}
		return parameter;
	}

	/**
	 * 替换当前的业务参数并保存到本地（临时值只留在内存中）
	 */
	public static synchronized void setParameter(GetParameterResponseDTO dto) {
		// Setting loaded here stops a later getParameter from replacing this value with older
		// saved JSON; null also clears the saved copy.
		parameter = dto;
		loaded = true;
		SharedPreferences prefs = getPrefs();
		if (prefs != null) {
			if (dto == null) {
				prefs.edit().remove(PREFS_KEY).apply();
			} else {
				prefs.edit().putString(PREFS_KEY, GsonUtil.format(dto)).apply();
			}
		}
	}

	/**
	 * 向服务器取用户的业务参数，成功后保存为当前参数
	 */
	public static void getCustomParameter(GetParameterCallBack callBack) {
		getCustomParameter(callBack, null, TYPE_PARAMETER);
	}

	/**
	 * 向服务器请求业务参数
	 *
	 * @param callBack 主线程回调，可以为 null
	 * @param name 菜单名（按菜单名取菜单ID时）
	 * @param type "1" 取用户的业务参数（结果保存为当前参数），"2" 按菜单名取菜单ID
	 */
	public static void getCustomParameter(final GetParameterCallBack callBack, String name, final String type) {
		// LinkedHashMap keeps the JSON keys in insertion order.
		final Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("AppId", AppSystem.getInstance().getAppId());
		body.put("UserId", ContextDTO.getCurrentUserId());
		body.put("LayoutId", mLayoutID);
		body.put("NavigateNote", mNavigateNote);
		body.put("ParameterId", mParameterID);
		body.put("IsOnClick", isOnClick);
		body.put("Name", name == null ? "" : name);
		body.put("Type", type == null ? TYPE_PARAMETER : type);
		// The three Temporary keys are sent only when a response is already cached, with null
		// values sent as empty strings.
		GetParameterResponseDTO current = getParameter();
		if (current != null) {
			body.put("TemporaryAppId", nonNull(current.getTemporaryAppId()));
			body.put("TemporaryStoreId", nonNull(current.getTemporaryStoreId()));
			body.put("TemporaryOrgId", nonNull(current.getTemporaryOrgId()));
		}
		// The static fields are read on the caller's thread, and the click flag is cleared right
		// after, so only this one request carries IsOnClick true.
		isOnClick = false;

		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {

			private GetParameterResponseDTO response;

			@Override
			public void doTask() throws JHException {
				try {
					JHHttpClient client = ContextDTO.getWebClient();
					String result = client.request(AddressConfig.getInstance().getAddress("StoreAddress") + SERVICE,
							GsonUtil.format(body));
					response = GsonUtil.parseMessage(result, GetParameterResponseDTO.class);
				} catch (UnInitiateException e) {
					throw new JHException(e);
				} catch (JHIOException e) {
					throw new JHException(e.getMessage());
				} catch (GsonUtil.JSONException e) {
					throw new JHException(e);
				}
				if (response == null) {
					throw new JHException("empty response");
				}
			}

			@Override
			public void success() {
				// Only an answer with code 2000 replaces the saved parameters; an error keeps them.
				if ((type == null || TYPE_PARAMETER.equals(type)) && "2000".equals(response.getCode())) {
					// copyTemporary(old) is applied to the new response before it replaces the
					// cached one.
					GetParameterResponseDTO old = getParameter();
					if (old != null) {
						response.copyTemporary(old);
					}
					setParameter(response);
				}
				// The callback gets the response for either type and any code, including answers
				// that were not saved.
				if (callBack != null) {
					callBack.success(response);
				}
			}

			@Override
			public void fail(String errorMessage) {
				if (callBack != null) {
					callBack.fail(errorMessage);
				}
			}
		});
	}

	private static boolean contains(List<String> list, String value) {
		// A null list or an empty value never matches, so an unset layout or note cannot turn the
		// mode on.
		return list != null && !TextUtils.isEmpty(value) && list.contains(value);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static SharedPreferences getPrefs() {
		Context context = AppSystem.getInstance().getContext();
		// With no application context there is no storage: getParameter returns only what is in
		// memory, and setParameter keeps the value unsaved.
		return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
