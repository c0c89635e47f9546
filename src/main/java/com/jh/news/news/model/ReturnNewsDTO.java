package com.jh.news.news.model;

import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.util.List;

/**
 * 新闻列表中的一条新闻
 */
public class ReturnNewsDTO extends ANewsDTO {
	private String NewsId;
	private String Title;
	private String NewsPhoto;//封面图地址
	private String CreateDateStr;
	private String PartName;//所属栏目
	private int ViewCount;//阅读次数
	private int OnTop;//1 置顶
	private int NewsState;//2 图集
	private int PublishMethod;//1 语音，2 视频，4 语音和视频
	private int Status;//4 已读
	/**
	 * Separate from Status. Setting one never changes the other.
	 */
	private boolean haveRead;
	private List<String> AuthorityGroup;//可阅读的用户组，为空时不限
	private List<String> GoldGroup;//需付金币的用户组，为空时免费

	public String getNewsId() {
		return NewsId;
	}

	public String getTitle() {
		return Title;
	}

	public String getNewsPhoto() {
		return NewsPhoto;
	}

	public String getCreateDateStr() {
		return CreateDateStr;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		PartName = partName;
	}

	public int getViewCount() {
		return ViewCount;
	}

	public int getOnTop() {
		return OnTop;
	}

	public int getNewsState() {
		return NewsState;
	}

	public int getPublishMethod() {
		return PublishMethod;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public boolean isHaveRead() {
		return haveRead;
	}

	public void setHaveRead(boolean haveRead) {
		this.haveRead = haveRead;
	}

	/**
	 * May be null. LimitReadManager treats null and an empty list alike, as no restriction.
	 */
	public List<String> getAuthorityGroupFromJson() {
		return AuthorityGroup;
	}

	/**
	 * May be null. Null and empty both mean no gold requirement when reading is checked.
	 */
	public List<String> getGoldGroupFromJson() {
		return GoldGroup;
	}
}
