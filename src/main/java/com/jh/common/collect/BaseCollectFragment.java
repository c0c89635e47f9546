package com.jh.common.collect;

import android.support.v4.app.Fragment;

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
		if (!isAdded()) {
			return;
		}
		for (Fragment fragment : getChildFragmentManager().getFragments()) {
			if (fragment instanceof SkinCompatSupportable) {
				((SkinCompatSupportable) fragment).applySkin();
			}
		}
	}
}
