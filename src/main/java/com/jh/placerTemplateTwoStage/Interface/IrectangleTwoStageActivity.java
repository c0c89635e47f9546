package com.jh.placerTemplateTwoStage.Interface;

/**
 * 二级页面：页面里的列表控制下拉刷新和加载更多。
 */
public interface IrectangleTwoStageActivity {

	/**
	 * Passing true turns pull-down refresh off; setNoAddMore does the same for loading more.
	 */
	void setNoRefresh(boolean isNoRefresh);

	void setNoAddMore(boolean isNoAddMore);

	void onHeaderRefreshComplete();
}
