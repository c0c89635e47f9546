/*
 * Gathers what a capture produced: an isVideo flag, a VideoModel, a PictureModel, a local path
 * string and the FiveVideoStartParam the capture began with. Each nested static model pairs local
 * paths with http URLs for the same item and keeps a list of
 * AddFiveInfoParamsV2.FlLocationPathListBean entries. Their public booleans and mFaceState are
 * written directly rather than through accessors. FiveVideoReturnParam reuses both nested models.
 * Everything is Serializable, so a whole preview, including its start parameters, can be passed as
 * one serialized object.
 */
package com.jh.monitorvideointerface.bean;

import java.io.Serializable;
import java.util.List;

public class PreviewModel implements Serializable {

    /**
     * Nothing in the class keeps isVideo consistent with which of videoModel and pictureModel is
     * set; both may be null, or both non-null, at once.
     */
    private boolean isVideo;
    private VideoModel videoModel;
    private PictureModel pictureModel;
    private String mLocalVideoFivePath;
    /**
     * Serializing the preview also serializes this start parameter and any PhotoGuideObj it holds.
     */
    private FiveVideoStartParam startParam;

    public FiveVideoStartParam getStartParam() {
        return startParam;
    }

    public void setStartParam(FiveVideoStartParam startParam) {
        this.startParam = startParam;
    }

    public String getmLocalVideoFivePath() {
        return mLocalVideoFivePath;
    }

    public void setmLocalVideoFivePath(String mLocalVideoFivePath) {
        this.mLocalVideoFivePath = mLocalVideoFivePath;
    }

    public VideoModel getVideoModel() {
        return videoModel;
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

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * Static nested, so it can be created and serialized without a PreviewModel instance.
     */
    public static class PictureModel implements Serializable {
        private String localBeforeUrl;
        private String httpBeforeUrl;
        private String httpAfterUrl;
        private List<AddFiveInfoParamsV2.FlLocationPathListBean> fiveVideos;
        private String localAfterUrl;
        /**
         * These public fields have no accessors and start as false and 0; callers read and write
         * them directly, so any change in their meaning has to be made at every place that uses
         * them.
         */
        public boolean isBeforeUp;
        public boolean IsAfterUP;
        public int mFaceState;

        public String getLocalBeforeUrl() {
            return localBeforeUrl;
        }

        public String getHttpBeforeUrl() {
            return httpBeforeUrl;
        }

        public void setHttpBeforeUrl(String httpBeforeUrl) {
            this.httpBeforeUrl = httpBeforeUrl;
        }

        public String getHttpAfterUrl() {
            return httpAfterUrl;
        }

        public void setHttpAfterUrl(String httpAfterUrl) {
            this.httpAfterUrl = httpAfterUrl;
        }

        public List<AddFiveInfoParamsV2.FlLocationPathListBean> getFiveVideos() {
            return fiveVideos;
        }

        public void setFiveVideos(List<AddFiveInfoParamsV2.FlLocationPathListBean> fiveVideos) {
            this.fiveVideos = fiveVideos;
        }

        public void setLocalBeforeUrl(String localBeforeUrl) {
            this.localBeforeUrl = localBeforeUrl;
        }

        public String getLocalAfterUrl() {
            return localAfterUrl;
        }

        /**
         * Like the other setters, this stores the value exactly as given, with no check that the
         * path exists.
         */
        public void setLocalAfterUrl(String localAfterUrl) {
            this.localAfterUrl = localAfterUrl;

        }
    }

    public static class VideoModel implements Serializable {
        private String httpVideoUrl;
        private String localVideo;
        private String localFirstUrl;
        private String httpFirstUrl;
        private String localBeforeUrl;
        private String httpBeforeUrl;
        /**
         * The list reference is stored and returned without copying, so entries added through the
         * getter appear in this model.
         */
        private List<AddFiveInfoParamsV2.FlLocationPathListBean> localFiveVideoUrls;
        /**
         * As in PictureModel, these flags and mFaceState have no accessors. isBeforeUp here and in
         * PictureModel are separate fields, so setting one does not set the other.
         */
        public boolean isFirstUp;
        public boolean isVideoUp;
        public boolean isBeforeUp;
        public int mFaceState;

        public String getLocalVideo() {
            return localVideo;
        }

        public String getHttpVideoUrl() {
            return httpVideoUrl;
        }

        public void setHttpVideoUrl(String httpVideoUrl) {
            this.httpVideoUrl = httpVideoUrl;
        }

        public void setLocalVideo(String localVideo) {
            this.localVideo = localVideo;
        }

        public String getLocalFirstUrl() {
            return localFirstUrl;
        }

        public void setLocalFirstUrl(String localFirstUrl) {
            this.localFirstUrl = localFirstUrl;
        }

        public String getHttpFirstUrl() {
            return httpFirstUrl;
        }

        public void setHttpFirstUrl(String httpFirstUrl) {
            this.httpFirstUrl = httpFirstUrl;
        }

        public String getHttpBeforeUrl() {
            return httpBeforeUrl;
        }

        public void setHttpBeforeUrl(String httpBeforeUrl) {
            this.httpBeforeUrl = httpBeforeUrl;
        }

        public String getLocalBeforeUrl() {
            return localBeforeUrl;
        }

        public void setLocalBeforeUrl(String localBeforeUrl) {
            this.localBeforeUrl = localBeforeUrl;
        }

        public List<AddFiveInfoParamsV2.FlLocationPathListBean> getLocalFiveVideoUrls() {
            return localFiveVideoUrls;
        }

        public void setLocalFiveVideoUrls(List<AddFiveInfoParamsV2.FlLocationPathListBean> localFiveVideoUrls) {
            this.localFiveVideoUrls = localFiveVideoUrls;
        }
    }
}
