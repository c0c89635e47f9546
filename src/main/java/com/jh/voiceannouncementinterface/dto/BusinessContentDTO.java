package com.jh.voiceannouncementinterface.dto;

/**
 * 要播报的内容
 */
public class BusinessContentDTO {
    /**
     * The text to announce; this class provides no setter for it.
     */
    private String contentData;

    public String getContentData() {
        return contentData;
    }
}
