/*
 * Holds one page of a video-list response: a success flag, a message, a list of DataBean entries
 * and two page numbers. Each DataBean describes one video with its uploader, store, cover, path,
 * length, place, counters, like state, provider and activity. Both classes are mutable holders
 * whose accessors read and write fields directly, with no checks or copying, so getData returns
 * the same list that setData stored. Unset fields keep Java defaults: null for Data and strings,
 * false for IsSuccess, 0 for numbers.
 */
package com.pelmedor.shortvideointerface.bean;

import java.util.List;

public class VodVideoResult {

    private boolean IsSuccess;
    private String Message;

    /**
     * Null until setData is called, so callers reading getData should allow for null as well as
     * for an empty list.
     */
    private List<DataBean> Data;
    /**
     * PageRow and PageCount are stored exactly as set. Nothing here derives one from the other or
     * from the size of Data.
     */
    private int PageRow;
    private int PageCount;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public int getPageRow() {
        return PageRow;
    }

    public void setPageRow(int pageRow) {
        PageRow = pageRow;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    /**
     * One video entry in the Data list. It is a static nested class, so it can be created without
     * an outer VodVideoResult instance.
     */
    public static class DataBean {

        private String Id;
        private String UserId;
        private String UserName;
        private String UserHeadIcon;
        private int UserType;
        /**
         * Typed Object rather than String, unlike JoinStoreName and unlike
         * VodVideoParams.JoinStoreId, so readers must cast it or call toString on it and must
         * handle null.
         */
        private Object JoinStoreId;
        private String JoinStoreName;
        private String VideoCover;
        private String VideoDesc;
        private String VideoPath;
        /**
         * VideoLength is a double with no unit fixed by this class, and it defaults to 0.0.
         */
        private double VideoLength;
        private String VideoDistrict;
        /**
         * Stored as doubles. Because 0.0 is both the default and a valid coordinate, an unset
         * location cannot be told apart from one at zero.
         */
        private double VideoLongitude;
        private double VideoLatitude;
        private String VideoLocation;
        /**
         * The counters are plain ints with no bounds. Nothing here keeps LikeCounts in step with
         * IsLike, so changing the like flag leaves the count unchanged.
         */
        private int LikeCounts;
        private int CommentCounts;
        private int ForwardCounts;
        /**
         * Two accessor pairs reach this field, isIsLike/setIsLike and isLike/setLike, so a write
         * through either pair is seen by the other.
         */
        private boolean IsLike;
        private int ProvidersId;
        private String ProvidersVideoId;
        private String ActivityId;
        private String ActivityName;
        /**
         * ActivityProgress and PlayCounts are stored as given, with no range check.
         */
        private int ActivityProgress;
        private int PlayCounts;


        /**
         * VideoSubDate is kept as a string, so any date parsing or ordering is left to the caller.
         */
        private String VideoSubDate;
        private String UserAccount;

        public String getUserAccount() {
            return UserAccount;
        }

        public void setUserAccount(String userAccount) {
            UserAccount = userAccount;
        }

        public String getVideoSubDate() {
            return VideoSubDate;
        }

        public void setVideoSubDate(String videoSubDate) {
            VideoSubDate = videoSubDate;
        }

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String activityId) {
            ActivityId = activityId;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserHeadIcon() {
            return UserHeadIcon;
        }

        public void setUserHeadIcon(String UserHeadIcon) {
            this.UserHeadIcon = UserHeadIcon;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public Object getJoinStoreId() {
            return JoinStoreId;
        }

        public void setJoinStoreId(Object JoinStoreId) {
            this.JoinStoreId = JoinStoreId;
        }

        public String getJoinStoreName() {
            return JoinStoreName;
        }

        public void setJoinStoreName(String JoinStoreName) {
            this.JoinStoreName = JoinStoreName;
        }

        public String getVideoCover() {
            return VideoCover;
        }

        public void setVideoCover(String VideoCover) {
            this.VideoCover = VideoCover;
        }

        public String getVideoDesc() {
            return VideoDesc;
        }

        public void setVideoDesc(String VideoDesc) {
            this.VideoDesc = VideoDesc;
        }

        public String getVideoPath() {
            return VideoPath;
        }

        public void setVideoPath(String VideoPath) {
            this.VideoPath = VideoPath;
        }

        public double getVideoLength() {
            return VideoLength;
        }

        public void setVideoLength(double VideoLength) {
            this.VideoLength = VideoLength;
        }

        public String getVideoDistrict() {
            return VideoDistrict;
        }

        public void setVideoDistrict(String VideoDistrict) {
            this.VideoDistrict = VideoDistrict;
        }

        public double getVideoLongitude() {
            return VideoLongitude;
        }

        public void setVideoLongitude(double VideoLongitude) {
            this.VideoLongitude = VideoLongitude;
        }

        public double getVideoLatitude() {
            return VideoLatitude;
        }

        public void setVideoLatitude(double VideoLatitude) {
            this.VideoLatitude = VideoLatitude;
        }

        public String getVideoLocation() {
            return VideoLocation;
        }

        public void setVideoLocation(String VideoLocation) {
            this.VideoLocation = VideoLocation;
        }

        public int getLikeCounts() {
            return LikeCounts;
        }

        public void setLikeCounts(int LikeCounts) {
            this.LikeCounts = LikeCounts;
        }

        public int getCommentCounts() {
            return CommentCounts;
        }

        public void setCommentCounts(int CommentCounts) {
            this.CommentCounts = CommentCounts;
        }

        public int getForwardCounts() {
            return ForwardCounts;
        }

        public void setForwardCounts(int ForwardCounts) {
            this.ForwardCounts = ForwardCounts;
        }

        public boolean isIsLike() {
            return IsLike;
        }

        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
        }

        public int getProvidersId() {
            return ProvidersId;
        }

        public void setProvidersId(int ProvidersId) {
            this.ProvidersId = ProvidersId;
        }

        public String getProvidersVideoId() {
            return ProvidersVideoId;
        }

        public void setProvidersVideoId(String ProvidersVideoId) {
            this.ProvidersVideoId = ProvidersVideoId;
        }

        public int getActivityProgress() {
            return ActivityProgress;
        }

        public void setActivityProgress(int activityProgress) {
            ActivityProgress = activityProgress;
        }

        public int getPlayCounts() {
            return PlayCounts;
        }

        public void setPlayCounts(int playCounts) {
            PlayCounts = playCounts;
        }

        /**
         * This second pair works on the same IsLike field as isIsLike and setIsLike. For example,
         * setLike(true) followed by isIsLike() returns true.
         */
        public boolean isLike() {
            return IsLike;
        }

        public void setLike(boolean like) {
            IsLike = like;
        }
    }
}
