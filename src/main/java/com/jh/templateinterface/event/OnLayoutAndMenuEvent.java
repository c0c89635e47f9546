package com.jh.templateinterface.event;

/**
 * 布局、菜单文件下载完成的事件：version 为新布局版本，flag 为是否标记已有布局。
 */
public class OnLayoutAndMenuEvent {

	private String msg;
	private int code;
	private boolean flag;
	private String version;

	/**
	 * flag stays false and version null until their setters are called.
	 */
	public OnLayoutAndMenuEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
