package com.jh.amapcomponent.supermap.mode.response;

import java.util.List;

/**
 * 推荐门店列表
 */
public class GetRecommendStoreListDto {
    private boolean IsSuccess;
    /**
     * Null when the response has no Content.
     */
    private List<ContentBean> Content;

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String AnnotationId;
        private String AppId;
        private String EmName;
        private String EmImage;
        /**
         * Coordinates are strings; callers parse them.
         */
        private String Latitude;
        private String Longitude;

        public String getAnnotationId() {
            return AnnotationId;
        }

        public String getAppId() {
            return AppId;
        }

        public String getEmName() {
            return EmName;
        }

        public String getEmImage() {
            return EmImage;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }
    }
}
