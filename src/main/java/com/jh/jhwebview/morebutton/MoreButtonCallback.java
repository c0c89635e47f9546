package com.jh.jhwebview.morebutton;

import java.util.List;

/**
 * 网页设置“更多”按钮及菜单项的显隐
 */
public interface MoreButtonCallback {
    /**
     * isShow sets the button itself; tagsShow and tagsHidden set single menu items by tag.
     */
    void controlMoreButton(boolean isShow, List<String> tagsShow, List<String> tagsHidden);
}
