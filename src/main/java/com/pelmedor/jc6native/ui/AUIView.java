package com.pelmedor.jc6native.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;

/**
 * 模块图标：moduPic 为 "图片地址,背景色,类型"
 */
public class AUIView extends ImageView {

	public AUIView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBackGround(String moduPic) {
		String[] split = moduPic.split(",");
		// An unparsable colour falls back to jc6_module_bg, and a missing colour leaves the
		// background unchanged.
		if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
			try {
				setBackgroundColor(Color.parseColor(split[1].trim()));
			} catch (IllegalArgumentException e) {
				setBackgroundResource(R.color.jc6_module_bg);
			}
		}
		// Example: "a.png,#FF0000,1" loads a.png over a red background.
		if (!TextUtils.isEmpty(split[0])) {
			JHImageLoader.with(getContext()).url(split[0].trim()).into(this);
		}
	}
}
