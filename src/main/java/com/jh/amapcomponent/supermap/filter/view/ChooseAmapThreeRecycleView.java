/*
 * A horizontally scrolling RecyclerView that decides, on each touch event, whether its parent may
 * intercept. On down and on moves it asks the parent not to intercept. The exception is a
 * rightward move while the list is already at its left edge: the parent is left free, and
 * onTouchEvent then re-allows interception, so the swipe passes outward.
 */
package com.jh.amapcomponent.supermap.filter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jh.util.LogUtil;

/**
 * 区域选择
 */
public class ChooseAmapThreeRecycleView extends RecyclerView {

	private float mLastMotionX;
	private float mLastMotionY;
	private float xLast;
	private float yLast;
	private float lastX;

	public ChooseAmapThreeRecycleView(Context context, AttributeSet attrs,
									  int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChooseAmapThreeRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChooseAmapThreeRecycleView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean droppedPage;
		// canScrollHorizontally(-1) is false when the content can't move any further toward its
		// start, that is, the left edge.
		if (!canScrollHorizontally(-1)) {
			droppedPage = true;// 已经到最左端
		} else {
			droppedPage = false;// 不在最左端
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:

				// lastX holds the x of the previous event, so deltaX is the step since then; a
				// positive value means the finger moved right.
				int deltaX = (int) (x - lastX);

				// 向右滑动且已在最左端时，不再要求父容器放弃拦截
				if (deltaX > 0 && droppedPage) {
					break;
				}
				// 否则，这个子控件需要同步侦听该滑动事件，父控件不许拦截滑动事件。
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:

				break;
		}
		lastX = x;
		return super.dispatchTouchEvent(ev);
	}

	private float lastX1;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		LogUtil.println("--" + canScrollHorizontally(-1));
		boolean droppedPage;
		if (!canScrollHorizontally(-1)) {
			droppedPage = true;// 已经到最左端
		} else {
			droppedPage = false;// 不在最左端
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Unlike lastX, lastX1 keeps the down position, so deltaX here is the total drag
				// since the finger went down.
				lastX1 = ev.getX();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:

				break;
			case MotionEvent.ACTION_MOVE:

				float deltaX = ev.getX() - lastX1;

				LogUtil.println("--" + canScrollHorizontally(-1) + "--"
						+ deltaX);
				if (deltaX > 0 && droppedPage) {
					getParent().requestDisallowInterceptTouchEvent(
							false);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
