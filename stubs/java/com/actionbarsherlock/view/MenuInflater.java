package com.actionbarsherlock.view;

import android.content.Context;

import com.actionbarsherlock.internal.MenuWrapper;

/**
 * Stand-in for ActionBarSherlock 4.4.0's MenuInflater: inflates into the platform menu behind a
 * library menu.
 */
public class MenuInflater {
	private final android.view.MenuInflater inflater;

	public MenuInflater(Context context) {
		inflater = new android.view.MenuInflater(context);
	}

	public void inflate(int menuRes, Menu menu) {
		inflater.inflate(menuRes, MenuWrapper.unwrap(menu));
	}
}
