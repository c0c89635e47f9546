package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;

/**
 * C+ 登录结果，存在 "cplus_login_result" 文件中，由 C+ 登录保存；网页参数等从这里读取。
 */
public class CPlusLoginResultSharePreference {

	private static final String FILE_NAME = "cplus_login_result";

	private static CPlusLoginResultSharePreference instance;

	private SharedPreferences sp;

	private CPlusLoginResultSharePreference(Context context) {
		// Uses the application context so the singleton does not hold an Activity.
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context opens the file. Contexts passed later are ignored.
	 */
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

	/** 应用服务类型，没有保存过时为 null */
	public String getAppServiceTypeValue() {
		// Same key as getAppServiceType. Use this one to tell "never saved" apart from a saved
		// empty value.
		return sp.getString("appServiceType", null);
	}

	/**
	 * Alias of getAppServiceType.
	 */
	public String getAPPSERVER() {
		return getAppServiceType();
	}

	/** 保存登录的 C+ 账号：用户id、姓名、所属组织、应用服务类型、租户 GUID */
	public void saveAccountInfo(CPlusLoginResDTO.AccountInfo info) {
		// commit writes synchronously, so the values can be read as soon as this returns, and the
		// calling thread waits for the disk write.
		sp.edit().putString("userId", info.getUserId()).putString("userName", info.getUserName())
				.putString("saasOrgId", info.getSaasOrgId()).putString("appServiceType", info.getAppServiceType())
				.putString("guid", info.getGuid()).commit();
	}

	public String getGUID() {
		return sp.getString("guid", "");
	}

	/** 租户编码 */
	public String getIwcode() {
		return sp.getString("iwcode", "");
	}

	public void saveIwcode(String iwcode) {
		sp.edit().putString("iwcode", iwcode).commit();
	}

	public void saveSecurityOther(String securityOther) {
		sp.edit().putString("securityOther", securityOther).commit();
	}

	/** OA 访问令牌 */
	public void saveAccessToken(String accessToken) {
		sp.edit().putString("accessToken", accessToken).commit();
	}

	public void setAppSign(String appSign) {
		sp.edit().putString("appSign", appSign).commit();
	}

	/** C+ 用户是否已在平台激活 */
	public boolean getIsActivation(String userId) {
		// Keyed per user, so switching accounts does not carry over another user's activation
		// flag.
		return sp.getBoolean("activation_" + userId, false);
	}

	public void saveActivationStatus(String userId, boolean activation) {
		sp.edit().putBoolean("activation_" + userId, activation).commit();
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

	/** 访问 C+ 接口的令牌 */
	public String getAccessToken() {
		return sp.getString("accessToken", "");
	}

	/** 令牌类型，如 "Bearer" */
	public String getAccessTokenType() {
		return sp.getString("accessTokenType", "");
	}

	/** 登录账号的信息（用户名等），与登录结果存在一起 */
	public CPlusLoginResultSharePreference getAccountInfo() {
		// Returns this store itself. Account fields are read through its own getters.
		return this;
	}

	/** 加密登录密码用的公钥 */
	public String getPublicKey() {
		return sp.getString("publicKey", "");
	}

	/** SaaS 组织 id */
	public String getSaasOrgId() {
		return sp.getString("saasOrgId", "");
	}
}
