/*
 * Pages a list of MapDataSourceBean items in a ViewPager, inflating one card layout per page and
 * giving each bean to that card's MapBottomComLayout. setData replaces the whole list and triggers
 * a refresh. Each page's view is itself the key that instantiateItem returns, which is why
 * isViewFromObject compares the two by identity. The page the pager marks as primary is kept so
 * that callers can get the visible card through getCurViewItem.
 */
package com.jh.amapcomponent.supermap.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.ui.layout.MapBottomComLayout;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class BottomStorePagerAdapter extends PagerAdapter {

    private List<MapDataSourceBean> mDatas = new ArrayList<>();
    private Context mContext;
    private View mCurViewItem;
    private CategoryMapData.ContentBean.MapInfoListBean mMapInfoListBean;
    private LatLng mLatLng;
    private RegeocodeAddress mRegeocodeAddress;

    public BottomStorePagerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies datas into mDatas, so later changes to the caller's list show only after another
     * setData; datas must not be null because addAll reads it.
     */
    public void setData(List<MapDataSourceBean> datas, CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean, LatLng latLng, RegeocodeAddress regeocodeAddress, final ViewPager customViewpager) {
        mMapInfoListBean = mapInfoListBean;
        mLatLng = latLng;
        mRegeocodeAddress = regeocodeAddress;
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and then added to the container by hand, as PagerAdapter
        // requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.map_com_viewpager_item_layout, null);
        ViewHolder viewHolder = initViewHolder(view);
        setViews(viewHolder, mDatas.get(position), position);
        container.addView(view);
        return view;
    }

    private void setViews(ViewHolder viewHolder, MapDataSourceBean storeDto, int position) {
        if (viewHolder.mapBottomComLayout != null) {
            // Each card is filled from its bean alone; the second argument is always null here.
            viewHolder.mapBottomComLayout.setFrameContent(storeDto, null);
        }
    }


    /**
     * The pager calls this for the page it treats as current, so mCurViewItem follows swipes.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            mCurViewItem = (View) object;
        }
    }

    public View getCurViewItem() {
        return mCurViewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    public class ViewHolder {
        private MapBottomComLayout mapBottomComLayout;
    }

    /**
     * A new holder is built for each instantiated page and is not kept; mapBottomComLayout may be
     * null if the layout lacks the id, which setViews checks.
     */
    private ViewHolder initViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mapBottomComLayout = view.findViewById(R.id.mapBottomComLayout);
        return viewHolder;
    }
}
