/*
 * Shows a first list of filter items and, when any item has children, a second list holding the
 * children of the tapped item. init marks each parent with setItem(true) and gives each ListView
 * its own TextAdapter. A tap in the first list reloads the second with that item's children. A tap
 * on a childless item in either list reports its key and value through OnSelectListener. The
 * constructor stores the items before calling init, because init reads mSubItems.
 */
package com.jh.publicintelligentsupersion.views.expanditem;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.publicintelligentsupersion.R;
import com.jh.publicintelligentsupersion.views.dto.FilterItemModel;
import com.jh.publicintelligentsupersion.views.expandtab.ViewBaseAction;

import java.util.List;

public class ViewList extends LinearLayout implements ViewBaseAction {

    private Context mContext;
    private TextAdapter adapter;
    private TextAdapter adapter2;
    private ListView mListView;
    private ListView mListView2;
    private List<FilterItemModel> mSubItems;
    private OnSelectListener mOnSelectListener;
    private String showText;

    public ViewList(Context context, List<FilterItemModel> items) {
        super(context);
        mContext = context;
        mSubItems = items;
        setBackgroundColor(Color.parseColor("#ffffff"));
        init(context);
    }

    /**
     * Passes the colours to whichever adapters init created. Call it after construction, since
     * init already runs inside the constructor.
     */
    public void setListColor(String normalTextColor, String selectTextColor) {
        if (adapter != null) {
            adapter.setTextColor(normalTextColor, selectTextColor);
        }
        if (adapter2 != null) {
            adapter2.setTextColor(normalTextColor, selectTextColor);
        }
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_list_popuwindow, this, true);
        mListView = (ListView) findViewById(R.id.list_01);
        mListView2 = (ListView) findViewById(R.id.list_02);
        // Becomes true once any top-level item has a non-empty child list. It decides whether the
        // second list is built at all or hidden.
        boolean flag = false;
        if (mSubItems != null) {
            for (int i = 0; i < mSubItems.size(); i++) {
                FilterItemModel sub = mSubItems.get(i);
                List<FilterItemModel> items = sub.getSubItems();
                if (items != null && items.size() > 0) {
                    sub.setItem(true);
                    flag = true;
                }
            }
        } else {
            // With null items no adapter is created, so the null checks in setListColor turn it
            // into a no-op.
            return;
        }
        adapter = new TextAdapter(mContext);
        adapter.setData(mSubItems);
        mListView.setAdapter(adapter);

        if (flag) {
            adapter2 = new TextAdapter(mContext);
            // Before any tap, the second list shows the children of the first item.
            adapter2.setDataList(mSubItems.get(0).getSubItems());
            mListView2.setAdapter(adapter2);
            mListView2.setVisibility(View.VISIBLE);

            // A tap in the second list is always a final choice, so it reports straight to the
            // listener.
            adapter2.setClick(new TextAdapter.OnItemClick() {

                @Override
                public void onItemClick(int position, FilterItemModel content) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(content.getConditionKey(), content.getConditionValue());
                    }
                }
            });

        } else {
            mListView2.setVisibility(View.GONE);
        }
        adapter.setClick(new TextAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, FilterItemModel content) {
                // adapter2 exists only when the second list was built. In that case, tapping a
                // parent swaps in that parent's children.
                if (adapter2 != null) {
                    setTwoUnclick(content.getConditionKey());
                    adapter2.setDataList(content.getSubItems());
                }
                // Items flagged by setItem(true) in init have children and are not reported. Only
                // childless items end the selection.
                if (!content.isItem()) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(content.getConditionKey(), content.getConditionValue());
                    }
                }
            }
        });
    }

    /**
     * Walks every top-level item's child list and calls setIsSelect(false) on each child whose
     * equals() check against key fails.
     */
    public void setTwoUnclick(String key) {
        for (int i = 0; i < mSubItems.size(); i++) {
            List<FilterItemModel> items = mSubItems.get(i).getSubItems();
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    if (!items.get(j).equals(key)) {
                        items.get(j).setIsSelect(false);
                    }
                }
            }
        }
    }

    public void setDefaultShowText(String s) {
        showText = s;
    }

    public interface OnSelectListener {
        public void getValue(String key, String value);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
