package com.jh.publicintelligentsupersion.adapter;

import android.view.View;

import com.jh.jhtool.baseapi.recycle.JHBaseRecycleHolder;

/**
 * RecyclerView 的通用 ViewHolder，与 JHBaseRecycleHolder 相同
 */
public class BaseRecycleHolder extends JHBaseRecycleHolder {

    /**
     * Adds nothing to JHBaseRecycleHolder.
     */
    public BaseRecycleHolder(View itemView) {
        super(itemView);
    }
}
