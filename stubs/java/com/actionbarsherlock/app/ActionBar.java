package com.actionbarsherlock.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for ActionBarSherlock 4.4.0's ActionBar: the title is the activity's title; the display
 * options go to the platform action bar when the theme has one.
 */
public class ActionBar {
	private final Activity activity;

	public ActionBar(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return 标题栏中视图所用的上下文
	 */
	public Context getThemedContext() {
		return activity;
	}

	public void setTitle(CharSequence title) {
		activity.setTitle(title);
	}

	public void setDisplayShowTitleEnabled(boolean enabled) {
		// Does nothing without a platform bar, whereas the library supplies its own.
		if (activity.getActionBar() != null) {
			activity.getActionBar().setDisplayShowTitleEnabled(enabled);
		}
	}

	public void setDisplayShowHomeEnabled(boolean enabled) {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setDisplayShowHomeEnabled(enabled);
		}
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setDisplayHomeAsUpEnabled(enabled);
		}
	}
}
