package com.jh.getcode;

import com.google.gson.annotations.SerializedName;

/**
 * 获取授权码接口的返回：{"IsSuccess":true,"Message":"...","Code":"..."}
 */
public class GetCodeResponseDTO {

	/**
	 * alternate lets Gson read both capitalised and lower-case keys; writing uses the capitalised
	 * name.
	 */
	@SerializedName(value = "IsSuccess", alternate = { "isSuccess" })
	private boolean isSuccess;

	@SerializedName(value = "Message", alternate = { "message" })
	private String message;

	@SerializedName(value = "Code", alternate = { "code" })
	private String code;

	/**
	 * 授权码，网页以 code 参数接收
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Package-private; GetCodeManager reads it to choose between success and fail.
	 */
	boolean isSuccess() {
		return isSuccess;
	}

	String getMessage() {
		return message;
	}
}
