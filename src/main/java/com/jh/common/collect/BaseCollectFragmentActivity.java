package com.jh.common.collect;

import android.os.Bundle;

import com.jh.fragment.JHBaseFragmentActivity;

/**
 * 带数据采集的基础 FragmentActivity：记录页面的使用时长，并按需注册位置监听。
 */
public class BaseCollectFragmentActivity extends JHBaseFragmentActivity implements CollectUtil.IRegisterLocationListener {

	private CollectUtil collectUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 先开始记录：父类在恢复时会重新启动应用并提前返回
		collectUtil = CollectUtil.startRecord(this, this);
		// Recording started above still holds if the parent returns early, so onResume and onStop
		// can use collectUtil.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		collectUtil.resumeRecord();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The next onResume compares this time with the start of timing to decide whether to
		// record a return from the background.
		collectUtil.stopRecord();
	}

	@Override
	public void registerListener() {
		LocationRegesiter.regesiterListener(this);
	}
}
