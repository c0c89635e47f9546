/*
 * Asks the about service for the latest version and acts on the answer. doTask stores the response
 * in updateinfo, which also caches it as JSON in AppValidSetting and records today's notice for
 * type 1 updates, then sets hasNotify from shouldUpdate. success() saves the description, settles
 * app validity from the response and the stored flag, routes to forceUpdate, normalUpdate or
 * noUpdate by the IsValidApp value, and saves the publish state. fail() only re-applies a stored
 * invalid flag. Subclasses change shouldUpdate and the three update hooks.
 */
package com.jh.common.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.about.service.AboutService;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.bean.UpdateReq;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.exception.JHException;
import com.jh.jhjsoncom.util.GsonUtils;
import com.jh.utils.NetUtils;

public class ClickUpdateTask extends BaseTask {

	protected Context context;
	protected UpdateReponse updateinfo;
	/**
	 * Holds the shouldUpdate result from the last doTask; it is false until doTask has run.
	 */
	private boolean hasNotify = false;
	private boolean isValid = true;
	/**
	 * This is static, so every instance shares it; success() changes it only when IsPublish is 0
	 * or 1.
	 */
	public static boolean isPublish = true;

	public Context getContext() {
		return context;
	}

	public ClickUpdateTask(Context context) {
		this.context = context;
	}

	public UpdateReponse getUpdateinfo() {
		return updateinfo;
	}

	public boolean hasUpdate() {
		return hasNotify;
	}

	protected boolean shouldUpdate() {
		if (null != updateinfo && updateinfo.isIsSuccess()
				&& null != updateinfo.getNewVersion()) {
			return true;
		}
		return false;
	}

	public boolean isValid() {
		return isValid;
	}

	/**
	 * 获取是否要更新
	 */
	private UpdateReponse getUpdate() {
		return getUpdateInfo(context);
	}

	/**
	 * 获取更新信息
	 */
	public static UpdateReponse getUpdateInfo(Context context) {
		UpdateReq req = new UpdateReq();

		req.setAppId(AppSystem.getInstance().getAppId$());
		req.setHostType(String.valueOf(1));

		PackageManager pManager;
		// 得到APP所在包的管理者
		pManager = context.getPackageManager();
		try {
			// 根据包名得到包的基本信息(版本名称，版本号等)
			PackageInfo pinfo = pManager.getPackageInfo(context.getPackageName(), 0);
			// If package lookup fails, the current version stays unset and the request is still
			// sent.
			req.setCurrentVersion(pinfo.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		req.setSystemVersion(Build.VERSION.RELEASE);

		String netWorkType = NetUtils.getCurrentNetType(context);
		if (TextUtils.isEmpty(netWorkType)) {
			// An empty network type is sent as "0".
			netWorkType = "0";
		}
		req.setNetworkType(netWorkType);

		req.setPhoneModel(Build.MANUFACTURER + "_" + Build.MODEL);
		req.setUserId(ContextDTO.getUserId());

		AboutService aboutService = new AboutService();
		UpdateReponse u = aboutService.getVersion(req);

		updateVersionCount(u);
		// The response is cached as JSON, or as an empty string when null, so ForceInValId can
		// read it later without a request.
		AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance().getContext());
		if (u != null) {
			appSet.setValidInfo(GsonUtils.format(u));
		} else {
			appSet.setValidInfo("");
		}

		return u;
	}

	private static void updateVersionCount(UpdateReponse u) {

		if (u == null) {
			return;
		}

		// 判断今天是否检测过新版本,如果检测过直接返回
		if (SharedPreferencesUtil.getInstance().hasNotifyToday(u.getNewVersion())) {
			return;
		}

		if (u.isIsSuccess() && u.getUpdateType() == 1) {
			if (u.getNewVersion() != null) {
				SharedPreferencesUtil.getInstance().saveVersionToday(
						u.getNewVersion());
			}
		}
	}

	/**
	 * 做事
	 */
	public void doTask() throws JHException {
		updateinfo = getUpdate();
		// This must follow the assignment, because shouldUpdate reads updateinfo.
		hasNotify = shouldUpdate();
	}

	@Override
	public void fail(JHException exception) {
		super.fail(exception);
	}

	@Override
	public void fail(String errorCode) {

		AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance().getContext());
		// With no stored flag, or a stored true, failure changes nothing; only a stored false
		// invalidates again.
		if (appSet.hasValid()) {
			if (!appSet.isValid()) {
				AppManager.getInstance().invalid();
			}
		}
	}

	@Override
	public void success() {

		// 保存app描述（AppManager.invalid() 的提示读它，先保存）
		if (null != updateinfo) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("appDescription", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// A null description is saved as the text "null", because of the string concatenation.
			editor.putString("Description", "" + updateinfo.getDescription());
			editor.commit();
		}
		AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance()
				.getContext());
		// When a response exists, every branch ends the same way: IsValidApp 0 invalidates and any
		// other value revalidates. The stored flag matters only with no response; then a stored
		// false invalidates and otherwise nothing happens.
		if (!appSet.hasValid()) {
			if (updateinfo != null) {
				if (updateinfo.getIsValidApp() == 0) {
					AppManager.getInstance().invalid();
				} else {
					AppManager.getInstance().revalid();
				}
			}
		} else {
			if (!appSet.isValid()) {
				if (updateinfo == null) {
					AppManager.getInstance().invalid();
				} else {
					if (updateinfo.getIsValidApp() == 0) {
						AppManager.getInstance().invalid();
					} else {
						AppManager.getInstance().revalid();
					}
				}
			} else {
				if (updateinfo != null) {
					if (updateinfo.getIsValidApp() == 0) {
						AppManager.getInstance().invalid();
					} else {
						AppManager.getInstance().revalid();
					}
				}
			}
		}

		// With no response, or IsValidApp 0, no update hook runs.
		if (updateinfo == null || updateinfo.getIsValidApp() == 0) {

		} else if (updateinfo != null && updateinfo.getIsValidApp() == 2) {
			// Value 2 goes to forceUpdate when an update was found, and value 1 goes to
			// normalUpdate; any other value runs no hook.
			if (hasUpdate()) {
				forceUpdate();
			} else {
				noUpdate();
			}
		} else if (updateinfo != null && updateinfo.getIsValidApp() == 1) {
			if (hasUpdate()) {
				normalUpdate();
			} else {
				// The pending-update flag is cleared before noUpdate.
				SharedPreferencesUtil.getInstance().hasUpadaeMes(false);
				noUpdate();
			}
		}

		// 保存发布状态
		if (null != updateinfo) {
			SharedPreferences sp = context.getSharedPreferences("appIsPublish", 0);
			SharedPreferences.Editor editor = sp.edit();
			// The value is saved as text, e.g. "1"; values other than 0 or 1 are saved but leave
			// the static isPublish unchanged.
			editor.putString("isPublish", "" + updateinfo.getIsPublish());
			editor.commit();
			if (updateinfo.getIsPublish() == 0) {
				isPublish = false;
			} else if (updateinfo.getIsPublish() == 1) {
				isPublish = true;
			}
		}
	}

	public void forceUpdate() {
		// AutoCheckUpdateTask overrides this without calling it, so the flag is set only through
		// this class or subclasses that keep it.
		JHApplication.UpdateFlag = 2;
	}

	public void normalUpdate() {
	}

	public void noUpdate() {
	}

}
