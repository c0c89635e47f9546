/*
 * Runs as a short-lived activity that shows a non-cancelable dialog and retargets its own launch
 * intent to a share activity loaded by name. It then either starts that activity or shows a toast,
 * and finishes. The launch waits for MultiDexApplication.dexLoad: if it is already true,
 * onEventMainThread runs at once from onCreate; otherwise the activity registers with
 * EventControler and runs it when the MultiDexEvent arrives, and finish unregisters it.
 * startShareToothersActivity is the static entry point that builds an ACTION_SEND intent for this
 * app's own package.
 */
package com.jh.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.fragment.BaseActivity;
import com.jh.multidex.MultiDexApplication;
import com.jh.multidex.event.MultiDexEvent;
import com.jh.publicshareinterface.model.ClickResultDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

public class ShareActivityDialog extends BaseActivity {

	/**
	 * Holds the isExternal extra; true picks the forward-not-logged-in message and false picks the
	 * share one.
	 */
	private boolean isInner;

	 Intent intent;
	 private Dialog dialog;
	 private ClickResultDTO clickResultDTOReal;
	 private String intentType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog = new Dialog(ShareActivityDialog.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activitydialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		// Must run before onEventMainThread, which starts the intent and reads the isInner value
		// set here.
		getIntentData();
		if(MultiDexApplication.dexLoad){
			onEventMainThread(null);
		}else{				
			EventControler.getDefault().register(ShareActivityDialog.this);
		}
	}

	private void getIntentData() {		
		
		intent = getIntent();
		try {
			// If the class cannot be loaded, the intent keeps its original target, and the
			// activity shows a toast and finishes.
			Class<?> mcls = Class.forName("com.jh.common.activity.ShareToOthersActivity");
			
			if (null != mcls && null != intent) {
				isInner = intent.getBooleanExtra("isExternal", false);
				intent.setClass(ShareActivityDialog.this, mcls);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			BaseToastV.getInstance(ShareActivityDialog.this).showToastShort(getResources().getString(R.string.share_no_support));
			dismiss();
		}

	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog =null;
	}
	
	public void onEventMainThread(MultiDexEvent event) {
		if(Components.hasComponent("share")){
			if (ILoginService.getIntance().isUserLogin()) {
				startActivity(intent);
			} else {
				BaseToastV
						.getInstance(ShareActivityDialog.this)
						.showToastShort(
								isInner ? getResources().getString(
										R.string.forward_toothers_not_login)
										: getResources().getString(
												R.string.share_toothers_not_login));
			}
		}else{
			BaseToastV.getInstance(ShareActivityDialog.this).showToastShort(getResources().getString(R.string.share_no_support));
		}
		// Runs on every path, so the activity never stays open after handling the event.
		dismiss();
		
	}

	@SuppressLint("NewApi")
	public static void startShareToothersActivity(String content) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			/*
			 * 设置share内容的type
			 */
			intent.setType("text/plain");
			/*
			 * 添加分享描述
			 */
			intent.putExtra(Intent.EXTRA_SUBJECT, content);
			// Makes the receiving dialog set isInner to true; the content itself goes in
			// EXTRA_SUBJECT, not EXTRA_TEXT.
			intent.putExtra("isExternal", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// setPackage limits resolution to this app's own activities, and the
			// queryIntentActivities check avoids starting an intent that nothing can handle;
			// NEW_TASK is needed because the start is made from the application context.
			intent.setPackage(AppSystem.getInstance().getPackageName());
			List<ResolveInfo> ad = AppSystem.getInstance().getContext().getPackageManager()
					.queryIntentActivities(intent, 0);
			if (null != ad && ad.size() != 0) {
				AppSystem.getInstance().getContext().startActivity(intent);
			} else {
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("不支持此功能");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void finish() {
		super.finish();
		EventControler.getDefault().unregister(this);
	}
}
