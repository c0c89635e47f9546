package com.jh.placerTemplate.placer.widget.bottomMenu.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.placer.event.SelectEvent;
import com.jh.placerTemplate.placer.widget.MenuItemView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 底部菜单栏：每个标签一个按钮（tag 为其菜单项，内有红点 homebutton_point），选中的标签高亮。
 */
public class MainMenuView extends LinearLayout {

	/** 选中的标签的菜单ID */
	private String checked;

	public MainMenuView(Context context, List<JHMenuItem> items) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.color.placer_bottom_bg);
		int dot = DensityUtil.dip2px(context, 8);
		for (JHMenuItem item : items) {
			FrameLayout tab = new FrameLayout(context);
			tab.setTag(item);
			MenuItemView button = new MenuItemView(context, item, 24);
			// Tabs start checked by isDefaultLoad; with several defaults, the last one is kept in
			// checked.
			button.setChecked(item.isDefaultLoad());
			if (item.isDefaultLoad()) {
				checked = item.getId();
			}
			tab.addView(button, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			View point = new View(context);
			point.setId(R.id.homebutton_point);
			point.setVisibility(View.GONE);
			tab.addView(point, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached, so a detached, replaced bar no longer reacts to
		// SelectEvent.
		EventControler.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventControler.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	public void onEventMainThread(SelectEvent event) {
		check(event.getId());
	}

	/** 重画的菜单栏选中原菜单栏选中的标签 */
	public void checkAs(MainMenuView old) {
		// Takes over the old bar's selected id; if the old bar had none, every tab is unchecked.
		check(old.checked);
	}

	private void check(String id) {
		checked = id;
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is a tab FrameLayout tagged with its item, and its first child is the
			// button.
			JHMenuItem item = (JHMenuItem) getChildAt(i).getTag();
			((MenuItemView) ((FrameLayout) getChildAt(i)).getChildAt(0)).setChecked(item.getId().equals(id));
		}
	}
}
