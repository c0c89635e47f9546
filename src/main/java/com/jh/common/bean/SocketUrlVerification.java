package com.jh.common.bean;

/**
 * 长连接返回的验证数据（GET_PASSWORD 命令的回复），SharedPreferencesUtil.saveSocketData 从中取出 password 保存。
 */
public class SocketUrlVerification {

	/**
	 * Filled only by deserialisation. It is null when the reply has no password key.
	 */
	private String password;

	public String getPassword() {
		return password;
	}
}
