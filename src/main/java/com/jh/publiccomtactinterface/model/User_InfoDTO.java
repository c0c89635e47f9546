package com.jh.publiccomtactinterface.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 用户的详细资料
 */
public class User_InfoDTO implements Serializable {
	/**
	 * Getters only. userExInfo holds the custom entries as UserDefineDTO items.
	 */
	private String userId;
	private String userName;
	private String userIcon;
	private String gender;
	private Date userBirthday;
	private String userEmail;
	private String userPhone;
	private String userQQ;
	private List<UserDefineDTO> userExInfo;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getGender() {
		return gender;
	}

	public Date getUserBirthday() {
		return userBirthday;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserQQ() {
		return userQQ;
	}

	public List<UserDefineDTO> getUserExInfo() {
		return userExInfo;
	}
}
