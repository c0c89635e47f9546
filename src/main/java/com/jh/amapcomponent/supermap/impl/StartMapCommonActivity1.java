/*
 * Opens the common map screen through MapCommonAchieve, either from an ExtralContent carrying a
 * context and an id string, or from a bare context with id "1".
 */
package com.jh.amapcomponent.supermap.impl;

import android.content.Context;

import com.jh.common.bean.ExtralContent;

public class StartMapCommonActivity1 {

	public void viewActivity(Object object) {
		// The argument must be an ExtralContent or the cast throws; without a context, nothing
		// starts.
		ExtralContent extralContent = (ExtralContent)object;
		Context context = extralContent.getContext();
		if(context != null) {
			new MapCommonAchieve().startMapCommonActivity(context, extralContent.getFlagSt());
		}
	}

	public void viewActivity(Context context) {
		new MapCommonAchieve().startMapCommonActivity(context, "1");
	}
}
