/*
 * Startup hook for the permission module; initApp ignores its application and config.
 */
package com.jh.permission;

import android.app.Application;

import com.jh.component.AppInit;

/**
 * 权限Application
 */
public class PermissionApp implements AppInit {

	@Override
	public void initApp(Application application, String config) {
	}

}
