package com.jh.placerTemplate.placer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.templateinterface.menu.clickbinder.IMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

/**
 * 一个菜单按钮：图标（iconUrl 中第一个主题的图）、名称；点击交给所在页面的菜单点击处理者。
 */
public class MenuItemView extends LinearLayout implements View.OnClickListener {

	private JHMenuItem item;
	private TextView name;

	public MenuItemView(Context context, JHMenuItem item, int iconDp) {
		super(context);
		this.item = item;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Tagged with its item so parents can read the item back from the view.
		setTag(item);
		ImageView icon = new ImageView(context);
		int size = DensityUtil.dip2px(context, iconDp);
		addView(icon, new LayoutParams(size, size));
		// Only the first theme's image is used, e.g. "a.png;b.png" gives "a.png".
		String url = item.getIconUrl() == null ? "" : item.getIconUrl().split(";")[0];
		if (TextUtils.isEmpty(url)) {
			// No URL, or an empty first entry, shows the bundled icon.
			icon.setImageResource(R.drawable.placer_menu_icon);
		} else {
			JHImageLoader.with(context).url(url).placeHolder(R.drawable.placer_menu_icon)
					.error(R.drawable.placer_menu_icon).into(icon);
		}
		name = new TextView(context);
		name.setText(item.getName());
		name.setTextSize(12);
		name.setGravity(Gravity.CENTER);
		addView(name);
		setOnClickListener(this);
	}

	public void setChecked(boolean checked) {
		// Only the name's colour marks the checked state; the icon stays the same.
		name.setTextColor(getResources().getColor(checked ? R.color.placer_menu_checked : R.color.placer_menu_text));
	}

	@Override
	public void onClick(View v) {
		// Without a registered handler the click does nothing.
		IMenuClickHandler handler = MenuBinder.getInstance(getContext()).getHandler();
		if (handler != null) {
			handler.click(getContext(), item);
		}
	}
}
