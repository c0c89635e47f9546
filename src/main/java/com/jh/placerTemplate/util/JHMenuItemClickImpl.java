package com.jh.placerTemplate.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 菜单项点击事件的执行：business 为应用中的组件且给出页面时（extended 为页面类型，没有时为 business），
 * 和主界面一样经 RectangleContentActivity.fragment 在内容页（事件的 clas，默认 RectangleContentActivity）打开；
 * 否则有地址的打开网页；都没有时提示不支持。
 */
public class JHMenuItemClickImpl {

	public void executeClickEvent(ClickEvent event) {
		JHMenuItem item = (JHMenuItem) event.getObject();
		Context context = event.getContext();
		// Null and blank values are treated the same as empty.
		String business = item.getBusiness() == null ? "" : item.getBusiness().trim();
		String url = item.getURL() == null ? "" : item.getURL().trim();
		// A business without an IShowFragment, or one whose page is null, falls through to the
		// URL.
		IShowFragment showFragment = TextUtils.isEmpty(business) ? null
				: (IShowFragment) ImplerControl.getInstance().getImpl(business, "IShowFragment", null);
		String extended = item.getExtended() == null ? "" : item.getExtended().trim();
		Fragment fragment = showFragment == null ? null
				: showFragment.getFragment(TextUtils.isEmpty(extended) ? business : extended);
		if (fragment != null) {
			// Set before startActivity so the field holds this fragment when the page opens.
			RectangleContentActivity.fragment = fragment;
			Intent intent = new Intent(context, event.getClas() == null ? RectangleContentActivity.class : event.getClas());
			// The title extra carries the menu name to the opened page.
			intent.putExtra("title", item.getName());
			context.startActivity(intent);
		} else if (!TextUtils.isEmpty(url) && !"#".equals(url)) {
			JHWebReflection.startJHWebview(context, new JHWebViewData(url, item.getName()));
		} else {
			BaseToast.getInstance(context, "不支持此功能!").show();
		}
	}
}
