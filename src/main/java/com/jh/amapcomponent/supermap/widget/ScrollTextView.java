/*
 * Builds a horizontal bar that shows one line of blue text in a MarqueeText, next to a small close
 * button. initView creates both children in code, and all three constructors run it. setTextThread
 * sets the text on the UI thread, turns scrolling on or off from the measured text width, and then
 * blocks the caller for a time that grows with that width. The close button works once: it marks
 * the bar shut and notifies the onShutOpenListner.
 */
package com.jh.amapcomponent.supermap.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.jhcommonbaseui.views.MarqueeText;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class ScrollTextView extends LinearLayout {
    private boolean isShut = false;
    public float textSize;
    private MarqueeText textView;
    private Button button;
    public RelativeLayout textrlView;
    private Context context;
    private onShutOpenListner shutOpenListner;
    private int sleepflag = 0;
    public final int TIME_SCROLLER = 3;
    private boolean isRuning = false;
    private final List<String> infos = new ArrayList<String>();

    public ScrollTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Appends to the internal list, which is never replaced.
     */
    public void addAllInfo(List<String> infos) {
        this.infos.addAll(infos);
    }

    public void initView() {
        // The text size is stored in pixels, and setTextSize below uses COMPLEX_UNIT_PX so it is
        // not scaled a second time.
        textSize = sp2px(context, 12);
        this.setBackgroundResource(R.drawable.map_store_info_msg);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        textView = new MarqueeText(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.parseColor("#2D81FD"));
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop without end once the view is selected.
        textView.setMarqueeRepeatLimit(-1);
        textrlView = new RelativeLayout(context);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textrlView.addView(textView);
        button = new Button(context);
        button.setBackgroundResource(R.drawable.map_msg_shutdown);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the first click does anything. The listener receives false because isShut
                // is set after the call.
                if (!isShut) {
                    destoryScrollerTextView();
                    if (shutOpenListner != null) {
                        shutOpenListner.onShutOpen(isShut);
                    }
                    isShut = true;
                }
            }
        });
        LinearLayout.LayoutParams layoutBtn = new LinearLayout.LayoutParams(dip2px(context, 14), dip2px(context, 14));
        layoutBtn.setMargins(dip2px(context, 5), 0, dip2px(context, 5), 0);
        button.setLayoutParams(layoutBtn);
        LinearLayout.LayoutParams layoutTx = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 gives the text area all the width left over after the 14 dp button and its 5 dp
        // margins.
        layoutTx.weight = 1;
        layoutTx.leftMargin = dip2px(context, 15);
        textrlView.setLayoutParams(layoutTx);
        addView(textrlView);
        addView(button);


    }


    public interface onShutOpenListner {
        void onShutOpen(boolean isShut);
    }

    public void addShutOpenListner(onShutOpenListner listner) {
        shutOpenListner = listner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getMeasurePx(int measureSpec, boolean isWidth) {
        int mode = MeasureSpec.getMode(measureSpec);
        int px = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            if (isWidth) {
                px = dip2px(context, 259);
            } else {
                px = dip2px(context, 24);
            }
        }
        return px;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 12 sp at
     * scaledDensity 2.5 gives 30.5, which becomes 30.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses density rather than scaledDensity. For example, 14 dp at density 3 gives 42.5, which
     * becomes 42.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void destoryScrollerTextView() {
        isRuning = false;
    }

    /**
     * Measures with a new Paint that sets only the size, so the default typeface is used, not the
     * text view's own. Null or empty text gives 0.
     */
    public int getCharacterWidth(String text, float size) {
        if (null == text || "".equals(text))
            return 0;
        int width = 0;
        Paint paint = new Paint();
        paint.setTextSize(size);
        width = (int) paint.measureText(text);
        return width;
    }

    /**
     * Must run off the UI thread with an Activity as context, because it casts the context and
     * then sleeps.
     */
    public void setTextThread(final String text) throws InterruptedException {


        final float size = getCharacterWidth(text, textSize);
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    textView.setText(text);
                    // Selecting the MarqueeText starts scrolling. Here the text width is compared
                    // with the view's height.
                    if (size >= textView.getHeight()) {
                        textView.setSelected(true);

                    } else {
                        textView.setSelected(false);

                    }
                } catch (Exception e) {
                }
            }

        });

        // Sleeps 15 ms for each pixel of text width. For example, a 200 px wide text blocks for
        // 3000 ms.
        Thread.sleep((long) (15 * size));
    }

}
