package com.jh.common.bean;

/**
 * 意见反馈会话中的一条：用户的反馈，或应用的回复（有 ParentId，即被回复的反馈 id）
 */
public class FeedShowDTO {

	/**
	 * There are no setters, so both fields come only from deserialised JSON and are null when
	 * absent.
	 */
	private String ParentId;
	private String Content;

	public String getParentId() {
		return ParentId;
	}

	public String getContent() {
		return Content;
	}
}
