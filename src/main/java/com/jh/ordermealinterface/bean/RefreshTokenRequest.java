/*
 * Carries the refresh token and user id sent to refresh a session, as a plain getter and setter
 * bean.
 */
package com.jh.ordermealinterface.bean;

public class RefreshTokenRequest {
	private String RefreshToken;//刷新的RefreshToken
	private String UserId;//刷新的用户id
	
	
	public String getRefreshToken() {
		return RefreshToken;
	}
	public void setRefreshToken(String refreshToken) {
		RefreshToken = refreshToken;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
	

}
