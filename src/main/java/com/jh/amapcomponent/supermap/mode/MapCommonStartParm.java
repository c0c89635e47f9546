package com.jh.amapcomponent.supermap.mode;

import java.io.Serializable;

/**
 * 通用地图页面的启动参数：地图分类、菜单名、标题返回键是否显示、是否为搜索页
 */
public class MapCommonStartParm implements Serializable {
    /**
     * Serializable so it can be passed in an Intent or Bundle; any field added must be
     * serializable too. Unset fields keep Java defaults: null, 0, false.
     */
    private String categoryId;
    private String menuName;
    private int titleBackVisibility;
    private boolean search;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getTitleBackVisibility() {
        return titleBackVisibility;
    }

    public void setTitleBackVisibility(int titleBackVisibility) {
        this.titleBackVisibility = titleBackVisibility;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }
}
