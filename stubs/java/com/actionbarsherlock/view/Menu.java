package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock 4.4.0's Menu: the platform menu, its items and sub-menus typed as
 * the library's (made by com.actionbarsherlock.internal.MenuWrapper).
 */
public interface Menu extends android.view.Menu {
	MenuItem findItem(int id);

	MenuItem add(CharSequence title);

	MenuItem add(int groupId, int itemId, int order, CharSequence title);

	SubMenu addSubMenu(CharSequence title);

	MenuItem getItem(int index);
}
