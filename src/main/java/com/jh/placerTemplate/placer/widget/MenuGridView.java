package com.jh.placerTemplate.placer.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.DensityUtil;

import java.util.List;

/**
 * 菜单宫格：每行 colums 个菜单按钮。
 */
public class MenuGridView extends LinearLayout {

	public MenuGridView(Context context, List<JHMenuItem> items, int colums) {
		super(context);
		setOrientation(VERTICAL);
		int padding = DensityUtil.dip2px(context, 8);
		setPadding(0, padding, 0, padding);
		LinearLayout row = null;
		for (int i = 0; i < items.size(); i++) {
			// A new row starts every colums items, e.g. 6 items in 4 columns give rows of 4 and 2.
			if (i % colums == 0) {
				row = new LinearLayout(context);
				// The weight sum keeps the cells of a short last row as wide as those in full
				// rows.
				row.setWeightSum(colums);
				row.setPadding(0, padding, 0, padding);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			row.addView(new MenuItemView(context, items.get(i), 40), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
