package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 打开修改备注的界面（结果以 requestCode 返回）
 */
public class ToModifCommentEvent {
	private Context context;
	private String name;
	/**
	 * requestCode identifies the result when it comes back to the caller.
	 */
	private int requestCode;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
