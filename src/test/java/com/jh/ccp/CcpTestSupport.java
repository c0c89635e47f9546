package com.jh.ccp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;

/**
 * Shared steps of the contacts and chat tests: the app started from its manifest, a user signed in
 * through the app's own session code, and the process-wide chat singletons dropped after a test
 * (Robolectric closes each test's databases).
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

	/**
	 * Drops the component registry, so the next test's Application runs the AppInit hooks again as
	 * a new process would.
	 */
	public static void resetRegistry() throws Exception {
		clear(com.jh.component.Configuration.class, "instance");
		Field objects = com.jh.component.Configuration.class.getDeclaredField("objects");
		objects.setAccessible(true);
		((java.util.Map<?, ?>) objects.get(null)).clear();
	}

	public static void end() throws Exception {
		AppProcess.drain();
		PlatformPlug_in.getInstance().closeAllSocket();
		android.support.v4.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
				.unregisterReceiver(com.jh.ccp.receiver.ContactReceiver.getInstance());
		resetRegistry();
		for (String name : new String[] { "com.jh.ccp.CCPAppinit", "com.jh.ccp.database.DBHelper",
				"com.jh.ccp.dao.DeptInfoDao", "com.jh.ccp.dao.UpdateTimeDao", "com.jh.ccp.dao.GroupDao",
				"com.jh.ccp.dao.SummaryDao", "com.jh.ccp.dao.ChatContentDao", "com.jh.ccp.plug_in.PlatformPlug_in",
				"com.jh.ccp.utils.NotifcationUtils", "com.jh.ccp.message.CCPMessageHandler",
				"com.jh.ccp.utils.ImageLoader" }) {
			clear(Class.forName(name), "instance");
		}
		clear(com.jh.ccp.dao.UserInfoDao.class, "mInstance");
		CCPAppinit.mDeptRootList.clear();
		CCPAppinit.mUserList.clear();
		ContextDTO.clearContext();
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		AppProcess.end();
	}

	private static void clear(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
