/*
 * Declares one Sync callback receiving a BaseActivity and error code.
 */
package com.tallelin.logincomponent.core;

import com.jh.fragment.BaseActivity;

public interface IService {
	public void Sync(BaseActivity activity, String errorCode);
}
