package com.jh.publicintelligentsupersion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 适配器的基类：一种布局，每项交给 onBindData 绑定
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleHolder> {
    protected Context mContext;
    protected List<T> datas;
    private final int mLayoutId;

    public BaseRecycleAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        this.datas = datas;
        mLayoutId = layoutId;
    }

    /**
     * Replaces the list reference without copying it, then redraws everything.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the item layout's own layout
        // params.
        return new BaseRecycleHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecycleHolder holder, int position) {
        onBindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    protected abstract void onBindData(BaseRecycleHolder holder, T t, int position);
}
