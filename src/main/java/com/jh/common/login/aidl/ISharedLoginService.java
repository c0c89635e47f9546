package com.jh.common.login.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 跨进程查询登录状态的接口（PublicApplication.lService）：主进程以外的进程通过它询问主进程的登录状态。
 */
public interface ISharedLoginService extends IInterface {

	/**
	 * @return "1" 表示当前为正式登录用户，其他值表示未登录
	 */
	String isUserLogin() throws RemoteException;
}
