package com.jh.ccp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.messageremindcomponent.utils.MessageRemindNotifyManager;
import com.jh.util.GsonUtil;
import com.jh.utils.UpdateOrgInfoUtils;

/**
 * 聊天与通讯录的本地设置（SharedPreferences "ccp_userinfodto"）：登录用户的员工资料、各用户的提醒设置、
 * 组织用户状态码（1 组织用户、2 客户用户、4 匿名，记在 UpdateOrgInfoUtils）
 */
public class StoreUtils {
	/**
	 * The preferences file name; changing it loses every stored value.
	 */
	private static final String PREFS_NAME = "ccp_userinfodto";
	private static StoreUtils instance;

	/**
	 * Holds no state of its own; every value is read from or written to preferences on each call.
	 */
	public static synchronized StoreUtils getInstance() {
		if (instance == null) {
			instance = new StoreUtils();
		}
		return instance;
	}

	private SharedPreferences sp(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void saveOrgUserInfo(Context context, OrgUserInfoDTO dto) {
		// commit writes to disk before returning.
		sp(context).edit().putString("orgUserInfo", GsonUtil.format(dto)).commit();
	}

	public void clearOrgUserInfo(Context context) {
		sp(context).edit().remove("orgUserInfo").commit();
	}

	/**
	 * Status codes are kept by UpdateOrgInfoUtils, not in this preferences file.
	 */
	public void setUserStatusCode(Context context, String userId, int code) {
		UpdateOrgInfoUtils.getInstance().setUserStatusCode(context, userId, code);
	}

	public int getUserStatusCode(Context context, String userId) {
		return UpdateOrgInfoUtils.getInstance().getUserStatusCode(context, userId);
	}

	public void setHasLogin(Context context, boolean hasLogin) {
		sp(context).edit().putBoolean("hasLogin", hasLogin).commit();
	}

	/**
	 * @return 还没有以组织用户登录过
	 */
	public boolean isFirstLogin(Context context) {
		// Stays true until setHasLogin(true) has been stored.
		return !sp(context).getBoolean("hasLogin", false);
	}

	/**
	 * 企业消息通知显示的组织名称与标志
	 */
	public String getLogoName(Context context, String userId) {
		// Keys are per user, formed as name + userId: "logoName" + "u1" gives "logoNameu1".
		return sp(context).getString("logoName" + userId, "");
	}

	public String getLogoUrl(Context context, String userId) {
		return sp(context).getString("logoUrl" + userId, "");
	}

	/**
	 * @return 消息首页的类名（退出其他页面时保留）
	 */
	public String getMsgHomePaper(Context context) {
		return sp(context).getString("msgHomePaper", "");
	}

	/**
	 * @return 非 Wi-Fi 下是否自动加载图片
	 */
	public boolean getAutoLoadImg(Context context, String userId) {
		// A user with no stored value gets true.
		return sp(context).getBoolean("autoLoadImg" + userId, true);
	}

	public boolean isPromptTone(Context context, String userId) {
		// A user with no stored value gets true.
		return sp(context).getBoolean("promptTone" + userId, true);
	}

	public boolean isShake(Context context, String userId) {
		// A user with no stored value gets true.
		return sp(context).getBoolean("shake" + userId, true);
	}

	/**
	 * @return 现在处于消息免打扰时段（消息提醒组件的设置）
	 */
	public boolean isInNotificationTime(Context context, String userId) {
		// userId is not used; the quiet hours come from the remind component as a whole.
		return MessageRemindNotifyManager.getInstance().isInDisturbTime();
	}
}
