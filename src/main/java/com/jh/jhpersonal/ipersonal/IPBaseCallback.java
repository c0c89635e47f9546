package com.jh.jhpersonal.ipersonal;

/**
 * 个人页基础信息model到presenter的回调
 */
public interface IPBaseCallback {

    /**
     * Reports the outcome of the user info load to the presenter.
     */
    void initUserInfoSuccess();

    void initUserInfoError(String message);
}
