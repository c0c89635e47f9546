package com.jh.placerTemplate.placer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.MenuGrid;
import com.jh.placerTemplate.analytical.layout.model.TurnView;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.widget.MenuGridView;
import com.jh.placerTemplate.placer.widget.TurnViewWidget;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.MainMenuView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按布局画页面：center 区域的控件画进内容区，bottom 区域的菜单栏画进页面的 bottomView。
 */
public class Placer {

	/**
	 * 画主界面布局
	 *
	 * @param title   标题栏（布局中没有标题区域的控件）
	 * @param menuDto 页面的附加信息（主界面布局的菜单不带）
	 */
	public static void draw(LinearLayout content, RelativeLayout title, MenuDto menuDto) {
		LayoutControllerImpl layout = LayoutControllerImpl.getInstance();
		// Without a layout nothing is drawn, and the content keeps its old views.
		if (layout == null) {
			return;
		}
		Context context = content.getContext();
		// Only an Activity context can supply the bottom bar; otherwise bottom containers are
		// skipped.
		ViewGroup bottom = context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(R.id.bottomView) : null;
		draw(layout.getLayout(), content, bottom);
	}

	/**
	 * 画布局的区域：控件的菜单项取自应用菜单
	 */
	public static void draw(List<Container> containers, LinearLayout content, ViewGroup bottom) {
		MenuControllerImpl menu = MenuControllerImpl.getInstance();
		// Without a menu every lookup misses, so controls are drawn with no items.
		HashMap<String, JHMenuItem> mainMenu = menu == null ? new HashMap<String, JHMenuItem>() : menu.getMainMenu();
		Context context = content.getContext();
		// Clears only the content; the bottom bar is replaced for each bottom control below.
		content.removeAllViews();
		for (Container container : containers) {
			boolean isBottom = "bottom".equals(container.position);
			if (isBottom && bottom == null) {
				continue;
			}
			for (Widget widget : container.elements) {
				List<JHMenuItem> items = new ArrayList<JHMenuItem>();
				for (Widget child : widget.elements) {
					// Ids missing from the menu are dropped without notice, and the rest keep
					// their layout order.
					JHMenuItem item = mainMenu.get(child.id);
					if (item != null) {
						items.add(item);
					}
				}
				View view;
				if (widget instanceof BottomMenu) {
					view = new MainMenuView(context, items);
				} else if (widget instanceof MenuGrid) {
					view = new MenuGridView(context, items, ((MenuGrid) widget).colums);
				} else if (widget instanceof TurnView) {
					TurnViewWidget turnView = new TurnViewWidget(context, ((TurnView) widget).showTitle);
					// Registered per context so WidgetControler can load and stop this carousel
					// later.
					WidgetControler.getInstance(context).addTurnView(turnView);
					view = turnView;
				} else {
					continue;
				}
				if (isBottom) {
					// 重画（如取回业务参数后）时选中的标签不变
					View old = bottom.getChildCount() > 0 ? ((ViewGroup) bottom.getChildAt(0)).getChildAt(0) : null;
					if (old instanceof MainMenuView && view instanceof MainMenuView) {
						((MainMenuView) view).checkAs((MainMenuView) old);
					}
					// Each bottom control replaces the one before, so only the last stays shown.
					bottom.removeAllViews();
					LinearLayout wrapper = new LinearLayout(context);
					wrapper.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					bottom.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				} else {
					content.addView(view);
				}
			}
		}
	}
}
