package com.jh.net;

/**
 * 请求头或响应头里声明的字符集在本机不受支持，无法编码请求体或解码响应体。
 */
public class JHUnsupportedEncodingException extends JHIOException {

	private static final long serialVersionUID = 1L;

	/**
	 * The name as parsed from Content-Type, with quotes removed.
	 */
	public JHUnsupportedEncodingException(String charsetName) {
		super("Unsupported encoding: " + charsetName);
	}
}
