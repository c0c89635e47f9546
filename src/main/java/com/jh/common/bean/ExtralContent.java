package com.jh.common.bean;

import android.content.Context;

/**
 * 菜单点击时通过反射传给 viewActivity(Object) 的参数：上下文及菜单配置的标记串。
 */
public class ExtralContent {

	/**
	 * Stored as given. If an Activity is passed, it stays referenced for as long as this object
	 * lives.
	 */
	private Context context;

	/** 标记串，如菜单 navigateNote 中 "object:" 之后的部分 */
	private String flagSt;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getFlagSt() {
		return flagSt;
	}

	public void setFlagSt(String flagSt) {
		this.flagSt = flagSt;
	}
}
