package com.jh.jhcommonbaseui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘：在 12 小时刻度上标出时间点（时、分）
 */
public class DialTimeView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<int[]> mPoints = new ArrayList<>();

    public DialTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetPoint() {
        mPoints.clear();
        invalidate();
    }

    public void setPoint(int hour, int minute) {
        mPoints.add(new int[]{hour, minute});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 4 px inset keeps the 4 px dots at 12, 3, 6 and 9 o'clock inside the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 4;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.RED);
        for (int[] p : mPoints) {
            // 0.5 degrees per minute of a 12-hour dial, minus 90 so 12 sits at the top. For
            // example, 3:30 gives 210 / 2 - 90 = 15 degrees; hours above 12 wrap through % 12.
            double angle = Math.toRadians(((p[0] % 12) * 60 + p[1]) / 2.0 - 90);
            canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), 4, mPaint);
        }
    }
}
