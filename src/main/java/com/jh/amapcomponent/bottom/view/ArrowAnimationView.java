/*
 * Draws a small stroked chevron whose middle point drops below its two ends by offsetY times
 * offsetYPercentage, so a percentage of 0 gives a flat line and 1 gives the full depth. Callers
 * animate it through setOffsetYPercentage, the only setter that triggers a redraw. The view
 * measures itself to the width and height fields whatever its parent allows.
 */
package com.jh.amapcomponent.bottom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jh.publicintelligentsupersion.utils.DisplayUtils;

public class ArrowAnimationView extends View {
    private Context context;

    private int width; //宽度
    private int height; //高度
    private Paint paint;
    private Path path;
    private float offsetY;//y坐标
    /**
     * Starts at 0, so the arrow is drawn flat until a percentage is set.
     */
    private float offsetYPercentage;//y坐标偏移百分比

    private static final int DEFAULT_MIN_WIDTH = 100;//最小宽度

    public ArrowAnimationView(Context context) {
        this(context, null);
    }

    public ArrowAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        width = DisplayUtils.dip2px(context, 27);
        height = DisplayUtils.dip2px(context, 10);
        offsetY = DisplayUtils.dip2px(context, 3);
        paint = new Paint();
        paint.setColor(Color.parseColor("#0A2463"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DisplayUtils.dip2px(context, 3));
        paint.setAntiAlias(true);
        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.moveTo(DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 4));
        // With the default 27dp width and 3dp depth at percentage 1, the stroke runs from (2dp,
        // 4dp) down to (width / 2, 7dp); width / 2 is integer division, so an odd pixel width puts
        // the tip half a pixel left of centre.
        path.lineTo(width / 2, DisplayUtils.dip2px(context, 4) + offsetY * offsetYPercentage);
        // Relative move back up by the same depth, ending at width - 2dp when width is even,
        // mirroring the start point.
        path.rLineTo(width / 2 - DisplayUtils.dip2px(context, 2), -offsetY * offsetYPercentage);
        canvas.drawPath(path, paint);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetYPercentage(float offsetYPercentage) {
        this.offsetYPercentage = offsetYPercentage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; setWidth and setHeight change only the fields, so a new size
        // applies at the next measure pass.
        setMeasuredDimension(width, height);
    }

}
