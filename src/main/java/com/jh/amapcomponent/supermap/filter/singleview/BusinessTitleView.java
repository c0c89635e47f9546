/*
 * Title-only filter section that inflates a header and sets its text from the constructor's title,
 * passing "筛选事件" as the alternative text; it holds no filter data.
 */
package com.jh.amapcomponent.supermap.filter.singleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

public class BusinessTitleView extends AFilterView {
    public BusinessTitleView(Context context , String mTitle) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_filter_tite,this , true);
        TextUtil.setTextViewValue((TextView) findViewById(R.id.text_event_title),mTitle ,"筛选事件");
    }

    /**
     * Empty on purpose, so this section neither takes column data nor changes on reset.
     */
    @Override
    public void setData(ResMapFilterData.ColumnItemsBean itemsBean) {

    }

    @Override
    public void resetView() {

    }
}
