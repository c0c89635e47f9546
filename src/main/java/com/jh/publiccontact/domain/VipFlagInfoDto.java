package com.jh.publiccontact.domain;

/**
 * 用户的会员标志图
 */
public class VipFlagInfoDto {
	/**
	 * No setter: filled only by parsing the GetVipFlag reply.
	 */
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
