/*
 * Drives the enterprise sign-in screens end to end under Robolectric against a local server
 * started once for the class, with each test starting the app fresh and ending its process
 * afterwards. Tests reach CPlusLoginActivity through the guide, type credentials, and then poll
 * with AppProcess.waitFor for toasts, started activities, server requests or saved preferences,
 * since that work does not finish synchronously. confirmSecurityPhone plays the security screen
 * that the device policy opens for a result, reads the captcha and SMS codes back from
 * LoginEndpoints, and hands the screen's result to the login activity by hand.
 */
package com.tallelin.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginFlowTest;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.placerTemplate.PlacerProcess;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activation.widget.CaptchaView;
import com.tallelin.logincomponent.activity.AccountSafeSettingActivity;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/**
 * Enterprise (C+) sign-in from the start, as the shipped appId.xml has it (AfterStartpageImpl after
 * the start page, "C+UserSync" 1): guide -> CPlusLoginActivity -> device policy -> C+ login ->
 * clearstore page -> user sync (activation binding a phone where the user has no app account) ->
 * formal app login -> the main window.
 */
@RunWith(RobolectricTestRunner.class)
public class CPlusLoginTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the whole class; captchas() calls start() again to reach the same
		// server's request log.
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = AccountFlowTest.startApp();
	}

	@After
	public void tearDown() throws Exception {
		// Each test starts its own app in setUp and ends it here, so sign-in state from one test
		// does not carry into the next.
		AppProcess.end();
	}

	private CPlusLoginActivity loginScreen() throws Exception {
		// Passes through the guide screen and expects the next started activity to be the C+ login
		// screen.
		return AccountFlowTest.next(LoginFlowTest.guide(app), CPlusLoginActivity.class);
	}

	/**
	 * Fills both fields and clicks login without waiting; callers poll for the outcome themselves.
	 */
	private static void type(CPlusLoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	@Test
	public void wrongPasswordIsRefusedThenTheUserSignsInToTheMainWindow() throws Exception {
		CPlusLoginActivity login = loginScreen();
		type(login, "13800000001", "wrong123");
		// The refusal shows only as a toast, so the test waits until the latest toast carries the
		// error text before checking that no user is logged in.
		AppProcess.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ILoginService.getIntance().isUserLogin());

		LoginFlowTest.mainWindowAfter(LoginFlowTest.cplusLogin(login, "13800000001", "pass1234"));
		assertEquals("u-1001", ILoginService.getIntance().getLoginUserId());
		// After a successful sign-in, the login service and the saved C+ result must hold the same
		// user id.
		assertEquals("u-1001", CPlusLoginResultSharePreference.getInstance(app).getUserId());

		// "Remember password" was left unchecked: the next login screen offers the account, not the password.
		CPlusLoginActivity again = Robolectric.buildActivity(CPlusLoginActivity.class).setup().get();
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_account)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
	}

	@Test
	public void newEnterpriseUserIsActivatedWithAPhoneThenSignsIn() throws Exception {
		CPlusLoginActivity login = LoginFlowTest.cplusLogin(loginScreen(), "zhangsan", "cplus123");
		// Not yet activated: the user sync opens the activation screen.
		AppProcess.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		ActivationActivity activation = AccountFlowTest.next(login, ActivationActivity.class);
		// At this point the saved C+ user id is the enterprise id, written before activation
		// completes.
		assertEquals("e-2001@t1", CPlusLoginResultSharePreference.getInstance(app).getUserId());
		CaptchaView captcha = activation.findViewById(R.id.captcha_layout);
		// A non-null cookie marks the captcha as loaded, and the captcha text read from
		// LoginEndpoints is only meaningful after that.
		AppProcess.waitFor(() -> captcha.getResCookie() != null);
		((EditText) activation.findViewById(R.id.register_phonenum_et)).setText("13900000031");
		((EditText) activation.findViewById(R.id.register_captcha_et)).setText(LoginEndpoints.captchaShown());
		activation.findViewById(R.id.security_code_bt).performClick();
		// The SMS code is read from what the server sent to this number, so the send request has
		// to arrive first.
		AppProcess.waitFor(() -> LoginEndpoints.smsTo("13900000031") != null);
		((EditText) activation.findViewById(R.id.register_securitycode_et)).setText(LoginEndpoints.smsTo("13900000031"));
		activation.findViewById(R.id.register_send).performClick();

		Intent main = LoginFlowTest.mainWindowAfter(activation);
		assertEquals("13900000031", ILoginService.getIntance().getLoginUserName());
		// Activation is recorded per enterprise user id and may be written after the main window
		// opens, hence the wait.
		AppProcess.waitFor(() -> CPlusLoginResultSharePreference.getInstance(app).getIsActivation("e-2001@t1"));
		// 我的 shows the new account's own QR address once the screen resumes.
		ActivityController<? extends Activity> window = Robolectric.buildActivity(
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
		// Idles so the main window's buttons exist before 我的 is looked up.
		PlacerProcess.idle(1000);
		PlacerProcess.button(window.get().getWindow().getDecorView(), "我的").performClick();
		String qr = "http://127.0.0.1:18080/qr/user?appId=123&userId=" + ILoginService.getIntance().getLoginUserId();
		// Each poll pauses and resumes the window until a shown TextView holds the QR address
		// built from the logged-in user id.
		AppProcess.waitFor(() -> PlacerProcess.find(window.pause().resume().get().getWindow().getDecorView(),
				TextView.class, t -> t.isShown() && qr.equals(t.getText().toString())) != null);
	}

	@Test
	public void unknownDeviceIsVerifiedWithTheSecurityPhoneThenSignsIn() throws Exception {
		CPlusLoginActivity login = loginScreen();
		type(login, "wangwu", "cplus789");
		// Type "1" opens the screen for verifying an unknown device with the account's existing
		// phone, so no phone is typed.
		confirmSecurityPhone(login, "1", "13800000003");
		LoginFlowTest.mainWindowAfter(LoginFlowTest.clearStoreLoaded(login));
		assertEquals("u-1003", ILoginService.getIntance().getLoginUserId());
	}

	/** The security screen the policy opened: sends the code with the captcha, enters it, confirms. */
	private void confirmSecurityPhone(CPlusLoginActivity login, String type, String phone) throws Exception {
		// The start's own screens (started without a request code) come first.
		AppProcess.waitFor(() -> {
			ShadowActivity.IntentForResult next = shadowOf(login).peekNextStartedActivityForResult();
			// If the next queued screen does not have request code 10001, it is popped and the
			// wait goes on; the wait ends only once the 10001 screen is next.
			return next != null && (next.requestCode == 10001 || shadowOf(login).getNextStartedActivityForResult() == null);
		});
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(type, asked.intent.getStringExtra("title_type"));
		// Counts captcha requests so far, so the wait below sees this screen fetch its own captcha
		// rather than an earlier one.
		long shown = captchas();
		AccountSafeSettingActivity safe = Robolectric.buildActivity(AccountSafeSettingActivity.class, asked.intent)
				.setup().get();
		AppProcess.waitFor(() -> captchas() > shown);
		if ("0".equals(type)) {
			((EditText) safe.findViewById(R.id.mobileNember_et)).setText(phone);
		}
		((EditText) safe.findViewById(R.id.verificationcode_et)).setText(LoginEndpoints.captchaShown());
		// The last SMS to this phone is kept because one test uses the same phone twice; waiting
		// for a different code avoids typing the stale one.
		String before = LoginEndpoints.smsTo(phone);
		safe.findViewById(R.id.msg_verificationcode_ll).performClick();
		AppProcess.waitFor(() -> LoginEndpoints.smsTo(phone) != null && !LoginEndpoints.smsTo(phone).equals(before));
		((EditText) safe.findViewById(R.id.msg_verificationcode_et)).setText(LoginEndpoints.smsTo(phone));
		safe.findViewById(R.id.confirm).performClick();
		AppProcess.waitFor(safe::isFinishing);
		// The screen must finish with result code 20180102. The activities are built separately,
		// so the test delivers that code to the login activity itself.
		assertEquals(20180102, shadowOf(safe).getResultCode());
		shadowOf(login).receiveResult(asked.intent, 20180102, null);
	}

	private static long captchas() throws Exception {
		// Counts every request path ending in /GetGraphicsCode that the server has seen.
		return StandInServer.start().requests().stream().filter(p -> p.endsWith("/GetGraphicsCode")).count();
	}

	@Test
	public void devicePolicySetsTheSecurityPhoneThenTrustsTheDevice() throws Exception {
		// Built directly instead of through the guide, because this test starts at the login
		// screen.
		CPlusLoginActivity login = Robolectric.buildActivity(CPlusLoginActivity.class).setup().get();
		type(login, "lisi", "cplus456");
		// No security phone yet: set one; then this device is unknown: verify it with that phone.
		confirmSecurityPhone(login, "0", "13900000032");
		// The same phone serves both steps: type "0" sets it, then type "1" verifies the unknown
		// device with it.
		confirmSecurityPhone(login, "1", "13900000032");
		// Ends once the clearstore page has loaded, without going on to the main window.
		LoginFlowTest.clearStoreLoaded(login);
	}
}
