package com.jh.publicintelligentsupersion.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：两次点击间隔小于 ms 毫秒（默认 500）时忽略后一次
 */
public abstract class PbClickListener implements View.OnClickListener {
    private final int mInterval;
    private long mLastClick;

    public PbClickListener() {
        this(500);
    }

    public PbClickListener(int ms) {
        mInterval = ms;
    }

    @Override
    public final void onClick(View v) {
        // Uptime is not moved by changes to the wall clock, so a clock change cannot shorten or
        // stretch the interval.
        long now = SystemClock.uptimeMillis();
        // Zero means no click yet. With 500 ms, clicks at 1000 and 1400 run only the first, but a
        // click at 1500 would run.
        if (mLastClick == 0 || now - mLastClick >= mInterval) {
            mLastClick = now;
            onClickView(v);
        }
    }

    public abstract void onClickView(View v);
}
