package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;
import android.view.View;

import com.jh.publicshareinterface.interfaces.IShareToOthersView;

/**
 * 通过反射使用分享组件的“分享给好友”面板；应用没有分享组件时各方法返回 null 或什么也不做
 */
public class ShareReflection {

    private static final String SHARE_VIEW_CLASS = "com.jh.publicshare.view.ShareToOthersView";

    /**
     * Presence is judged only by this class name, so a renamed share view makes this false.
     */
    public static boolean isShareExist() {
        try {
            Class.forName(SHARE_VIEW_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static IShareToOthersView newInstanceShareToOthersView(Context context) {
        try {
            // Needs a public constructor taking exactly one Context. Any failure gives null, so
            // callers must check for it.
            return (IShareToOthersView) Class.forName(SHARE_VIEW_CLASS).getConstructor(Context.class)
                    .newInstance(context);
        } catch (Exception e) {
            return null;
        }
    }

    public static void executeSetTitlesAndSetTextSizeAndSetTextColor(IShareToOthersView view, String title,
                                                                     int textSize, int textColor) {
        try {
            // Looked up by name and exact types (String, int, int) at runtime. Any failure,
            // including a null view, is only printed.
            view.getClass().getMethod("setTitlesAndSetTextSizeAndSetTextColor", String.class, int.class, int.class)
                    .invoke(view, title, textSize, textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static View.OnClickListener getOnClickListenerComeFromSetting(IShareToOthersView view) {
        try {
            // Returns null on any failure, including a null view or a missing method.
            return (View.OnClickListener) view.getClass().getMethod("getOnClickListenerComeFromSetting").invoke(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
