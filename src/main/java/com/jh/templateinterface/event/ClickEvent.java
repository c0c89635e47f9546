package com.jh.templateinterface.event;

import android.content.Context;

/**
 * 菜单项点击事件：object 为被点击的菜单（JHMenuItem 或 SideiItemDto），clas 为承载内容的页面。
 */
public class ClickEvent {

	private String msg;
	private int code;
	private Context context;
	private Object object;
	private Class<?> clas;

	/**
	 * context, object and clas stay null until their setters are called.
	 */
	public ClickEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Typed as Object because it holds either menu type, so receivers cast it after checking.
	 */
	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Class<?> getClas() {
		return clas;
	}

	public void setClas(Class<?> clas) {
		this.clas = clas;
	}
}
