package com.pelmedor.moremenu;

import android.content.Context;

import com.jh.placerTemplateThirdStage.activity.RectangleThirdStageActivity;

/**
 * 更多菜单：列出菜单的全部子菜单。
 */
public class MoreMenuActivity extends RectangleThirdStageActivity {

	/**
	 * @param contentClass 子菜单打开内容时所用的页面
	 */
	public static void StartMoreMenuActivity(Context context, String name, String id, Class<?> contentClass) {
		// contentClass is not passed on; only id and name go into the intent.
		context.startActivity(intent(context, MoreMenuActivity.class, id, name));
	}
}
