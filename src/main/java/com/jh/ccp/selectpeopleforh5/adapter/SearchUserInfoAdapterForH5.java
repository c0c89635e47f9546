package com.jh.ccp.selectpeopleforh5.adapter;

import android.content.Context;

import com.jh.ccp.activity.SearchUserInfoActivity;
import com.jh.ccp.adapter.SearchUserInfoAdapter;
import com.jh.ccp.selectpeopleforh5.activity.SearchUserInfoActivityForH5;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;

import java.util.List;

/**
 * 网页选人的搜索结果列表：与通讯录搜索的列表相同，点击交给网页选人界面的监听
 */
public class SearchUserInfoAdapterForH5 extends SearchUserInfoAdapter {

	public SearchUserInfoAdapterForH5(Context context, List<IShowInSearch> list, boolean showCheckBox, String isSingle) {
		super(context, list, showCheckBox, isSingle);
	}

	/**
	 * Adapts the H5 listener to the parent's listener type; every click is forwarded as is.
	 */
	public void setmItemClickListener(final SearchUserInfoActivityForH5.OnUserItemClickListener listener) {
		super.setmItemClickListener(new SearchUserInfoActivity.OnUserItemClickListener() {
			@Override
			public void onUserInfoClick(IShowInSearch userInfo) {
				listener.onUserInfoClick(userInfo);
			}
		});
	}
}
