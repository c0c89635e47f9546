/*
 * Lists filter categories in a vertical list, each row holding a title and a horizontal strip of
 * chips for that category's subData. New rows get their nested RecyclerView set up once, with a
 * horizontal layout manager, spacing decoration and a BusinessTwoAdapter kept in the holder, and
 * every bind then sets the title and hands the sub items to that nested adapter. A separate click
 * handler applies "select all" rules over the top-level entries and restyles matching TextViews in
 * listViews. That handler needs listViews filled from outside with one TextView per entry, and it
 * needs each clicked view's id to equal that entry's index.
 */
package com.jh.amapcomponent.supermap.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.filter.view.BusSpaceItemDecoration;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class BusinessOneAdapter extends BaseAdapter implements View.OnClickListener {


    private List<ResMapFilterData.DataFieldItemBean> blockLabelList;

    private Context context;

    /**
     * Assigned from outside; onClick reads one TextView per entry of blockLabelList, in the same
     * order.
     */
    public List<TextView> listViews;

    public BusinessOneAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so refreshData must run before anything appears.
        return blockLabelList == null ? 0 : blockLabelList.size();
    }

    @Override
    public Object getItem(int position) {
        return blockLabelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreeVh tVh = null;
        // The nested RecyclerView, its decoration and its adapter are created only for new rows,
        // so recycled rows reuse them instead of stacking decorations.
        if (convertView == null) {
            tVh = new ThreeVh();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_conditions_child, null);
            tVh.rcy = convertView.findViewById(R.id.rcy_content);
            tVh.rcy.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            tVh.rcy.addItemDecoration(new BusSpaceItemDecoration(0, 0, 10, 0, context));
            tVh.adapter = new BusinessTwoAdapter(context);
            tVh.text_title = convertView.findViewById(R.id.text_title);
            tVh.rcy.setAdapter(tVh.adapter);
            convertView.setTag(tVh);
        }
        // Read back from the tag on both paths, so a fresh row and a recycled one are handled
        // alike.
        tVh = (ThreeVh) convertView.getTag();
        tVh.text_title.setText(blockLabelList.get(position).getValue());
        // The nested adapter marks the first sub item as the "all" chip and derives its flag from
        // the rest.
        tVh.adapter.refreshData(blockLabelList.get(position).getSubData());
        return convertView;
    }

    public void resetView() {

    }

    @Override
    public void onClick(View v) {
        // The view id is used as the list index.
        int postion = v.getId();
        ResMapFilterData.DataFieldItemBean m = blockLabelList.get(postion);
        // Deselecting the "all" entry clears every entry, and deselecting any other entry clears
        // the "all" entries, since not everything is selected now.
        if (m.isIsSelected()) {
            m.setIsSelected(false);
            if (m.isAll) {
                for (ResMapFilterData.DataFieldItemBean bean : blockLabelList) {
                    bean.setIsSelected(false);
                }
            } else {
                // The "all" item is looked up in the list itself.
                for (ResMapFilterData.DataFieldItemBean bean : blockLabelList) {
                    if (bean.isAll) {
                        bean.setIsSelected(false);
                    }
                }
            }
        } else {
            // Selecting an ordinary entry marks the "all" entries when no other ordinary entry is
            // left unselected: with entries all, A and B and only A selected, tapping B selects
            // "all" too.
            m.setIsSelected(true);
            if (!m.isAll) {
                boolean flag = true;
                for (ResMapFilterData.DataFieldItemBean m1 : blockLabelList) {
                    LogUtil.println("---------" + postion + "--" + m1.isIsSelected());
                    if (!m1.isAll && !m1.isIsSelected()) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    for (ResMapFilterData.DataFieldItemBean bean : blockLabelList) {
                        if (bean.isAll) {
                            bean.setIsSelected(true);
                        }
                    }
                }
            } else {
                // Selecting the "all" entry selects every entry.
                for (ResMapFilterData.DataFieldItemBean bean : blockLabelList) {
                    bean.setIsSelected(true);
                }
            }
        }


        // The tag records the shown state (1 selected, 0 not), so only TextViews whose shown state
        // differs from the data are restyled.
        for (int i = 0; i < blockLabelList.size(); i++) {
            TextView text = listViews.get(i);
            int textCheck = 0;
            try {
                // A view without an Integer tag throws here and is caught, leaving textCheck at 0,
                // so it is treated as showing unselected.
                textCheck = (Integer) text.getTag();
            } catch (Exception e) {
                LogUtil.println(e.toString());
            }
            boolean isisSelected = blockLabelList.get(i).isIsSelected();
            if (isisSelected && textCheck == 0) {
                text.setTag(1);
                text.setBackgroundResource(R.drawable.bg_rcy_business_item_choose_selected);
                text.setTextColor(Color.parseColor("#87BA4B"));
                notifyDataSetChanged();
            } else if (!isisSelected && textCheck == 1) {
                text.setTag(0);
                text.setBackgroundResource(R.drawable.bg_rcy_business_item_choose);
                text.setTextColor(Color.parseColor("#666666"));
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void refreshData(List<ResMapFilterData.DataFieldItemBean> blockLabelList) {
        this.blockLabelList = blockLabelList;
        notifyDataSetChanged();
    }


    /**
     * Holds a row's title, nested RecyclerView and nested adapter, and is stored in the row's tag.
     */
    public class ThreeVh {

        TextView text_title;

        RecyclerView rcy;

        BusinessTwoAdapter adapter;

    }
}
