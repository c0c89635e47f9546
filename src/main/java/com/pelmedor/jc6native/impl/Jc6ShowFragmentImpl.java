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
 * type 为菜单项的 JSON（网页标签时带 "__cplus" 后缀），或只是菜单项的 business（页面用安装包内的办公组件）。
 */
public class Jc6ShowFragmentImpl implements IShowFragment {

	private static final String CPLUS_SUFFIX = "__cplus";

	/** 安装包内办公组件的页面 */
	private static final String LOCAL_URL = "file:///android_asset/www/OAPlus/view/login/login.html";

	@Override
	public Fragment getFragment(String type) {
		// Example: "JoaNativeOffice__cplus" becomes "JoaNativeOffice"; the suffix is removed only
		// once.
		String value = type.endsWith(CPLUS_SUFFIX) ? type.substring(0, type.length() - CPLUS_SUFFIX.length()) : type;
		JHMenuItem item;
		if (value.startsWith("{")) {
			item = GsonUtil.parseMessage(value, JHMenuItem.class);
		} else {
			item = new JHMenuItem();
			item.setBusiness(value);
			item.setLocalUrl(LOCAL_URL);
		}
		// Only the office and myself tabs are served; any other business, or JSON that parses to
		// null, gives null.
		if (item == null || !("JoaNativeOffice".equals(item.getBusiness()) || "JoaNativeMyself".equals(item.getBusiness()))) {
			return null;
		}
		return new Jc6OfficeFragment(GsonUtil.format(item));
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		// Lookups by item or by name are not handled and return null.
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String name, BaseFragment_ fragment) {
		return null;
	}
}
