package com.jh.contactfriendshellcomponent.impl;

import android.support.v4.app.Fragment;

import com.jh.contactfriendshellcomponent.fragment.ContactShellActivityFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

/**
 * 通讯录页签（业务 "chatAddressBook"）：ContactShellActivityFragment；没有 BaseFragment_ 形式
 */
public class ContactShellShowFragment implements IShowFragment {

	@Override
	public Fragment getFragment(String type) {
		// Ignores type and builds a new fragment on every call.
		return new ContactShellActivityFragment();
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		// This tab has no BaseFragment_ form, so callers must use getFragment(String type)
		// instead.
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String itemDto, BaseFragment_ fragment) {
		return null;
	}
}
