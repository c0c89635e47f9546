/*
 * Bundles a result for the caller: a success flag, an isVideo flag, the VideoModel and
 * PictureModel types shared with PreviewModel, and a saveId. All fields start as null or false,
 * and nothing here keeps isVideo consistent with which model is set.
 */
package com.jh.monitorvideointerface.bean;

import com.jh.monitorvideointerface.bean.PreviewModel.PictureModel;
import com.jh.monitorvideointerface.bean.PreviewModel.VideoModel;

import java.io.Serializable;

public class FiveVideoReturnParam implements Serializable {
    private VideoModel videoModel;
    private PictureModel pictureModel;
    private boolean isSuccess;
    private boolean isVideo;
    /**
     * saveId is a String here, while OnVideoStateCallBack reports saveId as a long, so values
     * passed between the two need converting.
     */
    private String saveId;

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public String getSaveId() {
        return saveId;
    }

    public void setSaveId(String saveId) {
        this.saveId = saveId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public PictureModel getPictureModel() {
        return pictureModel;
    }

    public void setPictureModel(PictureModel pictureModel) {
        this.pictureModel = pictureModel;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
