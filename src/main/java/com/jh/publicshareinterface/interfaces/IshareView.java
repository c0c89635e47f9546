package com.jh.publicshareinterface.interfaces;

/**
 * 分享面板
 */
public interface IshareView {

    /** 清除上次设置的分享内容 */
    void clearTags();

    /** 分享时由它生成要分享的文字 */
    void setGetShortUrlContent(IShareShortUrlContent content);

    /**
     * Returns the final share text, built from the short URL and the other share fields.
     */
    interface IShareShortUrlContent {
        String getShareShortUrlContent(String shortUrl, String imgSrc, String shareTitle, String shareContent,
                                       String message, String actionName, int shareType);
    }
}
