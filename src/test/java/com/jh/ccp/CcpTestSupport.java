package com.jh.ccp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;

import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;

/**
 * Shared steps of the contacts and chat tests: the app started from its manifest, a user signed in
 * through the app's own session code, and the process ended after a test.
 */
public final class CcpTestSupport {

	private CcpTestSupport() {
	}

	/** Starts the app as from the launcher's process start and waits for the AppInit hooks. */
	public static Application startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		return app;
	}

	/**
	 * A formal login as the sign-in screen ends one: the session saved, the login tag set and the
	 * login broadcast ("com.jh.login.broadcast", FORMAL_LOGIN) sent.
	 */
	public static void signIn(Application app, String userId, String account, String employeeId) throws Exception {
		ContextDTO.setFormalContext("{\"StatusCode\":\"0\",\"ContextDTO\":{\"LoginUserID\":\"" + userId
				+ "\",\"LoginUserName\":\"" + account + "\",\"EmployeeId\":\"" + employeeId + "\"}}");
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		ILoginService.getIntance().sendFormalLogin(app);
	}

	/** The chat channel and its singletons go with the rest of the process (AppProcess.end()). */
	public static void end() throws Exception {
		AppProcess.end();
	}
}
