package com.jh.fragment;

import android.support.v4.app.Fragment;

import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的基础Activity：换肤时 applySkin 被调用，子类在其中刷新自己的控件。
 */
public class JHBaseSkinActivity extends BaseActivity implements SkinCompatSupportable {

	/**
	 * 换肤：通知本界面中支持换肤的 Fragment。子类覆写时先调用 super.applySkin()。
	 */
	@Override
	public void applySkin() {
		// getFragments lists only fragments added directly to this activity; nested fragments are
		// reached only if their parent forwards applySkin.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SkinCompatSupportable) {
				((SkinCompatSupportable) fragment).applySkin();
			}
		}
	}
}
