/*
 * Gives another component the child items of one menu. Each item is a copy tagged with the
 * caller's MenuDto. Clicks on their views are bound to whatever menu click handler is current when
 * the click happens.
 */
package com.jh.placerTemplate.placer;

import android.view.View;

import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.interfaces.IrectangleTwoStagePlacerData;
import com.jh.templateinterface.menu.clickbinder.IMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.util.GsonUtil;

import java.util.ArrayList;

/**
 * 模板组件给其他组件的二级菜单（"placerTemplate" / "IrectangleTwoStagePlacerData"）：某个菜单下的子菜单，
 * 带上调用方的门店信息（权限按它判断）；点击交给当前的菜单点击处理者。
 */
public class RectangleTwoStagePlacerData implements IrectangleTwoStagePlacerData {

	@Override
	public ArrayList<JHMenuItem> getTwoStagePlacerData(String menuId, MenuDto menuDto) {
		MenuControllerImpl menu = MenuControllerImpl.getInstance();
		ArrayList<JHMenuItem> items = new ArrayList<JHMenuItem>();
		// With no MenuControllerImpl instance, the loop runs over an empty list and an empty
		// result is returned, never null.
		for (JHMenuItem child : menu == null ? new ArrayList<JHMenuItem>() : menu.getChildMenu(menuId)) {
			// 用副本带上调用方的门店信息，应用自己的菜单不变
			JHMenuItem item = GsonUtil.parseMessage(GsonUtil.format(child), JHMenuItem.class);
			// The caller's MenuDto replaces the one copied from the app's item.
			item.setMenuDto(menuDto);
			items.add(item);
		}
		return items;
	}

	@Override
	public void setClickListener(View view, final JHMenuItem item) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler is looked up on each click, not when the listener is set, so a later
				// handler change applies; with no handler, the click does nothing.
				IMenuClickHandler handler = MenuBinder.getInstance(v.getContext()).getHandler();
				if (handler != null) {
					handler.click(v.getContext(), item);
				}
			}
		});
	}
}
