package com.jh.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginFlowTest;
import com.jh.common.login.MailbindingActivity;
import com.jh.common.login.PhoneBindingActivity;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;


import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/**
 * Account security: phone binding, password change and logout from AccountManagerActivity, and
 * mail binding, against the stand-in server's accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = AccountFlowTest.startApp();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private static String text(AccountManagerActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void bindsANewPhoneWithItsCode() throws Exception {
		LoginFlowTest.signIn(app, "13800000004", "pass4444");
		AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
		assertEquals("13800000004", text(screen, R.id.cellphone_binding_tv_show));

		screen.findViewById(R.id.cellphone_binding_rl).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(264, asked.requestCode);
		PhoneBindingActivity bind = Robolectric.buildActivity(PhoneBindingActivity.class, asked.intent).setup().get();
		((EditText) bind.findViewById(R.id.load_account)).setText("13900000021");
		bind.findViewById(R.id.getauth).performClick();
		AppProcess.waitFor(() -> LoginEndpoints.smsTo("13900000021") != null);
		((EditText) bind.findViewById(R.id.load_password)).setText(LoginEndpoints.smsTo("13900000021"));
		bind.findViewById(R.id.load_buttong).performClick();
		AppProcess.waitFor(bind::isFinishing);
		assertEquals(2000, shadowOf(bind).getResultCode());

		shadowOf(screen).receiveResult(asked.intent, 2000, shadowOf(bind).getResultIntent());
		assertEquals("13900000021", text(screen, R.id.cellphone_binding_tv_show));
	}

	@Test
	public void changesThePasswordThenLogsOutToAnonymous() throws Exception {
		LoginFlowTest.signIn(app, "13800000005", "pass5555");
		AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
		screen.findViewById(R.id.change_longinpass_rl).performClick();
		AccountChagePasswordActivity change = AccountFlowTest.next(screen, AccountChagePasswordActivity.class);
		((EditText) change.findViewById(R.id.old_password)).setText("wrong555");
		((EditText) change.findViewById(R.id.new_password)).setText("next5555");
		((EditText) change.findViewById(R.id.confirm_password)).setText("next5555");
		change.findViewById(R.id.change_password_btn).performClick();
		AppProcess.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) change.findViewById(R.id.old_password)).setText("pass5555");
		change.findViewById(R.id.change_password_btn).performClick();
		AppProcess.waitFor(change::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ILoginService.getIntance().isUserLogin());

		screen.findViewById(R.id.logout).performClick();
		AppProcess.waitFor(screen::isFinishing);
		assertFalse(ILoginService.getIntance().isUserLogin());
		assertFalse(app.getSharedPreferences("orgAuth", 0).getBoolean("user_authority", true));
		assertEquals(-1, LoginAPPTypeManager.getInstance().getUserIdentitySync());
		assertEquals(app.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
		// The enterprise app's login: the C+ login signs the saved account in again, which the new
		// password refuses, and shows its screen.
		AppProcess.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(CPlusLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Back to an anonymous session: the next call that needs one signs in anonymously.
		Future<String> anonymous = Executors.newSingleThreadExecutor().submit(ContextDTO::getCurrentUserIdWithEx);
		AppProcess.waitFor(anonymous::isDone);
		assertTrue(anonymous.get().startsWith("anon-"));

		// The new password signs in.
		LoginFlowTest.signIn(app, "13800000005", "next5555");
	}

	@Test
	public void mailBindingSendsTheConfirmationMail() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		MailbindingActivity mail = Robolectric.buildActivity(MailbindingActivity.class,
				new Intent(app, MailbindingActivity.class).putExtra("IUAccount", "13800000001")).setup().get();
		((EditText) mail.findViewById(R.id.find_new_password)).setText("zhang@example.com");
		mail.findViewById(R.id.findback_password_send).performClick();
		AppProcess.waitFor(mail::isFinishing);
		assertEquals(app.getString(R.string.goto_mailbox_bind_confirm), ShadowToast.getTextOfLatestToast());
	}
}
