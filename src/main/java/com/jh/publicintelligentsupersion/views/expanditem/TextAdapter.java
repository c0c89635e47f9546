/*
 * Binds FilterItemModel entries into single-choice text rows and keeps one row marked as selected.
 * Each row's isSelect flag sets its colour during binding. lastPosition records which row holds
 * the flag, so a click or setSelect can clear that row before marking the new one and refreshing.
 * Click handling then passes the chosen row to an optional OnItemClick.
 */
package com.jh.publicintelligentsupersion.views.expanditem;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jh.publicintelligentsupersion.R;
import com.jh.publicintelligentsupersion.adapter.MyBaseAdapter;
import com.jh.publicintelligentsupersion.views.dto.FilterItemModel;

import java.util.List;

public class TextAdapter extends MyBaseAdapter<FilterItemModel> {

    /**
     * -1 means no row has been marked yet, so the first selection has nothing to clear.
     */
    private int lastPosition = -1;
    private String normalColor;
    private String selectColor;

    public TextAdapter(Context context) {
        super(context);
    }

    public void setDataList(List<FilterItemModel> data) {
        super.setData(data);
        // Resetting to 0 makes the next selection clear row 0's flag even if binding never saw a
        // selected row.
        lastPosition = 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.view_area_popuwindow_item;
    }

    @Override
    public void handleItem(int type, final int position, final FilterItemModel item, ViewHolder holder, boolean isRecycle) {
        TextView tv = holder.get(R.id.text_item, TextView.class);

        if (item.getIsSelect()) {
            // Binding also resyncs lastPosition, so a preselected row in the data is cleared on
            // the first click elsewhere.
            lastPosition = position;
            // Empty or null colour strings fall back to the built-in defaults. A non-empty value
            // goes through Color.parseColor, so it must be a "#RRGGBB" or "#AARRGGBB" string.
            tv.setTextColor(Color.parseColor(TextUtils.isEmpty(selectColor) ? "#87BA4B" : selectColor));
        } else {
            tv.setTextColor(Color.parseColor(TextUtils.isEmpty(normalColor) ? "#FF333333" : normalColor));
        }
        if (!TextUtils.isEmpty(item.getConditionValue())) {
            tv.setText(item.getConditionValue());
        }

        holder.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.setIsSelect(true);
                if (lastPosition >= 0) {
                    // Clearing before setting matters when the same row is tapped again:
                    // lastPosition equals position, so the flag is cleared and then set straight
                    // back.
                    mData.get(lastPosition).setIsSelect(false);
                }
                mData.get(position).setIsSelect(true);
                lastPosition = position;
                notifyDataSetChanged();

                if (click != null) {
                    click.onItemClick(position, item);
                }
            }
        });
    }


    public void setSelect(int position) {
        // Only the upper bound is checked: with 3 items, position 3 is ignored and nothing
        // changes.
        if (mData != null && mData.size() > position) {
            if (lastPosition >= 0) {
                mData.get(lastPosition).setIsSelect(false);
            }
            mData.get(position).setIsSelect(true);
            lastPosition = position;
            notifyDataSetChanged();
        }
    }

    private OnItemClick click;

    public void setClick(OnItemClick click) {
        this.click = click;
    }

    public interface OnItemClick {
        public void onItemClick(int position, FilterItemModel content);
    }

    public void setTextColor(String normalTextColor, String selectTextColor) {
        normalColor = normalTextColor;
        selectColor = selectTextColor;
        notifyDataSetChanged();
    }

}
