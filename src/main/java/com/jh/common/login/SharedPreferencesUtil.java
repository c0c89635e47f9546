/*
 * Stores the app's login, account, token, app-validity, organization, update-notice, privacy and
 * socket settings in Android SharedPreferences, through one shared instance. Most methods open a
 * named preferences file in private mode and then read one key or write it with an Editor's
 * commit, which writes synchronously before it returns. Related values share a file: USERFILE
 * holds the account, password, anonymous-account, login and feedback values, and APPVALIDATE holds
 * the tokens, binding entries and the validity flag. Clearing a file therefore drops every key in
 * it at once. Getters fall back to a default when a key is absent, usually an empty string, false
 * or a fixed number.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.SocketUrlVerification;
import com.jh.common.messagecenter.protocal.SocketInitSuccessEvent;
import com.jh.common.utils.DateUtils;
import com.jh.eventControler.EventControler;
import com.jh.jhjsoncom.util.GsonUtils;

import java.util.Date;

/**
 * A singleton: the constructor is private and getInstance hands out one shared object, so every
 * caller reads and writes the same files.
 */
public class SharedPreferencesUtil {
    /**
     * File and key names used by the methods below; renaming any of them leaves data already
     * stored under the old name unread.
     */
    public static String ORDER_MEAL = "SharedData";
    public static String ORDER_MEAL_COMPONENT_TOKEN = "order_meal_component_token";
	public static String IDENTITY = "identity";
	/**
	 * File that holds the regular and anonymous account data, the login tag, the feedback flags,
	 * the password-saving flag, the photo and the user name.
	 */
	private static String USERFILE = "accoutFile";
	/**
	 * Only key_session is written to this file by this class, which lets doClearSession wipe the
	 * whole file.
	 */
	private static String SESSIONFILE = "sessionFile";
	private static String key_account = "account";// 账户关键字
	private static String key_password = "password";// 密码关键字
	private static String key_md5_password = "password_md5";//md5密码关键字
	private static String anonymous_account = "anonymous_account";// 匿名账户关键字
	private static String anonymous_password = "anonymous_password";// 匿名密码关键字
	private static String key_session = "session";// Session关键字
	private static String key_jc6_userid = "jc6_userid";// userid关键字

	private static String STSTUSFILE = "statusFile";
	private static String APPVALIDATE = "appValidate";
	private static String MESSAGECENTERCODE = "messageCenterCode";
	private static String LOGINTAG = "LOGINTAG";
	private static String annoymous_userId = "annoymous_userId";
	private static String FIRST_LOGIN = "first_login";
	private static String hasGetFeedback = "hasGetFeedback";// 有没有拿过意见反馈的message
	private static String hasGetFeedbackMessageTag = "hasGetFeedbackMessageTag";// 是否已经处理了意见反馈弹框

	private static String SAVE_PASSWORD = "save_password";
	private static String PHOTO = "photo";
	private static String USER_NAME = "user_name";
	private static String OWNER_INFO = "owner_info";
	private static String CREATOR_ID = "CREATOR_ID"; // 创建者id

	private static String TYPEVALUE = "TYPEVALUE";
	private static String SIGNNAME = "SIGNNAME";
	private static String JC6USERID = "JC6USERID";
	private static String HASUPDATEMES = "HASUPDATEMES";
	private static String UPDATERESPONSE = "UPDATERESPONSE";
	
	private static String USERLOCATIONPICK = "USERLOCATIONPICK";
	
	private static String JDINTENTDATA = "jdintent_data";
	private static String CODEFLAG = "codeflag";
	private static String AUTHCODE = "authcode";
	private static String LOGIN_TOKEN_JHAPPID = "login_toke_JhAppId";
	private static String LOGIN_TOKEN_SECRET = "login_toke_JhAppSecret";
	private static String LOGIN_TOKEN_MSG = "login_token";
	private static String REQUEST_CODE_DATA = "requesturl_code_data";
	private static String REQUEST_SOCKET_DATA = "request_socket_data";


	private static String ILL_MSG_MODEL = "ill_msg_model";
	private static String key_ill_msg = "key_ill_msg";
	
	private static String CODE_LAST_TIME_SHARE = "code_last_time_share";
	private static String CODE_LAST_TIME = "code_last_time";

	/**
	 * Taken from AppSystem when the singleton is built and never replaced; if that context is
	 * null, every later method throws NullPointerException on first use.
	 */
	private Context mContext = null;
	
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static SharedPreferencesUtil instance = null;

	private SharedPreferencesUtil() {
		if (mContext == null) {
			mContext = AppSystem.getInstance().getContext();
		}
	}
	
	public boolean isSavePassword() {
		// Mode 0 is Context.MODE_PRIVATE, the same mode that some other methods name explicitly.
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		// Defaults to true, so a device that never called savePasswordStatus acts as if the
		// password is to be kept.
		return sp.getBoolean(SAVE_PASSWORD, true);
	}
	
	public void savePasswordStatus(boolean isSave) {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SAVE_PASSWORD, isSave);
		// commit blocks until the value is on disk and returns a success flag, which is ignored
		// here and in every other writer.
		editor.commit();
	}
	
	public String getPhoto() {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(PHOTO, "");
	}
	
	public void setPhoto(String photo) {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PHOTO, photo);
		editor.commit();
	}
	
	public String getUserName() {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(USER_NAME, "");
	}
	
	public void setUserName(String userName) {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_NAME, userName);
		editor.commit();
	}

    public void setOrderMealToken(String token) {
        // The token goes in its own SharedData file, apart from the login files, so clearing those
        // files does not remove it.
        SharedPreferences sp = mContext.getSharedPreferences(ORDER_MEAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ORDER_MEAL_COMPONENT_TOKEN, token);
        editor.commit();
    }

    public void setIllUserId(String userid) {
        SharedPreferences sp = mContext.getSharedPreferences(ILL_MSG_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key_ill_msg, userid);
        editor.commit();
    }

    public String getIllUserid() {
        SharedPreferences sp = mContext.getSharedPreferences(ILL_MSG_MODEL, Context.MODE_PRIVATE);
        // Returns an empty string when no id was ever saved.
        return sp.getString(key_ill_msg, "");
    }

	/**
	 * synchronized ensures that two threads making the first call at the same moment still get one
	 * shared instance and not two.
	 */
	public static synchronized SharedPreferencesUtil getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesUtil();
		}
		return instance;
	}

	/**
	 * 保存当前登陆用户信息
	 * 
	 * @param account
	 */
	public void saveAccount(String account) {
		// When ILoginService.isAn is true, the call does nothing and the account stored earlier
		// stays in place.
		if(!ILoginService.isAn){
			SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key_account, account);
			editor.commit();
		}
	}
	/**
	 * 保存用户选择地址
	 * 
	 * @param picAdd
	 */
	public void savePickAddr(String picAdd) {
		// The file and the key both use the name USERLOCATIONPICK.
		SharedPreferences sp = mContext.getSharedPreferences(USERLOCATIONPICK, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USERLOCATIONPICK, picAdd);
		editor.commit();
	}
	/**
	 * 获取用户的选择地址
	 */
	public String getPickAddr() {
		SharedPreferences sp = mContext.getSharedPreferences(USERLOCATIONPICK, Context.MODE_PRIVATE);
		return sp.getString(USERLOCATIONPICK, "");
	}

	/**
	 * 保存是否处理意见反馈消息弹框的状态
	 * @param dealResult
	 */
	public void saveFeedbackMessageSuccessTag(boolean dealResult){
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(hasGetFeedbackMessageTag, dealResult);
		editor.commit();
	}

	/**
	 * 保存用户密码及其md5值
	 * 
	 * @param password
	 */
	public void savePassword(String password) {
		// Uses the same ILoginService.isAn gate as saveAccount; the plain value and its MD5 are
		// written in one commit, so they always change together.
		if(!ILoginService.isAn){
			SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key_password, password);
			// The MD5 string from Md5Util is what getMD5_Password reads back later.
			editor.putString(key_md5_password, Md5Util.getMD5Str(password));
			editor.commit();
		}
	}
	/**
	 * 保存有无意见反馈的标志
	 * @param bool
	 */
	public void saveFeedbackTag(boolean bool){
		SharedPreferences sp = mContext.getSharedPreferences(
				USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(hasGetFeedback, bool);
		editor.commit();
	}

	/**
	 * 保存用户状态（当前未写入任何数据）
	 * 
	 * @param status
	 */
	public void saveStatus(String status) {
		mContext.getSharedPreferences(STSTUSFILE, 0);
	}

	/**
	 * 保存Session信息
	 * 
	 * @param session
	 */
	public void saveSession(String session) {
		// Overwrites any earlier session; getSession returns an empty string until this is called.
		SharedPreferences sp = mContext.getSharedPreferences(SESSIONFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key_session, session);
		editor.commit();
	}

	/**
	 * 保存jc6UserId信息
	 *
	 * @param userId
	 */
	public void saveJc6LoginUserId(String userId) {
		// Kept in its own JC6USERID file and not in USERFILE, so clearing the user or session file
		// leaves it alone.
		SharedPreferences sp = mContext.getSharedPreferences(JC6USERID, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key_jc6_userid, userId);
		editor.commit();
	}

	/**
	 * 获取jc6UserId信息
	 */
	public String getJc6LoginUserId() {
		SharedPreferences sp = mContext.getSharedPreferences(JC6USERID, 0);
		return sp.getString(key_jc6_userid, "");
	}

	/**
	 * 保存messagecenter登陆code信息
	 * 
	 * @param code
	 */
	public void saveMessageCenterCode(String code) {
		// The file and the key both use the name MESSAGECENTERCODE.
		SharedPreferences sp = mContext.getSharedPreferences(MESSAGECENTERCODE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MESSAGECENTERCODE, code);
		editor.commit();
	}
	/**
	 * 保存匿名注册账户
	 * 
	 * @param account
	 */
	public void saveAnonymousRegisterAccount(String account) {
		// Uses the anonymous_account key, not key_account, so it never overwrites the regular
		// account, and the isAn gate in saveAccount does not apply here.
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(anonymous_account, account);
		editor.commit();
	}
	/**
	 * 保存匿名注册密码
	 * 
	 * @param pass
	 */
	public void saveAnonymousRegisterPass(String pass) {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(anonymous_password, pass);
		editor.commit();
	}
	
	/**
	 * 保存登陆标记
	 * 
	 * @param bool
	 */
	public void saveLoginTag(boolean bool) {
		// Read back by isLogin, which returns false until this has stored true.
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(LOGINTAG, bool);
		editor.commit();
	}
	
	/***
	 * 保存匿名用户id
	 * 
	 * @param userId 用户id
	 */
	public void saveAnonymousUserId(String userId) {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(annoymous_userId, userId);
		editor.commit();
	}
	
	/**
	 * 获取匿名用户id
	 */
	public String getAnonymousUserId() {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(annoymous_userId, "");
	}
	
	/**
	 * 是否已经处理过意见反馈弹框
	 */
	public boolean getFeedbackMessageTag(){
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		// Defaults to true when nothing was saved, so the dialog counts as handled until
		// saveFeedbackMessageSuccessTag stores false.
		return sp.getBoolean(hasGetFeedbackMessageTag, true);
	}

	/**
	 * 有没有获取过意见反馈
	 */
	public boolean hasGetFeedback(){
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		// Defaults to false, unlike getFeedbackMessageTag, which reads a different key in the same
		// file and defaults to true.
		return sp.getBoolean(hasGetFeedback, false);
	}

	public String getAccount() {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(key_account, "");
	}
	
	public String getAnonymousRegisterAccout(){
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(anonymous_account, "");
	}
	
	public String getAnonymousRegisterPass(){
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(anonymous_password, "");
	}
	/**
	 * 是否已经登陆
	 */
	public boolean isLogin(){
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getBoolean(LOGINTAG, false);
	}
	
	public String getPassword() {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(key_password, "");
	}
	
	public String getMD5_Password() {
		SharedPreferences sp = mContext.getSharedPreferences(USERFILE, 0);
		return sp.getString(key_md5_password, "");
	}

	public String getSession() {
		SharedPreferences sp = mContext.getSharedPreferences(SESSIONFILE, 0);
		return sp.getString(key_session, "");
	}

	public void doClearSession() {
		// Clearing drops every key in SESSIONFILE, so getSession returns an empty string
		// afterwards.
		SharedPreferences sp = mContext.getSharedPreferences(SESSIONFILE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	

	public void doClearAccount() {
		// Only delegates to ContextDTO.clearContext; the account, password and login tag stored in
		// USERFILE by this class are left untouched.
		ContextDTO.clearContext();
	}

	/**
	 * 保存AccessToken
	 * 
	 * @param accessToken
	 */
	public void setAccessToken(String accessToken) {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		SharedPreferences.Editor editor = sp.edit();
		// Stored under the literal key accessToken in APPVALIDATE, beside RefreshToken, the
		// validity flag, the binding entries, the owner info and the creator id.
		editor.putString("accessToken", accessToken);
		editor.commit();
	}

	/**
	 * 获取AccessToken
	 */

	public String getAccessToken() {
		return mContext.getSharedPreferences(APPVALIDATE, 0).getString("accessToken", "");
	}

	/**
	 * 保存RefreshToken，用于刷新当前AccessToken
	 * 
	 * @param RefreshToken
	 */
	public void setRefreshToken(String RefreshToken) {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("RefreshToken", RefreshToken);
		editor.commit();
	}

	/**
	 * 获取RefreshToken
	 */

	public String getRefreshToken() {
		return mContext.getSharedPreferences(APPVALIDATE, 0).getString("RefreshToken", "");
	}
	
	
	/**
	 * 保存应用是否已关联当前账号
	 * 
	 * @param UserId 已绑定的用户id
	 */
	public void setAppUserBind(String UserId) {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		SharedPreferences.Editor editor = sp.edit();
		// The key carries the user id, so each user gets its own entry; for example, UserId 42 is
		// stored as appUserBind42 with the value 42. A null id becomes the key appUserBindnull
		// through string concatenation.
		editor.putString("appUserBind"+UserId, UserId);
		editor.commit();
	}

	/**
	 * 获取应用是否已关联当前账号
	 * 
	 * @param UserId
	 */

	public String getAppUserBind(String UserId) {
		// Returns an empty string when this user id was never bound, and returns the id itself
		// when it was.
		return mContext.getSharedPreferences(APPVALIDATE, 0).getString("appUserBind"+UserId, "");
	}
	
	/**
	 * 验证是否是首次登录。
	 */
	public Boolean getFirstLogin(){
		// Defaults to true; setFirstLogin stores false, and nothing in this class sets it back to
		// true.
		return mContext.getSharedPreferences(FIRST_LOGIN, 0).getBoolean("first_login", true);
	}
	
	/**
	 * 标记已不是首次登录
	 */
	public void setFirstLogin(){
		SharedPreferences sp = mContext.getSharedPreferences(FIRST_LOGIN, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("first_login", false);
		editor.commit();
	}
	
	/**
	 * 判断应用当前是否有效
	 */
	public boolean isAppValidate() {
		// Returns false both when the app was marked invalid and when no flag was ever stored;
		// hasValidFlag tells these two cases apart.
		return mContext.getSharedPreferences(APPVALIDATE, 0).getBoolean("valid", false);
	}

	/**
	 * 标记应用为无效
	 */
	public void invalidApp() {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		sp.edit().putBoolean("valid", false).commit();
	}
	
	public boolean hasValidFlag() {
		// Checks only whether the key exists, whatever its value is, so it is true after either
		// validApp or invalidApp.
		return mContext.getSharedPreferences(APPVALIDATE, 0).contains("valid");
	}

	/**
	 * 验证应用为有效
	 */
	public void validApp() {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		sp.edit().putBoolean("valid", true).commit();
	}

	/**
	 * 保存店铺主人信息
	 * 
	 * @param ownerString
	 */
	public void saveOwnerInfo(String ownerString) {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		// Owner info shares the APPVALIDATE file with the tokens.
		sp.edit().putString(OWNER_INFO, ownerString).commit();
	}
	/**
	 * 获取店铺主人信息
	 */
	public String getOwnerInfo() {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		return sp.getString(OWNER_INFO, "");
	}
	/**
	 * 保存创建者id
	 * 
	 * @param ownerString
	 */
	public void saveCreatorId(String ownerString) {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		sp.edit().putString(CREATOR_ID, ownerString).commit();
	}
	/**
	 * 获取创建者id
	 */
	public String getCreatorId() {
		SharedPreferences sp = mContext.getSharedPreferences(APPVALIDATE, 0);
		return sp.getString(CREATOR_ID, "");
	}
	
	/**
	 * 最近一次登录是否为第三方登录
	 */
	public boolean isLastestLoginISThirdpart(){
		// The preferences file and the key have nearly the same name; the default false means a
		// fresh install counts as a non-third-party login.
		return mContext.getSharedPreferences("LastestLoginISThirdpart", 0).getBoolean("isLastestLoginISThirdpart", false);
	}
	/**
	 * 保存最近一次登录是否为第三方登录
	 */
	public void setLastestLoginISThirdpart(boolean b){
		SharedPreferences sp = mContext.getSharedPreferences("LastestLoginISThirdpart", 0);
		sp.edit().putBoolean("isLastestLoginISThirdpart", b).commit();
	}
	
	/**
	 * 当前App是否为组织内
	 * @param b
	 */
	public void setOrgApp(boolean b){
		// The IDENTITY file also holds identity, orgCreatroId and orgId; of these, only
		// orgCreatroId is read back in this class.
		SharedPreferences sp = mContext.getSharedPreferences(IDENTITY, 0);
		sp.edit().putBoolean("isOrgApp", b).commit();
	}
	
	/**
	 * 保存用户身份
	 * @param identity
	 */
	public void saveUserIdentity(int identity){
		SharedPreferences sp = mContext.getSharedPreferences(IDENTITY, 0);
		sp.edit().putInt("identity", identity).commit();
	}
	
	/**
	 * 向身份认证状态记录 orgcreatorId
	 * @param creatorId
	 */
	public void saveOrgCreateId(String creatorId) {
		SharedPreferences sp = mContext.getSharedPreferences(IDENTITY, 0);
		// The save and the get both use the key spelled orgCreatroId; changing the spelling in
		// only one place leaves the stored value unreadable.
		sp.edit().putString("orgCreatroId", creatorId).commit();
	}
	
	/**
	 * 获取身份认证状态中的 orgcreatorId
	 */
	public String getOrgCreatorId() {
		SharedPreferences sp = mContext.getSharedPreferences(IDENTITY, 0);
		return sp.getString("orgCreatroId","");
	}
	
	/**
	 * 向身份认证状态记录 orgId
	 * @param orgId
	 */
	public void saveOrgId(String orgId) {
		SharedPreferences sp = mContext.getSharedPreferences(IDENTITY, 0);
		sp.edit().putString("orgId", orgId).commit();
	}
	
	/**
	 * 获取 TYPEVALUE，未保存时为 -1
	 */
	public int getTYPEVALUE() {
		int value;
		SharedPreferences sp = mContext.getSharedPreferences(TYPEVALUE, 0);
		// Returns -1 when nothing has been saved, which tells the caller the value was never set.
		value = sp.getInt("TYPEVALUE", -1);
		return value;
	}
	
	/**
	 * 保存 TYPEVALUE
	 * @param orgId
	 */
	public void saveTYPEVALUE(int orgId) {
		SharedPreferences sp = mContext.getSharedPreferences(TYPEVALUE, 0);
		// The parameter is named orgId but is stored under the TYPEVALUE key.
		sp.edit().putInt("TYPEVALUE", orgId).commit();
	}
	
	/**
	 * 获取签到标记
	 */
	public String getSIGNNAME() {
		SharedPreferences sp = mContext.getSharedPreferences(SIGNNAME, 0);
		// The SIGNNAME file also holds the checkorg and orgloginState keys written further down.
		return sp.getString("SIGNNAME", "");
	}
	

	/**
	 * 设置签到标记
	 * 
	 * @param signName
	 */
	public void saveSIGNNAME(String signName) {
		SharedPreferences sp = mContext.getSharedPreferences(SIGNNAME, 0);
		sp.edit().putString("SIGNNAME", signName).commit();
	}
	
	/**
	 * 获取参与活动名单
	 */
	public String getActiveList() {
		SharedPreferences sp = mContext.getSharedPreferences("ActiveList", 0);
		return sp.getString("ActiveList", "");
	}
	
	/**
	 * 设置参与活动名单
	 */
	public void saveActiveList(String ActiveList) {
		SharedPreferences sp = mContext.getSharedPreferences("ActiveList", 0);
		sp.edit().putString("ActiveList", ActiveList).commit();
	}
	
	/**
	 * 获取布局版本号
	 */
	public String getLayoutVersion() {
		SharedPreferences sp = mContext.getSharedPreferences("layoutVersion", 0);
		// When nothing has been saved, the default comes from AppSystem's layout version, so a
		// fresh install reports that value rather than an empty string.
		return sp.getString("layoutVersion", AppSystem.getInstance().getLayoutVersion());
	}
	
	/**
	 * 设置布局版本号
	 */
	public void saveLayoutVersion(String layoutVersion) {
		SharedPreferences sp = mContext.getSharedPreferences("layoutVersion", 0);
		sp.edit().putString("layoutVersion", layoutVersion).commit();
	}
	
	/**
	 * 获取审批流标记
	 */
	public String getApprovalFlag() {
		SharedPreferences sp = mContext.getSharedPreferences("approvalFlag", 0);
		// Same fallback scheme as getLayoutVersion, with AppSystem's approval flag as the default.
		return sp.getString("approvalFlag", AppSystem.getInstance().getApprovalFlag());
	}
	
	/**
	 * 设置审批流标记
	 */
	public void saveApprovalFlag(String approvalFlag) {
		SharedPreferences sp = mContext.getSharedPreferences("approvalFlag", 0);
		sp.edit().putString("approvalFlag", approvalFlag).commit();
	}
	
	/**
	 * 获取版本更新 显示更新提示的日期
	 */
	public String getShowUpdateDialogDate() {
		// Returns an empty string when no date has ever been saved.
		return mContext.getSharedPreferences("isShowUpdateDialog", 0).getString("isShowUpdateDialog", "");
	}
	
	/**
	 * 设置版本更新 显示更新提示的日期
	 */
	public void saveShowUpdateDialogDate(String isShowUpdateDialog) {
		SharedPreferences sp = mContext.getSharedPreferences("isShowUpdateDialog", 0);
		sp.edit().putString("isShowUpdateDialog", isShowUpdateDialog).commit();
	}
	
	/**
	 * save the version code notified today, replacing earlier entries
	 * @param newVersionCode
	 */
	public void saveVersionToday(String newVersionCode){
		SharedPreferences sp = mContext.getSharedPreferences("notify", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Clearing first removes every entry in the notify file, including those for earlier days
		// and other versions, so the file never holds more than one key.
		editor.clear();
		// The key is versionCode followed by today's date in yyyy-MM-dd format, so the record is
		// only found on the same calendar day.
		editor.putString("versionCode" + DateUtils.getDateToString("yyyy-MM-dd", new Date()), newVersionCode);
		editor.commit();
	}
	/**
	 * whether the given version has been notified today
	 * @param newVersionCode
	 * @return boolean
	 */
	public boolean hasNotifyToday(String newVersionCode){
		SharedPreferences preferences = mContext.getSharedPreferences("notify", 0);
		
		
		// Builds today's key again; an entry saved on an earlier day does not match, so getString
		// returns null and the method returns false. The null default tells a missing entry apart
		// from a stored empty string.
		String versionCode = preferences.getString("versionCode" + DateUtils.getDateToString("yyyy-MM-dd", new Date()), null);
		if(versionCode == null || newVersionCode == null){
			return false;
		}
		// The comparison ignores case; for example, a stored v2.1 matches V2.1.
		return newVersionCode.equalsIgnoreCase(versionCode);
		
	}
	
	public void saveUpdateNum(int num) {
		SharedPreferences sp = mContext.getSharedPreferences("updateNum", 0);
		sp.edit().putInt("updateNum", num).commit();
	}

	public int getUpdateNum() {
		// Returns 0 when no count has ever been saved.
		return mContext.getSharedPreferences("updateNum", 0).getInt("updateNum", 0);
	}
	
	public void saveCheckOrg(String s) {
		SharedPreferences sp = mContext.getSharedPreferences(SIGNNAME, 0);
		// A null argument is stored as an empty string, so getCheckOrg never sees null come back
		// from this writer.
		if (s == null) {
			s = "";
		}
		sp.edit().putString("checkorg", s).commit();
	}

	public String getCheckOrg() {
		return mContext.getSharedPreferences(SIGNNAME, 0).getString("checkorg", "");
	}

	public void saveOrgloginState(boolean state) {
		SharedPreferences sp = mContext.getSharedPreferences(SIGNNAME, 0);
		sp.edit().putBoolean("orgloginState", state).commit();
	}

	public boolean getOrgloginState() {
		// Defaults to false until saveOrgloginState stores true.
		return mContext.getSharedPreferences(SIGNNAME, 0).getBoolean("orgloginState", false);
	}
	
	public void hasUpadaeMes(boolean bool) {
		SharedPreferences sp = mContext.getSharedPreferences(HASUPDATEMES, 0);
		// The method name reads like a query, but it writes the hasupdate flag that getHasUpateMes
		// reads.
		sp.edit().putBoolean("hasupdate", bool).commit();
	}
	
	public boolean getHasUpateMes() {
		return mContext.getSharedPreferences(HASUPDATEMES, 0).getBoolean("hasupdate", false);
	}
	
	public void saveUpdateRes(String res) {
		SharedPreferences sp = mContext.getSharedPreferences(UPDATERESPONSE, 0);
		// The UPDATERESPONSE file holds both updateres and notifykey, each under its own key.
		sp.edit().putString("updateres", res).commit();
	}
	
	public String getUpdateRes() {
		return mContext.getSharedPreferences(UPDATERESPONSE, 0).getString("updateres", "");
	}
	
	public void saveNotifykey(String res) {
		SharedPreferences sp = mContext.getSharedPreferences(UPDATERESPONSE, 0);
		sp.edit().putString("notifykey", res).commit();
	}
	
	public String getNotifykey() {
		return mContext.getSharedPreferences(UPDATERESPONSE, 0).getString("notifykey", "");
	}

	public void saveJDIntentData(String codeflag, String authcode) {
		// Both values go in one commit, so getJDCODEFLAG and getJDAUTHCODE always come from the
		// same save.
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CODEFLAG, codeflag);
		editor.putString(AUTHCODE, authcode);
		editor.commit();
	}

	public String getJDCODEFLAG() {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		return sp.getString(CODEFLAG, "");
	}

	public String getJDAUTHCODE() {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		return sp.getString(AUTHCODE, "");
	}

	public void saveJhAppId(String codeflag) {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(LOGIN_TOKEN_JHAPPID, codeflag);
		editor.commit();
	}

	public String getJhAppId() {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		String st = sp.getString(LOGIN_TOKEN_JHAPPID, "");
		// When nothing is stored, or the stored value is an empty string, the method returns the
		// fixed default string instead, so it never returns an empty result.
		if(TextUtils.isEmpty(st)) {
			st="YOUR_JH_APP_ID";
		}
		return st;
	}

	public void saveJhAppSecret(String codeflag) {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(LOGIN_TOKEN_SECRET, codeflag);
		editor.commit();
	}

	public String getJhAppSecret() {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		String st = sp.getString(LOGIN_TOKEN_SECRET, "");
		// Same fallback as getJhAppId, using this key's own fixed default.
		if(TextUtils.isEmpty(st)) {
			st="YOUR_JH_APP_SECRET";
		}
		return st;
	}

	public void saveTokeMsg(String token) {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(LOGIN_TOKEN_MSG, token);
		editor.commit();
	}

	public String getTokeMsg() {
		SharedPreferences sp = mContext.getSharedPreferences(JDINTENTDATA, 0);
		return sp.getString(LOGIN_TOKEN_MSG, "");
	}

	public void saveSharedData(String key, String value) {
		// The caller picks the key inside the REQUEST_CODE_DATA file; the three-argument overload
		// further down writes to a file the caller names.
		SharedPreferences sp = mContext.getSharedPreferences(REQUEST_CODE_DATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getSharedData(String key) {
		// Returns an empty string when the key is absent.
		return mContext.getSharedPreferences(REQUEST_CODE_DATA, 0).getString(key, "");
	}
	
	public void removeSharedData(String key) {
		SharedPreferences sp = mContext.getSharedPreferences(REQUEST_CODE_DATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}
	
	public void clearSharedData() {
		// Clears only REQUEST_CODE_DATA; values written to other files through the fileName
		// overloads are kept.
		SharedPreferences sp = mContext.getSharedPreferences(REQUEST_CODE_DATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 解析socket验证数据，将其中的密码加后缀保存至sharedpreference中
	 * @param jsonValue
	 */
	public void saveSocketData(String jsonValue) {
		SharedPreferences sp = mContext.getSharedPreferences(REQUEST_SOCKET_DATA, 0);
		SocketUrlVerification mVerification;
		// When parsing yields null, nothing is written and any earlier value stays in place.
		mVerification = GsonUtils.fromJson(jsonValue, SocketUrlVerification.class);
		if(mVerification!=null) {
			SharedPreferences.Editor editor = sp.edit();
			// Stores the verification password with a fixed suffix appended, under the key
			// sckt_k_url. getSocketData and checkSocketData strip the same literal, so all three
			// must change together. For example, a password abc is stored as abc plus the suffix
			// and read back as abc. A null password is stored as the text null plus the suffix.
			editor.putString("sckt_k_url", mVerification.getPassword()+"11ckt0so300t");
			editor.commit();
		}
	}

	/**
	 * 从sharedpreference中读取保存的socket数据（去掉后缀）
	 */
	public String getSocketData() {
		// replace removes every occurrence of the suffix, not only a trailing one, and returns an
		// empty string when nothing was stored.
		String key = mContext.getSharedPreferences(REQUEST_SOCKET_DATA, 0).getString("sckt_k_url", "").replace("11ckt0so300t", "");
		if("".equals(key)) {
			key = "";
		}
		return key;
	}

	/**
	 * 检查是否已保存socket数据，未保存时发送SocketInitSuccessEvent
	 */
	public boolean checkSocketData() {
		// Reads and strips the value the same way getSocketData does, then only tests whether the
		// result is empty.
		String key = mContext.getSharedPreferences(REQUEST_SOCKET_DATA, 0).getString("sckt_k_url", "").replace("11ckt0so300t", "");
		if("".equals(key)) {
			// Posts SocketInitSuccessEvent on EventControler's default bus before returning false,
			// and it posts again on every call while no data is stored.
			EventControler.getDefault().post(new SocketInitSuccessEvent());
			
			return false;
		}else {
			return true;
		}
	}

	/**
	 * 将socket所需的数据从sharedpreference中清除
	 */
	public void clearSocketData() {
		SharedPreferences sp = mContext.getSharedPreferences(REQUEST_SOCKET_DATA, 0);
		SharedPreferences.Editor editor = sp.edit();
		// After this, checkSocketData returns false and posts its event again.
		editor.clear();
		editor.commit();
	}

	/**
	 * 保存用户是否同意隐私政策
	 * @param isShow
	 */
	public void savePrivacyPermissionStatus(boolean isShow){
		// The choice is stored as isShow in the app_dialog file, which getPrivacyPermissionStatus
		// reads.
		SharedPreferences sp = mContext.getSharedPreferences("app_dialog", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isShow",isShow);
		editor.commit();
	}

	/**
	 * 获取是否同意隐私政策，appId.xml中C+ProjectType为1时直接返回true，否则判断本地状态
	 */
	public boolean getPrivacyPermissionStatus(){
		// Reads C+ProjectType from the appId.xml asset through AppSystem on every call; the result
		// is not cached.
		String data = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+ProjectType");
		// A value of exactly 1 returns true whatever the user chose. An empty value or any other
		// value falls back to the stored isShow flag, which defaults to false.
		if(!TextUtils.isEmpty(data) && data.equals("1")){
			return true;
		}else{
			return mContext.getSharedPreferences("app_dialog", 0).getBoolean("isShow", false);
		}
	}

	public void saveCodeLaseTime(long time) {
		SharedPreferences sp = mContext.getSharedPreferences(CODE_LAST_TIME_SHARE, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(CODE_LAST_TIME, time);
		editor.commit();
	}

	public long getCodeLaseTime() {
		SharedPreferences sp = mContext.getSharedPreferences(CODE_LAST_TIME_SHARE, 0);
		// Returns 0 when no time has ever been saved.
		return sp.getLong(CODE_LAST_TIME, 0);
	}

	/**
	 * data存储
	 * @param fileName
	 * @param key
	 * @param data
	 */
	public void saveSharedData(String fileName, String key, String data) {
		// Writes to any file the caller names; unlike the two-argument saveSharedData, which
		// always uses REQUEST_CODE_DATA, this overload does not touch that file unless it is
		// named.
		SharedPreferences sp = mContext.getSharedPreferences(fileName, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, data);
		editor.commit();
	}

	/**
	 * 布尔值存储
	 * @param fileName
	 * @param key
	 * @param mBool
	 */
	public void saveSharedData(String fileName, String key, Boolean mBool) {
		SharedPreferences sp = mContext.getSharedPreferences(fileName, 0);
		SharedPreferences.Editor editor = sp.edit();
		// putBoolean takes a primitive, so a null mBool throws NullPointerException when it is
		// unboxed.
		editor.putBoolean(key, mBool);
		editor.commit();
	}
	
	public String getSharedData(String fileName, String key) {
		// Returns an empty string when the file or the key is absent.
		return mContext.getSharedPreferences(fileName, 0).getString(key, "");
	}

	public Boolean getSharedBoolData(String fileName, String key) {
		SharedPreferences sp = mContext.getSharedPreferences(fileName, 0);
		// Defaults to false, so the boxed result is never null.
		return sp.getBoolean(key,false);
	}
}
