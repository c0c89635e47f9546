package com.jh.jhcommonbaseui.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 单行跑马灯文字
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // A marquee scrolls only while focused; always reporting focus keeps it scrolling without
        // real focus.
        return true;
    }
}
