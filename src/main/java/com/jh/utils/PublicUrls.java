/*
 * Builds the server endpoint URLs the app calls, each as a base address read from the
 * AddressConfig singleton, followed by a service path and a method name. Nothing is cached: each
 * call reads the current base address, so a base changed in AddressConfig shows up on the next
 * call. The only shared state is the three public static service-path fields, which some builders
 * reuse. getLoginAddress is the one builder that branches, choosing a login endpoint from its
 * flag, the BusinessUtil checks and a class name read from appId.xml.
 */
package com.jh.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.publicInterfaces.IAfterStartpageInterface;

public class PublicUrls {
	 /**
	  * Service paths used by RecordUserLogin, by ChangeUserAccount and ChangeAccountGenAuthCode,
	  * and by CheckUpdateApp, in that order; they are public and not final, so an assignment
	  * anywhere changes those URLs at their next call.
	  */
	 public static String packageAddress = "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc";
	 public static String packageAddress1 = "Pelmedor.AMP.CBC.SV.UserSV.svc";
	 public static String packageAddress2 ="Pelmedor.AMP.App.BP.AppManagerBP.svc";
	


	/**
	 * Returns the CBC base address, not a general one; getCode, register, accountCheck,
	 * resetPassword and checkCode all build on it.
	 */
	public static String getAddress() {
		return AddressConfig.getInstance().getCBCAddress();
	
	}
	

	public static String getAddress1() {
		return AddressConfig.getInstance().getBRCAddress();

	}
	public static String GetFeedbackWithReplyInfo() {

		return AddressConfig.getInstance().getFeedBackAddress() + "Pelmedor.AMP.UFM.SV.AppFeedbackSV.svc/"
				+ "GetFeedbackWithReplyInfo";
	}
	public static String SubmitAppFeekback() {

		return AddressConfig.getInstance().getFeedBackAddress() + "Pelmedor.AMP.UFM.SV.AppFeedbackSV.svc/"
				+ "SubmitAppFeekback";
	}
	/**
	 * Same method name as SubmitAppFeekback, but on the CBC base and the App feedback service path
	 * instead of the feedback base and the UFM path, so the two builders are not interchangeable.
	 */
	public static String CBCSubmitAppFeekback() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.App.SV.AppFeedbackSV.svc/"
				+ "SubmitAppFeekback";
	}
	public static String GetBalanceByOwnerId() {

		return AddressConfig.getInstance().getFinanceAddress() + "Pelmedor.AMP.Finance.SV.AccountSV.svc/"
				+ "GetBalanceByOwnerId";
	}
	public static String GetBehaviourFrequency() {

		return AddressConfig.getInstance().getBRCAddress() + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/"
				+ "GetBehaviourFrequency";
	}
	public static String GetBehaviourFrequencyNew() {

		return AddressConfig.getInstance().getBRCAddress() + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/"
				+ "GetBehaviourFrequencyNew";
	}
	
	
	public static String publicDo() {

		// 公共的链接路线
		StringBuilder builder = new StringBuilder();
		// Unlike most builders, the base is looked up by the ServerAddress key, giving that base
		// plus the loading service path and Do.
		builder.append(AddressConfig.getInstance().getAddress("ServerAddress"));
		builder.append("Pelmedor.AMP.NLB.SV.LoaddingSV.svc/");
		builder.append("Do");
		return builder.toString();
	}

	public static String ResetPwdWithAuthCodePhone() {

		// Gives the same URL as resetPassword, since getAddress returns getCBCAddress.
		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/" + "ResetPwdWithAuthCodePhone";
	}

	public static String GetUserInterestInfoPhone() {// 获取兴趣分类

		return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/"
				+ "GetUserInterestInfoPhone";
	}

	public static String SetUserInterests() {// 设置兴趣

		return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/"
				+ "SetUserInterests";
	}

	public static String CheckFirst() {

		return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/" + "CheckFirst";
	}

	public static String SendMesToAppOwner() {

		// The path carries its own leading slash, whereas most builders append the service path
		// directly to the base address.
		return AddressConfig.getInstance().getINFOAddress()
				+ "/Pelmedor.AMP.Info.SV.InfoManageSV.svc/SendMesToAppOwner";
	}

	
	
	
	public static String GetThirdBind(){
		
		
		
		return AddressConfig.getInstance().getCBCAddress()+"Pelmedor.AMP.CBC.SV.UserSV.svc/"+"GetThirdBind";
	}
	public static String ThirdUnBind(){
		
		
		
		return AddressConfig.getInstance().getCBCAddress()+"Pelmedor.AMP.CBC.SV.UserSV.svc/"+"ThirdUnBind";
	}
	public static String ChangeUserAccount() {//修改账号信息

		// Joins the CBC base from getAddress, packageAddress1 and the method name with explicit
		// slashes between each part.
		return getAddress() + "/" + packageAddress1 + "/" + "ChangeUserAccount";
	}
	public static String ChangeAccountGenAuthCode() {//获取手机验证码

		return getAddress() + "/" + packageAddress1 + "/" + "ChangeAccountGenAuthCode";
	}
	public static String ChangePwd(){//修改密碼
		
		
		// Points to ChangePwdMsg on UserManagerSV, not UserSV, although the method is named
		// ChangePwd.
		return AddressConfig.getInstance().getCBCAddress()+"Pelmedor.AMP.CBC.SV.UserManagerSV.svc/"+"ChangePwdMsg";
	}

	
	/**
	 * 检查apk是否需要更新
	 * 
	 * @return
	 */
	public static String CheckUpdateApp() {

		// packageAddress2 follows the base with no slash, and a slash comes only before
		// CheckUpdateApp.
		return AddressConfig.getInstance().getCBCAddress()+packageAddress2+ "/" 
				+ "CheckUpdateApp";
	}

	/**
	 * 记录用户登录
	 * 
	 * @return
	 */
	public static String RecordUserLogin() {

		return AddressConfig.getInstance().getBRCAddress() + "/"+packageAddress+"/" + "RecordUserLogin";
	}

	public static String UserBindApp() {

		return AddressConfig.getInstance().getAPPAddress() + "Pelmedor.AMP.App.BP.UserAppBP.svc/" + "UserBindApp";
	}

	/*
	 * 登陆，注册，找回密码等接口
	 */
	public static String BindEmailAccount() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/" + "BindEmailAccount";
	}

	public static String EmailResetPwdGenAuth() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/EmailResetPwdGenAuth";
	}

	public static String EmailPhoneRegister() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/EmailPhoneRegisterNew";
	}

	public static String BindPhoneAccount() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/BindPhoneAccountMsg";
	}

	public static String NewAccountGenAuthCode() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/AccountGenAuthCodePhoneWithAppId";
	}

	public static String GetSMSRegisterChangePwdUser() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/" + "GetSMSRegisterChangePwdUser";
	}

	/**
	 * 圈子个人信息展示获取认证信息/用户信息展示获取认证信息
	 * 
	 * @return
	 */

	public static String GetAppOwnerType() {

		return AddressConfig.getInstance().getAddress("FaceShareUrl")
				+ "Pelmedor.AMP.App.SV.ShareInfoSV.svc/GetAppOwnerType";
	}

	public static String GetOrgInfoNewBySubId() {

		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.OrganizationSV.svc/"
				+ "GetOrgInfoNewBySubId";
	}

	public static String GetOrgBaseInfoByOrgId() {

		return AddressConfig.getInstance().getAddress("EBCAddress") + "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/"
				+ "GetOrgBaseInfoByOrgId";
	}

	public static String GetOrgForeignInfoById() {

		return AddressConfig.getInstance().getAddress("EBCAddress") + "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/"
				+ "GetOrgForeignInfoById";
	}

	public static String GetValidateCode() {

		// Not a .svc path: the CBC base is joined with a Register route.
		return AddressConfig.getInstance().getCBCAddress() + "Register/GetValidateCode";
	}

	public static String GetValidateCodePwd() {

		return AddressConfig.getInstance().getCBCAddress() + "RetrievePwd/" + "GetValidateCode";
	}

	public static String GetValidateCodeActivation() {

		return AddressConfig.getInstance().getCBCAddress() + "Register/" + "GetValidateCodePhone";
	}

	public static String NewAccountGenAuthCodePhoneWithPic() {

		return AddressConfig.getInstance().getCBCAddress()
				+ "Pelmedor.AMP.CBC.SV.UserSV.svc/AccountGenAuthCodePhoneWithPicAndAppIdNew";
	}

	public static String NewAccountGenAuthCodePhone() {

		return AddressConfig.getInstance().getCBCAddress()
				+ "Pelmedor.AMP.CBC.SV.UserSV.svc/AccountGenAuthCodeWithAppIdTryMax";
	}

	public static String RegisterWithAuthCode() {

		// Both BusinessUtil checks must be true to pick the Pro endpoint; && short-circuits, so
		// isZSHPro is only called when Tcontrol returns true, and otherwise
		// RegisterWithAuthCodeMsg is used.
		return BusinessUtil.Tcontrol() && BusinessUtil.isZSHPro() ?
				AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/" + "RegisterWithAuthCodeVerifyPro" 	:
					AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/" + "RegisterWithAuthCodeMsg";
		
	}

	/**
	 * Picks the login endpoint in priority order. isAN true gives UserLoginNew on LoginBind;
	 * otherwise both BusinessUtil checks true give UserLoginAuthenPro; otherwise a loadable class
	 * named by the activity entry of appId.xml gives UserLoginFC on CBCAddress. An empty entry or
	 * a ClassNotFoundException falls back to MobLoginWithAuthCode, so with isAN false, both checks
	 * false and an empty entry, the result is CBCAddress plus UserSV.svc/MobLoginWithAuthCode.
	 */
	public static String getLoginAddress(boolean isAN) {

		if (isAN) {// 从LoginAN过来的
			return getLoginUri(isAN);
		}
		if (BusinessUtil.Tcontrol() && BusinessUtil.isZSHPro()) {
			return AddressConfig.getInstance().getAddress("LoginBind") + "Pelmedor.AMP.App.SV.UserAppSV.svc/"
					+ "UserLoginAuthenPro";
		}
		String activityName = AppSystem.getInstance().readXMLFromAssets("appId.xml", "activity");
		if (TextUtils.isEmpty(activityName)) {
			return getLoginUri(isAN);
		} else {

			Class<IAfterStartpageInterface> mcls;
			try {
				// The generic cast is unchecked, so any class that loads is accepted whether or
				// not it implements IAfterStartpageInterface; Class.forName also runs that class's
				// static initializer.
				mcls = (Class<IAfterStartpageInterface>) Class.forName(activityName);
				if (mcls == null) {
					return getLoginUri(isAN);
				} else {
					return AddressConfig.getInstance().getAddress("CBCAddress")
							+ "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/UserLoginFC";
				}

			} catch (ClassNotFoundException e) {
				// A missing class is logged and handled like an empty entry.
				e.printStackTrace();
				return getLoginUri(isAN);
			}
		}

	}

	public static String getLoginUri(boolean isAN) {
		// Of these two URLs, only MobLoginWithAuthCode contains a path that
		// RequestSharedHandleUtil.checkUrl treats as a login request; UserLoginNew matches neither
		// of its patterns.
		return isAN ? AddressConfig.getInstance().getAddress("LoginBind") + "Pelmedor.AMP.App.SV.UserAppSV.svc/"
				+ "UserLoginNew" 
					:AddressConfig.getInstance().getAddress("CBCAddress") + "Pelmedor.AMP.CBC.SV.UserSV.svc/"
				+ "MobLoginWithAuthCode";
	}
	
	public static String getLoginVerificationAddress(){
		return AddressConfig.getInstance().getAddress("CBCAddress") + "newpager/view/LoginVerify.html";
	}
	
	public static String getRegisterVerificationAddress(){
		return AddressConfig.getInstance().getAddress("CBCAddress") + "newpager/view/RegisterVerify.html";
	}


	private static String getTestCBCAddress() {
		return "https://testcbc.example/";// 测试

	}
	public static String getCode() {
		// These five builders share getAddress plus the UserSV path and differ only in the method
		// name; getCode yields the same URL as NewAccountGenAuthCode.
		return PublicUrls.getAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/"
				+ "AccountGenAuthCodePhoneWithAppId";
	}

	public static String register() {
		return PublicUrls.getAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/"
				+ "RegisterWithAuthCode";
	}


	public static String accountCheck() {
		return PublicUrls.getAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/"
				+ "CheckAccountIsRegistered";
	}

	public static String resetPassword() {
		return PublicUrls.getAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/"
				+ "ResetPwdWithAuthCodePhone";
	}

	public static String checkCode() {
		return PublicUrls.getAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/"
				+ "CheckAccountAuthCodeIsRight";
	}
}
