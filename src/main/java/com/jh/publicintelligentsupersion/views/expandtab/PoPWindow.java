package com.jh.publicintelligentsupersion.views.expandtab;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹框。Android 7.0 起 showAsDropDown 对铺满高度（MATCH_PARENT）的弹框不再从锚点下方开始，
 * 这里改为锚点下方到屏幕底部的高度。
 */
public class PoPWindow extends PopupWindow {

    public PoPWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public PoPWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only a MATCH_PARENT height is replaced. Fixed and WRAP_CONTENT heights pass through
        // unchanged.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Screen height minus the anchor's visible bottom, e.g. 1920 − 300 = 1620 px. The
            // height is then no longer MATCH_PARENT, so later calls keep 1620.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
