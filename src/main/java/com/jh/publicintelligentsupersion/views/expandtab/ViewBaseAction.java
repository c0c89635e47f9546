package com.jh.publicintelligentsupersion.views.expandtab;

/**
 * 下拉框中的面板：弹出和收起时调用
 */
public interface ViewBaseAction {

    void show();

    void hide();
}
