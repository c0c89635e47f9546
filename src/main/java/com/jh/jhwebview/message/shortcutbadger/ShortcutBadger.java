package com.jh.jhwebview.message.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：发送通用的角标广播（支持它的桌面显示数字）
 */
public class ShortcutBadger {

    private static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * @return 应用没有启动界面时为 false
     */
    public static boolean applyCount(Context context, int badgeCount) {
        // The badge is keyed by the launcher activity, so without one nothing is sent and the
        // result is false.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
        // true means only that the broadcast was sent; a launcher may ignore it.
        return true;
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }
}
