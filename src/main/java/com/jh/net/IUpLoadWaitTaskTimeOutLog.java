package com.jh.net;

import com.jh.net.bean.UploadErrForReq;

/**
 * 等待回包的任务超时时的日志上报回调。
 */
public interface IUpLoadWaitTaskTimeOutLog {

	/**
	 * Takes the same record type as IUpLoadErrForReq, so one reporter can log both.
	 */
	void upLoadLog(UploadErrForReq errReq);
}
