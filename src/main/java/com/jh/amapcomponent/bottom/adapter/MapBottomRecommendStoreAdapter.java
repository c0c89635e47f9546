package com.jh.amapcomponent.bottom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.GetRecommendStoreListDto;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部面板“推荐”页的门店列表，行布局与“附近”相同，只显示图片和名称
 */
public class MapBottomRecommendStoreAdapter extends BaseAdapter {
	private final Context mContext;
	private List<GetRecommendStoreListDto.ContentBean> mDatas = new ArrayList<>();
	private final LayoutInflater mInflater;

	public MapBottomRecommendStoreAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void clearData() {
		// Does not notify the list. Call refreshData or notifyDataSetChanged afterwards to redraw.
		mDatas.clear();
	}

	public void refreshData(List<GetRecommendStoreListDto.ContentBean> datas) {
		// Keeps the caller's list itself, not a copy. A null list counts as zero rows.
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public GetRecommendStoreListDto.ContentBean getItem(int position) {
		// A position past the end gives null instead of throwing.
		return position < getCount() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_bottom_list_item, null);
		}
		GetRecommendStoreListDto.ContentBean dto = getItem(position);
		JHImageLoader.with(mContext).url(dto.getEmImage()).rectRoundCorner(4).placeHolder(R.drawable.bg_list_item_defalt)
				.error(R.drawable.bg_store_list_default).into((ImageView) convertView.findViewById(R.id.bottom_live_store_img));
		((TextView) convertView.findViewById(R.id.tv_store_name)).setText(dto.getEmName());
		// The row layout is shared with the Nearby page. These badges are hidden on every bind, so
		// recycled rows never show them.
		int[] hidden = {R.id.iv_camera, R.id.tv_you, R.id.tv_xiao, R.id.tv_tuan, R.id.tv_lao};
		for (int id : hidden) {
			convertView.findViewById(id).setVisibility(View.GONE);
		}
		return convertView;
	}
}
