package com.jh.common.about.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.bean.UpdateReponse;

/**
 * 有新版本时的提示：版本、说明，“更新”打开下载地址。
 */
public class CheckUpdateView {

	private Context context;
	private UpdateReponse updateinfo;

	public CheckUpdateView(Context context) {
		this.context = context;
	}

	public void setUpdateinfo(UpdateReponse updateinfo) {
		this.updateinfo = updateinfo;
	}

	public void showUpdateSelectView() {
		if (updateinfo == null) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + updateinfo.getNewVersion())
				.setMessage(updateinfo.getDescription())
				.setNegativeButton("以后再说", null)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!TextUtils.isEmpty(updateinfo.getDownLoadUrl())) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateinfo.getDownLoadUrl())));
						}
					}
				}).show();
	}
}
