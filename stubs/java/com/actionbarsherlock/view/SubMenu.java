package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock 4.4.0's SubMenu: the platform sub-menu under the library's name.
 */
public interface SubMenu extends Menu, android.view.SubMenu {
	MenuItem getItem();

	SubMenu setIcon(int iconRes);
}
