package com.jh.publiccomtactinterface.event;

/**
 * 点击了联系人搜索结果
 */
public class ContactSearchItemClickEvent {
	private String belongGroup;
	/**
	 * json carries the clicked result as text; belongGroup is its group.
	 */
	private String json;

	public String getBelongGroup() {
		return belongGroup;
	}

	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
