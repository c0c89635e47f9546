package com.jh.jhwebview.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的网页控件
 */
public class X5WebView extends WebView {

    /**
     * The two-argument constructor lets the view be inflated from XML layouts.
     */
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
