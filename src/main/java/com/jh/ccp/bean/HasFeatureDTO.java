package com.jh.ccp.bean;

/**
 * 员工资料请求
 */
public class HasFeatureDTO {
	private String EmployeeId;

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String EmployeeId) {
		this.EmployeeId = EmployeeId;
	}
}
