package com.jh.albumsinterface.dto;

/**
 * 相册中选中的照片：本地路径、上传后的网络地址
 */
public class PhotoModel {
    private String localPath;
    private String webPath;
    /**
     * This flag has a setter but no getter in this class.
     */
    private boolean uploadSuccessed;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public void setUploadSuccessed(boolean uploadSuccessed) {
        this.uploadSuccessed = uploadSuccessed;
    }
}
