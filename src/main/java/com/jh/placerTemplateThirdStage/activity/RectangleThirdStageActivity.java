package com.jh.placerTemplateThirdStage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.widget.MenuGridView;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;

import java.util.ArrayList;

/**
 * 三级页面：标题为菜单名，以宫格列出菜单的子菜单（extras id、name）。
 */
public class RectangleThirdStageActivity extends Activity {

	/**
	 * Opens the grid page for menu id, with name shown as the page title.
	 */
	public static void startActivity(Context context, String id, String name) {
		context.startActivity(intent(context, RectangleThirdStageActivity.class, id, name));
	}

	protected static Intent intent(Context context, Class<?> cls, String id, String name) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("name"));
		title.setTextSize(18);
		content.addView(title);
		MenuControllerImpl menu = MenuControllerImpl.getInstance();
		// Without a menu controller the grid gets an empty list instead of null.
		ArrayList<JHMenuItem> children = menu == null ? new ArrayList<JHMenuItem>()
				: menu.getChildMenu(getIntent().getStringExtra("id"));
		content.addView(new MenuGridView(this, children, 4));
		setContentView(content);
		// The click handler is registered on this page's binder once the grid exists.
		MenuBinder.getInstance(this).setHandler(new DefaultMenuClickHandler());
	}
}
