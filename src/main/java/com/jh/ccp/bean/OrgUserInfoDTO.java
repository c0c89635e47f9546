/*
 * Process-wide single instance of the logged-in user's organisation profile, created lazily by
 * getInstance. Setters change this shared instance for every caller. getUserId does not just
 * return the field: it looks up the id from stored login data first and falls back to the field.
 * toUserInfoDTO copies the profile into a new UserInfoDTO.
 */
package com.jh.ccp.bean;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.utils.CPlusLoginResultSharePreference;

import java.io.Serializable;

public class OrgUserInfoDTO implements Serializable {

	private static final long serialVersionUID = -8663666966880148646L;
	private String EmployeeId;
	private String Name;
	private String HeaderIcon;
	private String DeptId;
	private String DeptName;
	private String PositionId;
	private String PositionName;
	private String Gender;
	private String Signature;
	private String TelPhone;
	private String CompanyPhone;
	private String Email;
	private int Sort;
	private String UserId;
	private String LoginAccount;
	/**
	 * Defaults when nothing is set: enabled, and both visibility values 1.
	 */
	private boolean IsEnable = true;
	private boolean HasAddEmployee;
	private int CompanyPhoneVisibility = 1;
	private int TelPhoneVisibility = 1;

	private static OrgUserInfoDTO orgUserInfo = null;

	/**
	 * Synchronized, so concurrent first calls create only one instance; the setters are not
	 * synchronized.
	 */
	public static synchronized OrgUserInfoDTO getInstance() {
		if (orgUserInfo == null) {
			orgUserInfo = new OrgUserInfoDTO();
		}
		return orgUserInfo;

	}

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private OrgUserInfoDTO() {
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getTelPhone() {
		return TelPhone;
	}

	public void setTelPhone(String telPhone) {
		TelPhone = telPhone;
	}

	public String getCompanyPhone() {
		return CompanyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		CompanyPhone = companyPhone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	/**
	 * When the app server is "jc6" or "c6" and the stored jc6 login id is non-empty, that id wins;
	 * otherwise the login service's last user id is used, and the UserId field only when that is
	 * null or empty. For example, server "c6" with a stored id of "" falls through to the login
	 * service.
	 */
	public String getUserId() {
		String appserver= CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext())
				.getAPPSERVER();
		String userId ="";
		// equals is called on the app server value and on the stored jc6 id, so both must be
		// non-null here.
		if((appserver.equals("jc6")||appserver.equals("c6"))
				&& !SharedPreferencesUtil.getInstance().getJc6LoginUserId().equals("")){
			 userId = SharedPreferencesUtil.getInstance().getJc6LoginUserId();
		}else{
			userId = ILoginService.getIntance().getLastUserId();
			if (TextUtils.isEmpty(userId)) {
				userId = UserId;
			}
		}
		return userId;

	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getLoginAccount() {
		return LoginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		LoginAccount = loginAccount;
	}

	public boolean isHasAddEmployee() {
		return HasAddEmployee;
	}

	public void setHasAddEmployee(boolean hasAddEmployee) {
		HasAddEmployee = hasAddEmployee;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHeaderIcon() {
		return HeaderIcon;
	}

	public void setHeaderIcon(String headerIcon) {
		HeaderIcon = headerIcon;
	}

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String deptId) {
		DeptId = deptId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getPositionId() {
		return PositionId;
	}

	public void setPositionId(String positionId) {
		PositionId = positionId;
	}

	public String getPositionName() {
		return PositionName;
	}

	public void setPositionName(String positionName) {
		PositionName = positionName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public boolean isIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(boolean isEnable) {
		IsEnable = isEnable;
	}

	public int getCompanyPhoneVisibility() {
		return CompanyPhoneVisibility;
	}

	public void setCompanyPhoneVisibility(int companyPhoneVisibility) {
		CompanyPhoneVisibility = companyPhoneVisibility;
	}

	public int getTelPhoneVisibility() {
		return TelPhoneVisibility;
	}

	public void setTelPhoneVisibility(int telPhoneVisibility) {
		TelPhoneVisibility = telPhoneVisibility;
	}

	/**
	 * Copies the raw UserId field, not the result of getUserId, and does not copy HasAddEmployee.
	 */
	public UserInfoDTO toUserInfoDTO() {
		UserInfoDTO userDto = new UserInfoDTO();
		userDto.setEmployeeId(EmployeeId);
		userDto.setName(Name);
		userDto.setHeaderIcon(HeaderIcon);
		userDto.setDeptId(DeptId);
		userDto.setDeptName(DeptName);
		userDto.setPositionId(PositionId);
		userDto.setPositionName(PositionName);
		userDto.setGender(Gender);
		userDto.setSignature(Signature);
		userDto.setTelPhone(TelPhone);
		userDto.setCompanyPhone(CompanyPhone);
		userDto.setEmail(Email);
		userDto.setSort(Sort);
		userDto.setUserId(UserId);
		userDto.setLoginAccount(LoginAccount);
		userDto.setIsEnable(IsEnable);
		userDto.setTelPhoneVisibility(TelPhoneVisibility);
		userDto.setCompanyPhoneVisibility(CompanyPhoneVisibility);
		return userDto;
	}

}
