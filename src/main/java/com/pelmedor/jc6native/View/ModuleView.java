package com.pelmedor.jc6native.View;

import android.content.Context;
import android.view.View;

import com.pelmedor.commonlib.R;

/**
 * 办公页的一个模块磁贴：图标、名称和角标数量
 */
public class ModuleView extends AbstractView {

    public ModuleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The layout is inflated into this view itself, which becomes its parent.
        View.inflate(getContext(), R.layout.jc6_module_item, this);
    }
}
