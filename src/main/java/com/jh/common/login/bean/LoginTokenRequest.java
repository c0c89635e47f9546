/*
 * Nests login credentials in a MobLoginDTOBean held under mobLoginDTO. The bean holds the account,
 * app id, password, time, code, auth code and a second id field, JhAppId. Each field is a String
 * with a plain getter and setter and no checks, so an unset field reads null.
 */
package com.jh.common.login.bean;

public class LoginTokenRequest {

    private MobLoginDTOBean mobLoginDTO;

    public MobLoginDTOBean getMobLoginDTO() {
        return mobLoginDTO;
    }

    public void setMobLoginDTO(MobLoginDTOBean mobLoginDTO) {
        this.mobLoginDTO = mobLoginDTO;
    }

    /**
     * Static, so it can be built without an outer LoginTokenRequest and attached afterwards with
     * setMobLoginDTO.
     */
    public static class MobLoginDTOBean {

        private String Account;
        private String AppId;
        private String Password;

        private String Time;
        private String Code;
        private  String AuthCode;

        private String JhAppId;
        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getJhAppId() {
            return JhAppId;
        }

        public void setJhAppId(String JhAppId) {
            this.JhAppId = JhAppId;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }
        /**
         * The accessors for AuthCode are spelled getAuthcode and setAuthcode with a lower-case c,
         * so callers must use that spelling rather than getAuthCode.
         */
        public String getAuthcode() {
            return AuthCode;
        }

        public void setAuthcode(String AuthCode) {
            this.AuthCode = AuthCode;
        }
    }
}
