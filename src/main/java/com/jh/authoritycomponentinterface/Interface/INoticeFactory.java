package com.jh.authoritycomponentinterface.Interface;

/**
 * 登记权限判断。
 */
public interface INoticeFactory {

	/**
	 * The notice supplies both its name and its judgement.
	 */
	void saveNotice(IAuthorityNotice notice);
}
