package com.pelmedor.jc6native;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.footmark.db.FootMarkDBHelper;
import com.jh.multidex.MultiDexApplication;
import com.jh.permission.JHPermission;
import com.pelmedor.cordova.common.SharePreferenceCordova;
import com.pelmedor.jc6native.model.ViewDataCache;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;

/**
 * Puts a user in the logged-in state the way a formal login leaves it: the login context
 * (ContextDTO.setFormalContext with the login answer), the login tag, and the C+ login result
 * (user id and access token) that the office tasks send. Part 7's real login replaces this at merge.
 */
public final class Part9Session {

	private Part9Session() {
	}

	/** The Application from the manifest, started: the start permissions granted, its start tasks done. */
	public static Application start() throws Exception {
		// Singletons that keep the previous test's Application (one class loader for all tests).
		reset(CPlusLoginResultSharePreference.class, "instance");
		reset(SharePreferenceCordova.class, "instance");
		reset(ViewDataCache.class, "instance");
		reset(FootMarkDBHelper.class, "mInstance");
		reset(FootMarkDBHelper.class, "db");
		reset(JHPermission.class, "instance");
		// Background tasks left by earlier tests must not hold this test's task slots.
		reset(ConcurrenceExcutor.class, "instance");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		return app;
	}

	private static void reset(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	public static void login(Context app, String userId, String account, String token) throws Exception {
		ContextDTO.setFormalContext("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId
				+ "\",\"LoginUserName\":\"" + account + "\"}}");
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		app.getSharedPreferences("cplus_login_result", Context.MODE_PRIVATE).edit().putString("userId", userId)
				.putString("accessToken", token).putString("accessTokenType", "Bearer").commit();
	}
}
