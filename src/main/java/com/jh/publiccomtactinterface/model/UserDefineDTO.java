package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * 用户资料中的自定义项
 */
public class UserDefineDTO implements Serializable {
	/**
	 * Getters only; both values are set outside this class.
	 */
	private String name;
	private String exValue;

	public String getName() {
		return name;
	}

	public String getExValue() {
		return exValue;
	}
}
