package com.jh.jhstyle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 统一样式的搜索输入框
 */
public class JHEditSearchView extends EditText {

    public JHEditSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied after the XML attributes, so it overrides any line setting made there.
        setSingleLine(true);
    }
}
