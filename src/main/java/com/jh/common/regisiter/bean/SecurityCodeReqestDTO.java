package com.jh.common.regisiter.bean;

/**
 * 获取短信验证码的请求外层（UserSV/AccountGenAuthCodePhoneWithAppId 等）：只包装 changeAccountDTO。
 * 字段按声明类型保存，Gson 序列化时按实际类型输出，所以子类（带图形验证码的 DTO）的字段也会发送。
 */
public class SecurityCodeReqestDTO {

	/**
	 * This is the only field, and its name is the JSON key the server reads.
	 */
	private ChangeAccountAuthCodeDTO changeAccountDTO;

	public void setChangeAccountDTO(ChangeAccountAuthCodeDTO changeAccountDTO) {
		this.changeAccountDTO = changeAccountDTO;
	}
}
