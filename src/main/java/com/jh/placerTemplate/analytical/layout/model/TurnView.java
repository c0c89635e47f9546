package com.jh.placerTemplate.analytical.layout.model;

/**
 * 轮播图；showTitle 为是否显示标题。
 */
public class TurnView extends Widget {

	/**
	 * True only when the showTitle attribute is exactly "1".
	 */
	public boolean showTitle;
}
