package com.jh.jhwebview.dto;

/**
 * 网页传来的分享信息（新格式）
 */
public class ShareInfoNewDto {
    /**
     * There are no setters or constructor, so values come only from reflective filling. Otherwise
     * shareType reads 0 and the strings read null.
     */
    private int shareType;
    private String shareUrl;
    private String content;
    private String title;
    private String imageUrl;
    private String appId;
    private String originId;
    private String path;
    private String shareUid;
    private String shareUserId;

    public int getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getOriginId() {
        return originId;
    }

    public String getPath() {
        return path;
    }

    public String getShareUid() {
        return shareUid;
    }

    public String getShareUserId() {
        return shareUserId;
    }
}
