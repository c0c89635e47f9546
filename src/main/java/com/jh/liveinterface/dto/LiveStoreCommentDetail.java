/*
 * Holds one store comment and turns its text-stored counters and states into numbers or display
 * labels. The setters store raw strings, and the int getters parse them on each call, returning 0
 * for null or empty input. The ToString getters cap large counts at 999+. Other non-numeric text
 * makes Integer.parseInt throw NumberFormatException.
 */
package com.jh.liveinterface.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an object works only while every field value
 * is serializable, including the runtime class of the images list.
 */
public class LiveStoreCommentDetail implements Serializable{

    private String userId;
    private String userIcon;
    private String userName;
    private String commentDate;
    private String avgScoreNum;
    private String content;
    private String commentTags;
    private List<String> images;
    private String commentId;
    private String complaintState;
    private String topState;
    private String greateNum;
    private String answerNum;
    private String hasGreated;
    /**
     * Unlike the text-stored fields, this flag is a plain boolean with no parsing and defaults to
     * false.
     */
    private boolean isSelect;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only the exact text 1 counts as liked; null, empty, 0 or 2 all give false. Calling equals on
     * the constant avoids a null dereference.
     */
    public boolean isHasGreated() {
        return "1".equals(hasGreated);
    }

    public String getHasGreated() {
        return hasGreated;
    }

    public void setHasGreated(String hasGreated) {
        this.hasGreated = hasGreated;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getAvgScoreNum() {
        return avgScoreNum;
    }

    public void setAvgScoreNum(String avgScoreNum) {
        this.avgScoreNum = avgScoreNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(String commentTags) {
        this.commentTags = commentTags;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Parses on each call: null or empty gives 0, and 2 gives 2, while non-numeric text throws
     * NumberFormatException.
     */
    public int getComplaintState() {

        if(TextUtils.isEmpty(complaintState))
            return 0;
        return Integer.parseInt(complaintState);
    }

    public void setComplaintState(String complaintState) {
        this.complaintState = complaintState;
    }

    public int getTopState() {
        if(TextUtils.isEmpty(topState))
            return 0;
        return Integer.parseInt(topState);
    }

    public void setTopState(String topState) {
        this.topState = topState;
    }

    /**
     * Treats the 赞 placeholder like an empty value, so both give 0, while 42 gives 42.
     */
    public int getGreateNum() {
        if(TextUtils.isEmpty(greateNum)||greateNum.equals("赞"))
            return 0;
        return Integer.parseInt(greateNum);
    }

    /**
     * Builds the like label. Null, empty, 0 or 赞 show 赞; 1000 becomes 999+; 999 stays 999.
     */
    public String getGreateNumToString() {
        if(TextUtils.isEmpty(greateNum)||greateNum.equals("0")||greateNum.equals("赞"))
            return "赞";
        int num = Integer.parseInt(greateNum);
        return  num>999?"999+":String.valueOf(num);
    }

    public void setGreateNum(String greateNum) {
        this.greateNum = greateNum;
    }

    public int getAnswerNum() {
        if(TextUtils.isEmpty(answerNum))
            return 0;
        return Integer.parseInt(answerNum);
    }

    /**
     * Unlike the like label, an empty value shows 0 here, and 0 also stays 0. The same 999+ cap
     * applies, so 1500 shows 999+.
     */
    public String getAnswerNumToString() {
        if(TextUtils.isEmpty(answerNum))
            return "0";
        int num = Integer.parseInt(answerNum);
        return  num>999?"999+":String.valueOf(num);
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
