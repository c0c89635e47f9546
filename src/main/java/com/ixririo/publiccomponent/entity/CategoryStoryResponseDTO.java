package com.ixririo.publiccomponent.entity;

import java.io.Serializable;

/**
 * 栏目下的一条故事（列表接口的应答项）
 */
public class CategoryStoryResponseDTO implements Serializable {
	/**
	 * Field names follow the response keys exactly, capitals included. A renamed field no longer
	 * gets filled.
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
	/**
	 * Kept as the string the server sends. Nothing here parses it into a time.
	 */
	private String PublishTime;
	/**
	 * Unlike the other fields, this one starts in lowercase, and its getter is getaNewsStateType.
	 */
	private int aNewsStateType;//文章类型，见 NewsArticleType

	public String getCategoryId() {
		return CategoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public int getCollectCount() {
		return CollectCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public String getCoverUrl() {
		return CoverUrl;
	}

	public String getCoverUrlWithHttp() {
		return CoverUrlWithHttp;
	}

	public String getCreatorNickName() {
		return CreatorNickName;
	}

	public int getDownloadCount() {
		return DownloadCount;
	}

	public boolean isHasCollected() {
		return HasCollected;
	}

	public boolean isHasPraised() {
		return HasPraised;
	}

	public String getHtml() {
		return Html;
	}

	public String getId() {
		return Id;
	}

	public String getMediaFileName() {
		return MediaFileName;
	}

	public int getMediaType() {
		return MediaType;
	}

	public String getMediaUrl() {
		return MediaUrl;
	}

	public String getName() {
		return Name;
	}

	public int getPlayCount() {
		return PlayCount;
	}

	public int getPlayingCount() {
		return PlayingCount;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public int getReportCount() {
		return ReportCount;
	}

	public int getShareCount() {
		return ShareCount;
	}

	public int getStatus() {
		return Status;
	}

	public String getText() {
		return Text;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public int getaNewsStateType() {
		return aNewsStateType;
	}
}
