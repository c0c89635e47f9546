package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock 4.4.0's MenuItem (the library is served only as an apklib):
 * the platform menu item under the library's name.
 */
public interface MenuItem extends android.view.MenuItem {
}
