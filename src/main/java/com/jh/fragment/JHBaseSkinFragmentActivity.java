package com.jh.fragment;

import android.support.v4.app.Fragment;

import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的公用 FragmentActivity（在 JHFragmentActivity 基础上）：换肤时 applySkin 被调用。
 */
public class JHBaseSkinFragmentActivity extends JHFragmentActivity implements SkinCompatSupportable {

	/**
	 * 换肤：通知本界面中支持换肤的 Fragment。子类覆写时先调用 super.applySkin()。
	 */
	@Override
	public void applySkin() {
		// Only top-level fragments of this activity are notified; nested ones depend on their
		// parent fragment forwarding applySkin.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SkinCompatSupportable) {
				((SkinCompatSupportable) fragment).applySkin();
			}
		}
	}
}
