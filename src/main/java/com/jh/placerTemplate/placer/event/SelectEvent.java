package com.jh.placerTemplate.placer.event;

/**
 * 底部菜单选中某个标签的事件。
 */
public class SelectEvent {

	/**
	 * Menu id to highlight; a null or unknown id unchecks every tab.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
