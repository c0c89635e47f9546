package com.pelmedor.mvpPublicComponentInterface.model;

import java.io.Serializable;

/**
 * 一条故事（音频、视频或图文）
 */
public class MediaDTO implements Serializable {
	private String Id;
	private int aNewsStateType;//文章类型，见 NewsArticleType

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int getaNewsStateType() {
		return aNewsStateType;
	}

	public void setaNewsStateType(int aNewsStateType) {
		this.aNewsStateType = aNewsStateType;
	}
}
