package com.jh.common.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（AES/ECB/PKCS5Padding），登录时加密账号和密码。
 * 密钥取字符串的 UTF-8 字节：长度为 16/24/32 字节时直接使用，否则截取或补 0 到最接近的合法长度（不足 16 补到 16，超过 32 截到 32）。
 */
public class AESUtils {

	private static final String TAG = "AESUtils";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String CHARSET = "UTF-8";

	/**
	 * 加密
	 * 
	 * @param key 密钥
	 * @param content 明文
	 * @return Base64（不换行）编码的密文；明文为 null 时返回 null，加密失败时返回空字符串
	 */
	public static String encrypt(String key, String content) {
		if (content == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
			byte[] encrypted = cipher.doFinal(content.getBytes(CHARSET));
			// NO_WRAP keeps the ciphertext on one line with no trailing newline.
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			Log.e(TAG, "encrypt", e);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "encrypt", e);
		}
		// An empty string marks failure. Null is returned only for null content.
		return "";
	}

	private static byte[] keyBytes(String key) throws UnsupportedEncodingException {
		byte[] raw = key == null ? new byte[0] : key.getBytes(CHARSET);
		int length;
		// Example: a 40-byte key is cut to 32, a 28-byte key to 24, a 20-byte key to 16, and a
		// 10-byte key is padded to 16.
		if (raw.length >= 32) {
			length = 32;
		} else if (raw.length >= 24) {
			length = 24;
		} else {
			length = 16;
		}
		return Arrays.copyOf(raw, length);
	}
}
