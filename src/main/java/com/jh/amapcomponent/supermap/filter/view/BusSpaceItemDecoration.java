/*
 * An item decoration that gives every RecyclerView item the same margins on each side; the dp
 * values are converted to pixels once, in the constructor.
 */
package com.jh.amapcomponent.supermap.filter.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 公共 RecycleView 的边距
 */
public class BusSpaceItemDecoration  extends RecyclerView.ItemDecoration {

	private int left;
	private int top;
	private int right;
	private int bottom;

	public BusSpaceItemDecoration(int left, int top, int right, int bottom,
								  Context context) {
		// Arguments are in dp. For example, left 8 at density 2.0 becomes 16px, and the int cast
		// drops any fraction.
		float denity = context.getResources().getDisplayMetrics().density;
		this.left = (int) (left * denity);
		this.top = (int) (top * denity);
		this.right = (int) (right * denity);
		this.bottom = (int) (bottom * denity);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
							   RecyclerView parent, RecyclerView.State state) {
		parent.getChildAdapterPosition(view);
		outRect.top = top;
		outRect.left = left;
		outRect.right = right;
		outRect.bottom = bottom;
	}

}
