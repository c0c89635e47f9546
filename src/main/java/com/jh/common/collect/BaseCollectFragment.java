package com.jh.common.collect;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelmedor.commonlib.R;

import skin.support.widget.SkinCompatSupportable;

/**
 * 采集页面中使用的基础 Fragment（采集由所在的 Activity 记录），支持换肤。
 */
public class BaseCollectFragment extends Fragment implements SkinCompatSupportable {

	/**
	 * 换肤：通知支持换肤的子 Fragment。子类覆写以刷新自己的控件。
	 */
	@Override
	public void applySkin() {
		// getChildFragmentManager throws before the fragment is attached, so skin changes arriving
		// then are ignored.
		if (!isAdded()) {
			return;
		}
		for (Fragment fragment : getChildFragmentManager().getFragments()) {
			if (fragment instanceof SkinCompatSupportable) {
				((SkinCompatSupportable) fragment).applySkin();
			}
		}
	}

	/** 最近检查过的网页地址 */
	private String checkedUrl;

	/**
	 * 网页地址带 hideNavigation=1 时隐藏网页的标题栏
	 */
	public void checkUrlHideNavigation(String url) {
		justCheckUrlHideNavigation(url);
	}

	/**
	 * 记下地址，地址带 hideNavigation=1 时隐藏网页的标题栏
	 */
	public void justCheckUrlHideNavigation(String url) {
		// The address is stored before checking, so a later checkUrlHideShare reads the flags of
		// the same page.
		checkedUrl = url;
		if (hasFlag(url, "hideNavigation")) {
			hide(R.id.jhwebtitleview);
		}
	}

	/**
	 * 最近的网页地址带 hideShare=1 时隐藏标题栏右侧的分享和更多按钮
	 */
	public void checkUrlHideShare() {
		if (hasFlag(checkedUrl, "hideShare")) {
			hide(R.id.jhwebrightview);
		}
	}

	private static boolean hasFlag(String url, String name) {
		// Addresses without "?" skip parsing. A parse failure, or getQueryParameter throwing on an
		// opaque URI, counts as no flag.
		if (url == null || !url.contains("?")) {
			return false;
		}
		try {
			return "1".equals(Uri.parse(url).getQueryParameter(name));
		} catch (Exception e) {
			return false;
		}
	}

	private void hide(int id) {
		// There is no view before onCreateView or after onDestroyView; the call then does nothing.
		View view = getView() == null ? null : getView().findViewById(id);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
}
