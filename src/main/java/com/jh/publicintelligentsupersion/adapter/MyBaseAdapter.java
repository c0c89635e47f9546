package com.jh.publicintelligentsupersion.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：按 getItemViewType 取的类型加载 getItemLayoutId 的布局，复用 convertView，
 * 每行交给 handleItem 绑定。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Throws while mData is null, but getCount is 0 then, so lists never ask.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With more than one type, subclasses must also override getViewTypeCount, or a recycled
        // view inflated for another type can arrive here.
        int type = getItemViewType(position);
        ViewHolder holder;
        boolean isRecycle = convertView != null;
        if (isRecycle) {
            // Relies on every convertView having been created below with its ViewHolder as tag.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with the parent but without attaching keeps the row layout's params.
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(type), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        handleItem(type, position, getItem(position), holder, isRecycle);
        return convertView;
    }

    /**
     * @param type 行的类型（getItemViewType）
     * @return 该类型的布局
     */
    public abstract int getItemLayoutId(int type);

    /**
     * @param isRecycle 是否复用的行
     */
    public abstract void handleItem(int type, int position, T item, ViewHolder holder, boolean isRecycle);

    /**
     * 一行的控件缓存
     */
    public static class ViewHolder {
        private View view;
        private SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View view) {
            this.view = view;
        }

        public View get(int id) {
            View v = views.get(id);
            // An id that is not found is cached as null, so it is looked up again on the next
            // call.
            if (v == null) {
                v = view.findViewById(id);
                views.put(id, v);
            }
            return v;
        }

        public <V extends View> V get(int id, Class<V> clazz) {
            // Throws ClassCastException if the view is not a clazz.
            return clazz.cast(get(id));
        }

        /**
         * 行的根视图
         */
        public View getView() {
            return view;
        }
    }
}
