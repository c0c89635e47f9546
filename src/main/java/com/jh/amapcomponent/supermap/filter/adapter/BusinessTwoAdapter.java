/*
 * Shows one category's options as chips in a RecyclerView, treating the first item as a "select
 * all" chip. refreshData marks item 0 as isAll, keeps it in the all field and sets its flag from
 * whether every other item is selected. A chip's click toggles its bean, keeps the "all" chip
 * consistent with the rest, and then redraws the whole list. Binding sets each chip's text and
 * styles it from its bean's selection flag.
 */
package com.jh.amapcomponent.supermap.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class BusinessTwoAdapter extends RecyclerView.Adapter<BusinessTwoAdapter.CCVh> {

    /**
     * This is the first item from the last non-empty refreshData, and click handlers on ordinary
     * chips write its flag directly.
     */
    public ResMapFilterData.DataFieldItemBean all;

    private List<ResMapFilterData.DataFieldItemBean> datas;


    private Context context;



    public BusinessTwoAdapter(Context context) {

        this.context = context;
    }

    @Override
    public CCVh onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, and the item view itself is used as the TextView in
        // onBindViewHolder.
        return new CCVh(LayoutInflater.from(context).inflate(R.layout.item_rcy_choose_business_content, null));
    }

    @Override
    public void onBindViewHolder(CCVh holder, final int position) {
       // Final so the click listener works on this bean.
       final ResMapFilterData.DataFieldItemBean m = datas.get(position);
        String name = m.getValue();
        // An empty or null name leaves the chip's text as it was.
        if (!TextUtils.isEmpty(name)) {
            ((TextView) holder.itemView).setText(name);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting the "all" chip clears every chip, and deselecting any other chip
                // clears "all".
                if (m.isIsSelected()){
                    m.setIsSelected(false);
                    if (m.isAll){
                        for (ResMapFilterData.DataFieldItemBean m1:datas
                             ) {
                            m1.setIsSelected(false);
                        }
                    }else {
                        all.setIsSelected(false);
                    }
                }else {
                    // Selecting an ordinary chip also selects "all" when no other ordinary chip is
                    // unselected, and selecting "all" selects every chip.
                    m.setIsSelected(true);
                    if (!m.isAll){
                        boolean flag = true;
                        for (ResMapFilterData.DataFieldItemBean m1:datas
                        ) {
                            LogUtil.println("---------"+position+"--"+m1.isIsSelected());
                            if (!m1.isAll&&!m1.isIsSelected()){
                                flag = false;
                                break;
                            }
                        }
                        if (flag){
                            all.setIsSelected(true);
                        }
                    }else {
                        for (ResMapFilterData.DataFieldItemBean m1:datas
                        ) {
                           m1.setIsSelected(true);
                        }
                    }
                }
                // Several chips may have changed, so the whole list is redrawn.
                notifyDataSetChanged();
            }
        });

        // The chip's background and text color follow its selection flag on every bind.
        if (m.isIsSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_rcy_item_choose_business_selected);
            ((TextView) holder.itemView).setTextColor(Color.parseColor("#2CD773"));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_rcy_business_item_choose);
            ((TextView) holder.itemView).setTextColor(Color.parseColor("#6E738C"));
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void refreshData(List<ResMapFilterData.DataFieldItemBean> data) {
        datas = data;
        // Index 0 is skipped in the check: for [all, A selected, B unselected] "all" becomes
        // false, and with B selected as well it becomes true. Null entries don't break the loop,
        // so they count as selected.
        if (data!=null&&data.size()>0){
            all = data.get(0);
            all.isAll = true;
            boolean isSelct = true;
            for (int i=0;i<data.size();i++){
                if (i!=0){
                    if (data.get(i)!=null&&!data.get(i).isIsSelected()){
                        isSelct = false;
                        break;
                    }
                }
            }
            all.setIsSelected(isSelct);
        }
          // Runs even for a null or empty list, so the chips are cleared.
          notifyDataSetChanged();
    }

    /**
     * Holds only the item view, which is used as a TextView.
     */
    public class CCVh extends RecyclerView.ViewHolder {
        public CCVh(View itemView) {
            super(itemView);
        }
    }
}
