package com.jh.amapcomponent.supermap.interfaces;

import android.view.View;

/**
 * 地图标题栏（搜索样式或标题样式）共有的操作
 */
public interface AMapTitleView {

    /**
     * Both title styles implement this, so callers work the same way with either.
     */
    void initTitleView();

    void registerTitleLeftListener(View.OnClickListener onClickListener);

    void registerTitleRightListener(View.OnClickListener onClickListener);

    void hintLeftView(int val);

    void hintRightView(int val);

    void setAreaText(String text);

    void setAreaVisiblty(int visiblty);

    void setAreaClick(View.OnClickListener onClickListener);
}
