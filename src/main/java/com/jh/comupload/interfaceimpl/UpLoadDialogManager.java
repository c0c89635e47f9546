/*
 * Wraps one UploadDialog behind the IUpLoadDialogManager interface and forwards each call to it.
 * initUploadDialog must run first; until then every forwarding method does nothing and
 * getUploadType falls back to Old. Before dismissing, it checks the hosting activity so that a
 * dialog on a destroyed activity is left alone.
 */
package com.jh.comupload.interfaceimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.jh.comupload.view.UploadDialog;
import com.jh.comuploadinterface.constants.UploadConstants.UploadType;
import com.jh.comuploadinterface.dto.UploadFileInfo;
import com.jh.comuploadinterface.interfaces.IUpLoadDialogManager;
import com.jh.comuploadinterface.interfaces.IUploadResultListener;

import java.util.List;

public class UpLoadDialogManager implements IUpLoadDialogManager {

	private UploadDialog uploadDialog;

	@Override
	public void initUploadDialog(Context context) {
		// Each call replaces the previous dialog, so the listener, URL, type and files given to
		// the old dialog are not carried over.
		uploadDialog = new UploadDialog(context);
	}

	@Override
	public void setUploadResultListener(IUploadResultListener uploadResultListener) {
		if (uploadDialog != null) {
			uploadDialog.setUploadResultListener(uploadResultListener);
		}
	}
	@Override
	public void addUploadFiles(List<UploadFileInfo> uInofs) {
		if (uploadDialog != null) {
			uploadDialog.addUploadFiles(uInofs);
		}
	}

	@Override
	public void showUploadDialog() {
		if (uploadDialog != null) {
			uploadDialog.show();
		}
	}

	@Override
	public void dismissUploadDialog(Context context) {
		if (uploadDialog != null && uploadDialog.isShowing()) {
			 boolean ad = false;
			 // FragmentActivity is tested before Activity only for the cast; both take the same
			 // check. A context that is neither leaves ad false, so the dialog is dismissed.
			 if (context instanceof FragmentActivity){
				 ad = assertNotDestroyed( (FragmentActivity) context);
			 } else if (context instanceof Activity){
				 ad = assertNotDestroyed( (Activity) context);
			 }
	         if (!ad){
	        	 uploadDialog.dismiss();
	         }
		}
	}
	private boolean assertNotDestroyed(Activity activity) {
        // isDestroyed exists only from API 17; below that the activity counts as alive and
        // dismissal goes ahead.
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.isDestroyed();
        }
        return false;
    }

	@Override
	public void setUploadUrl(String upLoadUrl) {
		if (uploadDialog != null) {
			uploadDialog.setUpLoadUrl(upLoadUrl);
		}
	}

	@Override
	public void setCanceledOnTouchOutside(boolean isAllow) {
		if (uploadDialog != null) {
			uploadDialog.setCanceledOnTouchOutside(isAllow);
		}
	}

	@Override
	public void setUploadType(UploadType type) {
		if (uploadDialog != null) {
			uploadDialog.setUploadType(type);
		}
	}

	@Override
	public UploadType getUploadType() {
		if (uploadDialog != null) {
			return uploadDialog.getUploadType();
		}
		return UploadType.Old;
	}

}
