/*
 * Binds search-history keywords to rows and reports taps through OnItemClick, passing the bean and
 * its position. Whatever bean sits last in the data is shown as the delete-all entry, with its
 * keyword area hidden, and the fragment uses the same last position to decide a delete-all.
 */
package com.jh.amapcomponent.supermap.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.database.SearchHistoryBean;
import com.jh.publicintelligentsupersion.adapter.BaseRecycleAdapter;
import com.jh.publicintelligentsupersion.adapter.BaseRecycleHolder;
import com.jh.publicintelligentsupersion.utils.PbClickListener;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 描述:搜索列表
 */

public class MapSearchAdapter extends BaseRecycleAdapter<SearchHistoryBean> {
    private OnItemClick onItemClick;

    public MapSearchAdapter(Context context, List<SearchHistoryBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseRecycleHolder baseHolder, final SearchHistoryBean searchModel, final int postion) {
        // Rows are recycled, so both branches set both visibilities. With four items, position 3
        // shows only the delete-all text.
        if (postion==datas.size()-1){
            baseHolder.getView(R.id.text_del_all, View.class).setVisibility(View.VISIBLE);
            baseHolder.getView(R.id.search_content, View.class).setVisibility(View.GONE);
        }else {
            baseHolder.getView(R.id.text_del_all, View.class).setVisibility(View.GONE);
            baseHolder.getView(R.id.search_content, View.class).setVisibility(View.VISIBLE);
        }
        TextUtil.setTextViewValue(baseHolder.getView(R.id.text_title, TextView.class), searchModel.getKeyWord(), "");
        baseHolder.getItemView().setOnClickListener(new PbClickListener(200) {
            @Override
            public void onClickView(View v) {
                // A tap is ignored while no listener is set.
                if (onItemClick != null) {
                    onItemClick.onClick(searchModel,postion);
                }
            }
        });
    }

    public interface OnItemClick {
        void onClick(SearchHistoryBean searchModel,int postion);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
