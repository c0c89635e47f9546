package com.jh.publicintelligentsupersion.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在可滚动容器里的纵向列表：自身不滚动，按全部内容测量
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returning false leaves vertical scrolling to the enclosing container.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
