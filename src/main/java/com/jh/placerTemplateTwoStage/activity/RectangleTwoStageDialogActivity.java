package com.jh.placerTemplateTwoStage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.placerTemplateTwoStage.placer.Placer;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.util.DensityUtil;

/**
 * 以浮窗显示菜单的二级布局：extras oneColum（菜单 id）、width、height、x、y（dp）、gravity、menuDto。
 */
public class RectangleTwoStageDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		setContentView(content);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Size and position extras are in dp and converted to px. Defaults are 200 by 300 dp at
		// 30, 50 dp.
		params.width = DensityUtil.dip2px(this, getIntent().getIntExtra("width", 200));
		params.height = DensityUtil.dip2px(this, getIntent().getIntExtra("height", 300));
		params.x = DensityUtil.dip2px(this, getIntent().getIntExtra("x", 30));
		params.y = DensityUtil.dip2px(this, getIntent().getIntExtra("y", 50));
		params.gravity = getIntent().getIntExtra("gravity", 51);
		getWindow().setAttributes(params);
		// The floating window has no bottom view or title areas, so those are passed as null.
		new Placer(getIntent().getStringExtra("oneColum"), -1).draw(content, null, null, null,
				(MenuDto) getIntent().getSerializableExtra("menuDto"));
		WidgetControler.getInstance(this).getMenuBinder().setHandler(new DefaultMenuClickHandler());
		WidgetControler.getInstance(this).notifyData();
	}

	@Override
	protected void onDestroy() {
		// Clean before super.onDestroy so this activity leaves both controller maps and is not
		// held after it closes.
		WidgetControler.getInstance(this).clean();
		super.onDestroy();
	}
}
