package com.pelmedor.mvpPublicComponentInterface.model;

/**
 * 故事服务的基本应答
 */
public class BasicResponse {
	private boolean IsSuccess;
	private String Message;

	/**
	 * Returns IsSuccess; Message has no getter here.
	 */
	public boolean getStatus() {
		return IsSuccess;
	}

	/**
	 * 请求结束后在主线程回调；请求失败时 response 为 null
	 */
	public interface APIFinishCallback {
		void onRemoteApiFinish(BasicResponse response, String displayErrMessage);
	}
}
