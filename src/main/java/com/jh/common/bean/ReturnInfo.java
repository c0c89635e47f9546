package com.jh.common.bean;

import java.io.Serializable;

/**
 * 服务端通用返回结果：是否成功及提示信息（JSON 字段 IsSuccess、Message）。
 * 子类（如 UpdateReponse、ContextDTO.ReturnInfo）在此基础上增加各自的字段。
 */
public class ReturnInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No setters, so values come only from deserialisation. A missing IsSuccess reads as false.
	 */
	private boolean IsSuccess;

	private String Message;

	/**
	 * The name follows the bean pattern for a boolean field called IsSuccess.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
