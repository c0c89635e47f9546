package com.jh.ccp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * 通讯录服务的地址
 */
public class HttpUtils {
	/**
	 * Evaluated once when the class loads, from the address configured at that moment; a later
	 * address change is not picked up.
	 */
	private static final String CONTACT_SV = AddressConfig.getInstance().getCBCAddress() + "Pelmedor.CCP.SV.ContactSV.svc/";

	/** 组织部门与人员（按上次同步时间取变化） */
	public static final String GET_USERDEPT_NEW_INFO = CONTACT_SV + "GetDeptAndUserInfo";
	/** 登录用户的员工资料 */
	public static final String GET_EMPLOYEE_INFO = CONTACT_SV + "GetEmployeeInfo";
	/** 是否客户（NPC）用户 */
	public static final String IS_CUSTOMER_NPC = CONTACT_SV + "IsCustomerNPC";
}
