package com.jh.ccp.bean;

/**
 * 是否客户（NPC）用户的查询结果
 */
public class IsNPCResDTO {
	private boolean Content;

	public boolean getContent() {
		return Content;
	}

	public void setContent(boolean Content) {
		this.Content = Content;
	}
}
