/*
 * Shows a grant label for four permissions (contacts, location, camera, audio) and lets the user
 * change each one through a PermissionSelectDialog. Each label is read from PermissionCache by
 * initPermissonView. A click on a row opens the dialog for that permission. The activity registers
 * with EventControler in onCreate and unregisters in onDestroy. While it is registered, each
 * PermissionChangedEvent refreshes only the row whose permission name matches. Location is keyed
 * by the plain string "android.permission.LOCATION" in every place where rows are set up, clicked
 * or refreshed.
 */
package com.jh.permission.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.eventControler.EventControler;
import com.jh.permission.cache.PermissionCache;
import com.jh.permission.event.PermissionChangedEvent;
import com.jh.permission.view.PermissionSelectDialog;
import com.pelmedor.commonlib.R;

/**
 * 动态权限设置页面
 */

public class PermissionSettingActivity extends BaseCollectActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_activity_setting);
		// Registration is paired with the unregister in onDestroy, so events stop reaching this
		// activity once it is destroyed.
		EventControler.getDefault().register(this);
		initView();
	}
	
	private void initView() {
		((TextView) findViewById(R.id.include_nav_textview_title))
				.setText("隐私信息授权管理"); // 标题栏
		findViewById(R.id.include_nav_button_return).setOnClickListener(this); // 返回

		findViewById(R.id.setting_read_contact).setOnClickListener(this);
		initPermissonView(this,Manifest.permission.READ_CONTACTS,(TextView) findViewById(R.id.permisson_read_contact));
		
		findViewById(R.id.setting_read_location).setOnClickListener(this);
		// This key must match the string used in onClick and onEventMainThread exactly, because
		// the event handler compares with case-sensitive equals.
		initPermissonView(this,"android.permission.LOCATION",(TextView) findViewById(R.id.permisson_read_location));
		
		findViewById(R.id.setting_take_camera).setOnClickListener(this);
		initPermissonView(this,Manifest.permission.CAMERA,(TextView) findViewById(R.id.permisson_take_camera));
		
		findViewById(R.id.setting_take_record).setOnClickListener(this);
		initPermissonView(this,Manifest.permission.RECORD_AUDIO,(TextView) findViewById(R.id.permisson_take_record));
	}

	private void initPermissonView(Context context, String permissionName, TextView permissionStateView) {
		// The cached state uses -1 for not set, 1 for allowed and 0 for forbidden. Any other value
		// matches no case and leaves the TextView showing whatever text the layout gave it.
		int permissionState = PermissionCache.getPermissionStateByName(context,permissionName);
	   switch (permissionState) {
	        case -1:
	        	permissionStateView.setText("未设置");
	        	permissionStateView.setTextColor(context.getResources().getColor(R.color.permission_black));
	            break;
	        case 1:
	        	permissionStateView.setText("允许");
	        	permissionStateView.setTextColor(context.getResources().getColor(R.color.permission_black));
	            break;
	        case 0:
	        	permissionStateView.setText("禁止");
	        	// Only the forbidden state is drawn in gray; not set and allowed both use black.
	        	permissionStateView.setTextColor(context.getResources().getColor(R.color.permission_gray));
	            break;
	   }
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.include_nav_button_return){
			finish();

		}else if(viewId == R.id.setting_read_contact){
			showPermissionSettingPopwindow(Manifest.permission.READ_CONTACTS);
		}else if(viewId == R.id.setting_read_location){
			showPermissionSettingPopwindow("android.permission.LOCATION");
		}else if(viewId == R.id.setting_take_camera){
			showPermissionSettingPopwindow(Manifest.permission.CAMERA);
		}else if(viewId == R.id.setting_take_record){
			showPermissionSettingPopwindow(Manifest.permission.RECORD_AUDIO);
		}
	}

	private void showPermissionSettingPopwindow(String permission) {
		// A new dialog is built on each click. This method reads no result back from it: the row
		// changes only when a matching PermissionChangedEvent arrives.
		PermissionSelectDialog selectDialog = new PermissionSelectDialog(this,permission);
		selectDialog.show();
	}

	/**
	 * An event whose name is none of the four keys is ignored. For example, a
	 * WRITE_EXTERNAL_STORAGE event refreshes nothing here.
	 */
	public void onEventMainThread(PermissionChangedEvent mEvent){
		String permissionName = mEvent.getPermissionName();
		if(Manifest.permission.CAMERA.equals(permissionName)){
			initPermissonView(this,Manifest.permission.CAMERA,(TextView) findViewById(R.id.permisson_take_camera));
		}else if("android.permission.LOCATION".equals(permissionName)){
			initPermissonView(this,"android.permission.LOCATION",(TextView) findViewById(R.id.permisson_read_location));
		}else if(Manifest.permission.RECORD_AUDIO.equals(permissionName)){
			initPermissonView(this,Manifest.permission.RECORD_AUDIO,(TextView) findViewById(R.id.permisson_take_record));
		}else if(Manifest.permission.READ_CONTACTS.equals(permissionName)){
			initPermissonView(this,Manifest.permission.READ_CONTACTS,(TextView) findViewById(R.id.permisson_read_contact));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventControler.getDefault().unregister(this);
	}

	/**
	 * No extras are passed, because onCreate reads everything the screen shows from
	 * PermissionCache.
	 */
	public static void startActivity(Context context){
		context.startActivity(new Intent(context,PermissionSettingActivity.class));
	}
}
