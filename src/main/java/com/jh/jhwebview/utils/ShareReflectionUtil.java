package com.jh.jhwebview.utils;

import android.text.TextUtils;

import com.jh.jhwebview.view.ShareDialog;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * 网页分享内容的组织：生成各分享方式的文字，设到分享面板上
 */
public class ShareReflectionUtil {

    /** 分享方式：文字（系统分享面板只有这一种） */
    private static final int TEXT = 0;

    /**
     * Sharing works only through this class's own ShareView, and only when some installed app
     * accepts plain text.
     */
    public static boolean executeCheckSupportShare(IshareView view) {
        return view instanceof ShareDialog.ShareView && ((ShareDialog.ShareView) view).canShare();
    }

    /**
     * message is not used. News and chat produce the same text.
     */
    public static HashMap<Integer, String> executeGetShareContentForNews(String url, String title, String content, String message, String actionName) {
        return contentMap(url, title, content, actionName);
    }

    public static HashMap<Integer, String> executeGetShareContentForChat(String url, String title, String content, String message, String actionName) {
        return contentMap(url, title, content, actionName);
    }

    /**
     * sourceType and shareType are not used. Only a ShareDialog.ShareView takes the content; any
     * other view is left unchanged.
     */
    public static void executeSetShareContentMap(IshareView view, String url, String title, HashMap<Integer, String> contents,
                                                 String imgUrl, String message, String actionName, int sourceType, int shareType) {
        if (view instanceof ShareDialog.ShareView) {
            ((ShareDialog.ShareView) view).setContent(url, title, contents, imgUrl, message, actionName);
        }
    }

    /**
     * Same as executeSetShareContentMap. originId, path, shareUid and shareUserId are not passed
     * on.
     */
    public static void executeSetShareContentMapYJ(IshareView view, String url, String title, HashMap<Integer, String> contents,
                                                   String imgUrl, String message, String actionName, int sourceType, int shareType,
                                                   String originId, String path, String shareUid, String shareUserId) {
        if (view instanceof ShareDialog.ShareView) {
            ((ShareDialog.ShareView) view).setContent(url, title, contents, imgUrl, message, actionName);
        }
    }

    public static void setShareSquareUrl(IshareView view, String squareUrl) {
        if (view instanceof ShareDialog.ShareView) {
            ((ShareDialog.ShareView) view).setSquareUrl(squareUrl);
        }
    }

    /**
     * The short url is the link in the text. shareId, message and shareType do not change it.
     */
    public static String getShareContentStrByShareIdForBtp(String shareId, String shortUrl, String title, String content,
                                                          String message, String actionName, int shareType) {
        return text(shortUrl, title, content, actionName);
    }

    public static String getShareContentStrForChat(String shortUrl, String title, String content, String message,
                                                   String actionName, int shareType) {
        return text(shortUrl, title, content, actionName);
    }

    private static HashMap<Integer, String> contentMap(String url, String title, String content, String actionName) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        // A single entry under key 0, the text share type. This is the key ShareView.getText
        // reads.
        map.put(TEXT, text(url, title, content, actionName));
        return map;
    }

    /** 【标题】内容 地址（来自 应用名） */
    private static String text(String url, String title, String content, String actionName) {
        // Example: title "A", content "B", url "u", actionName "N" gives "【A】B u（来自N）". Content
        // equal to the title is skipped so it is not repeated. trim drops the leading space when
        // only the url is present ("u"). All parts empty gives "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append('【').append(title).append('】');
        }
        if (!TextUtils.isEmpty(content) && !content.equals(title)) {
            sb.append(content);
        }
        if (!TextUtils.isEmpty(url)) {
            sb.append(' ').append(url);
        }
        if (!TextUtils.isEmpty(actionName)) {
            sb.append("（来自").append(actionName).append('）');
        }
        return sb.toString().trim();
    }
}
