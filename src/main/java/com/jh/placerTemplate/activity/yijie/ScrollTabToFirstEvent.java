package com.jh.placerTemplate.activity.yijie;

/**
 * 易捷首页滚回第一个分页的事件。
 */
public class ScrollTabToFirstEvent {

	/**
	 * Whether the scroll back should jump; set through setJump before posting.
	 */
	private boolean jump;

	public void setJump(boolean jump) {
		this.jump = jump;
	}
}
