package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 插件：替换标题栏右侧的按钮，返回 null 时不替换
 */
public interface IReplaceRightView {
    /**
     * Built with the page's Context; dto identifies the current page and its tag.
     */
    View replaceRightView(Context context, JHWebViewCallBackDto dto);
}
