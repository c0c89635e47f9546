package com.jh.amapcomponent.supermap.ui.layout.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可拉动刷新的容器：头部提示、内容控件、尾部“加载更多”提示依次排列，方向由子类给出
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs in the super constructor before subclass fields are set. Implementations of
        // getPullToRefreshScrollDirection and createRefreshableView must not use them.
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        // The tips start GONE and show only through controlHeader and controlFooter.
        mHeader = createTip(context, "刷新");
        mFooter = createTip(context, "加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        // The add order fixes the layout as header, content, footer.
        addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero size with weight 1 gives the content all space left between the tips, along the
        // scroll axis.
        addView(mRefreshableView, horizontal ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1) : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createTip(Context context, String text) {
        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setVisibility(GONE);
        return tip;
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /** 显示或隐藏头部提示 */
    public void controlHeader(boolean show) {
        mHeader.setVisibility(show ? VISIBLE : GONE);
    }

    /** 显示或隐藏尾部提示 */
    public void controlFooter(boolean show) {
        mFooter.setVisibility(show ? VISIBLE : GONE);
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }
}
