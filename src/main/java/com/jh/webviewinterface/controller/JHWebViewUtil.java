package com.jh.webviewinterface.controller;

/**
 * 网页中的链接是否要另开网页页面打开
 */
public class JHWebViewUtil {

    /** 带 jhwebview=1 参数的链接另开页面 */
    public static boolean isJhWebViewIntercept(String url) {
        // For example, "a?x=1&jhwebview=1#top" matches, while "a?jhwebview=10" does not.
        return url != null && url.matches(".*[?&]jhwebview=1(&.*|#.*)?$");
    }
}
