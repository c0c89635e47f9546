/*
 * Lists filter groups. A group whose identify is "FILTER_RJXF" gets view type 1 and a two-thumb
 * price bar, and every other group gets type 0 and a nested four-column grid run by
 * RcyNearChooseItemAdapter. The constructor works out one cell size from the screen width and
 * hands it to each nested adapter. getItemViewType and onBindData test the same identify, so a
 * row's view type and its bind branch always agree.
 */
package com.jh.amapcomponent.bottom.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jh.amapcomponent.bottom.view.DoubleHeadedDragonBar;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleAdapter;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleHolder;
import com.jh.liveinterface.dto.NearFilterData;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class RcyNearFilterAdapter extends JHBaseRecycleAdapter<NearFilterData.FilterListBean> {

    /**
     * Screen width minus 22dp, split over four columns: on a 1080px screen where 22dp is 66px,
     * (1080 - 66) / 4 = 253px wide and 253 / 2 = 126px high after integer division.
     */
    private int itemWidth;
    private int itemHeight;

    public RcyNearFilterAdapter(Context mContext, List<NearFilterData.FilterListBean> mDatas, int[] mLayoutIds) {
        super(mContext, mDatas, mLayoutIds);
        //默认四个
        itemWidth = (mContext.getResources().getDisplayMetrics().widthPixels - TextUtil.dp2px(mContext, 22)) / 4;
        //设置item的高为宽的一半
        itemHeight = itemWidth / 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean or identify counts as an ordinary grid group, type 0.
        NearFilterData.FilterListBean dataFlag = mDatas.get(position);
        if (dataFlag != null && dataFlag.getIdentify() != null && dataFlag.getIdentify().equals("FILTER_RJXF")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected void onBindData(JHBaseRecycleHolder baseHolder, NearFilterData.FilterListBean obj, int postion) {
        if (obj == null || obj.getIdentify() == null || !obj.getIdentify().equals("FILTER_RJXF")) {
            RecyclerView rcyContent = baseHolder.getView(R.id.rcy_content, RecyclerView.class);
            RecyclerView.Adapter adapter = rcyContent.getAdapter();
            TextView textTitle = baseHolder.getView(R.id.text_title, TextView.class);
            TextUtil.setTextViewValue(textTitle, obj.getName(), "");
            // The nested adapter is built once per row holder and stays on the recycled
            // RecyclerView, so later binds only replace its data. Toggles made in it write into
            // the group's child beans.
            if (adapter == null) {
                rcyContent.setLayoutManager(new GridLayoutManager(mContext, 4));
                adapter = new RcyNearChooseItemAdapter(mContext, null, R.layout.item_rcy_near_filter_rcy_item_layout);
                ((RcyNearChooseItemAdapter) adapter).setItemWidthAndHeight(itemWidth, itemHeight);
                rcyContent.setAdapter(adapter);
            }
            ((RcyNearChooseItemAdapter) adapter).setData(obj.getFilterList());
        } else {
            DoubleHeadedDragonBar dhdBarNear = baseHolder.getView(R.id.bar_near, DoubleHeadedDragonBar.class);
            TextView textTitle = baseHolder.getView(R.id.text_title, TextView.class);
            TextView textCount = baseHolder.getView(R.id.text_count, TextView.class);
            TextUtil.setTextViewValue(textTitle, obj.getName(), "");
            if (obj.getFilterList() != null) {
                // Without a matching child the bounds stay at 0 and 300. Any child whose identify
                // is not "FILTER_RJXF_MIN" is taken as the maximum.
                int minFlag = 0;
                int maxFlag = 300;
                for (NearFilterData.FilterListBean flag : obj.getFilterList()) {
                    if (flag.getIdentify().equals("FILTER_RJXF_MIN")) {
                        minFlag = flag.getSubjoinValue();
                    } else {
                        maxFlag = flag.getSubjoinValue();
                    }
                }
                dhdBarNear.setMinValue(minFlag);
                dhdBarNear.setMaxValue(maxFlag);
                // maxFlag changes inside the loop, so the anonymous callback needs this fixed
                // copy.
                int maxData = maxFlag;
                dhdBarNear.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
                    @Override
                    public void onEndTouch(float min, float max) {
                        // Both thumb values are scaled by maxData / 300 and truncated. With
                        // maxData 500 and max 150 this gives 250; with maxData 300 and min 50.7 it
                        // gives 50.
                        int minFlag = (int) (maxData * min / 300f);
                        int maxFlag = (int) (maxData * max / 300f);
                        String data = "";
                        for (NearFilterData.FilterListBean flag : obj.getFilterList()) {
                            // Every child is marked selected after each drag ends, even when the
                            // thumbs sit back at the defaults.
                            flag.setIsSelect(true);
                            if (flag.getIdentify().equals("FILTER_RJXF_MIN")) {
                                flag.setSubjoinValue(minFlag);
                            } else {
                                flag.setSubjoinValue(maxFlag);
                            }
                        }
                        // At min 0 and max 300 the label stays empty, at max 300 it reads "￥50以上"
                        // for min 50, and otherwise it shows a "￥min - ￥max" range. Both tests
                        // compare with 300, not with maxData.
                        if (minFlag != 0 || maxFlag != 300) {
                            if (maxFlag == 300) {
                                data = "￥" + minFlag + "以上";
                            } else {
                                data = "￥" + minFlag + " - ￥" + maxFlag;
                            }
                        }
                        TextUtil.setTextViewValue(textCount, data, "");
                    }
                });
                // The end labels are fixed, and the count text is cleared on every bind, so a
                // range chosen earlier is not shown again after a rebind even though the beans
                // keep its values.
                dhdBarNear.setUnit("￥0", "￥300+");
                TextUtil.setTextViewValue(textCount, "", "");
            }
        }
    }
}
