package com.jh.templateinterface.interfaces;

import android.view.View;

import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;

/**
 * 模板组件：二级菜单（如地图右侧操作栏）的数据与点击
 */
public interface IrectangleTwoStagePlacerData {

    /**
     * Returns the second-level items under menuId; menuDto carries the extra info of the menu's
     * page.
     */
    ArrayList<JHMenuItem> getTwoStagePlacerData(String menuId, MenuDto menuDto);

    /**
     * Binds the click action of item to view.
     */
    void setClickListener(View view, JHMenuItem item);
}
