package com.jh.common.collect;

import android.os.Bundle;

import com.jh.fragment.BaseActivity;

/**
 * 带数据采集的基础Activity：记录页面的使用时长，并按需注册位置监听（与 JHFragmentActivity 相同）。
 */
public class BaseCollectActivity extends BaseActivity implements CollectUtil.IRegisterLocationListener {

	private CollectUtil collectUtil;

	/**
	 * 从创建开始计，onStop 时更新，回到前台时据此计算在后台的时间。
	 */
	private long stopTime = System.currentTimeMillis();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		collectUtil = CollectUtil.newInstanceFromActivity(this);
		collectUtil.setListener(this);
		collectUtil.beginRecord();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		collectUtil.resetRecord(stopTime);
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopTime = System.currentTimeMillis();
	}

	@Override
	public void registerListener() {
		LocationRegesiter.regesiterListener(this);
	}
}
