package com.tallelin.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.startpage.activity.GuideActivity$;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activation.widget.CaptchaView;
import com.tallelin.logincomponent.activity.AccountSafeSettingActivity;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.impl.AfterStartpageImpl;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
		app = AccountFlowTest.startApp();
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

	/** The security screen the policy opened: sends the code with the captcha, enters it, confirms. */
	private void confirmSecurityPhone(CPlusLoginActivity login, String type, String phone) throws Exception {
		AppProcess.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(10001, asked.requestCode);
		assertEquals(type, asked.intent.getStringExtra("title_type"));
		long shown = captchas();
		AccountSafeSettingActivity safe = Robolectric.buildActivity(AccountSafeSettingActivity.class, asked.intent)
				.setup().get();
		AppProcess.waitFor(() -> captchas() > shown);
		if ("0".equals(type)) {
			((EditText) safe.findViewById(R.id.mobileNember_et)).setText(phone);
		}
		((EditText) safe.findViewById(R.id.verificationcode_et)).setText(LoginEndpoints.captchaShown());
		String before = LoginEndpoints.smsTo(phone);
		safe.findViewById(R.id.msg_verificationcode_ll).performClick();
		AppProcess.waitFor(() -> LoginEndpoints.smsTo(phone) != null && !LoginEndpoints.smsTo(phone).equals(before));
		((EditText) safe.findViewById(R.id.msg_verificationcode_et)).setText(LoginEndpoints.smsTo(phone));
		safe.findViewById(R.id.confirm).performClick();
		AppProcess.waitFor(safe::isFinishing);
		assertEquals(20180102, shadowOf(safe).getResultCode());
		shadowOf(login).receiveResult(asked.intent, 20180102, null);
	}

	private static long captchas() throws Exception {
		return StandInServer.start().requests().stream().filter(p -> p.endsWith("/GetGraphicsCode")).count();
	}

	@Test
	public void devicePolicySetsTheSecurityPhoneThenTrustsTheDevice() throws Exception {
		CPlusLoginActivity login = Robolectric.buildActivity(CPlusLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("lisi");
		((EditText) login.findViewById(R.id.login_password)).setText("cplus456");
		login.findViewById(R.id.login_button).performClick();
		// No security phone yet: set one; then this device is unknown: verify it with that phone.
		confirmSecurityPhone(login, "0", "13900000032");
		confirmSecurityPhone(login, "1", "13900000032");

		Field field = CPlusLoginActivity.class.getDeclaredField("web_cplus_deltoken");
		field.setAccessible(true);
		WebView web = (WebView) field.get(login);
		AppProcess.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
	}
}
