package com.jh.jhwebview.message.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.jhwebview.message.ui.activity.FastPassCodeNoticeActivity;
import com.jh.jhwebview.message.ui.activity.FormNoticeActivity;

/**
 * 点击后台通知：快速通行码消息打开通行码消息列表，表单消息打开表单消息列表
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String flag = intent.getStringExtra("flag");
        Class<?> target;
        // Flags not matched here are ignored and open nothing.
        if ("FastpassSecurityCode".equals(flag)) {
            target = FastPassCodeNoticeActivity.class;
        } else if ("PelmedorEpidemicCode".equals(flag)) {
            target = FormNoticeActivity.class;
        } else {
            return;
        }
        Intent open = new Intent(context, target);
        // All extras of the notification are copied on to the list screen.
        open.putExtras(intent);
        // A receiver context has no task, so a new one is required.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
