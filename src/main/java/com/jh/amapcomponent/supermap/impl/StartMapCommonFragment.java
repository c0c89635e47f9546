/*
 * Builds a map fragment from a string key. Only keys containing MapTemplate1 or MapTemplate2
 * produce a fragment; every other key gives null, and both object-based overloads always return
 * null.
 */
package com.jh.amapcomponent.supermap.impl;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jh.amapcomponent.supermap.mode.MapCommonStartParm;
import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class StartMapCommonFragment implements IShowFragment {
	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		return null;
	}

	@Override
	public Fragment getFragment(String s) {
		Fragment fragment = null;
		if (s.contains("MapTemplate1") || s.contains("MapTemplate2")) {
			MapCommonStartParm parm = null;
			// format: "categoryId:menuName"
			String[] split = s.split(":");
			parm = new MapCommonStartParm();
			// For a key such as 12:MapTemplate1, split gives categoryId 12 and menuName
			// MapTemplate1. A matching key with no colon leaves a one-element array, so reading
			// split[1] throws ArrayIndexOutOfBoundsException.
			parm.setCategoryId(split[0]);
			parm.setMenuName(split[1]);
			// The created fragment always starts with its title back control hidden.
			parm.setTitleBackVisibility(View.GONE);
			fragment = MapCommonFragment.create(parm);
		}

		return fragment;
	}

	@Override
	public BaseFragment_ getFragment(String itemDto, BaseFragment_ fragment) {
		return null;
	}
}
