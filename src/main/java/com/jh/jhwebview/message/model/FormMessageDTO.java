package com.jh.jhwebview.message.model;

/**
 * 表单消息
 */
public class FormMessageDTO {
    /**
     * Plain holder with no checks: any field may be null. dateTime is kept as a string and never
     * parsed.
     */
    private String title;
    private String content;
    private String dateTime;
    private String url;
    private String userId;
    private String productSecondType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
