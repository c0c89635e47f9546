package com.jh.templateinterface.interfaces;

import android.view.View;

import skin.support.widget.SkinCompatSupportable;

/**
 * 页面向承载它的 Activity 的标题区加入视图。
 */
public interface IActivityLayout {

	/**
	 * callback is a SkinCompatSupportable, so the added view can follow skin changes.
	 */
	void addActivityView(View view, SkinCompatSupportable callback);
}
