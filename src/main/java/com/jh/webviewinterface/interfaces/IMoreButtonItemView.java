package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 插件：“更多”菜单中的一项，View 的 tag（键 Integer.MAX_VALUE）为菜单项标记
 */
public interface IMoreButtonItemView {
    /**
     * setTag(key, ...) needs key>>>24 to be at least 2; Integer.MAX_VALUE gives 0x7F.
     */
    View replaceMoreButtonItemView(Context context, JHWebViewCallBackDto dto);
}
