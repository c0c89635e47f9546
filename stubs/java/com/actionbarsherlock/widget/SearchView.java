package com.actionbarsherlock.widget;

import android.content.Context;

/**
 * Stand-in for ActionBarSherlock 4.4.0's SearchView: the platform search view (its
 * OnQueryTextListener and OnCloseListener) under the library's name.
 */
public class SearchView extends android.widget.SearchView {
	public SearchView(Context context) {
		super(context);
	}
}
