package com.pelmedor.wpsoffice.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.jh.common.app.util.URIUtils;
import com.pelmedor.wpsofficeinterface.callback.IUpLoadCallBack;
import com.pelmedor.wpsofficeinterface.dto.FileOpenDto;

import java.io.File;

/**
 * 把文件交给 WPS 打开（第三方调用方式：打开模式和“保存/关闭时发广播”放在 Intent 的附加数据里），
 * 收到 WPS 的保存广播时回调 saveFile，收到关闭广播（之前没有保存）时回调 closeFile。
 */
public class WpsOfficeController {
	/** WPS 保存文件后发出的广播 */
	public static final String ACTION_SAVE = "cn.wps.moffice.file.save";
	/** WPS 关闭文件后发出的广播 */
	public static final String ACTION_CLOSE = "cn.wps.moffice.file.close";

	/**
	 * Starts WPS, and its application context registers and unregisters the receiver.
	 */
	private Activity mContext;
	private FileOpenDto fileopenDto;
	private IUpLoadCallBack mIUpLoadCallBack;
	private boolean saved;

	/**
	 * Registered on the application context so broadcasts still arrive after the calling activity
	 * is gone. It is unregistered on the first save, or on a close with no save before it.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_SAVE.equals(intent.getAction())) {
				// Set before finish so a close broadcast that follows the save is ignored and the
				// receiver is not unregistered twice.
				saved = true;
				finish();
				if (mIUpLoadCallBack != null) {
					mIUpLoadCallBack.saveFile(fileopenDto);
				}
			} else if (ACTION_CLOSE.equals(intent.getAction()) && !saved) {
				finish();
				if (mIUpLoadCallBack != null) {
					mIUpLoadCallBack.closeFile(fileopenDto);
				}
			}
		}
	};

	public WpsOfficeController(Activity context, FileOpenDto fileopenDto) {
		this.mContext = context;
		this.fileopenDto = fileopenDto;
	}

	public void setmIUpLoadCallBack(IUpLoadCallBack mIUpLoadCallBack) {
		this.mIUpLoadCallBack = mIUpLoadCallBack;
	}

	/**
	 * @param isWpsEng true 用国际版（cn.wps.moffice_eng），否则用专业版
	 */
	public void wpsopenFile(boolean isWpsEng) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Pins the intent to one WPS edition; if that package is missing, startActivity throws
		// ActivityNotFoundException.
		intent.setPackage(isWpsEng ? "cn.wps.moffice_eng" : "com.kingsoft.moffice_pro");
		Uri uri = URIUtils.getUriForUri(mContext, Uri.fromFile(new File(fileopenDto.getFilePath())));
		intent.setDataAndType(uri, "application/msword");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		Bundle bundle = new Bundle();
		// 只读、修订或普通编辑
		if (fileopenDto.getIsReadOnly() == 1) {
			// Read-only wins over revise mode when both flags are 1.
			bundle.putString("OpenMode", "ReadOnly");
		} else if (fileopenDto.getIsReviseMode() == 1) {
			bundle.putString("OpenMode", "EditMode");
			bundle.putBoolean("EnterReviseMode", true);
		} else {
			bundle.putString("OpenMode", "Normal");
		}
		// Without these, WPS sends neither broadcast and no callback ever fires.
		bundle.putBoolean("SendSaveBroad", true);
		bundle.putBoolean("SendCloseBroad", true);
		bundle.putString("ThirdPackage", mContext.getPackageName());
		intent.putExtras(bundle);
		IntentFilter filter = new IntentFilter(ACTION_SAVE);
		filter.addAction(ACTION_CLOSE);
		// 广播来自 WPS，需对其他应用开放
		if (Build.VERSION.SDK_INT >= 33) {
			// RECEIVER_EXPORTED exists from API 33; the broadcasts come from another app.
			mContext.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.getApplicationContext().registerReceiver(receiver, filter);
		}
		// The receiver is registered first so an early broadcast cannot be missed.
		mContext.startActivity(intent);
	}

	private void finish() {
		// Must use the same application context the receiver was registered on.
		mContext.getApplicationContext().unregisterReceiver(receiver);
	}
}
