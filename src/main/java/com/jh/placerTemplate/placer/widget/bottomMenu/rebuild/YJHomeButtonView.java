package com.jh.placerTemplate.placer.widget.bottomMenu.rebuild;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.pelmedor.PlacerTemplateInterface.event.GoHomeEvent;

/**
 * 布局类型 25 的底部“首页”按钮：点击回到首页。
 */
public class YJHomeButtonView extends TextView implements View.OnClickListener {

	public YJHomeButtonView(Context context) {
		super(context);
		setText("首页");
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only posts GoHomeEvent; its subscribers decide how to return home.
		EventControler.getDefault().post(new GoHomeEvent());
	}
}
