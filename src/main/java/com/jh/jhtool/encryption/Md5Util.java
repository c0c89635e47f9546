package com.jh.jhtool.encryption;

/**
 * MD5 摘要，与 com.jh.common.app.util.Md5Util 相同
 */
public class Md5Util {

    public static String getMD5Str(String str) {
        // This delegates, so both classes always give the same digest string.
        return com.jh.common.app.util.Md5Util.getMD5Str(str);
    }
}
