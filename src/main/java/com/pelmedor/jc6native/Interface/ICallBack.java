package com.pelmedor.jc6native.Interface;

import com.pelmedor.jc6native.domain.ModuleInfo;

import java.util.List;

/**
 * 模块数据的回调
 */
public interface ICallBack {

	/**
	 * res is the module list; fail receives an error message.
	 */
	void success(List<ModuleInfo> res);

	void fail(String msg);
}
