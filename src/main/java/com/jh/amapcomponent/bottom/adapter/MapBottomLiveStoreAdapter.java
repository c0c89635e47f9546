/*
 * Binds a list of MapModel store records into rows of a bottom list, each showing an image, the
 * name, four badge flags, watch and praise counts, a category, an area and a formatted distance.
 * refreshData swaps in the backing list and notifies. getView reuses rows through a ViewHolder
 * kept in the row's tag. changeDiatanceNew turns a metre string into "m" or "km" text.
 * getGovGradeImg maps grade strings to drawable ids, and setLevelImage applies that result to an
 * ImageView.
 */
package com.jh.amapcomponent.bottom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MapBottomLiveStoreAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds whatever list refreshData was given, the caller's own reference, so getCount, getItem
	 * and getView all read that same list.
	 */
	private List<MapModel> mDatas;
	private LayoutInflater mInflater;

	public MapBottomLiveStoreAdapter(Context context) {
		mContext = context;
		mDatas = new ArrayList<MapModel>();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Empties the held list but does not call notifyDataSetChanged, so the view changes only at
	 * the next notify.
	 */
	public void clearData() {
		mDatas.clear();
	}

	public void refreshData(List<MapModel> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public MapModel getItem(int position) {
		// A position past the end gives null instead of throwing.
		return position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapModel dto = getItem(position);
		ViewHolder holder;
		// Child views are looked up only when a new row is inflated; a recycled row brings its
		// ViewHolder back through the tag set below, so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_bottom_list_item, null);
			// img
			holder.riv_live_store_img = (ImageView) convertView.findViewById(R.id.bottom_live_store_img);
			holder.iv_camera = (ImageView) convertView.findViewById(R.id.iv_camera);

			// top
			holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.tv_you = (TextView) convertView.findViewById(R.id.tv_you);
			holder.tv_xiao = (TextView) convertView.findViewById(R.id.tv_xiao);
			holder.tv_tuan = (TextView) convertView.findViewById(R.id.tv_tuan);
			holder.tv_lao = (TextView) convertView.findViewById(R.id.tv_lao);

			// bottom
			holder.tv_watch = (TextView) convertView.findViewById(R.id.tv_watch);
			holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
			holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set again on each bind, visibility included, because a recycled row still
		// shows the last item it held. The image gets 4-radius rounded corners, one drawable while
		// it loads and another on error.
		JHImageLoader.with(mContext).url(dto.getEmImage()).rectRoundCorner(4).placeHolder(R.drawable.bg_list_item_defalt).error(R.drawable.bg_store_list_default).into(holder.riv_live_store_img);
		holder.iv_camera.setVisibility(View.GONE);
		holder.tv_store_name.setText(dto.getEmName());

		// 是否可以使用优惠券
		if ("1".equals(dto.getIsCanUseCoupon())) {
			// Only the exact string "1" shows a badge; null, "0" or any other value hides it, and
			// the same rule holds for the three flags below.
			holder.tv_you.setVisibility(View.VISIBLE);
		} else {
			holder.tv_you.setVisibility(View.GONE);
		}
		// 是否可以使用消费赠送
		if ("1".equals(dto.getIsCanUseConsumerCoupon())) {
			holder.tv_xiao.setVisibility(View.VISIBLE);
		} else {
			holder.tv_xiao.setVisibility(View.GONE);
		}
		// 是否存在团购
		if ("1".equals(dto.getIsGroupMeals())) {
			holder.tv_tuan.setVisibility(View.VISIBLE);
		} else {
			holder.tv_tuan.setVisibility(View.GONE);
		}
		// 是否是老字号
		if ("1".equals(dto.getIsOldBrand())) {
			holder.tv_lao.setVisibility(View.VISIBLE);
		} else {
			holder.tv_lao.setVisibility(View.GONE);
		}
		// Appending an empty string turns the value into a String, so setText shows it as text.
		holder.tv_watch.setText(dto.getWatchNum()+"");
		holder.tv_praise.setText(dto.getPraiseNum()+"");

		// An empty or null category falls back to the fixed label.
		if (TextUtils.isEmpty(dto.getRestaurantType())) {
			holder.tv_category.setText("品类");
		} else {
			holder.tv_category.setText(dto.getRestaurantType());
		}
		holder.tv_area.setText(dto.getEmArea());
		holder.tv_distance.setText(changeDiatanceNew(dto.getDistance()));

		return convertView;
	}

	/**
	 * 用户距离转换
	 */
	private String changeDiatanceNew(String distance) {
		// A parsed distance is treated as metres; the decimal separator in the output follows the
		// default locale.
		String realDistance = null;
		// A null, empty or non-numeric distance gives an empty label.
		if (TextUtils.isEmpty(distance)) {
			return "";
		}
		double s;
		try {
			s = Double.parseDouble(distance);
		} catch (NumberFormatException e) {
			return "";
		}
		// Below 1000 the value is rounded to whole metres, so "856.4" gives "856m". Because
		// rounding happens after the test, "999.6" gives "1000m".
		if (s < 1000) {
			DecimalFormat df1 = new DecimalFormat("0");
			realDistance = df1.format(s) + "m";
		} else if (s >= 1000) {
			// From 1000 up the value is divided by 1000 and shown with one decimal, so "2360"
			// gives 2.36 and then "2.4km".
			DecimalFormat df2 = new DecimalFormat("0.0");
			realDistance = df2.format(s / 1000.00) + "km";
		}
		return realDistance;
	}

	/**
	 * Caches the row's child views so a recycled row can be bound without lookups.
	 */
	private class ViewHolder {
		ImageView riv_live_store_img,iv_camera;
		TextView tv_store_name,tv_you,tv_xiao,tv_tuan,tv_lao,tv_watch,tv_praise,tv_category,tv_area,tv_distance;
	}

	/**
	 * An empty or null level leaves the image untouched. A trimmed level with no matching drawable
	 * hides the image, and a match sets it without changing visibility.
	 */
	private void setLevelImage(ImageView img, String level) {
		if (!TextUtils.isEmpty(level)) {
			int drawable = getGovGradeImg(level.trim());
			if (drawable != 0) {
				img.setImageResource(drawable);
			} else {
				img.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Matches are exact and case-sensitive, with no trimming. "Letter|digit" gives star icons,
	 * "letter|letter" gives face icons, and "1" to "5" give star-count icons. Anything else
	 * returns 0, which callers read as no drawable.
	 */
	public static int getGovGradeImg(String govGrade) {
		if ("A|1".equals(govGrade)) {
			return R.drawable.icon_star_a1;
		} else if ("A|2".equals(govGrade)) {
			return R.drawable.icon_star_a2;
		} else if ("A|3".equals(govGrade)) {
			return R.drawable.icon_star_a3;
		} else if ("B|1".equals(govGrade)) {
			return R.drawable.icon_star_b1;
		} else if ("B|2".equals(govGrade)) {
			return R.drawable.icon_star_b2;
		} else if ("B|3".equals(govGrade)) {
			return R.drawable.icon_star_b3;
		} else if ("C|1".equals(govGrade)) {
			return R.drawable.icon_star_c1;
		} else if ("C|2".equals(govGrade)) {
			return R.drawable.icon_star_c2;
		} else if ("C|3".equals(govGrade)) {
			return R.drawable.icon_star_c3;
		} else if ("A|A".equals(govGrade)) {
			return R.drawable.icon_face_a_smile;
		} else if ("A|B".equals(govGrade)) {
			return R.drawable.icon_face_a_normal;
		} else if ("A|C".equals(govGrade)) {
			return R.drawable.icon_face_a_cry;
		} else if ("B|A".equals(govGrade)) {
			return R.drawable.icon_face_b_smile;
		} else if ("B|B".equals(govGrade)) {
			return R.drawable.icon_face_b_normal;
		} else if ("B|C".equals(govGrade)) {
			return R.drawable.icon_face_b_cry;
		} else if ("C|A".equals(govGrade)) {
			return R.drawable.icon_face_c_smile;
		} else if ("C|B".equals(govGrade)) {
			return R.drawable.icon_face_c_normal;
		} else if ("C|C".equals(govGrade)) {
			return R.drawable.icon_face_c_cry;
		} else if ("1".equals(govGrade)) {
			return R.drawable.icon_star_one;
		} else if ("2".equals(govGrade)) {
			return R.drawable.icon_star_two;
		} else if ("3".equals(govGrade)) {
			return R.drawable.icon_star_three;
		} else if ("4".equals(govGrade)) {
			return R.drawable.icon_star_four;
		} else if ("5".equals(govGrade)) {
			return R.drawable.icon_star_five;
		}
		return 0;
	}

}
