package com.tallelin.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.multidex.MultiDexApplication;
import com.jh.startpage.activity.GuideActivity$;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activation.widget.CaptchaView;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.impl.AfterStartpageImpl;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/**
 * Enterprise (C+) sign-in, for a run whose appId.xml names AfterStartpageImpl as the screen after
 * the start page and syncs C+ users ("C+UserSync" 1): guide -> CPlusLoginActivity -> device policy
 * -> C+ login -> clearstore page -> user sync -> activation binding a phone -> formal app login.
 */
@RunWith(RobolectricTestRunner.class)
public class CPlusLoginTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numActivities = 2;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		// This run's settings: appId.xml as shipped, with the C+ path.
		Map<String, String> notes = new HashMap<>(AppSystem.getInstance().readXMLListFromAssets("appId.xml", "note"));
		notes.put("activity", AfterStartpageImpl.class.getName());
		notes.put("C+UserSync", "1");
		settings().put("appId.xml", notes);
	}

	@After
	public void tearDown() throws Exception {
		settings().remove("appId.xml");
		AppProcess.end();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, String>> settings() throws Exception {
		Field cache = AppSystem.class.getDeclaredField("noteCache");
		cache.setAccessible(true);
		return (Map<String, Map<String, String>>) cache.get(AppSystem.getInstance());
	}

	@Test
	public void enterpriseLoginActivatesTheUserAndSignsIntoTheApp() throws Exception {
		GuideActivity$ guide = Robolectric.buildActivity(GuideActivity$.class,
				new Intent(app, GuideActivity$.class).putExtra("num", 3)).setup().get();
		guide.findViewById(R.id.btn_continue_guide).performClick();
		CPlusLoginActivity login = AccountFlowTest.next(guide, CPlusLoginActivity.class);

		((EditText) login.findViewById(R.id.login_account)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_password)).setText("cplus123");
		login.findViewById(R.id.login_button).performClick();
		// Policy allows the device; the C+ login loads the clearstore page, whose end completes it.
		Field field = CPlusLoginActivity.class.getDeclaredField("web_cplus_deltoken");
		field.setAccessible(true);
		WebView web = (WebView) field.get(login);
		AppProcess.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://127.0.0.1:18080/OAPlus/view/login/clearstore.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

		// Not yet activated: the user sync opens the activation screen.
		AppProcess.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		ActivationActivity activation = AccountFlowTest.next(login, ActivationActivity.class);
		assertEquals("e-2001@t1", CPlusLoginResultSharePreference.getInstance(app).getUserId());
		CaptchaView captcha = activation.findViewById(R.id.captcha_layout);
		AppProcess.waitFor(() -> captcha.getResCookie() != null);
		((EditText) activation.findViewById(R.id.register_phonenum_et)).setText("13900000031");
		((EditText) activation.findViewById(R.id.register_captcha_et)).setText(LoginEndpoints.captchaShown());
		activation.findViewById(R.id.security_code_bt).performClick();
		AppProcess.waitFor(() -> LoginEndpoints.smsTo("13900000031") != null);
		((EditText) activation.findViewById(R.id.register_securitycode_et)).setText(LoginEndpoints.smsTo("13900000031"));
		activation.findViewById(R.id.register_send).performClick();

		AppProcess.waitFor(() -> ILoginService.getIntance().isUserLogin());
		assertEquals("13900000031", ILoginService.getIntance().getLoginUserName());
		AppProcess.waitFor(() -> CPlusLoginResultSharePreference.getInstance(app).getIsActivation("e-2001@t1"));
	}
}
