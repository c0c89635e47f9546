/*
 * Carries the request for checking a typed verification code. CheckCodePresenter fills in the app
 * id from AppSystem, the phone number as account, the entered code and the code-generation type,
 * then hands it to CheckCodeTask. Every field is set through a plain setter with no checks.
 */
package com.jh.common.login.bean;

public class CheckCodeParam {

    private String AppId;

    private   String account;

    private   String authCode;

    public int getGenAuthCodeType() {
        return genAuthCodeType;
    }

    public void setGenAuthCodeType(int genAuthCodeType) {
        this.genAuthCodeType = genAuthCodeType;
    }

    private int genAuthCodeType;
    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
