package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

/**
 * 模板内容区的 fragment 基类，由 IShowFragment 提供。
 * 内容区切换到别的 fragment 之前，会先调用当前 fragment 的 fragmentExit。
 */
public abstract class BaseFragment_ extends Fragment {

	/**
	 * 即将被替换出内容区时调用，子类在此释放页面资源。
	 */
	public void fragmentExit() {
	}
}
