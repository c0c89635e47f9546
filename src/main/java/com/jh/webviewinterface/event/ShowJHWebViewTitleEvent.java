package com.jh.webviewinterface.event;

/**
 * 网页标题栏的显隐：pos 5 右侧按钮，6 标题栏；show 为 View 的可见性
 */
public class ShowJHWebViewTitleEvent {
    private int pos;
    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; neither field has a setter.
     */
    private int show;

    public int getPos() {
        return pos;
    }

    public int getShow() {
        return show;
    }
}
