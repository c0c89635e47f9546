/*
 * Opens the common map screen through MapCommonAchieve from an ExtralContent's context and id
 * string, or from a context alone with id "1". Both paths skip a null context.
 */
package com.jh.amapcomponent.supermap.impl;

import android.content.Context;

import com.jh.common.bean.ExtralContent;

public class StartMapCommonActivity2 {

	public void viewActivity(Object object) {
		ExtralContent extralContent = (ExtralContent)object;
		Context context = extralContent.getContext();
		if(context != null) {
			new MapCommonAchieve().startMapCommonActivity(context, extralContent.getFlagSt());
		}
	}

	/**
	 * "1" has no colon, so the map screen starts with no category or menu name set.
	 */
	public void viewActivity(Context context) {
		if(context != null) {
			new MapCommonAchieve().startMapCommonActivity(context, "1");
		}
	}
}
