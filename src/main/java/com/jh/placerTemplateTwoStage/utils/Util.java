package com.jh.placerTemplateTwoStage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageActivity;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * 二级页面的工具。
 */
public class Util {

	/**
	 * 打开菜单 id 的二级页面（带上菜单的 menuDto）
	 */
	public static void goRectangleTwoStage(Context context, String id) {
		// Extra keys "oneColum" and "menuDto" match those RectangleTwoStageDialogActivity reads.
		Intent intent = new Intent(context, RectangleTwoStageActivity.class);
		intent.putExtra("oneColum", id);
		MenuControllerImpl menu = MenuControllerImpl.getInstance();
		// menuDto is put only if the main menu has this id and the item carries a dto. Otherwise
		// the extra is absent.
		JHMenuItem item = menu == null ? null : menu.getMainMenu().get(id);
		if (item != null && item.getMenuDto() != null) {
			intent.putExtra("menuDto", item.getMenuDto());
		}
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
