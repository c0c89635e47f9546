package com.jh.jhtool.baseapi.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的列表适配器：复用 convertView，可统一设置每项的宽高，每项交给 onBindData 绑定。
 */
public abstract class JHBaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    private int layoutId;
    private int itemWidth;
    private int itemHeight;

    public JHBaseListAdapter(Context mContext, List<T> mData, int layoutId) {
        this.mContext = mContext;
        // The list is kept, not copied; call notifyDataSetChanged after changing it.
        this.mData = mData;
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 设置每项的宽高（像素），大于 0 才生效
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data shows an empty list, and getView is then never called.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        boolean isRecycle = convertView != null;
        if (isRecycle) {
            // convertView must come from this adapter, since its tag is cast to ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewGroup.LayoutParams lp = convertView.getLayoutParams();
        // Only positive sizes override the layout. A size written here stays on the view when it
        // is recycled.
        if (lp != null && (itemWidth > 0 || itemHeight > 0)) {
            if (itemWidth > 0) {
                lp.width = itemWidth;
            }
            if (itemHeight > 0) {
                lp.height = itemHeight;
            }
            convertView.setLayoutParams(lp);
        }
        // isRecycle tells the binder the view may still show a previous item's state.
        onBindData(holder, getItem(position), position, isRecycle);
        return convertView;
    }

    /**
     * @param isRecycle 是否复用的项
     */
    public abstract void onBindData(ViewHolder holder, T item, int position, boolean isRecycle);

    /**
     * 一项的控件缓存
     */
    public static class ViewHolder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public <V extends View> V getView(int id, Class<V> clazz) {
            View v = views.get(id);
            if (v == null) {
                // Looked up once per id and kept. A missing id yields null, which is looked up
                // again next time.
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            // Throws ClassCastException if the view is not of type clazz.
            return clazz.cast(v);
        }
    }
}
