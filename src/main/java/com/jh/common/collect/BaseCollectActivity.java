package com.jh.common.collect;

import android.os.Bundle;

import com.jh.fragment.BaseActivity;

/**
 * 带数据采集的基础Activity：记录页面的使用时长，并按需注册位置监听（与 JHFragmentActivity 相同）。
 */
public class BaseCollectActivity extends BaseActivity implements CollectUtil.IRegisterLocationListener {

	private CollectUtil collectUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so onResume and onStop never find collectUtil null.
		collectUtil = CollectUtil.startRecord(this, this);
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
		// The stop time saved here is what the next resumeRecord measures the time in the
		// background from.
		collectUtil.stopRecord();
	}

	@Override
	public void registerListener() {
		LocationRegesiter.regesiterListener(this);
	}
}
