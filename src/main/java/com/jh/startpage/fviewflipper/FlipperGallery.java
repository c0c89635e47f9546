package com.jh.startpage.fviewflipper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 图片轮播管理器：把页面放进 ViewFlipper，手指向左滑显示下一页、向右滑显示上一页
 * （首尾相接），每次翻页后通过 OnPageChangeListener 报告当前页的索引。
 */
public class FlipperGallery {

	/** 判定为翻页的最小水平滑动距离（dp） */
	private static final int MIN_FLING_DISTANCE_DP = 50;
	/** 翻页动画时长（毫秒） */
	private static final long ANIMATION_DURATION = 300;

	private final ViewFlipper flipper;
	private final List<View> pages;
	private final GestureDetector gestureDetector;
	private final float minFlingDistance;
	private OnPageChangeListener pageChangeListener;

	public FlipperGallery(Context context, ViewFlipper flipper, List<View> pages) {
		this.flipper = flipper;
		this.pages = pages;
		// Threshold in pixels: 50 dp at density 2.0 gives 100 px.
		this.minFlingDistance = MIN_FLING_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
		// Existing children are cleared so the flipper's child order matches pages. A null list
		// leaves the flipper empty.
		flipper.removeAllViews();
		if (pages != null) {
			for (View page : pages) {
				flipper.addView(page);
			}
		}
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// 必须消费按下事件，后续的滑动才会交给 onFling
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Either event can be null when the down event was not seen. No page change
				// happens then.
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				// A swipe is ignored if it is shorter than the threshold or more vertical than
				// horizontal, e.g. dx 120 with dy 150 does nothing.
				if (Math.abs(dx) < minFlingDistance || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				// A finger moving left (negative dx) shows the next page.
				if (dx < 0) {
					showNext();
				} else {
					showPrevious();
				}
				return true;
			}
		});
		flipper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	private void showNext() {
		// With fewer than two pages there is nothing to flip to, and no event is sent.
		if (pageCount() < 2) {
			return;
		}
		// Animations are set before every flip because the direction decides which side pages
		// slide in from.
		flipper.setInAnimation(slide(1f, 0f));
		flipper.setOutAnimation(slide(0f, -1f));
		flipper.showNext();
		notifyPageSelected();
	}

	private void showPrevious() {
		if (pageCount() < 2) {
			return;
		}
		flipper.setInAnimation(slide(-1f, 0f));
		flipper.setOutAnimation(slide(0f, 1f));
		flipper.showPrevious();
		notifyPageSelected();
	}

	private int pageCount() {
		return pages == null ? 0 : pages.size();
	}

	private void notifyPageSelected() {
		if (pageChangeListener != null) {
			// The flipper's child index equals the index in pages, because pages were added in
			// list order.
			pageChangeListener.onPageSelected(flipper.getDisplayedChild());
		}
	}

	/** 以自身宽度为单位的水平平移动画 */
	private static Animation slide(float fromX, float toX) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(ANIMATION_DURATION);
		return animation;
	}

	/**
	 * 翻页监听
	 */
	public interface OnPageChangeListener {
		/**
		 * @param position 当前显示页的索引
		 */
		void onPageSelected(int position);
	}
}
