package com.jh.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与十六进制转换（C+ 登录签名中的密码为其 SHA 摘要的十六进制）
 */
public class BaseEncrypt {

	public static byte[] encryptSHA(byte[] data) throws NoSuchAlgorithmException {
		// The name "SHA" selects SHA-1, which gives 20 bytes, or 40 hex characters after
		// byteTohex.
		return MessageDigest.getInstance("SHA").digest(data);
	}

	/** 小写十六进制 */
	public static String byteTohex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xff stops sign extension and %02x pads to two digits, so byte -85
			// gives "ab" and 5 gives "05".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
