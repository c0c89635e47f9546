package com.pelmedor.jc6native.impl;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.pelmedor.jc6native.fragment.Jc6OfficeFragment;

/**
 * "JC6_native" 组件的页面：主界面 JoaNativeOffice / JoaNativeMyself 标签的办公页。
 * type 为菜单项的 JSON（网页标签时带 "__cplus" 后缀）。
 */
public class Jc6ShowFragmentImpl implements IShowFragment {

	private static final String CPLUS_SUFFIX = "__cplus";

	@Override
	public Fragment getFragment(String type) {
		String value = type.endsWith(CPLUS_SUFFIX) ? type.substring(0, type.length() - CPLUS_SUFFIX.length()) : type;
		JHMenuItem item = value.startsWith("{") ? GsonUtil.parseMessage(value, JHMenuItem.class) : null;
		if (item == null || !("JoaNativeOffice".equals(item.getBusiness()) || "JoaNativeMyself".equals(item.getBusiness()))) {
			return null;
		}
		return new Jc6OfficeFragment(value);
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String name, BaseFragment_ fragment) {
		return null;
	}
}
