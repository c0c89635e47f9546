package com.jh.jhwebview.webgoback;

/**
 * 网页回到本地界面（如主界面的底部菜单重新显示）
 */
public interface IGoBackToNativePage {
    /**
     * Implementations run when a web page asks to leave for the native screen.
     */
    void goBackToNativePage();
}
