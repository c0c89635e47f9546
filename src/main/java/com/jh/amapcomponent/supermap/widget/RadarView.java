package com.jh.amapcomponent.supermap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载地图数据时的雷达扫描：从中心向外扩散的圆环，一圈用时 duration
 */
public class RadarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mDuration = 2000;
    private long mStartTime;
    private boolean mShowing;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void start() {
        mShowing = true;
        // Restarting resets the phase, so the ring starts again from the centre.
        mStartTime = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        mShowing = false;
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowing) {
            return;
        }
        // Phase of the current cycle, in [0, 1). With duration 2000, 2500 ms after start gives
        // 0.25. The duration must not be 0, or the modulo throws ArithmeticException.
        float f = ((SystemClock.uptimeMillis() - mStartTime) % mDuration) / (float) mDuration;
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Fades as the ring grows: alpha is 255 at the centre and about 63 at f = 0.75.
        mPaint.setColor(Color.argb((int) (255 * (1 - f)), 45, 178, 255));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, mPaint);
        // Redraws about every 50 ms while showing. After stop, onDraw returns before posting
        // again, which ends the loop.
        postInvalidateDelayed(50);
    }
}
