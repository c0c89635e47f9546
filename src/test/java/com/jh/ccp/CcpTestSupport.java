package com.jh.ccp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.ccp.intefaces.IGetDataCallBack;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;
import com.pelmedor.commonlib.R;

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

	/** The org directory synced from the server, as the org tree's refresh does it. */
	public static void syncDirectory(Application app) throws Exception {
		final boolean[] synced = { false };
		CCPAppinit.getInstance(app).getWXDepartAndUserDatas(new IGetDataCallBack() {
			@Override
			public void getDataSuccess(Object results) {
				synced[0] = true;
			}

			@Override
			public void getDataFailed(String errmsg) {
			}
		});
		AppProcess.waitFor(() -> synced[0] && !CCPAppinit.mDeptRootList.isEmpty());
	}

	/** A tap on the people picker's row (department or person) that shows the name. */
	public static void click(ListView list, String name) {
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = list.getChildAt(i).findViewById(R.id.tv_user_name);
			if (row != null && row.getText().toString().equals(name)) {
				if (!list.getChildAt(i).performClick()) {
					list.performItemClick(list.getChildAt(i), i, i);
				}
				return;
			}
		}
		throw new AssertionError(name + " not shown");
	}

	/** The chat channel and its singletons go with the rest of the process (AppProcess.end()). */
	public static void end() throws Exception {
		AppProcess.end();
	}
}
