/*
 * Holds the fields for requesting a verification code. CodePresenter sets the code type, the phone
 * number as NewAccount and the app id, and on the image route also PicAuthCode, then wraps the
 * bean in CodeParam. CodePresenter never sets AuthCode, so it stays null on those requests.
 */
package com.jh.common.login.bean;

public class CodeBean {

    private String AuthCode;

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getNewAccount() {
        return NewAccount;
    }

    public void setNewAccount(String newAccount) {
        NewAccount = newAccount;
    }

    private String NewAccount;

    private int GenAuthCodeType;

    public int getGenAuthCodeType() {
        return GenAuthCodeType;
    }

    public void setGenAuthCodeType(int genAuthCodeType) {
        GenAuthCodeType = genAuthCodeType;
    }

    private String AppId;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    /**
     * 图形验证码
     */
    private String PicAuthCode;

    public String getPicAuthCode() {
        return PicAuthCode;
    }

    public void setPicAuthCode(String picAuthCode) {
        PicAuthCode = picAuthCode;
    }


}
