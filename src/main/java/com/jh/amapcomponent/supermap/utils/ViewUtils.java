package com.jh.amapcomponent.supermap.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.publicintelligentsupersion.utils.TextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 地图页面的视图工具
 */
public class ViewUtils {

    /**
     * 序列化方式的深拷贝，失败时返回 null
     */
    public static Object customerClone(Serializable object) {
        // Every object reached from object must be Serializable; any failure returns null, not a
        // partial copy.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return ois.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设置 TabLayout 各个 tab 的左右外边距（dp）：margin 为两 tab 之间，首尾分别为 left、right
     */
    public static void setTabWidth(TabLayout tabLayout, int margin, int left, int right) {
        // Child 0 of a TabLayout is the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int count = strip.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Inner gaps are split in half on each side, so neighbours add up to margin. Example:
            // margin 10, left 16, right 16 on three tabs gives 16/5, 5/5, 5/16. A single tab gets
            // left and right.
            params.leftMargin = TextUtil.dp2px(tabLayout.getContext(), i == 0 ? left : margin / 2f);
            params.rightMargin = TextUtil.dp2px(tabLayout.getContext(), i == count - 1 ? right : margin / 2f);
            tab.setLayoutParams(params);
        }
    }
}
