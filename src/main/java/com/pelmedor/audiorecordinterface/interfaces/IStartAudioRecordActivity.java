package com.pelmedor.audiorecordinterface.interfaces;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * 录音组件：打开本地音频列表或录音页面
 */
public interface IStartAudioRecordActivity {

	void startLocalAudiosActivity(Activity context);

	/**
	 * requestcode comes back in the caller's onActivityResult, so it must not clash with other
	 * request codes in that Activity.
	 */
	void startLocalAudiosActivityForResult(Activity context, int requestcode);

	/** 结果交给 dialog */
	void startLocalAudiosActivityForResult(DialogFragment dialog, Activity context, int requestcode);

	void startAudioRecordActivity(Context context);

	/** 带栏目信息，录好后发布到该栏目 */
	void startLocalAudiosActivity(Activity context, String firstPartId, String partId, String name, int orderstatus,
			int identity, String paramUrl);

	/** 带栏目信息，录好后发布到该栏目 */
	void startAudioRecordActivity(Context context, String firstPartId, String partId, String name, int orderstatus,
			int identity, String paramUrl);
}
