package com.jh.jhwebview.imgselect.dto;

import java.io.Serializable;

/**
 * 网页选中或上传的图片
 */
public class SelectImgDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String localUrl;
    private String webUrl;
    private String fileName;
    private String fileExtension;
    private float fileSize;
    private String fileRealName;
    private String attachmentId;
    private String realUrl;

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileRealName(String fileRealName) {
        this.fileRealName = fileRealName;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    /** 同一本地图片视为同一张 */
    @Override
    public boolean equals(Object o) {
        // Equality goes only by localUrl, so the same local picture picked twice counts once in a
        // set or list lookup. An instance whose localUrl is null equals no other instance.
        return o instanceof SelectImgDTO && localUrl != null && localUrl.equals(((SelectImgDTO) o).localUrl);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: null localUrl hashes to 0, otherwise the path's own hash.
        return localUrl == null ? 0 : localUrl.hashCode();
    }
}
