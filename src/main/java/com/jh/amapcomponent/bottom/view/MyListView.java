package com.jh.amapcomponent.bottom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按内容撑开高度的 ListView（放在底部滑动面板里）
 */
public class MyListView extends ListView {

    /**
     * Takes its full content height so it can sit inside the sliding bottom panel; the panel does
     * the scrolling.
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound makes the list measure every row. The shift keeps the size
        // clear of the two mode bits in a measure spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
