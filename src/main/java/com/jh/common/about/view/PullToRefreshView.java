package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可下拉刷新、上拉加载更多的容器；刷新由 headerRefreshing 开始，由 on…RefreshComplete 结束。
 */
public class PullToRefreshView extends LinearLayout {

	private boolean noRefresh;
	private boolean noAddMore;
	/**
	 * A single flag covers both header and footer, so either complete call ends any refresh.
	 */
	private boolean refreshing;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setNoRefresh(boolean noRefresh) {
		this.noRefresh = noRefresh;
	}

	public void setNoAddMore(boolean noAddMore) {
		this.noAddMore = noAddMore;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** 开始下拉刷新（不能刷新或正在刷新时不做） */
	public void headerRefreshing() {
		// Requests are ignored while a refresh is running, until onHeaderRefreshComplete or
		// onFooterRefreshComplete clears the flag.
		if (!noRefresh && !refreshing && headerListener != null) {
			// Set before the callback, so a headerRefreshing call made from inside the listener is
			// ignored.
			refreshing = true;
			headerListener.onHeaderRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
