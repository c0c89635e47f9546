package com.jh.ccp.bean;

import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;

/**
 * 组织通讯录中的一个人员（一个部门、岗位一条）；Name 为通讯录中的真实姓名
 */
public class UserInfoDTO implements IShowInSearch, Cloneable {
	/**
	 * Capitalized names are kept as they stand; a reflective serializer reads them as keys.
	 */
	private String UserId;
	private String EmployeeId;
	private String Name;
	private String LoginAccount;
	private String HeaderIcon;
	private String DeptId;
	private String DeptName;
	private String PositionId;
	private String PositionName;
	private String Gender;
	private String Signature;
	/**
	 * Phone numbers start as "" rather than null until they are set.
	 */
	private String TelPhone = "";
	private String CompanyPhone = "";
	private String Email;
	private int Sort;
	/**
	 * Until set, a user is enabled and both phone visibilities are 1.
	 */
	private boolean IsEnable = true;
	private int CompanyPhoneVisibility = 1;
	private int TelPhoneVisibility = 1;
	private String ownerid;
	private String lastUpdatedTime;
	private int starMark;
	/**
	 * Start as "", so sorting and search can read them before they are filled.
	 */
	private String sortLetters = "";
	private String pinYin = "";
	private boolean checked;
	private MSpannableStringBuilder spannableStringBuilder;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String EmployeeId) {
		this.EmployeeId = EmployeeId;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getLoginAccount() {
		return LoginAccount;
	}

	public void setLoginAccount(String LoginAccount) {
		this.LoginAccount = LoginAccount;
	}

	public String getHeaderIcon() {
		return HeaderIcon;
	}

	public void setHeaderIcon(String HeaderIcon) {
		this.HeaderIcon = HeaderIcon;
	}

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String DeptId) {
		this.DeptId = DeptId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String DeptName) {
		this.DeptName = DeptName;
	}

	public String getPositionId() {
		return PositionId;
	}

	public void setPositionId(String PositionId) {
		this.PositionId = PositionId;
	}

	public String getPositionName() {
		return PositionName;
	}

	public void setPositionName(String PositionName) {
		this.PositionName = PositionName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String Gender) {
		this.Gender = Gender;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String Signature) {
		this.Signature = Signature;
	}

	public String getTelPhone() {
		return TelPhone;
	}

	public void setTelPhone(String TelPhone) {
		this.TelPhone = TelPhone;
	}

	public String getCompanyPhone() {
		return CompanyPhone;
	}

	public void setCompanyPhone(String CompanyPhone) {
		this.CompanyPhone = CompanyPhone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int Sort) {
		this.Sort = Sort;
	}

	public boolean isIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(boolean IsEnable) {
		this.IsEnable = IsEnable;
	}

	public int getCompanyPhoneVisibility() {
		return CompanyPhoneVisibility;
	}

	public void setCompanyPhoneVisibility(int CompanyPhoneVisibility) {
		this.CompanyPhoneVisibility = CompanyPhoneVisibility;
	}

	public int getTelPhoneVisibility() {
		return TelPhoneVisibility;
	}

	public void setTelPhoneVisibility(int TelPhoneVisibility) {
		this.TelPhoneVisibility = TelPhoneVisibility;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public int getStarMark() {
		return starMark;
	}

	public void setStarMark(int starMark) {
		this.starMark = starMark;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public MSpannableStringBuilder getSpannableStringBuilder() {
		return spannableStringBuilder;
	}

	public void setSpannableStringBuilder(MSpannableStringBuilder spannableStringBuilder) {
		this.spannableStringBuilder = spannableStringBuilder;
	}

	public String getName() {
		return Name;
	}

	/**
	 * Returns the same Name field as getName.
	 */
	public String getRealName() {
		return Name;
	}

	/**
	 * Returns UserId.
	 */
	public String getItemId() {
		return UserId;
	}

	/**
	 * A shallow copy: the Strings are immutable, but spannableStringBuilder is the same object in
	 * both the original and the clone. Because the class implements Cloneable, the catch cannot be
	 * reached, and AssertionError marks that.
	 */
	@Override
	public UserInfoDTO clone() {
		try {
			return (UserInfoDTO) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
