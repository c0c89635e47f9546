/*
 * Reads the "id" extra and looks up that menu item in the main menu held by the MenuControllerImpl
 * singleton. It releases MenuBinder and passes the item's code and navigate note to
 * GetParameterManager as the current layout id and navigation note. When no controller instance
 * exists yet, it shows a short toast and closes before touching the menu.
 */
package com.jh.placerTemplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jh.app.util.BaseToastV;
import com.jh.fragment.JHFragmentActivity;
import com.jh.getparameter.GetParameterManager;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.pelmedor.commonlib.R;

/***
 * 我的学校
 */
public class MySchoolActivity extends JHFragmentActivity {
	private FrameLayout container;
	private TabFragment mHomFragment;
	/**
	 * Key of the menu item to show, taken from the launching intent's "id" extra.
	 */
	private String id_2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_school);
		container = (FrameLayout) findViewById(R.id.fragment_container);
		Intent intent = getIntent();
		id_2 = intent.getStringExtra("id");
		MenuControllerImpl mMenuControllerImpl = MenuControllerImpl
				.getInstance();
		// The controller is created by MenuConfigLoader after it parses a menu file; until then
		// there is no menu to read.
		if (mMenuControllerImpl == null) {
			BaseToastV.getInstance(this).showToastShort("\u64cd\u4f5c\u592a\u5feb\u5bfc\u81f4\u6570\u636e\u83b7\u53d6\u5931\u8d25,\u8bf7\u5237\u65b0\u91cd\u8bd5");
			finish();
			// The return keeps the rest of onCreate from running on a finishing activity.
			return;
		}
		// The main menu is looked up by the id from the intent, and the result is cast to
		// JHMenuItem.
		JHMenuItem menuItem = (JHMenuItem) mMenuControllerImpl.getMainMenu().get(id_2);

		MenuBinder.release();

		// The item's code becomes the layout id stored in GetParameterManager, and its navigate
		// note is stored the same way.
		GetParameterManager.setmLayoutID(menuItem.getCode());
		GetParameterManager.setmNavigateNote(menuItem.getNavigateNote());
	}

}
