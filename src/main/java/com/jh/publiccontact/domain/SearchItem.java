package com.jh.publiccontact.domain;

/**
 * 联系人搜索结果的一项：所属分组、是否为“更多”项、标题、数据 JSON
 */
public class SearchItem {
	private String belongGroup;
	/**
	 * A "more" row from SearchTask sets only belongGroup; its title and json stay null.
	 */
	private boolean isMore;
	private String title;
	/**
	 * The raw item object from the search reply.
	 */
	private String json;

	public String getBelongGroup() {
		return belongGroup;
	}

	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setIsMore(boolean isMore) {
		this.isMore = isMore;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
