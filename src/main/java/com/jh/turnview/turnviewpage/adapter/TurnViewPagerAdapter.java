package com.jh.turnview.turnviewpage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jh.turnview.turnviewpage.interfaces.IPageView;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播的页：每张图一页，由 IPageView 建视图、填数据。
 */
public class TurnViewPagerAdapter extends PagerAdapter {

	private Context context;
	private IPageView pageView;
	private List<TurnViewsDTO> datas = new ArrayList<TurnViewsDTO>();
	/**
	 * One listener is shared by all pages; each click reads the page's data from the clicked
	 * view's tag.
	 */
	private TurnImageOnClick onClick = new TurnImageOnClick();

	public TurnViewPagerAdapter(Context context, IPageView pageView) {
		this.context = context;
		this.pageView = pageView;
	}

	public void setData(List<TurnViewsDTO> datas) {
		// The list is stored as given, and a null list makes getCount throw. Later changes to the
		// list need setData or notifyDataSetChanged.
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageView.getView(context);
		pageView.setData(view, datas.get(position), onClick);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// new data always shows.
		return POSITION_NONE;
	}

	/**
	 * 点击轮播图：打开图所带的地址。
	 */
	public class TurnImageOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// IPageView.setData must tag the view under R.id.turn_view_iv; without the tag, or
			// with an empty url, a click does nothing.
			TurnViewsDTO dto = (TurnViewsDTO) v.getTag(R.id.turn_view_iv);
			if (dto != null && !TextUtils.isEmpty(dto.getUrl())) {
				JHWebReflection.startJHWebview(context, new JHWebViewData(dto.getUrl(), dto.getTitle()));
			}
		}
	}
}
