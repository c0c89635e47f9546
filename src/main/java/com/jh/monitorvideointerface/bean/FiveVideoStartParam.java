/*
 * Carries the settings a caller passes in to start a capture: a mode from the MODE_ constants,
 * upload and requirement flags, tip and guide texts, a parameter array, recording time limits,
 * location and region codes, a business type id and an optional PhotoGuideObj with guide content.
 * Fields are set and read only through their accessors, and nothing checks them, so any
 * combination is accepted, including a minimum recording time above the maximum (both start at 0).
 * PreviewModel holds an instance, so these settings travel with a serialized preview.
 */
package com.jh.monitorvideointerface.bean;

import java.io.Serializable;

public class FiveVideoStartParam implements Serializable {
    /**
     * The mode constants run from 0 to 4; setFiveMode accepts any int without comparing it to this
     * set.
     */
    public static final int MODE_SHORT_NO_CONFIRM = 0;//短视频无需确认
    public static final int MODE_SHORT_ONLYTAKEPHOTO = 1;//短视频仅仅拍照
    public static final int MODE_SHORT_ONLYVIDEO = 2;//短视频仅仅验视频
    public static final int MODE_NORMAL = 3;//默认模式
    public static final int MODE_LONG = 4;//长视频

    /**
     * isUpload and isNeedFiveVideo start as true rather than the Java default of false, so a
     * caller who never sets them gets true.
     */
    private boolean isUpload = true;
    private boolean isNeedFiveVideo = true;
    /**
     * fiveMode starts at 0, which is MODE_SHORT_NO_CONFIRM; MODE_NORMAL (3) applies only when a
     * caller sets it.
     */
    private int fiveMode = 0;
    private String topCenterTip;
    private String bottomRightTip;
    private String camereGuide;
    /**
     * The getter and setter hand over the same array reference, so later changes to the caller's
     * array are visible through this object.
     */
    private String[] fiveParam;
    /**
     * PhotoGuideObj is an inner, non-static class, so it can only be created from an existing
     * FiveVideoStartParam (outer.new PhotoGuideObj()) and it holds a hidden reference to that
     * instance. Serializing a guide object therefore serializes its outer object as well.
     */
    private PhotoGuideObj photoGuideObj;
    //最大录制时间
    private long recordMaxTime;
    //最小录制时间
    private long recordMinTime;
    /**
     * 插件位置信息
     */
    private double Longitude;
    /**
     * Latitude and Longitude default to 0.0, and the region codes and BusinessTypeId are null
     * until set.
     */
    private double Latitude;
    private String ProvinceCode;
    private String CityCode;
    private String DistrictCode;
    private String BusinessTypeId;

    /**
     * photoGuide is separate from photoGuideObj; setting one does not change the other.
     */
    private boolean photoGuide;

    public PhotoGuideObj getPhotoGuideObj() {
        return photoGuideObj;
    }

    public String getCamereGuide() {
        return camereGuide;
    }

    public void setCamereGuide(String camereGuide) {
        this.camereGuide = camereGuide;
    }

    public void setPhotoGuideObj(PhotoGuideObj photoGuideObj) {
        this.photoGuideObj = photoGuideObj;
    }

    public long getRecordMaxTime() {
        return recordMaxTime;
    }

    public void setRecordMaxTime(long recordMaxTime) {
        this.recordMaxTime = recordMaxTime;
    }

    public long getRecordMinTime() {
        return recordMinTime;
    }

    public void setRecordMinTime(long recordMinTime) {
        this.recordMinTime = recordMinTime;
    }

    public boolean isPhotoGuide() {
        return photoGuide;
    }

    public void setPhotoGuide(boolean photoGuide) {
        this.photoGuide = photoGuide;
    }

    public boolean isNeedFiveVideo() {
        return isNeedFiveVideo;
    }

    public void setNeedFiveVideo(boolean needFiveVideo) {
        isNeedFiveVideo = needFiveVideo;
    }

    public String getBottomRightTip() {
        return bottomRightTip;
    }

    public void setBottomRightTip(String bottomRightTip) {
        this.bottomRightTip = bottomRightTip;
    }

    public String[] getFiveParam() {
        return fiveParam;
    }

    public void setFiveParam(String[] fiveParam) {
        this.fiveParam = fiveParam;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getFiveMode() {
        return fiveMode;
    }

    public void setFiveMode(int fiveMode) {
        this.fiveMode = fiveMode;
    }

    public String getTopCenterTip() {
        return topCenterTip;
    }

    public void setTopCenterTip(String topCenterTip) {
        this.topCenterTip = topCenterTip;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getBusinessTypeId() {
        return BusinessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        BusinessTypeId = businessTypeId;
    }

    public class PhotoGuideObj implements Serializable {
        private boolean isImage;
        private String title;
        private String explain;
        private String laws;
        private String explainPhoto;
        private String maskPhoto;
        private boolean voiceTips;
        /**
         * The boolean fields use different accessor patterns: this field has
         * isDisPopExplain()/setDisPopExplain(), while isImage and voiceTips use
         * getIsImage()/setIsImage() and getVoiceTips()/setVoiceTips().
         */
        private boolean isDisPopExplain;

        public boolean isDisPopExplain() {
            return isDisPopExplain;
        }

        public void setDisPopExplain(boolean disPopExplain) {
            isDisPopExplain = disPopExplain;
        }

        public boolean getIsImage() {
            return isImage;
        }

        public void setIsImage(boolean isImage) {
            this.isImage = isImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }

        public void setLaws(String laws) {
            this.laws = laws;
        }

        public String getLaws() {
            return laws;
        }

        public String getExplainPhoto() {
            return explainPhoto;
        }

        public void setExplainPhoto(String explainPhoto) {
            this.explainPhoto = explainPhoto;
        }

        public String getMaskPhoto() {
            return maskPhoto;
        }

        public void setMaskPhoto(String maskPhoto) {
            this.maskPhoto = maskPhoto;
        }

        public void setVoiceTips(boolean voiceTips) {
            this.voiceTips = voiceTips;
        }

        public boolean getVoiceTips() {
            return voiceTips;
        }
    }

    /**
     * Also an inner, non-static class, so creating one needs an enclosing FiveVideoStartParam; it
     * holds a single key string.
     */
    public class ExplainPhoto implements Serializable {
        private String key;

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
