package com.jh.authoritycomponentinterface.dto;

import java.io.Serializable;

/**
 * 权限判断用的店铺信息（服务端 getStoreInfoForAuthority 返回）：员工角色、业态及所在地区。
 */
public class StoreInfoForAuthority implements Serializable {

	/**
	 * Keep this value. Changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Capitalized like its JSON key, while the other fields are lowercase. Each name must match
	 * its key as is.
	 */
	private boolean IsSuccess;

	/** 员工角色 */
	private String role;
	/** 一级业态 */
	private String operoneid;
	/** 二级业态 */
	private String opertwoid;
	/** 省编码 */
	private String procode;
	/** 市编码 */
	private String citycode;
	/** 区县编码 */
	private String discode;
	/** 街道编码 */
	private String locaid;
	/** 社区编码 */
	private String commid;

	public boolean isSuccess() {
		return IsSuccess;
	}

	public String getRole() {
		return role;
	}

	public String getOperoneid() {
		return operoneid;
	}

	public String getOpertwoid() {
		return opertwoid;
	}

	public String getProcode() {
		return procode;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getDiscode() {
		return discode;
	}

	public String getLocaid() {
		return locaid;
	}

	public String getCommid() {
		return commid;
	}
}
