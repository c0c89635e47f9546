package com.jh.jhwebview.message.model;

/**
 * 快速通行码消息
 */
public class FastPassCodeMessageDTO {
    /**
     * Plain holder with no checks: any field may be null. dateTime and msgTime are kept as strings
     * and never parsed.
     */
    private String title;
    private String name;
    private String dateTime;
    private String url;
    private String userId;
    private String productSecondType;
    private String msgTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductSecondType() {
        return productSecondType;
    }

    public void setProductSecondType(String productSecondType) {
        this.productSecondType = productSecondType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
