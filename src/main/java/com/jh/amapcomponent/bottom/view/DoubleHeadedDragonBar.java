package com.jh.amapcomponent.bottom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块的范围条：两个滑块在 0~300 的刻度上移动，松手时回调两端的刻度；两端显示单位文字
 */
public class DoubleHeadedDragonBar extends View {
    /**
     * Values run from 0 to 300 on this scale, not in pixels.
     */
    private static final float RANGE = 300f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Invariant: 0 <= mMin <= mMax <= RANGE. The drag code keeps it by never letting one thumb
     * cross the other.
     */
    private float mMin = 0, mMax = RANGE;
    private String mMinUnit = "", mMaxUnit = "";
    private DhdBarCallBack mCallBack;
    private boolean mDragMin;

    public DoubleHeadedDragonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets a 12sp text size, scaled by the user's font setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 按 300 的刻度换算的值：最小值 */
    public void setMinValue(int value) {
        // Clamped to 0 to 300 without touching mMax. Call this before setMaxValue, which clamps
        // against the current mMin.
        mMin = Math.max(0, Math.min(RANGE, value));
        invalidate();
    }

    public void setMaxValue(int value) {
        mMax = Math.max(mMin, Math.min(RANGE, value));
        invalidate();
    }

    public void setUnit(String minUnit, String maxUnit) {
        mMinUnit = minUnit;
        mMaxUnit = maxUnit;
        invalidate();
    }

    public void setCallBack(DhdBarCallBack callBack) {
        mCallBack = callBack;
    }

    private float radius() {
        // The thumb radius is a quarter of the view height.
        return getHeight() / 4f;
    }

    private float toX(float value) {
        float r = radius();
        // The scale is inset by r at both ends so the thumbs stay inside. Example: width 320,
        // height 40 gives r 10, so value 150 maps to x 160.
        return r + (getWidth() - 2 * r) * value / RANGE;
    }

    private float toValue(float x) {
        float r = radius();
        // The inverse of toX, clamped to the scale. Math.max(1, ...) avoids dividing by zero when
        // the width is no more than 2r.
        return Math.max(0, Math.min(RANGE, (x - r) * RANGE / Math.max(1, getWidth() - 2 * r)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at one third of the height, and the unit texts along the bottom edge.
        float y = getHeight() / 3f;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(4);
        canvas.drawLine(toX(0), y, toX(RANGE), y, mPaint);
        mPaint.setColor(Color.parseColor("#2DB2FF"));
        canvas.drawLine(toX(mMin), y, toX(mMax), y, mPaint);
        canvas.drawCircle(toX(mMin), y, radius(), mPaint);
        canvas.drawCircle(toX(mMax), y, radius(), mPaint);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(mMinUnit, 0, getHeight() - 4, mPaint);
        canvas.drawText(mMaxUnit, getWidth() - mPaint.measureText(mMaxUnit), getHeight() - 4, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down picks the nearer thumb, and a tie goes to min. With both thumbs together,
                // only leftward drags move anything.
                mDragMin = Math.abs(value - mMin) <= Math.abs(value - mMax);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMin) {
                    // A thumb stops at the other one instead of crossing it.
                    mMin = Math.min(value, mMax);
                } else {
                    mMax = Math.max(value, mMin);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mCallBack != null) {
                    // Reports floats on the 0 to 300 scale, only on release and never during the
                    // drag.
                    mCallBack.onEndTouch(mMin, mMax);
                }
                return true;
            default:
                // Other actions, such as cancel, go to the default handler and report nothing.
                return super.onTouchEvent(event);
        }
    }

    public interface DhdBarCallBack {
        void onEndTouch(float min, float max);
    }
}
