package com.dalmetec;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

/**
 * 推荐新闻组件（newsRecommend）给主界面的页面：菜单业务 OnlyRecommend / FollowRecommend 的推荐列表
 */
public class NewsRecommendShowFragment implements IShowFragment {

	@Override
	public Fragment getFragment(String type) {
		// type is the menu business, OnlyRecommend or FollowRecommend, and is passed straight
		// through.
		return NewsRecommendFragment.newInstance(type);
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		// Only the String overload builds a page. These two return null.
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String name, BaseFragment_ fragment) {
		return null;
	}
}
