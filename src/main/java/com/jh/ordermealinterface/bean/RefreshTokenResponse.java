/*
 * Holds the result of a token refresh: the new token and refresh token, their expiry times as
 * strings, a success flag and a message, all exposed through plain getters and setters.
 */
package com.jh.ordermealinterface.bean;

public class RefreshTokenResponse {
	private String Token;//返回的Token
	private String RefreshToken;//返回的RefreshToken
	private String TokenExpireTime;//Token过期时间
	private boolean IsSuccess;//刷新token是否成功
	private String RefresheEpireTime;//RefreshToken过期时间
	private String Message;//message
	
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	public String getRefreshToken() {
		return RefreshToken;
	}
	public void setRefreshToken(String refreshToken) {
		RefreshToken = refreshToken;
	}
	public String getTokenExpireTime() {
		return TokenExpireTime;
	}
	public void setTokenExpireTime(String tokenExpireTime) {
		TokenExpireTime = tokenExpireTime;
	}
	/**
	 * The boolean field defaults to false, so a response whose flag was never set reads as a
	 * failed refresh.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public String getRefresheEpireTime() {
		return RefresheEpireTime;
	}
	public void setRefresheEpireTime(String refresheEpireTime) {
		RefresheEpireTime = refresheEpireTime;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	

}
