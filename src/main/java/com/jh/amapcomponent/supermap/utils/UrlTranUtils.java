/*
 * Extracts the storeId query parameter from a URL string and returns it still percent-encoded, or
 * an empty string when there is no query or no such key.
 */
package com.jh.amapcomponent.supermap.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlTranUtils {

    /**
     * 例子:http://www.baidu.com/safdsaf?storeId=123&desc=购物
     * @param str 链接
     * @return storeId参数的值，没有则为空串
     */
    public static String getUriParams(String str) {
        String storeId = "";

        Uri uri = Uri.parse(str);
        // 获取请求参数
        String zpParams = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(zpParams)) {
            String paraList[] = zpParams.split("&");
            for (String params : paraList) {
                // A pair with no "=" or with more than one "=" does not split into exactly two
                // parts and is skipped. The key is compared case-insensitively, and when storeId
                // appears more than once the last match wins.
                String param[] = params.split("=");
                if (param != null && param.length == 2) {
                    if (param[0].toLowerCase().equals("storeid")) {
                        storeId = param[1];
                    }
                }
            }
        }

        return storeId;
    }
}
