package com.jh.publicintelligentsupersion.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewUtils {

    /**
     * 给 View 设置带阴影的圆角背景：阴影用描边表示（颜色 shadowColor、宽 shadowRadius），
     * 偏移 offsetX、offsetY 作为内边距
     */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(shapeRadius);
        drawable.setStroke(shadowRadius, shadowColor);
        view.setBackground(drawable);
        // Offsets are added to the current padding, so a second call on the same view shifts the
        // content again. Right and bottom padding stay unchanged.
        view.setPadding(view.getPaddingLeft() + offsetX, view.getPaddingTop() + offsetY, view.getPaddingRight(), view.getPaddingBottom());
    }
}
