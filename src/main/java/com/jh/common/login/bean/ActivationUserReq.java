package com.jh.common.login.bean;

/**
 * Request body for logging in an activated C+ account; ILoginService.login(Context, ActivationUserReq)
 * posts it as it stands and takes the account from userInfoDTO.
 */
public class ActivationUserReq {

	/**
	 * Set this before login, which reads the account from this object.
	 */
	private UserInfoFCDTO userInfoDTO;

	public UserInfoFCDTO getUserInfoDTO() {
		return userInfoDTO;
	}

	public void setUserInfoDTO(UserInfoFCDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}
}
