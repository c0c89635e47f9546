package com.tallelin.logincomponent.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务端公钥（Base64 的 X.509 编码）加密登录密码
 */
public class RSAUtil {

	/**
	 * @return Base64（不换行）编码的密文，加密失败时为空字符串
	 */
	public static String publicEncrypt(String data, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			// PKCS#1 v1.5 padding limits the data to the key length in bytes minus 11. For
			// example, a 2048-bit key takes at most 245 bytes.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
