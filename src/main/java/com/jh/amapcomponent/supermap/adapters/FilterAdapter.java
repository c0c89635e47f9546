/*
 * Binds filter values into a list whose rows are single text views, styled as selected or not from
 * each item's isSelected flag. When selection is enabled, a tap flips the flag on the item itself,
 * restyles the view at once and reports the item and its new state to the RectSelectView listener.
 * setIsCanSelect and setLines set options that are read at the next bind.
 */
package com.jh.amapcomponent.supermap.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.filter.singleview.RectSelectView;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.jhtool.baseapi.list.JHBaseListAdapter;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class FilterAdapter extends JHBaseListAdapter<ResMapFilterData.DataFieldItemBean> {

    private int width;
    private RectSelectView.OnItemLinstener onItemLinstener;
    /**
     * 是否可点击
     */
    private boolean canSelect = true;
    /**
     * Only the value 2 changes the layout, fixing the title at two lines.
     */
    private int lines;
    private int type = 0;

    public FilterAdapter(Context mContext, List<ResMapFilterData.DataFieldItemBean> mData, int layoutIds) {
        super(mContext, mData, layoutIds);
    }

    @Override
    public void onBindData(ViewHolder holder, final ResMapFilterData.DataFieldItemBean item, int position, boolean isRecycle) {
        final TextView title = holder.getView(R.id.text_value, TextView.class);
        //显示两行
        if (lines == 2) {
            title.setLines(2);
        }
        TextUtil.setTextViewValue(title, item.getValue(), "无数据");
        if (item.isIsSelected()) {
            setSelectState(title, true);
        } else {
            setSelectState(title, false);
        }
        // canSelect is checked at bind time to decide whether a listener is attached, and again at
        // click time. Turning selection off after binding therefore blocks toggling on rows
        // already shown.
        if (canSelect) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canSelect) {
                        // The toggle is made on the shared item, so the state survives rebinding.
                        // For example, false becomes true, the selected background and color are
                        // applied, and onSelectState receives true.
                        item.setIsSelected(!item.isIsSelected());
                        setSelectState(title, item.isIsSelected());
                        if (onItemLinstener != null) {
                            onItemLinstener.onSelectState(item,item.isIsSelected());
                        }
                    }
                }
            });
        }
    }

    public void setIsCanSelect(boolean selected){
        // Takes effect on rows bound after the call, and on clicks of rows that already hold a
        // listener.
        this.canSelect = selected;
    }

    /**
     * @param isSelect 文字是否选中
     */
    private void setSelectState(TextView v, boolean isSelect) {
        if (isSelect) {
            v.setBackgroundResource(R.drawable.bg_filter_item_select);
            v.setTextColor(Color.parseColor("#00923C"));
        } else {
            v.setBackgroundResource(R.drawable.bg_filter_item);
            v.setTextColor(Color.parseColor("#5E637B"));
        }
    }

    public void setOnItemLinstener(RectSelectView.OnItemLinstener listener) {
        this.onItemLinstener = listener;
    }

    /**
     * Both values apply from the next bind onward.
     */
    public void setLines(int lines, int type) {
        this.lines = lines;
        this.type = type;
    }
}
