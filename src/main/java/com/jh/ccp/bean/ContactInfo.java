package com.jh.ccp.bean;

/**
 * 名片消息的内容：姓名与号码
 */
public class ContactInfo {
	/**
	 * There is no setter or constructor, so these fields are filled only reflectively, for example
	 * by a JSON parser.
	 */
	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
