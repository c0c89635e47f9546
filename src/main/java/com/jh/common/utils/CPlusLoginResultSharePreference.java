package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * C+ 登录结果，存在 "cplus_login_result" 文件中，由 C+ 登录保存；网页参数等从这里读取。
 */
public class CPlusLoginResultSharePreference {

	private static final String FILE_NAME = "cplus_login_result";

	private static CPlusLoginResultSharePreference instance;

	private SharedPreferences sp;

	private CPlusLoginResultSharePreference(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized CPlusLoginResultSharePreference getInstance(Context context) {
		if (instance == null) {
			instance = new CPlusLoginResultSharePreference(context);
		}
		return instance;
	}

	/** 应用服务类型 */
	public String getAppServiceType() {
		return sp.getString("appServiceType", "");
	}

	/** 部门名称 */
	public String getDEPT_NAME() {
		return sp.getString("DEPT_NAME", "");
	}

	public String getUserName() {
		return sp.getString("userName", "");
	}

	public String getUserId() {
		return sp.getString("userId", "");
	}

	/** 应用签名 */
	public String getAppSign() {
		return sp.getString("appSign", "");
	}

	/** 应用服务器类型（jc6、c6） */
	public String getAPPSERVER() {
		return sp.getString("APPSERVER", "");
	}

	/** C+ 用户的 GUID（消息通道的用户身份） */
	public String getGUID() {
		return sp.getString("GUID", "");
	}

	public String getAccessToken() {
		return sp.getString("accessToken", "");
	}

	/** 加密登录密码用的公钥 */
	public String getPublicKey() {
		return sp.getString("publicKey", "");
	}

	public void saveAccessToken(String accessToken) {
		sp.edit().putString("accessToken", accessToken).commit();
	}

	/** SaaS 组织 id */
	public String getSaasOrgId() {
		return sp.getString("saasOrgId", "");
	}
}
