package com.jh.jhwebview.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jh.callback.PublicActivityLifeCycleCallback;

/**
 * 应用内的消息横幅：在当前界面顶部显示 ToastMessageView，几秒后或点击后消失
 */
public class ToastManager {

    /**
     * Banner stays 3 s unless it is tapped first.
     */
    private static final long SHOW_MS = 3000;
    private static ToastManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow current;

    private ToastManager() {
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * @param animStyle 横幅出现和消失的动画样式
     */
    public void makeToastSelfViewAnim(String title, String content, String url, int animStyle) {
        Activity activity = PublicActivityLifeCycleCallback.isRunningActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // At most one banner at a time: a new message replaces the one showing.
        dismiss();
        ToastMessageView view = new ToastMessageView(activity);
        view.setText(title, content, url);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(animStyle);
        view.setOnToastMessageViewListener(new ToastMessageView.OnToastMessageViewListener() {
            @Override
            public void onToastMessageView() {
                dismiss();
            }
        });
        // Shown on the running activity's decor view, so it is tied to the activity in front.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        current = popup;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An older timer must not close a newer banner that replaced its popup.
                if (current == popup) {
                    dismiss();
                }
            }
        }, SHOW_MS);
    }

    private void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
