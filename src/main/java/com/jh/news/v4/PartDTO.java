package com.jh.news.v4;

import java.io.Serializable;

/**
 * 新闻栏目
 */
public class PartDTO implements Serializable {
	/**
	 * Only the column name is held. NewsLimitReadCallbackImpl prefers it over the news's own
	 * PartName.
	 */
	private String PartName;

	public PartDTO(String partName) {
		PartName = partName;
	}

	public String getPartName() {
		return PartName;
	}
}
