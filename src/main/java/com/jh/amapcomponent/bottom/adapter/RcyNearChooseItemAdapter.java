/*
 * Shows filter options as grid cells with a rounded background whose colours follow each option's
 * selection. A tap flips isSelect on the FilterListBean itself and restyles only that cell without
 * notifying the adapter, so the chosen options live in the beans of the list the adapter was
 * given.
 */
package com.jh.amapcomponent.bottom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.jh.jhtool.baseapi.recycle.JHBaseRecycleAdapter;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleHolder;
import com.jh.liveinterface.dto.NearFilterData;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class RcyNearChooseItemAdapter extends JHBaseRecycleAdapter<NearFilterData.FilterListBean> {

    public RcyNearChooseItemAdapter(Context mContext, List<NearFilterData.FilterListBean> mDatas, int mLayoutIds) {
        super(mContext, mDatas, mLayoutIds);
    }

    @Override
    protected void onBindData(JHBaseRecycleHolder baseHolder, NearFilterData.FilterListBean obj, int postion) {
        TextView textView = baseHolder.getView(R.id.textView, TextView.class);
        TextUtil.setTextViewValue(textView, obj.getName(), "");
        setShapeView(textView, obj.isIsSelect());
        // The listener is replaced on each bind and captures this bind's bean and TextView, so a
        // recycled cell toggles only the item it now shows.
        baseHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obj.setIsSelect(!obj.isIsSelect());
                setShapeView(textView, obj.isIsSelect());
            }
        });
    }

    /**
     * 设置shapeView
     */
    private void setShapeView(TextView textView, boolean isSelct) {
        // Selected cells get orange text on a pale orange fill and others grey text on a
        // near-white fill. A new drawable with 4dp corners is built on every call.
        textView.setTextColor(Color.parseColor(isSelct ? "#FF8643" : "#5E637B"));
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setCornerRadius(TextUtil.dp2px(mContext, 4));
        shapeDrawable.setColor(Color.parseColor(isSelct ? "#FFF3EC" : "#F9FAFC"));
        textView.setBackgroundDrawable(shapeDrawable);
    }
}
