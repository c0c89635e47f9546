package com.jh.jhwebview.imgselect.dto;

/**
 * 要上传的图片：本地路径、上传用的文件路径
 */
public class UpLoadImageDTO {
    /**
     * SelectImgDialogFragment sets both paths to the same picked file; they may differ for other
     * callers.
     */
    private String localUrl;
    private String uploadUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
