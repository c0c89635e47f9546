package com.jh.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.activity.CodeActivity;
import com.jh.common.login.activity.LoginPasswordActivity;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/**
 * Sign-in as a user goes through it: the login screen from LoginActivity.startLogin, the SMS code
 * screen, the stand-in server's accounts and session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	private Application app;
	private final List<Integer> broadcasts = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = AccountFlowTest.startApp();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getIntExtra("login_content", 0));
			}
		}, new IntentFilter("com.jh.login.broadcast"));
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/** LoginActivity.startLogin -> phone -> CodeActivity (type 3) -> the code the server sent. */
	static CodeActivity openCodeScreen(Application app, String phone) throws Exception {
		LoginActivity.startLogin(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.load_account)).setText(phone);
		login.findViewById(R.id.get_code_btn).performClick();
		CodeActivity code = AccountFlowTest.codeScreen(login, phone);
		assertEquals(3, code.getIntent().getIntExtra("manage_type", -1));
		return code;
	}

	/**
	 * Signs a user in as the app does: LoginActivity.startLogin -> "账号密码" -> LoginPasswordActivity.
	 * The stand-in server's accounts are in stubs/server/data/login/accounts.json.
	 */
	public static void signIn(Application app, String account, String password) throws Exception {
		LoginActivity.startLogin(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		login.findViewById(R.id.change_login_container).performClick();
		LoginPasswordActivity screen = AccountFlowTest.next(login, LoginPasswordActivity.class);
		((EditText) screen.findViewById(R.id.load_account)).setText(account);
		((EditText) screen.findViewById(R.id.load_password)).setText(password);
		screen.findViewById(R.id.login_btn).performClick();
		AccountFlowTest.signedIn(screen);
	}

	static void enterCode(CodeActivity screen, String code) {
		((EditText) screen.findViewById(R.id.login_code_view).findViewById(R.id.editText)).setText(code);
	}

	@Test
	public void smsCodeLogsInFormally() throws Exception {
		String phone = "13800000001";
		CodeActivity screen = openCodeScreen(app, phone);
		// Asking for the code went through an anonymous session first.
		assertTrue(ContextDTO.getCurrentUserId().startsWith("anon-"));
		AppProcess.waitFor(() -> broadcasts.contains(ILoginService.ANONYMOUS_LOGIN));

		enterCode(screen, LoginEndpoints.smsTo(phone));
		AccountFlowTest.signedIn(screen);
		assertEquals("u-1001", ILoginService.getIntance().getLoginUserId());
		assertEquals(phone, ILoginService.getIntance().getLoginUserName());
		AppProcess.waitFor(() -> broadcasts.contains(ILoginService.FORMAL_LOGIN));
	}

	@Test
	public void codeScreenShowsServerMessageAndCaptchaAfterTheLimit() throws Exception {
		String phone = "13800000002";
		CodeActivity screen = openCodeScreen(app, phone);
		String sent = LoginEndpoints.smsTo(phone);
		enterCode(screen, sent.equals("000000") ? "111111" : "000000");
		AppProcess.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ILoginService.getIntance().isUserLogin());

		// Resending: the limit's next ask answers 201 and the picture captcha comes up.
		View codeMax = screen.findViewById(R.id.code_max_check_view);
		for (int i = 1; i < LoginEndpoints.CODE_LIMIT; i++) {
			ShadowToast.reset();
			screen.findViewById(R.id.code_btn).performClick();
			AppProcess.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(View.GONE, codeMax.getVisibility());
		long shown = captchas();
		screen.findViewById(R.id.code_btn).performClick();
		AppProcess.waitFor(() -> codeMax.getVisibility() == View.VISIBLE);
		String last = LoginEndpoints.smsTo(phone);
		AppProcess.waitFor(() -> captchas() > shown);
		((EditText) codeMax.findViewById(R.id.code_edit_view)).setText(LoginEndpoints.captchaShown());
		codeMax.findViewById(R.id.comfirm_btn).performClick();
		AppProcess.waitFor(() -> codeMax.getVisibility() == View.GONE);
		assertNotEquals(last, LoginEndpoints.smsTo(phone));

		enterCode(screen, LoginEndpoints.smsTo(phone));
		AccountFlowTest.signedIn(screen);
		assertEquals("u-1002", ILoginService.getIntance().getLoginUserId());
	}

	private long captchas() throws Exception {
		return StandInServer.start().requests().stream().filter(p -> p.endsWith("/RetrievePwd/GetValidateCode")).count();
	}

	@Test
	public void passwordLoginRejectsAWrongPasswordAndRemembersTheAccount() throws Exception {
		LoginActivity.startLogin(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		login.findViewById(R.id.change_login_container).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class, next).setup().get();
		((EditText) screen.findViewById(R.id.load_account)).setText("13800000002");
		((EditText) screen.findViewById(R.id.load_password)).setText("wrongpass1");
		screen.findViewById(R.id.login_btn).performClick();
		AppProcess.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ILoginService.getIntance().isUserLogin());

		((EditText) screen.findViewById(R.id.load_password)).setText("abc12345");
		screen.findViewById(R.id.login_btn).performClick();
		AccountFlowTest.signedIn(screen);
		assertEquals("u-1002", ILoginService.getIntance().getLoginUserId());

		// The next login screen offers the remembered account.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000002", ((EditText) again.findViewById(R.id.load_account)).getText().toString());
	}
}
