package com.pelmedor.jc6native.domain;

import android.text.TextUtils;

import java.util.List;

/**
 * 模块（磁贴）：名称、图片（"图片,背景色,类型"）、地址、类型、子模块；noShow 为用户隐藏的模块
 */
public class ModuleInfo {

	private String moduName;
	private String moduPic;
	private String moduUrl;
	private int type;
	private List<ModuleInfo> sonModule;
	private boolean noShow;

	public String getModuName() {
		return moduName;
	}

	public String getModuPic() {
		return moduPic;
	}

	public String getModuUrl() {
		return moduUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ModuleInfo> getSonModule() {
		return sonModule;
	}

	public void setSonModule(List<ModuleInfo> sonModule) {
		this.sonModule = sonModule;
	}

	public boolean isNoShow() {
		return noShow;
	}

	public void setNoShow(boolean noShow) {
		this.noShow = noShow;
	}

	/**
	 * 服务端的同一模块（名称、地址相同）名称以外的展示内容是否变化
	 */
	public boolean isChange(ModuleInfo other) {
		// Name and address are not compared because equals already matches on them.
		return !TextUtils.equals(moduPic, other.moduPic) || type != other.type;
	}

	/**
	 * 名称和地址相同即为同一模块
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ModuleInfo)) {
			return false;
		}
		ModuleInfo other = (ModuleInfo) o;
		// Null-safe: two null names or two null addresses count as equal.
		return TextUtils.equals(moduName, other.moduName) && TextUtils.equals(moduUrl, other.moduUrl);
	}

	@Override
	public int hashCode() {
		// This agrees with equals, since the same name and address give the same hash; null parts
		// become "null".
		return (moduName + "|" + moduUrl).hashCode();
	}
}
