package com.jh.ccp.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

/**
 * 加载图标的动画：绕中心匀速旋转，一圈一秒，一直重复。
 */
public class AnimationUtil {
    /**
     * One animation object, shared by every view it is started on.
     */
    private Animation rotate;

    public AnimationUtil(Context context) {
        // Pivots at half the view's own width and height, i.e. its centre.
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
    }

    public void startAnimation(View view) {
        view.startAnimation(rotate);
    }
}
