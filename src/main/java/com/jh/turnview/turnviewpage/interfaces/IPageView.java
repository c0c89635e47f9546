package com.jh.turnview.turnviewpage.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.turnview.turnviewpage.adapter.TurnViewPagerAdapter;
import com.jh.turnviewinterface.domain.TurnViewsDTO;

/**
 * 轮播的一页：建视图，填数据。
 */
public interface IPageView {

	View getView(Context context);

	/**
	 * The clickable view must be tagged with datas under R.id.turn_view_iv and given onClick;
	 * otherwise clicks are ignored.
	 */
	void setData(View parentView, TurnViewsDTO datas, TurnViewPagerAdapter.TurnImageOnClick onClick);
}
