/*
 * Acts on the update response cached as JSON in AppValidSetting, with no network request.
 * executUpdate shows a system dialog when the cached IsValidApp is 0 and calls processinvalid once
 * it is clicked. InstallApp posts an UpdateRemindEvent when the value is 2 and then installs the
 * given file.
 */
package com.jh.common.update;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.AppInstallUtil;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.UpdateReponse;
import com.jh.dialog.SystemAlertDialog;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;
import com.jh.jhjsoncom.util.GsonUtils;
import com.pelmedor.commonlib.R;

public class ForceInValId {

	public static void executUpdate(Context context) {
		AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance()
				.getContext());
		// An empty cache, which means no check has run or the last one got no response, shows no
		// dialog.
		if (!TextUtils.isEmpty(appSet.getValidInfo())) {
			UpdateReponse u = GsonUtils.fromJson(appSet.getValidInfo(),
					UpdateReponse.class);
			if (u != null) {
				if (u.getIsValidApp() == 0) {
					SystemAlertDialog.showSystemDialog(context, context
							.getString(R.string.invalid_title), context
							.getString(R.string.invalid_message),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									AppManager.getInstance()
											.processinvalid();
								}
							}, null, false);
				}
			}
		}
	}
	
	public static void InstallApp(Context mContext ,String locationUrl){
		AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance()
				.getContext());
		if (!TextUtils.isEmpty(appSet.getValidInfo())) {
			UpdateReponse u = GsonUtils.fromJson(appSet.getValidInfo(),
					UpdateReponse.class);
			if (u != null) {
				if (u.getIsValidApp() == 2) {
					UpdateRemindEvent event = new UpdateRemindEvent();
					event.setUpdateinfo(u);
					EventControler controler = EventControler.getDefault();
					// This uses post, not the postSticky that AutoCheckUpdateTask uses.
					controler.post(event);
				}
			}
		}
		
		
		// The install runs whatever the cache holds, even when it is empty or fails to parse.
		AppInstallUtil.installApp(mContext,locationUrl);
	}

}
