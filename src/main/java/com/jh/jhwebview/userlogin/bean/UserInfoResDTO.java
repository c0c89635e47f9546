package com.jh.jhwebview.userlogin.bean;

/**
 * 回传给网页的用户信息
 */
public class UserInfoResDTO {
    /**
     * The user information is carried as one string, not separate fields.
     */
    private String objInfo;

    public void setObjInfo(String objInfo) {
        this.objInfo = objInfo;
    }
}
