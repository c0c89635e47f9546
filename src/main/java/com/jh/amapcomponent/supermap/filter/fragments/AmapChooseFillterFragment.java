/*
 * Shows a multi-select screen for one filter column held in FilterDataCache and passes the result
 * back to the filter view that opened it. When the view is created it reads the column and a list
 * of its items from the cache. A source type of 20 builds a cascade of RectSelectView rows, one
 * per item level. Any other type builds a single RectSelectView with a search box. Selecting an
 * item in a cascade row feeds its sub-items into the next level's row, and clearing it withdraws
 * them recursively. Confirm calls setCopyToData on the cache, gives getChooseData to the callback
 * view and then clears the cache; back, and confirm when a callback view is set, ask the
 * OnEventCallBack host to dismiss.
 */
package com.jh.amapcomponent.supermap.filter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.filter.FilterDataCache;
import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.filter.singleview.RectSelectView;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.jhstyle.view.JHEditSearchView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmapChooseFillterFragment extends DialogFragment implements View.OnClickListener {
    private TextView tvResetView, tvFillterSure;
    private TextView mChooseTitle;
    private LinearLayout llFillterContent;
    private RectSelectView aFilterView;//筛选项
    private View v, mBack, searchDelte, searchLlayout;
    private Activity mActivity;
    /**
     * Keys are level numbers as strings and values are row titles, both parsed by setChildTitle;
     * initArea looks a title up with the level of the items it receives.
     */
    private HashMap<String, String> titles;//标题集合
    private int type;
    /**
     * Items from getCopyData; the reset button walks this list to collapse every level below the
     * first.
     */
    private List<ResMapFilterData.DataFieldItemBean> copy;
    /**
     * Used only in area mode (type 20): one row view per item level. An entry set to null marks a
     * row that was emptied and removed, so initArea builds a new view for that level next time.
     */
    private HashMap<Integer, RectSelectView> mAreaViews;
    /**
     * Used only in area mode: the item list each level's row shows. Unlike the views, an emptied
     * entry is kept and reused.
     */
    private HashMap<Integer, ResMapFilterData.ColumnItemsBean> mAreaDatas;
    private HashMap<String, ResMapFilterData.ColumnItemsBean> mData = new HashMap<>();
    private JHEditSearchView searchView;
    private OnEventCallBack onEventCallBack;
    private String mTitle;
    /**
     * Rows report selection changes here. The changed item's sub-items are added to, or withdrawn
     * from, the row for their level.
     */
    private RectSelectView.OnItemLinstener onSelectItemListener = new RectSelectView.OnItemLinstener() {
        @Override
        public void onSelectState(ResMapFilterData.DataFieldItemBean data, boolean isSelect) {
            initArea(data.getSubData(), isSelect);
        }
    };

    /**
     * No arguments are stored. The column comes from FilterDataCache when the view is created, so
     * the cache must be filled before this fragment is added.
     */
    public static AmapChooseFillterFragment getInstance() {
        AmapChooseFillterFragment amapFillterFragment = new AmapChooseFillterFragment();
        return amapFillterFragment;
    }

    /**
     * Receives the chosen column on confirm; while it is null, confirm neither hands data back nor
     * dismisses.
     */
    private AFilterView mCallBackView;

    public void setAFilterView(AFilterView view) {
        mCallBackView = view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_fillter_choose_template, container, false);
        tvResetView = v.findViewById(R.id.tv_fillter_reset);
        tvFillterSure = v.findViewById(R.id.tv_fillter_sure);
        mChooseTitle = v.findViewById(R.id.text_choose_title);
        mBack = v.findViewById(R.id.edit_back);
        searchDelte = v.findViewById(R.id.view_delete);
        searchView = v.findViewById(R.id.edit_seach);
        mBack.setOnClickListener(this);
        tvResetView.setOnClickListener(this);
        tvFillterSure.setOnClickListener(this);
        llFillterContent = (LinearLayout) v.findViewById(R.id.llayout_filter_content);
        searchLlayout = v.findViewById(R.id.llayout_search);
        // Runs after every view lookup above, because it adds rows to llFillterContent and wires
        // the search box and delete button.
        initContentData();
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * 初始化内容
     */
    private void initContentData() {
        ResMapFilterData.ColumnItemsBean src = FilterDataCache.getInstance().getChooseData();
        copy = FilterDataCache.getInstance().getCopyData();
        // If either value is null the content area stays empty and only the buttons work.
        if (src != null && copy != null) {
            type = src.getColumn_SourceType();
            // nextChooseName is set per source type by AmapEventFillterFragment. When it is empty
            // the layout's own title text stays.
            if (!TextUtils.isEmpty(src.nextChooseName)) {
                mChooseTitle.setText(src.nextChooseName);
            }
            mTitle = src.getColumn_Name();
            List<String> list = src.getColumn_LevelRemark();
            setChildTitle(list);
            // Wraps the copied items in a column for RectSelectView.setData; only the single-row
            // branch uses it.
            ResMapFilterData.ColumnItemsBean data = new ResMapFilterData.ColumnItemsBean();
            data.setData_FieldItem(copy);
            if (type == 20) {
                mAreaDatas = new HashMap<>();
                mAreaViews = new HashMap<>();
                // Seeds the first level with the top-level items; true means they are added to a
                // row.
                initArea(copy, true);
            } else {
                aFilterView = new RectSelectView(getActivity(), false, true, false, 2, type);
                searchLlayout.setVisibility(View.VISIBLE);
                searchDelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text also fires afterTextChanged below with an empty
                        // string, so the row is filtered again by that.
                        searchView.setText("");
                    }
                });
                searchView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        aFilterView.setSearchDataList(s.toString());
                    }
                });
                aFilterView.setData(data);
                aFilterView.setOnSelectItemListener(onSelectItemListener);
                llFillterContent.addView(aFilterView);
            }

        }

    }

    /**
     * Adds list to, or removes it from, the row of its level; the level is read from the first
     * item only, and a null first item files everything under -1. Example: selecting a level-1
     * item whose sub-items are level 2 creates the level-2 row if absent, titles it with
     * titles.get("2") and appends those sub-items.
     */
    private void initArea(List<ResMapFilterData.DataFieldItemBean> list, boolean isSelect) {
        if (list == null || list.size() == 0) {
            return;
        }
        int levelInt = -1;
        if (list.size() > 0 && list.get(0) != null) {
            levelInt = list.get(0).getLevel();
        }
        ResMapFilterData.ColumnItemsBean data = mAreaDatas.get(levelInt);
        RectSelectView view = mAreaViews.get(levelInt);
        if (view == null) {
            view = new RectSelectView(getActivity(), true, true, false, 2, type);
            mAreaViews.put(levelInt, view);
            view.setOnSelectItemListener(onSelectItemListener);
            llFillterContent.addView(view);
        }
        if (data == null) {
            data = new ResMapFilterData.ColumnItemsBean();
            data.setData_FieldItem(new ArrayList<ResMapFilterData.DataFieldItemBean>());
            mAreaDatas.put(levelInt, data);
        }
        // A level without a parsed title gives a null column name.
        String title = titles.get("" + levelInt);
        data.setColumn_Name(title);

        if (isSelect) {
            data.getData_FieldItem().addAll(list);
            view.setData(data);
        } else {
            // Deselecting works depth-first: each item is unflagged and its own sub-items are
            // pulled from deeper rows before this level's row is updated.
            for (ResMapFilterData.DataFieldItemBean flag : list) {
                flag.setIsSelected(false);
                initArea(flag.getSubData(), false);
            }
            data.getData_FieldItem().removeAll(list);
            view.setData(data);
            // Once a level holds no items its row leaves the layout; the null entry makes the next
            // call build a fresh view.
            if (data.getData_FieldItem().size() == 0) {
                llFillterContent.removeView(view);
                mAreaViews.put(levelInt, null);
            }
        }
    }

    /**
     * Parses "level-title" entries: "2-City" becomes titles["2"] = "City". Empty entries, and
     * entries whose split does not give exactly two parts (no dash, or a second dash as in
     * "2-a-b"), are skipped.
     */
    private void setChildTitle(List<String> list) {
        titles = new HashMap<>();
        if (list != null) {
            for (String data : list) {
                if (!TextUtils.isEmpty(data)) {
                    String[] datas = data.split("-");
                    if (datas != null && datas.length == 2) {
                        titles.put(datas[0], datas[1]);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_fillter_reset) {
            if (aFilterView != null) {
                aFilterView.resetThisData(false);
            }
            if (mAreaViews != null) {
                for (RectSelectView view : mAreaViews.values()) {
                    if (view != null) {
                        view.resetThisData(false);
                    }
                }
                // After each row is reset, the sub-items of every top-level item are withdrawn.
                // This removes every row below the first level, while the first row stays.
                if (copy != null) {
                    for (ResMapFilterData.DataFieldItemBean flag : copy) {
                        initArea(flag.getSubData(), false);
                    }
                }
            }
        } else if (v.getId() == R.id.tv_fillter_sure) {
            if (mCallBackView != null) {
                // getChooseData is read after setCopyToData and before clearData, so the callback
                // view gets what the cache holds between those two calls.
                FilterDataCache.getInstance().setCopyToData();
                mCallBackView.setData(FilterDataCache.getInstance().getChooseData());
                FilterDataCache.getInstance().clearData();
                if (onEventCallBack != null) {
                    onEventCallBack.onDismiss();
                }
            }
        } else if (v.getId() == R.id.edit_back) {
            if (onEventCallBack != null) {
                onEventCallBack.onDismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("wlj", "---fragment--onDestoryView");
        if (mAreaViews != null) {
            // Both maps are emptied along with the rows, so a recreated view rebuilds its levels
            // from the cache. llFillterContent is found again in onCreateView.
            mAreaViews.clear();
        }
        if (mAreaDatas != null) {
            mAreaDatas.clear();
        }
        llFillterContent.removeAllViews();
        llFillterContent = null;
    }

    /**
     * Implemented by the host that placed this fragment; this class never dismisses itself.
     */
    public interface OnEventCallBack {
        void onDismiss();
    }

    public void setOnEventCallBack(OnEventCallBack onEventCallBack) {
        this.onEventCallBack = onEventCallBack;
    }
}
