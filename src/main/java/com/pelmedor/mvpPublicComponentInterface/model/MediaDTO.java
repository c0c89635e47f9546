package com.pelmedor.mvpPublicComponentInterface.model;

import java.io.Serializable;

/**
 * 一条故事（音频、视频或图文）
 */
public class MediaDTO implements Serializable {
	/**
	 * Without a serialVersionUID, adding or renaming fields changes the computed one, so objects
	 * serialized before such a change no longer deserialize.
	 */
	private String CategoryId;
	private String CategoryName;
	private int CollectCount;
	private int CommentCount;
	private String CoverUrl;
	private String CoverUrlWithHttp;
	private String CreatorNickName;
	private int DownloadCount;
	private boolean HasCollected;
	private boolean HasPraised;
	private String Html;
	private String Id;
	private String MediaFileName;
	private int MediaType;
	private String MediaUrl;
	private String Name;
	private int PlayCount;
	private int PlayingCount;
	private int PraiseCount;
	private int ReportCount;
	private int ShareCount;
	private int Status;
	private String Text;
	private String PublishTimeStr;
	private int aNewsStateType;//文章类型，见 NewsArticleType

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public void setCollectCount(int collectCount) {
		CollectCount = collectCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public void setCoverUrl(String coverUrl) {
		CoverUrl = coverUrl;
	}

	public void setCoverUrlWithHttp(String coverUrlWithHttp) {
		CoverUrlWithHttp = coverUrlWithHttp;
	}

	public void setCreatorNickName(String creatorNickName) {
		CreatorNickName = creatorNickName;
	}

	public void setDownloadCount(int downloadCount) {
		DownloadCount = downloadCount;
	}

	public void setHasCollected(boolean hasCollected) {
		HasCollected = hasCollected;
	}

	public void setHasPraised(boolean hasPraised) {
		HasPraised = hasPraised;
	}

	public void setHtml(String html) {
		Html = html;
	}

	/**
	 * Only Id and aNewsStateType can be read back; every other field has just a setter.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}

	public void setMediaFileName(String mediaFileName) {
		MediaFileName = mediaFileName;
	}

	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}

	public void setMediaUrl(String mediaUrl) {
		MediaUrl = mediaUrl;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPlayCount(int playCount) {
		PlayCount = playCount;
	}

	public void setPlayingCount(int playingCount) {
		PlayingCount = playingCount;
	}

	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}

	public void setReportCount(int reportCount) {
		ReportCount = reportCount;
	}

	public void setShareCount(int shareCount) {
		ShareCount = shareCount;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setText(String text) {
		Text = text;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		PublishTimeStr = publishTimeStr;
	}

	/**
	 * The getter keeps the lowercase "a" of the field name as it stands.
	 */
	public int getaNewsStateType() {
		return aNewsStateType;
	}

	public void setaNewsStateType(int aNewsStateType) {
		this.aNewsStateType = aNewsStateType;
	}
}
