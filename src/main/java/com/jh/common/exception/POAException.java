package com.jh.common.exception;

/**
 * 带错误码的业务异常（如 22：没有选中图片）
 */
public class POAException extends Exception {

	public POAException(int code) {
		// The message carries only the code, e.g. 22 gives "error 22".
		super("error " + code);
	}
}
