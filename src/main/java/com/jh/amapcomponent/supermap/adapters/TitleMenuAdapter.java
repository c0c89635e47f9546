package com.jh.amapcomponent.supermap.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.publicintelligentsupersion.utils.TextUtil;

import java.util.List;

/**
 * 标题栏右边“更多”弹出菜单的列表，点击一项把它的 Id 交给监听
 */
public class TitleMenuAdapter extends RecyclerView.Adapter<TitleMenuAdapter.MenuHolder> {
    private final Context mContext;
    private final OnMenuClickListener mListener;
    private final List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean> mDatas;

    /**
     * datas may be null, which shows an empty menu.
     */
    public TitleMenuAdapter(Context context, OnMenuClickListener listener, List<CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean> datas) {
        mContext = context;
        mListener = listener;
        mDatas = datas;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code, each 44dp high, full width and centred.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextUtil.dp2px(mContext, 44)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(15);
        return new MenuHolder(textView);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        // bean is captured per bind; a rebind replaces the click listener with one for the new
        // item.
        final CategoryMapData.ContentBean.MapInfoListBean.LayoutConfigBean.TopRightBean bean = mDatas.get(position);
        ((TextView) holder.itemView).setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (mListener != null) {
                    mListener.onItemClick(bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        MenuHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnMenuClickListener {
        void onItemClick(String id);
    }
}
