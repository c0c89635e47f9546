package com.jh.jhpersonal.impl;

import android.support.v4.app.Fragment;

import com.jh.jhpersonal.fragment.PersonalFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

/**
 * "jhpersonal" 组件的页面：主界面个人标签（business "jhpersonal"）的个人页
 */
public class PersonalShowFragmentImpl implements IShowFragment {

	@Override
	public Fragment getFragment(String type) {
		// type is ignored; each call returns a new PersonalFragment.
		return new PersonalFragment();
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		// The two other lookups offer no fragment from this component; both return null.
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String name, BaseFragment_ fragment) {
		return null;
	}
}
