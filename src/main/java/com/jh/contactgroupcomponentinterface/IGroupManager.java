package com.jh.contactgroupcomponentinterface;

/**
 * 联系人分组组件（ImplerControl: "contactGroup" / "IGroupManager"）：记下当前显示通讯录的界面
 */
public interface IGroupManager {
	/**
	 * Receives the class name of the screen that currently shows the contact list.
	 */
	void setClassName(String className);
}
