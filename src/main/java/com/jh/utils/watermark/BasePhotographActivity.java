package com.jh.utils.watermark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 拍照页（CameraImpl.photograph 系列打开）：全屏放一个 MFragment_Photograph，拍照方式和水印文字由 extra 给出。
 * 拍完后由 fragment 关闭本页。
 */
public class BasePhotographActivity extends FragmentActivity {

	static final String EXTRA_TYPE = "photograph_type";
	static final String EXTRA_STRS = "photograph_strs";

	/** 正在裁剪照片：此时离开本页不取消拍照 */
	public boolean tailoring = false;

	static void start(Context context, int photographType, String[] strs) {
		Intent intent = new Intent(context, BasePhotographActivity.class);
		intent.putExtra(EXTRA_TYPE, photographType);
		intent.putExtra(EXTRA_STRS, strs);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// The fragment below is attached to this container id.
		content.setId(android.R.id.custom);
		setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// This is set on every creation, including after recreation, so the preview view is built
		// with the current page.
		CameraImpl.newInstance().setCameraActivity(this);
		// After recreation the FragmentManager restores the fragment itself. Adding another one
		// here would stack two.
		if (savedInstanceState == null) {
			MFragment_Photograph fragment = new MFragment_Photograph();
			// The type is 0 when the extra is missing.
			fragment.photograph_type = getIntent().getIntExtra(EXTRA_TYPE, 0);
			fragment.strs = getIntent().getStringArrayExtra(EXTRA_STRS);
			fragment.tag = CameraImpl.newInstance().getTag();
			getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
		}
	}
}
