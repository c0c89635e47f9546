package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock 4.4.0's MenuItem (the library is served only as an apklib): the
 * platform menu item under the library's name, with the library's click listener.
 */
public interface MenuItem extends android.view.MenuItem {

	interface OnMenuItemClickListener {
		boolean onMenuItemClick(MenuItem item);
	}

	MenuItem setIcon(int iconRes);

	MenuItem setTitle(CharSequence title);

	MenuItem setActionView(android.view.View view);

	MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener);
}
