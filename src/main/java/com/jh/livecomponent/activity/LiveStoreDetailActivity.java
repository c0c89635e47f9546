package com.jh.livecomponent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jh.fragment.BaseActivity;
import com.jh.livecomponent.impl.StartLiveInterfaceImpl;
import com.jh.liveinterface.businterface.IStoreDetailViewCallback;

/**
 * 门店详情：服务器 GetStoreInfo 里这家门店的信息，和地图卡片一样（StartLiveInterfaceImpl 的门店视图）。
 * extra STORE_ID：门店ID。
 */
public class LiveStoreDetailActivity extends BaseActivity {

	public static final String STORE_ID = "storeId";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FrameLayout content = new FrameLayout(this);
		setContentView(content);
		// StartLiveInterfaceImpl uses only the store ID here, so title, status, scene, type and
		// appId are passed empty. A missing STORE_ID extra passes null.
		new StartLiveInterfaceImpl().getLiveDetailView(this, null, getIntent().getStringExtra(STORE_ID), 0, 0, 0, null,
				new IStoreDetailViewCallback() {
					@Override
					public void onViewCall(View view) {
						// A null view means the store could not be loaded. The page stays blank
						// and a toast is shown.
						if (view != null) {
							content.addView(view);
						} else {
							showToast("暂无数据");
						}
					}
				});
	}
}
