package com.jh.net;

import com.jh.net.bean.UploadErrForReq;

/**
 * 请求失败时的上报回调，由应用通过 JHHttpClient.setErrForReq 注册（通常写入日志）。
 */
public interface IUpLoadErrForReq {

	/** 服务器返回了错误码 */
	void upLoadErr(UploadErrForReq errReq);

	/** 请求过程中抛出了异常 */
	void upLoadErrForTA(UploadErrForReq errReq, Throwable t);
}
