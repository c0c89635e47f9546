package com.jh.templateinterface.model;

import java.io.Serializable;

/**
 * 侧边菜单项（也由菜单的 extended JSON 解析得到）：打开的组件、标题及权限组。
 */
public class SideiItemDto implements Serializable {

	/**
	 * Fixed ID, so serialized items still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 提供页面（IShowFragment）的组件名 */
	private String componentName;
	/** 页面标题 */
	private String partName;
	/** 权限组配置，交给权限组件判断 */
	private String authorityGroup;

	/**
	 * There are no setters, so values come from parsing; fields that are never set are null.
	 */
	public String getComponentName() {
		return componentName;
	}

	public String getPartName() {
		return partName;
	}

	public String getAuthorityGroup() {
		return authorityGroup;
	}
}
