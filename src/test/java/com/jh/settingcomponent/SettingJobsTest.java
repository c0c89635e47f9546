/*
 * Walks the rows of the settings screen reached from the main window's 我的 tab, each test on a
 * fresh app from AccountFlowTest.startApp with the process ended afterwards. The helpers chain:
 * settings builds or reuses a main window and presses the personal tab's iv_return; row opens one
 * settings row and returns the screen it started; account signs in first, then opens the account
 * row; logout signs out there and returns the login screen the flow ends on. Covered are phone and
 * mail binding, password change, sign-out after a contacts sync, do-not-disturb times, feedback,
 * the update check and the org card.
 */
package com.jh.settingcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.accountmanager.AccountChagePasswordActivity;
import com.jh.accountmanager.AccountManagerActivity;
import com.jh.ccp.CcpTestSupport;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginFlowTest;
import com.jh.common.login.MailbindingActivity;
import com.jh.common.login.PhoneBindingActivity;
import com.jh.common.org.GetOrgInfoActivity;
import com.jh.common.org.OrgDetailsInfoActivity;
import com.jh.jhpersonal.fragment.PersonalFragment;
import com.jh.messageremindcomponent.utils.MessageRemindNotifyManager;
import com.jh.messageremindcomponent.view.MessageRemindActivity;
import com.jh.messageremindcomponent.view.MessageRemindDisturbActivity;
import com.jh.placerTemplate.PlacerProcess;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.settingcomponent.activity.JhSettingActivity;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import java.text.SimpleDateFormat;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/**
 * 我的 -> settings (the title bar's left button asks the setting component) -> each row, with the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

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

	/** The main window's 我的 tab and its settings button: the settings screen. */
	private static JhSettingActivity settings() throws Exception {
		// Builds a new main window each time, so every row test starts from a fresh window. The
		// idle gives its startup work time to run before the 我的 button is searched for.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PlacerProcess.idle(1000);
		return settings(main);
	}

	private static JhSettingActivity settings(Activity main) throws Exception {
		PlacerProcess.button(main.getWindow().getDecorView(), "我的").performClick();
		PlacerProcess.idle(200);
		// Only a PersonalFragment's iv_return is clicked. With no such tab nothing is clicked, and
		// the next call fails because no settings screen started.
		for (Fragment tab : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
			if (tab instanceof PersonalFragment) {
				tab.getView().findViewById(R.id.iv_return).performClick();
			}
		}
		// next expects the activity the main window started to be JhSettingActivity, and returns
		// it built.
		return AccountFlowTest.next(main, JhSettingActivity.class);
	}

	/** The screen a settings row opened. */
	private static <T extends Activity> T row(int id, Class<T> screen) throws Exception {
		JhSettingActivity settings = settings();
		settings.findViewById(id).performClick();
		// Expects the row's click to have started the given screen class.
		return AccountFlowTest.next(settings, screen);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Signed in, 我的 -> 设置 -> 账号与安全. */
	private AccountManagerActivity account(String acct, String pwd) throws Exception {
		// Sign-in comes before the settings screen is built, so the account screen shows the
		// signed-in user.
		LoginFlowTest.signIn(app, acct, pwd);
		return row(R.id.setting_account, AccountManagerActivity.class);
	}

	/** 退出登录 on the account screen: 注销成功, signed out, on the enterprise login. */
	private CPlusLoginActivity logout(AccountManagerActivity account) throws Exception {
		account.findViewById(R.id.logout).performClick();
		// Waits for the account screen to close. The idle and drain then let the sign-out finish
		// before its toast and login state are checked.
		AppProcess.waitFor(account::isFinishing);
		PlacerProcess.idle(1000);
		assertEquals(app.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
		AppProcess.drain();
		assertFalse(ILoginService.getIntance().isUserLogin());
		// The logout, then the account screen, start the login (the later start is the next one): the
		// system opens the first and gives it the second unless the manifest asks for a new one each time.
		Intent second = shadowOf(account).getNextStartedActivity();
		CPlusLoginActivity login = AccountFlowTest.next(account, CPlusLoginActivity.class);
		assertEquals(CPlusLoginActivity.class.getName(), second.getComponent().getClassName());
		// Under the standard launch mode each start gets its own activity, so a new login screen
		// is built from the second intent. Otherwise the screen already open receives it through
		// onNewIntent, as the system would deliver it.
		if (app.getPackageManager().getActivityInfo(second.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
			return Robolectric.buildActivity(CPlusLoginActivity.class, second).setup().get();
		}
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(login, second);
		return login;
	}

	@Test
	public void accountRowBindsAPhone() throws Exception {
		AccountManagerActivity account = account("13800000004", "pass4444");
		// The sign-in number is already shown as the bound phone.
		assertEquals("13800000004", text(account, R.id.cellphone_binding_tv_show));
		account.findViewById(R.id.cellphone_binding_rl).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(account).getNextStartedActivityForResult();
		// Robolectric records a start for result in both queues; popping both keeps the queues in
		// step for later next calls.
		assertEquals(asked.intent, shadowOf(account).getNextStartedActivity());
		PhoneBindingActivity bind = Robolectric.buildActivity(PhoneBindingActivity.class, asked.intent).setup().get();
		type(bind, R.id.load_account, "13900000021");
		bind.findViewById(R.id.getauth).performClick();
		// Waits until the server has issued a code for the new number; smsTo then gives that code
		// to type as the password.
		AppProcess.waitFor(() -> LoginEndpoints.smsTo("13900000021") != null);
		type(bind, R.id.load_password, LoginEndpoints.smsTo("13900000021"));
		bind.findViewById(R.id.load_buttong).performClick();
		AppProcess.waitFor(bind::isFinishing);
		// Robolectric does not route results back, so the binding screen's result is handed to the
		// account screen by hand.
		shadowOf(account).receiveResult(asked.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertEquals("13900000021", text(account, R.id.cellphone_binding_tv_show));
	}

	@Test
	public void accountRowBindsAMail() throws Exception {
		AccountManagerActivity account = account("13800000002", "abc12345");
		account.findViewById(R.id.mail_binding_rl).performClick();
		MailbindingActivity mail = AccountFlowTest.next(account, MailbindingActivity.class);
		type(mail, R.id.find_new_password, "li.example.com");
		mail.findViewById(R.id.findback_password_send).performClick();
		// An address without @ is refused with a toast and the mail screen stays open.
		assertEquals(app.getString(R.string.mail_account_format_incorrect), ShadowToast.getTextOfLatestToast());
		type(mail, R.id.find_new_password, "li@example.com");
		mail.findViewById(R.id.findback_password_send).performClick();
		AppProcess.waitFor(mail::isFinishing);
		assertEquals(app.getString(R.string.goto_mailbox_bind_confirm), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountRowChangesThePasswordThatTheNextSignInTakes() throws Exception {
		AccountManagerActivity account = account("13800000005", "pass5555");
		account.findViewById(R.id.change_longinpass_rl).performClick();
		AccountChagePasswordActivity change = AccountFlowTest.next(account, AccountChagePasswordActivity.class);
		// The server checks the old password; after the change the app signs in again.
		type(change, R.id.old_password, "wrong555");
		type(change, R.id.new_password, "next5555");
		type(change, R.id.confirm_password, "next5555");
		change.findViewById(R.id.change_password_btn).performClick();
		// The server rejects the wrong old password with this toast, so the screen stays open for
		// a second try.
		AppProcess.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.old_password, "pass5555");
		change.findViewById(R.id.change_password_btn).performClick();
		AppProcess.waitFor(change::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// After a successful change the user stays signed in.
		assertTrue(ILoginService.getIntance().isUserLogin());

		// Signs out, then signs in with the new password. Getting u-1005 shows the server took the
		// changed password for this account.
		LoginFlowTest.mainWindowAfter(LoginFlowTest.cplusLogin(logout(account), "13800000005", "next5555"));
		assertEquals("u-1005", ILoginService.getIntance().getLoginUserId());
	}

	@Test
	public void logoutAfterTheContactsSyncedEndsSignedOutOnOneLoginThenBackFromItsWindowLeaves() throws Exception {
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		// Opens the contacts tab before syncing, so the sync runs with the contacts screen present
		// when sign-out follows.
		CcpTestSupport.contactsTab(main);
		CcpTestSupport.syncDirectory(app);
		Thread.sleep(1100); // the main window drops a second menu click within a second
		JhSettingActivity settings = settings(main);
		settings.findViewById(R.id.setting_account).performClick();
		// The account screen is started for result; its record is kept to deliver the result by
		// hand later. next then pops the plain record of the same start.
		ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
		AccountManagerActivity account = AccountFlowTest.next(settings, AccountManagerActivity.class);
		CPlusLoginActivity login = logout(account);
		// Nothing signs the user in again: the main window closed and no other opens.
		PlacerProcess.idle(6000);
		AppProcess.drain();
		assertTrue(main.isFinishing());
		// Pops every remaining started intent; each must be the login screen. No intents at all
		// also passes.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			assertEquals(CPlusLoginActivity.class.getName(), next.getComponent().getClassName());
		}
		assertFalse(ILoginService.getIntance().isUserLogin());

		// Signed in again: the settings screen beneath closes on the account screen's result (a plain
		// start gets none), and back twice from the new main window leaves the app.
		Intent window = LoginFlowTest.mainWindowAfter(LoginFlowTest.cplusLogin(login, "13800000001", "pass1234"));
		// Builds the main window that the second sign-in asked to start.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, window).setup().get();
		// A negative request code means a plain start with no result to deliver; otherwise the
		// account screen's result goes to settings, which must close on it.
		if (asked.requestCode >= 0) {
			shadowOf(settings).receiveResult(asked.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
		}
		assertTrue(settings.isFinishing());
		// Back twice from the new main window must leave the app.
		PlacerProcess.backTwiceLeaves(again);
	}

	@Test
	public void messageRemindRowSetsDoNotDisturb() throws Exception {
		MessageRemindActivity remind = row(R.id.setting_message_remind, MessageRemindActivity.class);
		remind.findViewById(R.id.message_remind_disturb_entry).performClick();
		MessageRemindDisturbActivity disturb = AccountFlowTest.next(remind, MessageRemindDisturbActivity.class);
		// The time rows stay hidden until do-not-disturb is turned on.
		assertEquals(View.GONE, disturb.findViewById(R.id.message_remind_disturb_time_ll).getVisibility());
		disturb.findViewById(R.id.message_remind_disturb_toggle).performClick();
		// The switch is saved at once, and the rows show 23:00 to 08:00. No time is stored until
		// the screen is left, hence the null check.
		assertTrue(MessageRemindNotifyManager.getInstance().getDisturbStatus());
		assertEquals("23:00", text(disturb, R.id.message_disturb_start_tv));
		assertEquals("08:00", text(disturb, R.id.message_disturb_end_tv));
		assertNull(MessageRemindNotifyManager.getInstance().getDisturbTime());
		disturb.onBackPressed();
		// Times are kept as "start|end" in milliseconds. The pipe is escaped because split takes a
		// regular expression, and each value is formatted as HH:mm in the default time zone.
		String[] times = MessageRemindNotifyManager.getInstance().getDisturbTime().split("\\|");
		assertEquals("23:00", new SimpleDateFormat("HH:mm").format(Long.parseLong(times[0])));
		assertEquals("08:00", new SimpleDateFormat("HH:mm").format(Long.parseLong(times[1])));

		// Opened again, the user picks 22:30 to start and leaves by the title bar's back: that is kept too.
		remind.findViewById(R.id.message_remind_disturb_entry).performClick();
		MessageRemindDisturbActivity again = AccountFlowTest.next(remind, MessageRemindDisturbActivity.class);
		again.findViewById(R.id.message_disturb_start_tv).performClick();
		// Clicking the start time opens a TimePickerDialog. updateTime(22, 30) then the positive
		// button sets the start to 22:30.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(22, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("22:30", text(again, R.id.message_disturb_start_tv));
		// Leaving by the title bar's back button saves as onBackPressed did; the end stays 08:00.
		again.findViewById(R.id.jh_title_bar).findViewById(R.id.iv_return).performClick();
		assertTrue(again.isFinishing());
		times = MessageRemindNotifyManager.getInstance().getDisturbTime().split("\\|");
		assertEquals("22:30", new SimpleDateFormat("HH:mm").format(Long.parseLong(times[0])));
		assertEquals("08:00", new SimpleDateFormat("HH:mm").format(Long.parseLong(times[1])));
	}

	@Test
	public void feedbackRowSendsTheUsersFeedback() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		FeedBackActivityNew feedback = row(R.id.setting_feedback, FeedBackActivityNew.class);
		feedback.findViewById(R.id.feedback_new_send).performClick();
		// Sending with an empty input only shows the feedback_empty toast.
		AppProcess.waitFor(() -> app.getString(R.string.feedback_empty).equals(ShadowToast.getTextOfLatestToast()));
		type(feedback, R.id.feedback_new_input, "设置里加一个字体大小");
		feedback.findViewById(R.id.feedback_new_send).performClick();
		ListView list = feedback.findViewById(R.id.feedback_new_list);
		// Waits until the last list item, built fresh with a null convertView, shows the typed
		// text in tv_user.
		AppProcess.waitFor(() -> list.getAdapter().getCount() > 0 && "设置里加一个字体大小".equals(((TextView) list.getAdapter()
				.getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.tv_user)).getText().toString()));
	}

	@Test
	public void checkForUpdatesRowSaysNewestThenOffersTheNewerPackage() throws Exception {
		JhSettingActivity settings = settings();
		settings.findViewById(R.id.setting_check_update).performClick();
		// The first check finds no newer version and says so in a toast.
		AppProcess.waitFor(() -> app.getString(R.string.setting_no_update).equals(ShadowToast.getTextOfLatestToast()));
		// An older install: the server's 1.0 is newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		// The previous dialog is remembered so the wait ends only when a new dialog appears.
		Dialog before = ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.setting_check_update).performClick();
		AppProcess.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		assertEquals("发现新版本 1.0", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void orgInfoRowShowsTheUsersOrgThenFromItsCache() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		GetOrgInfoActivity card = row(R.id.setting_org_info, GetOrgInfoActivity.class);
		// Waits for the org card to load from the server before its fields are read.
		AppProcess.waitFor(() -> "示例科技有限公司".equals(text(card, R.id.org_name)));
		assertEquals("北京市海淀区示例路1号", text(card, R.id.org_address));
		LinearLayout phones = card.findViewById(R.id.phone_ll);
		assertEquals(2, phones.getChildCount());
		// The card's phone_ll holds one view per phone. Clicking the second opens the dialer with
		// its number and does not call.
		phones.getChildAt(1).performClick();
		Intent dial = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-0002", dial.getDataString());
		card.findViewById(R.id.org_des_ll).performClick();
		Intent details = shadowOf(card).getNextStartedActivity();
		assertEquals(OrgDetailsInfoActivity.class.getName(), details.getComponent().getClassName());
		// The details screen receives the publisher page URL for org-1 in its orgdetailsurl extra,
		// double slash included.
		assertEquals("http://127.0.0.1:18080//wap/PublisherInfo.htm?type=org&subid=org-1", details.getStringExtra("orgdetailsurl"));

		// Opened again, the cached card shows at once; the refresh does not repeat the phone rows.
		long asked = orgRequests();
		GetOrgInfoActivity again = row(R.id.setting_org_info, GetOrgInfoActivity.class);
		// Read without waiting: the name must come from the cache as the screen opens.
		assertEquals("示例科技有限公司", text(again, R.id.org_name));
		AppProcess.waitFor(() -> orgRequests() > asked);
		AppProcess.drain();
		// After the refresh there are still two phone rows, so refreshed data replaces the cached
		// rows rather than adding to them.
		assertEquals(2, ((LinearLayout) again.findViewById(R.id.phone_ll)).getChildCount());
	}

	private static long orgRequests() throws Exception {
		// StandInServer.start() is used here for its server handle. Its recorded request paths are
		// counted where they end with /GetOrgInfoNewBySubId.
		return StandInServer.start().requests().stream().filter(p -> p.endsWith("/GetOrgInfoNewBySubId")).count();
	}
}
