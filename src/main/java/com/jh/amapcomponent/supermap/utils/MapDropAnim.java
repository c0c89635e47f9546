package com.jh.amapcomponent.supermap.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 右侧操作栏的展开、收起动画：高度在 0 和给定高度之间变化
 */
public class MapDropAnim {
    private static MapDropAnim instance;

    public static MapDropAnim getInstance() {
        if (instance == null) {
            instance = new MapDropAnim();
        }
        return instance;
    }

    /**
     * The view needs layout params. Every frame sets the height and triggers a new layout.
     */
    public void animateOpen(View view, int height) {
        view.setVisibility(View.VISIBLE);
        createDropAnimator(view, 0, height).start();
    }

    public void animateClose(final View view) {
        // The close starts from the current height; GONE at the end keeps the collapsed view from
        // taking space.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
