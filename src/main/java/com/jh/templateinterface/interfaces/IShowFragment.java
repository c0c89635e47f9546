package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * 组件对外提供页面（fragment）的接口，组件注册的键为 "IShowFragment"：
 * ImplerControl.getInstance().getImpl(组件名, "IShowFragment", null)
 */
public interface IShowFragment {

	/**
	 * @param type 菜单类型等参数，由组件自行解析
	 * @return 组件的页面；组件不支持该类型时为 null
	 */
	Fragment getFragment(String type);

	/**
	 * @param itemDto  侧边菜单项
	 * @param fragment 内容区当前的 fragment
	 */
	BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment);

	/**
	 * @param name     页面名称
	 * @param fragment 内容区当前的 fragment
	 */
	BaseFragment_ getFragment(String name, BaseFragment_ fragment);
}
