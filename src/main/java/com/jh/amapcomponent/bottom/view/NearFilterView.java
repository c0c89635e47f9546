/*
 * Inflates a filter panel made of a vertical list and two buttons, reset and confirm, and keeps
 * the filter tree passed to setData. The adapter starts empty and receives the tree's top-level
 * list only when setData gets a non-null bean whose list has at least one entry. Reset walks every
 * nested list and restores each entry's defaults in place, refreshes the adapter, then reports
 * false to the callback. Confirm only reports false. Clicks report nothing until a callback is
 * registered through setOnNearFilterCallBack.
 */
package com.jh.amapcomponent.bottom.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.amapcomponent.bottom.adapter.RcyNearFilterAdapter;
import com.jh.liveinterface.dto.NearFilterData;
import com.pelmedor.commonlib.R;

import java.util.List;

public class NearFilterView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept so initView can inflate the layout and build the layout manager and adapter after the
     * super constructor has run.
     */
    private Context context;

    private RecyclerView recyclerView;
    private RcyNearFilterAdapter adapter;

    private TextView reset;
    private TextView srue;
    private NearFilterData.FilterListBean filterListBean;
    private OnNearFilterCallBack onNearFilterCallBack;

    public NearFilterView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NearFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_near_filter, this, true);
        recyclerView = findViewById(R.id.rcy_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is created without data and is filled later by setData; it is handed two
        // item layouts.
        adapter = new RcyNearFilterAdapter(context, null, new int[]{R.layout.item_rcy_near_filter_rcy_layout, R.layout.item_rcy_near_filter_progress_layout});
        recyclerView.setAdapter(adapter);

        reset = findViewById(R.id.text_reset);
        srue = findViewById(R.id.text_sure);

        // Both buttons share this view as their listener, and onClick tells them apart by view id.
        reset.setOnClickListener(this);
        srue.setOnClickListener(this);
    }

    /**
     * 设置筛选数据
     *
     * @param filterListBean
     */
    public void setData(NearFilterData.FilterListBean filterListBean) {
        // Stored even when null or empty, so a later reset works on the most recent bean; an empty
        // list leaves the adapter showing whatever data it already had.
        this.filterListBean = filterListBean;
        if (filterListBean != null && filterListBean.getFilterList().size() > 0) {
            adapter.setData(filterListBean.getFilterList());
        }
    }

    @Override
    public void onClick(View v) {
        //重置
        if (v.getId() == R.id.text_reset) {
            // Reset changes the same entry objects the adapter holds, so the defaults appear once
            // resetData calls notifyDataSetChanged.
            if (filterListBean != null) {
                for (NearFilterData.FilterListBean data : filterListBean.getFilterList()) {
                    resetData(data.getFilterList());
                }
            }
            if (onNearFilterCallBack != null) {
                onNearFilterCallBack.onCallBackState(false);
            }
        }
        //确定
        else if (v.getId() == R.id.text_sure) {
            if (onNearFilterCallBack != null) {
                //回调筛选状态，false：不需要重新刷新当前界面
                //两种可能出现
                //1:用户选择了选项筛选
                //2:用户不筛选
                onNearFilterCallBack.onCallBackState(false);
            }
        }
    }

    /**
     * 把SubjoinValue选择状态恢复成默认
     *
     * @param filterList
     */
    private void resetData(List<NearFilterData.FilterListBean> filterList) {
        // Recursion stops at a null or empty list. For example, an entry with identify
        // FILTER_RJXF_MIN gets subjoin value 0, one with FILTER_RJXF_MAX gets 300, and any other
        // identify keeps its value, while every entry is deselected. The adapter is refreshed once
        // for each non-empty list visited, including nested ones.
        if (filterList != null && filterList.size() > 0) {
            for (NearFilterData.FilterListBean data : filterList) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getIdentify())) {
                        if (data.getIdentify().equals("FILTER_RJXF_MIN")) {
                            data.setSubjoinValue(0);
                        } else if (data.getIdentify().equals("FILTER_RJXF_MAX")) {
                            data.setSubjoinValue(300);
                        }
                    }
                    data.setIsSelect(false);
                    //继续循环第三层
                    resetData(data.getFilterList());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 回调筛选结果状态给子组件
     *
     * @param onNearFilterCallBack
     */
    public void setOnNearFilterCallBack(OnNearFilterCallBack onNearFilterCallBack) {
        this.onNearFilterCallBack = onNearFilterCallBack;
    }

    /**
     * Implemented by the owner of this view to hear the outcome of reset or confirm; this view
     * passes only false.
     */
    public interface OnNearFilterCallBack {
        /**
         * @param state true：需要重新刷新当前界面
         */
        void onCallBackState(boolean state);
    }

}
