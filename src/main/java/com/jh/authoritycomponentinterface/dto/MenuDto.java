package com.jh.authoritycomponentinterface.dto;

import java.io.Serializable;

/**
 * 菜单所在页面的附加信息，随菜单传给权限判断（按店铺的角色、业态、地区筛选）。
 */
public class MenuDto implements Serializable {

	/**
	 * Serializable so it can travel in an Intent. Its StoreInfoForAuthority field is Serializable
	 * as well.
	 */
	private static final long serialVersionUID = 1L;

	/** 当前店铺的权限信息 */
	private StoreInfoForAuthority storeInfo;

	public StoreInfoForAuthority getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(StoreInfoForAuthority storeInfo) {
		this.storeInfo = storeInfo;
	}
}
