package com.jh.jhtool.baseapi.recycle;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * JHBaseRecycleAdapter 的 ViewHolder：缓存按 id 找到的控件。
 */
public class JHBaseRecycleHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<View>();

    public JHBaseRecycleHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id, Class<V> clazz) {
        // A null view is treated as not cached, so an id missing from the layout is looked up
        // again on every call.
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // Throws ClassCastException if the view is not of the requested type. A null view casts to
        // null.
        return clazz.cast(v);
    }

    public View getItemView() {
        return itemView;
    }
}
