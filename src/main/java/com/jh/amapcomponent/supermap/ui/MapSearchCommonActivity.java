/*
 * Hosts a search screen and a map screen as two fragments in one container, showing one and hiding
 * the other. A fresh start creates both from the intent's start parameters and search request but
 * adds only the search one. currentFragment tracks which fragment is shown; its class name is
 * saved in onSaveInstanceState so initFragment can restore the same show/hide state after
 * recreation. Fragments are tagged with their class names, which is how they are found again.
 */
package com.jh.amapcomponent.supermap.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jh.amapcomponent.supermap.mode.MapCommonStartParm;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.requset.ChangeMapRequest;
import com.pelmedor.commonlib.R;

public class MapSearchCommonActivity extends FragmentActivity {
	MapCommonStartParm mMapCommonStartParm;
	private double lat;

	private double lng;
	private MapSearchCommonFragment mMapSearchCommonFragment;
	private MapCommonFragment mMapCommonFragment;
	/**
	 * Bundle key holding the class name of the fragment shown when state was saved.
	 */
	public static String STATE_FRAGMENT_SHOW = "current_fragment";
	private Fragment currentFragment;
	private FragmentManager mFragmentManager;
	private ChangeMapRequest mChangeMapRequest;
	/**
	 * 启动搜索页面的地图页面
	 * 
	 * @param activity
	 * @param mapCommonStartParm
	 *            地图页面启动参数
	 * @param changeMapRequest
	 *            搜索请求参数
	 */
	public static void startMapSearchCommonActivity(Context activity,
			MapCommonStartParm mapCommonStartParm,
			ChangeMapRequest changeMapRequest) {
		Intent intent = new Intent(activity, MapSearchCommonActivity.class);
		intent.putExtra("mapCommonStartParm", mapCommonStartParm);
		intent.putExtra("ChangeMapRequest", changeMapRequest);
		activity.startActivity(intent);

	}

	private MapDataSourceBean mStoreData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_rearch_common_activity);
		mMapCommonStartParm = (MapCommonStartParm) getIntent()
				.getSerializableExtra("mapCommonStartParm");
		// Marks the start parameters as a search session before the map fragment is created from
		// them.
		mMapCommonStartParm.setSearch(true);

		mChangeMapRequest = (ChangeMapRequest) getIntent()
				.getSerializableExtra("ChangeMapRequest");

		initFragment(savedInstanceState);
		
	}

	private void initFragment(Bundle savedInstanceState) {
		if (mFragmentManager == null) {
			mFragmentManager = this.getSupportFragmentManager();
		}


		// On recreation the fragment manager has already restored the added fragments; they are
		// found again by the class-name tags showFragment gives them.
		if (savedInstanceState != null) {
			String saveName = savedInstanceState.getString(STATE_FRAGMENT_SHOW);
			mMapSearchCommonFragment = (MapSearchCommonFragment) mFragmentManager
					.findFragmentByTag(MapSearchCommonFragment.class.getName());
			mMapCommonFragment = (MapCommonFragment) mFragmentManager
					.findFragmentByTag(MapCommonFragment.class.getName());
			if (mMapCommonFragment == null) {
				// The map fragment was never added, so the search fragment is still the one shown.
				mMapCommonFragment = MapCommonFragment.create(mMapCommonStartParm);
				currentFragment = mMapSearchCommonFragment;
			} else if (TextUtils.isEmpty(saveName)) {
				mFragmentManager.beginTransaction()
						.show(mMapSearchCommonFragment).hide(mMapCommonFragment)
						.commitAllowingStateLoss();
				currentFragment = mMapSearchCommonFragment;
			} else {
				if (saveName.equals(MapSearchCommonFragment.class.getName())) {
					mFragmentManager.beginTransaction()
							.show(mMapSearchCommonFragment).hide(mMapCommonFragment)
							.commitAllowingStateLoss();
					currentFragment = mMapSearchCommonFragment;
				} else {
					// Any saved name other than the search fragment's class restores the map
					// fragment as the shown one.
					mFragmentManager.beginTransaction().show(mMapCommonFragment)
							.hide(mMapSearchCommonFragment).commitAllowingStateLoss();
					currentFragment = mMapCommonFragment;
				}
			}
		} else {
			mMapCommonFragment = MapCommonFragment.create(mMapCommonStartParm);
			
			mMapSearchCommonFragment = MapSearchCommonFragment.create(mChangeMapRequest);
			showFragment(mMapSearchCommonFragment);
		}
	}

	/**
	 * Adds fg on its first show, hiding the current fragment, or only swaps visibility if fg is
	 * already added; the class-name tag is what initFragment searches for.
	 */
	private void showFragment(Fragment fg) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (!fg.isAdded()) {
			if (currentFragment == null) {
				transaction.add(R.id.llayout_search, fg, fg.getClass()
						.getName());
			} else {
				transaction.hide(currentFragment).add(R.id.llayout_search, fg,
						fg.getClass().getName());
			}
		} else {
			transaction.hide(currentFragment).show(fg);
		}
		currentFragment = fg;
		// commitAllowingStateLoss does not throw when state is already saved, but such a change
		// can be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so initFragment can show the same fragment after recreation.
		outState.putString(STATE_FRAGMENT_SHOW, currentFragment.getClass().getName());
		
		super.onSaveInstanceState(outState);

	}
}
