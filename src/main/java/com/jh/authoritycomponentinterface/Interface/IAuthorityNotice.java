package com.jh.authoritycomponentinterface.Interface;

import com.jh.authoritycomponentinterface.IAuthority;

/**
 * 向权限组件登记的一种权限判断。
 */
public interface IAuthorityNotice {

	/**
	 * This is the value that IGetAuthority's name argument is matched against.
	 */
	String getName();

	/**
	 * The judgement used when this notice's name is requested.
	 */
	IAuthority getAuthority();
}
