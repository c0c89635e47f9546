package com.jh.jhtool.baseapi.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 适配器的基类：getItemViewType 返回的类型是布局数组的下标（默认 0），
 * 每项交给 onBindData 绑定。
 */
public abstract class JHBaseRecycleAdapter<T> extends RecyclerView.Adapter<JHBaseRecycleHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * The index in this array is the view type. getItemViewType is not overridden here, so only
     * index 0 is used unless a subclass overrides it.
     */
    private int[] mLayoutIds;
    private int itemWidth;
    private int itemHeight;

    public JHBaseRecycleAdapter(Context mContext, List<T> mDatas, int mLayoutId) {
        this(mContext, mDatas, new int[]{mLayoutId});
    }

    /**
     * @param mLayoutIds 每种类型的布局，下标即类型
     */
    public JHBaseRecycleAdapter(Context mContext, List<T> mDatas, int[] mLayoutIds) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mLayoutIds = mLayoutIds;
    }

    /**
     * A null list is allowed: getItemCount then reports 0, so the list shows empty.
     */
    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 设置每项的宽高（像素，也可以是 LayoutParams 的 MATCH_PARENT、WRAP_CONTENT），0 表示不改布局中的值。
     * 在创建项时生效。
     */
    public void setItemWidthAndHeight(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    public JHBaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be a valid index into mLayoutIds. Inflating against the parent without
        // attaching gives the view LayoutParams, so lp is not null.
        View view = LayoutInflater.from(mContext).inflate(mLayoutIds[viewType], parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are non-zero, so they are applied. Only 0 keeps
        // the layout's own size.
        if (itemWidth != 0) {
            lp.width = itemWidth;
        }
        if (itemHeight != 0) {
            lp.height = itemHeight;
        }
        return new JHBaseRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(JHBaseRecycleHolder holder, int position) {
        // The position indexes mDatas directly, so the list must not shrink without a notify call.
        onBindData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void onBindData(JHBaseRecycleHolder holder, T t, int position);
}
