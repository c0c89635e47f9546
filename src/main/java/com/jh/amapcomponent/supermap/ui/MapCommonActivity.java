/*
 * Hosts the common map screen: the static starter puts a MapCommonStartParm into the intent,
 * onCreate reads it back and adds a MapCommonFragment to the container unless one was restored,
 * and the back key is offered to that fragment before default handling.
 */
package com.jh.amapcomponent.supermap.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.jh.amapcomponent.supermap.mode.MapCommonStartParm;
import com.jh.fragment.JHFragmentActivity;
import com.pelmedor.commonlib.R;

public class MapCommonActivity extends JHFragmentActivity{
	MapCommonStartParm mMapCommonStartParm;
	/**
	 * 启动通用地图页面
	 * @param activity
	 * @param mapCommonStartParm 启动参数，包含各种选项
	 */
	public static void startMapCommonActivity(Context activity, MapCommonStartParm mapCommonStartParm){
			Intent intent = new Intent(activity, MapCommonActivity.class);
			// This extra key must match the one read in onCreate, where the parameter comes back
			// as a Serializable.
			intent.putExtra("mapCommonStartParm",mapCommonStartParm);
			activity.startActivity(intent);
	}
	private MapCommonFragment fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.JH_Base_Theme_AppCompat);
		// Window features must be requested before setContentView, which comes next.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏掉标题 
		setContentView(R.layout.map_common_activity);
		mMapCommonStartParm = (MapCommonStartParm)getIntent().getSerializableExtra("mapCommonStartParm");
		
		if (savedInstanceState != null) {
			// After recreation the fragment manager restores the fragment itself, so it is looked
			// up here; adding again would put a second copy in the container.
			fragment = (MapCommonFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		}
		
		// Added only when no restored fragment is present in the container.
		if (fragment == null) {
			fragment = MapCommonFragment.create(mMapCommonStartParm);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, null).commit();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&&fragment!=null) {
			// A true result means the fragment handled back, so the event is consumed and the
			// activity stays open; otherwise default handling runs.
			boolean isbottom = fragment.onkeyCallBack();
			if(isbottom){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
