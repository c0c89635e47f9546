/*
 * Checks whether an editor app is installed and, if it is not, fetches and launches an installer.
 * getApk tests the package through PackageManager; when it is missing, getApk picks an app id by
 * whether the "APPAddress" setting contains "dev" or "test" and queues a GetInfoTask. That task
 * calls back success with an installer URL. success shows a bottom progress dialog, downloads the
 * APK as office.apk in the app's files directory and starts the system installer. When the app is
 * already present, any leftover office.apk is deleted.
 */
package com.pelmedor.fileeditorcomponent.officecontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.util.LogUtil;
import com.pelmedor.fileeditorcomponent.R;
import com.pelmedor.fileeditorcomponent.task.GetInfoTask;
import com.pelmedor.fileeditorcomponent.task.IResultCallBack;

import java.io.File;
import java.io.IOException;

public class OfficeAPKManager implements IResultCallBack {
	/**
	 * Public static and rewritten by every checkApkExist call according to isWpsEng, so the value
	 * is shared by all instances.
	 */
	public  static String PACKAGENAME_KING_PRO = "com.kingsoft.moffice_pro";
	private String apkUrl = "http://files.example/i/office_setup.apk";
    private static final String APKPAKEAGE_YOZO ="com.yozo.office";
    
    private static final String NORM_WPS_APPID = "YOUR_WPS_APP_ID";
    private static final String TEST_WPS_APPID = "YOUR_WPS_APP_ID";
    
    /**
     * Equals FileOpenController.WPS_TAG; any other tag is checked against APKPAKEAGE_YOZO.
     */
    private static final int OFFICE_TAG = 1;
    
    private static final String NORM_YOZO_APPID = "YOUR_YOZO_APP_ID";
    private static final String TEST_YOZO_APPID = "YOUR_YOZO_APP_ID";
    
	private Dialog dialog;
	private ProgressBar download_progress;
	private TextView precent_tv;
	/**
	 * Set by setDownAllSize; progress stays blank until it is positive.
	 */
	private float allSize;
	private String percentValue;
    private Activity mContext;
	
	public OfficeAPKManager(Activity context)
   {
	   this.mContext = context;   
   }
    
	/**
	 * 显示下载进度对话框并下载安装包
	 * @param urlApk
	 */
	private void ShowDialog(Activity mContext,String urlApk) {
		View view = View.inflate(mContext.getApplicationContext(), R.layout.dialog_office, null);
		download_progress = (ProgressBar) view.findViewById(R.id.download_progress);
		precent_tv = (TextView) view.findViewById(R.id.precent_tv);

		dialog = new Dialog(mContext, R.style.FileEditor_Theme_Transparent);
		dialog.setContentView(view);
		dialog.show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
		dialog.getWindow().setAttributes(lp);
		// Not cancelable, so the dialog stays up until the listener's success or failure dismisses
		// it.
		dialog.setCancelable(false);
		dialog.show();

		DownloadListener listener = new DownloadListener() {

			@Override
			public void success(String srcUrl, String saveLocation) {
				dialog.dismiss();
				install(mContext,saveLocation);
			}

			@Override
			public void setDownloadedSize(float downloadedSize) {
				// Percent is downloaded*100/total, truncated: 1.5 MB of 6 MB gives 25. The label
				// shows "100%" for any value of 100 or more, while the bar gets the raw value.
				if (allSize > 0) {
					download_progress.setProgress((int) (downloadedSize * 100 / allSize));//进度
					int value = (int) (downloadedSize * 100 / allSize);
					precent_tv.setText(value + "%");
					if (value>=100) {
						precent_tv.setText("100%");
					}
				}

			}

			@Override
			public void setDownAllSize(float downLoadAllSize) {
				allSize = downLoadAllSize;
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				dialog.dismiss();
				BaseToastV.getInstance(mContext).showToastShort("下载失败");
				
			}
		};
		// Repeated slashes collapse in file paths, so this is the same office.apk that getApk
		// deletes once the app is installed.
		DownloadService.getInstance().executeAdvanceDownloadTask(urlApk,mContext.getFilesDir().getAbsolutePath()+"//office.apk", listener);
	}

	/**
	 * True only when PackageManager resolves the package; NameNotFoundException means it is
	 * absent. GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept.
	 */
	private boolean checkApkExist(Context context, int tag , boolean isWpsEng) {
		try {
			if (isWpsEng) {
				PACKAGENAME_KING_PRO = "cn.wps.moffice_eng";
			}else {
				PACKAGENAME_KING_PRO = "com.kingsoft.moffice_pro";
			}
			ApplicationInfo info;
			if (tag == OFFICE_TAG) {
				info = context.getPackageManager().getApplicationInfo(PACKAGENAME_KING_PRO,
						PackageManager.GET_UNINSTALLED_PACKAGES);
			}else {
				info = context.getPackageManager().getApplicationInfo(APKPAKEAGE_YOZO,
						PackageManager.GET_UNINSTALLED_PACKAGES);
			}
			if (info != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	private void install(Context mContext,String path) {
		// Makes the file readable by other users, because the file Uri branch hands the raw path
		// to another process; the command is not waited on.
		String cmd = "chmod 644 " + path;
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= 24) {  
			uri = FileProvider.getUriForFile(mContext, AppSystem.getInstance().getPackageName() +".fileProvider", new File(path));
            intent.setAction("android.intent.action.INSTALL_PACKAGE");  
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  
        } else {  
			uri = Uri.fromFile(new File(path));
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }  
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * Returns true when the app is installed. Otherwise it returns false and picks an id, for
	 * example the test id when APPAddress contains "test". That id, held in url, goes to
	 * GetInfoTask.
	 */
	public boolean getApk(Context context , int tag,boolean isWpsEng) {
		String url = "";
		boolean isAdd = true;
		String test = AddressConfig.getInstance().getAddress("APPAddress");
		if (!checkApkExist(context , tag , isWpsEng)) {
			if (tag == OFFICE_TAG) {
				if (test.contains("dev") || test.contains("test")) {
					url = TEST_WPS_APPID;
				}else {
					url = NORM_WPS_APPID;
				}
			}else {
				if (test.contains("dev") || test.contains("test")) {
					url = TEST_YOZO_APPID;
				}else {
					url = NORM_YOZO_APPID;
				}
			}
			// With isWpsEng, no lookup is queued, and FileOpenController falls back to a local
			// viewer instead.
			if (!isWpsEng) {
				GetInfoTask task = new GetInfoTask(context, url, this);
				JHTaskExecutor.getInstance().addTask(task);
			}
			isAdd = false;
		} else {
			File file = new File(mContext.getFilesDir().getAbsolutePath()+"/office.apk");
	        if(file.exists()){
	            if(file.delete()){
	                LogUtil.println("删除成功");
	            }else{
	                LogUtil.println("删除失败");
	            }
	        }
		}
		return isAdd;
	}

	@Override
	public void success(String urlApk) {
		// A null installer URL is ignored without any message; only fail shows a toast.
		if (urlApk != null) {
			ShowDialog(mContext, urlApk);
		}
		
	}

	@Override
	public void fail(String errorMessage) {
		BaseToastV.getInstance(mContext).showToastShort("apk下载地址返回失败");
	}

}
