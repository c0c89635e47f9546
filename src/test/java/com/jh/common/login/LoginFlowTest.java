package com.jh.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jh.amapcomponent.supermap.impl.StartMapCommonActivity1;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ExtralContent;
import com.jh.common.login.activity.CodeActivity;
import com.jh.common.login.activity.LoginPasswordActivity;
import com.jh.component.format.FormatConfigLoader;
import com.jh.startpage.activity.GuideActivity$;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/**
 * Sign-in as a user goes through it: the plain login screen where the code opens it itself, the SMS
 * code screen, the stand-in server's accounts and session; and the enterprise app's C+ sign-in helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	/**
	 * A fresh app for each test, started before the login receiver is registered.
	 */
	private Application app;
	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time; a broadcast
	 * without the login_content extra is recorded as 0.
	 */
	private final List<Integer> broadcasts = new ArrayList<>();

	/**
	 * Started once for the class; captchas() calls start() again only to reach the same server's
	 * request log.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = AccountFlowTest.startApp();
		// Registered before any screen opens, so the anonymous-session broadcast sent while the
		// code screen is being opened is not missed.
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

	/**
	 * The plain login screen where the code opens it itself (the enterprise app's LoginActivity.startLogin
	 * opens the C+ login): a map category that needs a login, as a menu item starts its map.
	 */
	public static LoginActivity loginScreen() throws Exception {
		// A bare activity as the caller, so the intent the map start sends can be read back from
		// its shadow.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ExtralContent content = new ExtralContent();
		content.setContext(from);
		content.setFlagSt("MapTitle:监管地图");
		new StartMapCommonActivity1().viewActivity(content);
		// The map start opens the login screen asynchronously; reading the intent before it exists
		// would fail.
		AppProcess.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return AccountFlowTest.next(from, LoginActivity.class);
	}

	/** The plain login screen -> phone -> CodeActivity (type 3) -> the code the server sent. */
	static CodeActivity openCodeScreen(Application app, String phone) throws Exception {
		LoginActivity login = loginScreen();
		((EditText) login.findViewById(R.id.load_account)).setText(phone);
		login.findViewById(R.id.get_code_btn).performClick();
		CodeActivity code = AccountFlowTest.codeScreen(login, phone);
		// The plain login screen must open the code screen with manage_type 3; -1 here means the
		// extra was missing.
		assertEquals(3, code.getIntent().getIntExtra("manage_type", -1));
		return code;
	}

	/**
	 * Signs a user in as the shipped (enterprise) app does: a screen that needs a login calls
	 * LoginActivity.startLogin, which opens the C+ login; the login ends by opening the main window.
	 * Accounts: the C+ users of stubs/server/data/login/cplus.json; those named by a phone
	 * (13800000001 ...) are the app accounts of accounts.json and take that account's password.
	 */
	public static void signIn(Application app, String account, String password) throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// startLogin opens the C+ login, not the plain LoginActivity, so the caller's next intent
		// must be CPlusLoginActivity.
		LoginActivity.startLogin(from);
		// A C+ account saved by an earlier sign-in is tried again first; its screen comes when that fails.
		AppProcess.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		CPlusLoginActivity login = AccountFlowTest.next(from, CPlusLoginActivity.class);
		// Lets the C+ screen's own startup work settle before the fields are typed into.
		AppProcess.drain();
		mainWindowAfter(cplusLogin(login, account, password));
	}

	/**
	 * Types the account and password on the C+ login screen and taps login; the clearstore page the
	 * login loads ends it (the policy must ask for no further screen).
	 */
	public static CPlusLoginActivity cplusLogin(CPlusLoginActivity login, String account, String password) throws Exception {
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// The tap only starts the login; it ends when the clearstore page has loaded, which
		// clearStoreLoaded drives.
		login.findViewById(R.id.login_button).performClick();
		return clearStoreLoaded(login);
	}

	/** The C+ login loaded its clearstore page (the engine is not run here): the page's end completes the login. */
	public static CPlusLoginActivity clearStoreLoaded(CPlusLoginActivity login) throws Exception {
		// Reflection on the private field name; renaming that field breaks every sign-in here with
		// NoSuchFieldException.
		Field field = CPlusLoginActivity.class.getDeclaredField("web_cplus_deltoken");
		field.setAccessible(true);
		WebView web = (WebView) field.get(login);
		// Waits until the login has put a URL into the WebView; before that there is no page to
		// finish.
		AppProcess.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The page is never rendered, so the client's onPageFinished is called by hand with the
		// loaded URL; that handler is what completes the login.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return login;
	}

	/** The main window (appId.xml's layout type) that a signing-in screen opened as it closed. */
	public static Intent mainWindowAfter(Activity screen) throws Exception {
		// The next started intent is read only once the screen is finishing, so the main-window
		// intent is already there.
		AppProcess.waitFor(screen::isFinishing);
		// getNextStartedActivity consumes the intent; a later read on this shadow sees the one
		// after it.
		Intent main = shadowOf(screen).getNextStartedActivity();
		// The expected class is the activity that FormatConfigLoader maps appId.xml's layoutType
		// to ("1" in the settings test).
		assertEquals(FormatConfigLoader.newInstance().getFormats()
				.get(AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType")).getActivity(),
				main.getComponent().getClassName());
		// A formal user id starts with "u-", an anonymous one with "anon-"; the id is set
		// asynchronously, hence the wait.
		AppProcess.waitFor(() -> ContextDTO.getCurrentUserId().startsWith("u-"));
		assertTrue(ILoginService.getIntance().isUserLogin());
		return main;
	}

	/**
	 * From the launcher as a tap on the icon: the privacy consent agreed, the guide skipped, the C+
	 * login with the account and password; returns the main window it opened, set up, with its tabs.
	 */
	public static Activity startSignedIn(Application app, String account, String password) throws Exception {
		// guide() returns the destroyed guide; the C+ login is the activity it started before
		// finishing.
		CPlusLoginActivity login = AccountFlowTest.next(guide(app), CPlusLoginActivity.class);
		Intent main = mainWindowAfter(cplusLogin(login, account, password));
		// Built from the very intent the login sent, so the window sees the same extras.
		Activity window = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
				.asSubclass(Activity.class), main).setup().get();
		// Advances the main looper clock by one second, so work the window posted with a delay of
		// up to one second has run before it is returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return window;
	}

	/**
	 * The launcher activity with its privacy consent agreed, then the guide it opened, skipped; the
	 * guide finished itself and is destroyed as the system does (which stops its countdown).
	 */
	public static GuideActivity$ guide(Application app) throws Exception {
		// Follows whatever the manifest declares as launcher rather than naming a class.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
		// The latest dialog must be the privacy consent; fl_sure agrees to it, and the launcher
		// then starts the guide.
		ShadowDialog.getLatestDialog().findViewById(R.id.fl_sure).performClick();
		ActivityController<GuideActivity$> guide = Robolectric.buildActivity(GuideActivity$.class,
				shadowOf(start).getNextStartedActivity()).setup();
		guide.get().findViewById(R.id.btn_continue_guide).performClick();
		assertTrue(guide.get().isFinishing());
		return guide.pause().stop().destroy().get();
	}

	/**
	 * Nothing is tapped after this: the tests go straight to the signed-in check, so typing the
	 * code alone starts the login.
	 */
	static void enterCode(CodeActivity screen, String code) {
		((EditText) screen.findViewById(R.id.login_code_view).findViewById(R.id.editText)).setText(code);
	}

	@Test
	public void smsCodeLogsInFormally() throws Exception {
		// This phone belongs to the account with id u-1001.
		String phone = "13800000001";
		CodeActivity screen = openCodeScreen(app, phone);
		// Asking for the code went through an anonymous session first.
		assertTrue(ContextDTO.getCurrentUserId().startsWith("anon-"));
		// The anonymous-login broadcast comes asynchronously, after the id has already changed.
		AppProcess.waitFor(() -> broadcasts.contains(ILoginService.ANONYMOUS_LOGIN));

		// smsTo returns the last code the server sent to that phone.
		enterCode(screen, LoginEndpoints.smsTo(phone));
		AccountFlowTest.signedIn(screen);
		assertEquals("u-1001", ILoginService.getIntance().getLoginUserId());
		assertEquals(phone, ILoginService.getIntance().getLoginUserName());
		// The formal-login broadcast may arrive after the signed-in state is visible.
		AppProcess.waitFor(() -> broadcasts.contains(ILoginService.FORMAL_LOGIN));
	}

	@Test
	public void codeScreenShowsServerMessageAndCaptchaAfterTheLimit() throws Exception {
		String phone = "13800000002";
		CodeActivity screen = openCodeScreen(app, phone);
		String sent = LoginEndpoints.smsTo(phone);
		// Any code other than the one sent: if the server sent 000000, 111111 is typed instead.
		enterCode(screen, sent.equals("000000") ? "111111" : "000000");
		AppProcess.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ILoginService.getIntance().isUserLogin());

		// Resending: the limit's next ask answers 201 and the picture captcha comes up.
		View codeMax = screen.findViewById(R.id.code_max_check_view);
		// Opening the screen sent one code, so CODE_LIMIT - 1 resends reach the limit; with a
		// limit of 3, the open plus 2 resends make 3 and the tap below is the 4th.
		for (int i = 1; i < LoginEndpoints.CODE_LIMIT; i++) {
			// Cleared so the wait matches this resend's toast, not the one before it.
			ShadowToast.reset();
			screen.findViewById(R.id.code_btn).performClick();
			AppProcess.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Exactly at the limit the captcha is still hidden; only the ask after it answers 201.
		assertEquals(View.GONE, codeMax.getVisibility());
		// A baseline, because the server's log holds every request since it started.
		long shown = captchas();
		screen.findViewById(R.id.code_btn).performClick();
		AppProcess.waitFor(() -> codeMax.getVisibility() == View.VISIBLE);
		// The code from before the captcha; confirming the captcha must send a different one.
		String last = LoginEndpoints.smsTo(phone);
		// The captcha picture must be fetched before captchaShown() names what was shown.
		AppProcess.waitFor(() -> captchas() > shown);
		((EditText) codeMax.findViewById(R.id.code_edit_view)).setText(LoginEndpoints.captchaShown());
		codeMax.findViewById(R.id.comfirm_btn).performClick();
		AppProcess.waitFor(() -> codeMax.getVisibility() == View.GONE);
		assertNotEquals(last, LoginEndpoints.smsTo(phone));

		enterCode(screen, LoginEndpoints.smsTo(phone));
		AccountFlowTest.signedIn(screen);
		assertEquals("u-1002", ILoginService.getIntance().getLoginUserId());
	}

	/**
	 * Counts captcha picture requests over the whole log, so callers compare against an earlier
	 * count, never a fixed number.
	 */
	private long captchas() throws Exception {
		return StandInServer.start().requests().stream().filter(p -> p.endsWith("/RetrievePwd/GetValidateCode")).count();
	}

	@Test
	public void passwordLoginRejectsAWrongPasswordAndRemembersTheAccount() throws Exception {
		LoginActivity login = loginScreen();
		// Switches to password login; the intent it started is built by hand, since Robolectric
		// does not launch it.
		login.findViewById(R.id.change_login_container).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class, next).setup().get();
		((EditText) screen.findViewById(R.id.load_account)).setText("13800000002");
		((EditText) screen.findViewById(R.id.load_password)).setText("wrongpass1");
		screen.findViewById(R.id.login_btn).performClick();
		// The wrong password leaves the user signed out.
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
