package com.jh.common.about.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.update.ForceInValId;
import com.pelmedor.commonlib.R;

/**
 * 更新提示框（主界面收到 UpdateRemindEvent 时弹出）：新版本号和更新说明；“立即更新”下载安装包后安装。
 * 强制更新（IsValidApp 为 2）时不能取消，也没有“以后再说”。
 */
public class CheckUpdateView {

	private final Context context;
	private UpdateReponse updateinfo;

	public CheckUpdateView(Context context) {
		this.context = context;
	}

	public void setUpdateinfo(UpdateReponse updateinfo) {
		this.updateinfo = updateinfo;
	}

	public void showUpdateSelectView() {
		// Without update info or a download URL, no dialog is shown.
		if (updateinfo == null || TextUtils.isEmpty(updateinfo.getDownLoadUrl())) {
			return;
		}
		// In a forced update, neither back nor an outside tap closes the dialog, and there is no
		// "later" button, so the only way out is to update.
		boolean force = updateinfo.getIsValidApp() == UpdateReponse.FORCEUPDATE;
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setTitle(context.getString(R.string.update_dialog_title, updateinfo.getNewVersion()))
				.setMessage(TextUtils.isEmpty(updateinfo.getDescription())
						? context.getString(R.string.update_notify_text) : updateinfo.getDescription())
				.setCancelable(!force)
				.setPositiveButton(R.string.update_dialog_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before the download starts; it is not shown
						// again if the download fails.
						dialog.dismiss();
						download();
					}
				});
		if (!force) {
			builder.setNegativeButton(R.string.update_dialog_later, null);
		}
		builder.create().show();
	}

	/**
	 * 下载安装包到应用目录，下完后安装
	 */
	private void download() {
		// For example, version 2.1 goes to <appDir>update/2.1.apk. The same version always uses
		// the same file name.
		String path = AppSystem.getInstance().getAppDirPath() + "update/" + updateinfo.getNewVersion() + ".apk";
		Toast.makeText(context, R.string.update_downloading, Toast.LENGTH_SHORT).show();
		DownloadService.getInstance().executeAdvanceDownloadTask(updateinfo.getDownLoadUrl(), path,
				new DownloadListener() {
					@Override
					public void success(String url, String filePath) {
						// Installation starts only after a successful download. A failure only
						// shows a toast.
						ForceInValId.InstallApp(context, filePath);
					}

					@Override
					public void failed(String url, Exception e) {
						Toast.makeText(context, R.string.update_download_fail, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void setDownAllSize(float allSize) {
					}

					@Override
					public void setDownloadedSize(float downloadedSize) {
					}
				});
	}
}
