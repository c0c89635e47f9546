package com.jh.placerTemplateTwoStage.placer;

import android.widget.LinearLayout;

import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.MenuGrid;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;

/**
 * 二级页面：按二级布局文件（Layout_two_stage）中 id 为菜单 id 的布局画；没有这个布局时以宫格列出菜单的子菜单。
 */
public class Placer {

	/**
	 * This asset name is passed to LayoutControllerImpl.open with the "Layout_two_stage_" prefix.
	 */
	public static final String ASSET_LAYOUT = "Layout_two_stage.xml";

	/** 正在显示的二级页面的附加信息 */
	public static MenuDto menuDto;

	private String id;
	private int resourceId;

	public Placer(String id, int resourceId) {
		this.id = id;
		this.resourceId = resourceId;
	}

	/**
	 * @param titleRight 标题栏右侧（布局中没有标题区域的控件）
	 * @param titleLeft  标题栏左侧
	 */
	public void draw(LinearLayout rectangle, LinearLayout bottomView, LinearLayout titleRight, LinearLayout titleLeft,
			MenuDto menuDto) {
		// The static field is overwritten by every draw, so it holds the most recently drawn
		// page's menuDto.
		Placer.menuDto = menuDto;
		ArrayList<Container> layout = LayoutControllerImpl.parse(
				LayoutControllerImpl.open("Layout_two_stage_", ASSET_LAYOUT), id);
		// A null result means the file has no layout for this id. The fallback builds one centre
		// grid of the menu's children.
		if (layout == null) {
			MenuGrid grid = new MenuGrid();
			MenuControllerImpl menu = MenuControllerImpl.getInstance();
			// Without a menu controller the fallback grid stays empty but is still drawn.
			if (menu != null) {
				for (JHMenuItem child : menu.getChildMenu(id)) {
					Widget widget = new Widget();
					widget.id = child.getId();
					grid.elements.add(widget);
				}
			}
			Container center = new Container();
			center.position = "center";
			center.elements.add(grid);
			layout = new ArrayList<Container>();
			layout.add(center);
		}
		com.jh.placerTemplate.placer.Placer.draw(layout, rectangle, bottomView);
	}
}
