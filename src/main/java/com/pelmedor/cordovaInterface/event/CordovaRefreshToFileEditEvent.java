package com.pelmedor.cordovaInterface.event;

/**
 * 编辑的文件上传后通知 Cordova 页面刷新
 */
public class CordovaRefreshToFileEditEvent {
	private boolean closed;
	/**
	 * Both fields are write-only here: they have setters but no getters.
	 */
	private String result;//上传结果

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
