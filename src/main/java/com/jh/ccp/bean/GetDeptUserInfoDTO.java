/*
 * Serializable holder for a department's id and name, its users and its sub-departments, plus an
 * int code and a server date string kept as text; it has only plain getters and setters and no
 * logic.
 */
package com.jh.ccp.bean;

import java.io.Serializable;
import java.util.List;

public class GetDeptUserInfoDTO implements Serializable {

	private static final long serialVersionUID = 347790610345712727L;
	private String DeptId;
	private String DeptName;
	private List<UserInfoDTO> UserListInfo;
	/**
	 * The list fields stay null until set, and the getters return the stored references, so edits
	 * to a returned list change this object.
	 */
	private List<DeptInfoDTO> DeptListInfo;
	private int Code;
	private String CurServerDate;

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

	public List<UserInfoDTO> getUserListInfo() {
		return UserListInfo;
	}

	public void setUserListInfo(List<UserInfoDTO> userListInfo) {
		UserListInfo = userListInfo;
	}

	public List<DeptInfoDTO> getDeptListInfo() {
		return DeptListInfo;
	}

	public void setDeptListInfo(List<DeptInfoDTO> deptListInfo) {
		DeptListInfo = deptListInfo;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getCurServerDate() {
		return CurServerDate;
	}

	public void setCurServerDate(String curServerDate) {
		CurServerDate = curServerDate;
	}

}
