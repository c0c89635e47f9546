package com.jh.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.jh.common.login.activity.BindActivity;
import com.jh.common.login.activity.CodeActivity;
import com.jh.common.login.activity.ForgetPasswordActivity;
import com.jh.common.login.activity.LoginPasswordActivity;
import com.jh.common.login.activity.RegisterActivity;
import com.jh.common.login.activity.ResetPasswordActivity;
import com.jh.multidex.MultiDexApplication;
import com.pelmedor.commonlib.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/**
 * Register, forgotten password and third-party bind, each from the screen that starts it, with
 * the stand-in server's accounts and codes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = startApp();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/**
	 * The Application from the manifest, initialised (permissions granted as the user would), with the
	 * app's task running (the login screens look at it).
	 */
	public static Application startApp() throws Exception {
		// Permissions are granted and the app's init is awaited before any screen opens.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		// A running task is set because the login screens check the app's task.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numActivities = 2;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		// Each caller starts from a new login state.
		AppProcess.newLoginState();
		return app;
	}

	/** The screen the given one started, opened as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The code screen the given one started, once the server has sent the phone a new code. */
	static CodeActivity codeScreen(Activity from, String phone) throws Exception {
		// The code the phone held before; a different one afterwards proves the server sent a new
		// one.
		String before = LoginEndpoints.smsTo(phone);
		CodeActivity screen = next(from, CodeActivity.class);
		AppProcess.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals(before, LoginEndpoints.smsTo(phone));
		return screen;
	}

	/** The sign-in a screen started has ended (its presenter closes it) with a formal login. */
	public static void signedIn(Activity screen) throws Exception {
		// The presenter finishes the screen only once sign-in completes; the formal login is
		// checked after that.
		AppProcess.waitFor(screen::isFinishing);
		assertTrue(ILoginService.getIntance().isUserLogin());
	}

	@Test
	public void registerFromTheLoginScreenSignsTheNewAccountIn() throws Exception {
		LoginActivity login = LoginFlowTest.loginScreen();
		login.onRightClick(); // the title's "注册"
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.account_view, "13900000011");
		type(register, R.id.load_password, "first123");
		register.findViewById(R.id.next_btn).performClick();
		CodeActivity code = codeScreen(register, "13900000011");
		// manage_type tells the code screen which flow it serves: register 0, forgotten password
		// 1, bind 4.
		assertEquals(0, code.getIntent().getIntExtra("manage_type", -1));
		LoginFlowTest.enterCode(code, LoginEndpoints.smsTo("13900000011"));
		signedIn(code);
		assertEquals("13900000011", ILoginService.getIntance().getLoginUserName());
		assertTrue(ILoginService.getIntance().getLoginUserId().startsWith("u-"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheCodeAndSignsIn() throws Exception {
		LoginActivity login = LoginFlowTest.loginScreen();
		login.findViewById(R.id.change_login_container).performClick();
		LoginPasswordActivity password = next(login, LoginPasswordActivity.class);
		type(password, R.id.load_account, "13800000003");
		password.findViewById(R.id.forget_password_view).performClick();
		ForgetPasswordActivity forget = next(password, ForgetPasswordActivity.class);
		assertEquals("13800000003", ((EditText) forget.findViewById(R.id.account_view)).getText().toString());
		forget.findViewById(R.id.next_btn).performClick();
		// The forgotten-password screen starts the code screen only after the server answers.
		AppProcess.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
		CodeActivity code = codeScreen(forget, "13800000003");
		assertEquals(1, code.getIntent().getIntExtra("manage_type", -1));
		LoginFlowTest.enterCode(code, LoginEndpoints.smsTo("13800000003"));
		// The reset screen is likewise started only after the code is checked.
		AppProcess.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
		ResetPasswordActivity reset = next(code, ResetPasswordActivity.class);
		type(reset, R.id.new_password_view, "new12345");
		type(reset, R.id.confirm_password_view, "new12345");
		reset.findViewById(R.id.reset_btn).performClick();
		signedIn(reset);
		// 13800000003 is the existing account u-1003, not a new one.
		assertEquals("u-1003", ILoginService.getIntance().getLoginUserId());
		// The new password is also saved locally.
		assertEquals("new12345", SharedPreferencesUtil.getInstance().getPassword());
	}

	@Test
	public void thirdPartyBindCreatesTheAccountAndSignsIn() throws Exception {
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, BindActivity.getIntent(app)).setup().get();
		type(bind, R.id.account_view, "13900000013");
		bind.findViewById(R.id.next_btn).performClick();
		CodeActivity code = codeScreen(bind, "13900000013");
		assertEquals(4, code.getIntent().getIntExtra("manage_type", -1));
		LoginFlowTest.enterCode(code, LoginEndpoints.smsTo("13900000013"));
		signedIn(code);
		assertEquals("13900000013", ILoginService.getIntance().getLoginUserName());
	}
}
