package com.jh.framework.selfnote.model;

/**
 * 保存用户标签的返回
 */
public class SaveNoteRes {

    /**
     * Stays false when the key is missing from the response.
     */
    private boolean IsSuccess;

    public boolean isSuccess() {
        return IsSuccess;
    }
}
