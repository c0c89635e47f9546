package com.jh.jhtool.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（ECB、PKCS5 填充）解密：密文为 Base64，密钥按 UTF-8 取前 24 字节（不足补 0）
 */
public class DES3Utils {

    public static String decryptThreeDESECB(String data, String key) throws Exception {
        // The key becomes its UTF-8 bytes, cut or zero-padded to 24. For example, a 10-byte key
        // gets 14 zero bytes appended.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
        // A wrong key or corrupt input makes doFinal throw rather than return text.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
