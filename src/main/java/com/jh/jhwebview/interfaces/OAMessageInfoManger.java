package com.jh.jhwebview.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jh.eventControler.EventControler;
import com.jh.webviewinterface.event.RefrshJHWebEvent;

/**
 * OA 消息广播：收到后让打开的网页重新加载当前页（待办等数据随之更新）
 */
public class OAMessageInfoManger {

    public static final String ACTION_OA_MESSAGE = "com.jh.jhwebview.OA_MESSAGE";
    private static OAMessageInfoManger instance;
    private boolean registered;

    /**
     * Any broadcast with ACTION_OA_MESSAGE makes every listening page reload; the intent content
     * is not read.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventControler.getDefault().post(new RefrshJHWebEvent());
        }
    };

    public static synchronized OAMessageInfoManger getInstance() {
        if (instance == null) {
            instance = new OAMessageInfoManger();
        }
        return instance;
    }

    public void registerReceiver(Context context) {
        if (!registered) {
            // The application context keeps the receiver alive across activities. The flag
            // prevents double registration.
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ACTION_OA_MESSAGE));
            registered = true;
        }
    }

    public void unregisterReceiver(Context context) {
        // Unregistering a receiver that is not registered throws, so the flag guards it.
        if (registered) {
            context.getApplicationContext().unregisterReceiver(receiver);
            registered = false;
        }
    }
}
