package com.jh.amapcomponent.supermap.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 筛选栏的显示、隐藏动画：各方法只生成动画，由 startArrayAnim 一起播放。
 */
public class AnimationUtil {

    /**
     * 透明度从 from 变到 to
     */
    public static ObjectAnimator startAlphaAnima(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "alpha", from, to);
    }

    /**
     * 向上移出自身高度
     */
    public static ObjectAnimator startTranlateUpAnimation(View view) {
        // getHeight is read when the animator is built; before layout it is 0, so the view does
        // not move.
        return ObjectAnimator.ofFloat(view, "translationY", 0f, -view.getHeight());
    }

    /**
     * 从上方自身高度处移回原位
     */
    public static ObjectAnimator startTranlateDownAnimation(View view) {
        // The view starts one height above and ends at rest, the reverse of
        // startTranlateUpAnimation.
        return ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0f);
    }

    /**
     * 同时播放一组动画
     *
     * @param listener 动画监听，可为 null
     * @param duration 时长（毫秒）
     */
    public static void startArrayAnim(ObjectAnimator[] animators, Animator.AnimatorListener listener, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // One duration is set for the whole set, overriding any duration on the single animators.
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
