/*
 * Holds the like state and the like, comment and forward counts for one video id, plus an int
 * type, as a plain mutable holder whose getters and setters read and write fields directly without
 * checks.
 */
package com.pelmedor.shortvideointerface.bean;

public class VideoPriseBean {

    private String videoId;
    /**
     * isLike and setLike reach this field. It starts false, and the int fields start at 0 until
     * set.
     */
    private boolean IsLike;
    private int LikeCounts;
    private int CommentCounts;
    private int ForwardCounts;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public int getLikeCounts() {
        return LikeCounts;
    }

    public void setLikeCounts(int likeCounts) {
        LikeCounts = likeCounts;
    }

    public int getCommentCounts() {
        return CommentCounts;
    }

    public void setCommentCounts(int commentCounts) {
        CommentCounts = commentCounts;
    }

    public int getForwardCounts() {
        return ForwardCounts;
    }

    public void setForwardCounts(int forwardCounts) {
        ForwardCounts = forwardCounts;
    }
}
