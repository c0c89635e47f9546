package com.pelmedor.PlacerTemplateInterface.Interface;

/**
 * 带底部菜单栏的页面，告诉内容页底部栏的高度（像素）。
 */
public interface IActivityBottomShow {

	/**
	 * The value is in pixels; convert dp sizes before comparing with it.
	 */
	int getBottomHeight();
}
