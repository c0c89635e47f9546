package com.jh.placerTemplate;

import static com.jh.placerTemplate.PlacerProcess.button;
import static com.jh.placerTemplate.PlacerProcess.find;
import static com.jh.placerTemplate.PlacerProcess.idle;
import static com.jh.placerTemplate.PlacerProcess.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginFlowTest;
import com.jh.footmark.db.FootMarkDBHelper;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.tallelin.logincomponent.accountsafe.activity.EncryptedNumberSettingActivity;
import com.tallelin.logincomponent.activity.AccountSafeSettingActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.htmlunit.WebClient;
import org.htmlunit.WebConnection;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.WebResponseData;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.util.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.LoginEndpoints;
import standin.StandInServer;

/** The main window of the enterprise app, signed in from the start through the C+ login. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseWindowTest {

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
		PlacerProcess.end();
	}

	private View tab(Activity main, String name) throws Exception {
		Thread.sleep(1100); // the main window drops a second menu click within a second
		button(main.getWindow().getDecorView(), name).performClick();
		idle(200);
		return main.getWindow().getDecorView();
	}

	private static void tap(View root, String tile) throws Exception {
		// Waits until the tile's label is drawn, then clicks the label's grandparent, which is the
		// tile that takes the click.
		AppProcess.waitFor(() -> shows(root, tile));
		((View) find(root, TextView.class, t -> tile.equals(t.getText().toString())).getParent().getParent()).performClick();
	}

	@Test
	public void homeShowsThePicturesOfTheUsersStore() throws Exception {
		View root = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234").getWindow().getDecorView();
		AppProcess.waitFor(() -> shows(root, "门店活动"));
	}

	@Test
	public void officeTabShowsTheUsersTiles() throws Exception {
		View root = tab(LoginFlowTest.startSignedIn(app, "13800000001", "pass1234"), "办公");
		AppProcess.waitFor(() -> shows(root, "待办流程") && shows(root, "账号安全"));
		// The badge of the tasks tile: this user has three.
		assertTrue(shows(root, "(3)"));
	}

	@Test
	public void officeTabOfAUserWithoutTasksShowsTheTilesWithNoCountsAndKeepsTheSignIn() throws Exception {
		Activity main = LoginFlowTest.startSignedIn(app, "13800000004", "pass4444");
		View root = tab(main, "办公");
		AppProcess.waitFor(() -> shows(root, "待办流程") && shows(root, "(0)"));
		// Runs every pending task, so a sign-out or close caused by the empty answer would show up
		// in the checks below.
		AppProcess.drain();
		assertTrue(ILoginService.getIntance().isUserLogin());
		assertFalse(main.isFinishing());
	}

	/** The page's requests through the JDK's connection (the sandbox's org.apache.http is Android's, not the browser's). */
	public static class PlainConnection implements WebConnection {
		@Override
		public WebResponse getResponse(WebRequest request) throws IOException {
			// The request's URL decides the connection. Only http URLs give an HttpURLConnection
			// here.
			HttpURLConnection http = (HttpURLConnection) request.getUrl().openConnection();
			http.setRequestMethod(request.getHttpMethod().name());
			// setDoOutput must come before getOutputStream. A request without a body sends
			// nothing.
			if (request.getRequestBody() != null) {
				http.setDoOutput(true);
				http.getOutputStream().write(request.getRequestBody().getBytes(StandardCharsets.UTF_8));
			}
			List<NameValuePair> headers = new ArrayList<>();
			http.getHeaderFields().forEach((name, values) -> {
				// HttpURLConnection files the status line under a null name, and a header pair
				// needs a name.
				if (name != null) {
					values.forEach(value -> headers.add(new NameValuePair(name, value)));
				}
			});
			// getInputStream throws on an error status, so a failed request surfaces as an
			// IOException and not as a page.
			byte[] body = http.getInputStream().readAllBytes();
			return new WebResponse(new WebResponseData(body, http.getResponseCode(), http.getResponseMessage(), headers), request, 0);
		}

		@Override
		public void close() {
		}
	}

	/** Taps an office tile; returns the page its screen's web view loaded and that page's text once its script has run. */
	private static String[] officePage(Activity main, View office, String tile) throws Exception {
		tap(office, tile);
		// The tile's screen is built from the intent it started. Only the URL its web view was
		// given is kept.
		JHCordovaActivity screen = Robolectric.buildActivity(JHCordovaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		String loaded = shadowOf(find(screen.getWindow().getDecorView(), WebView.class, w -> true)).getLastLoadedUrl();
		screen.finish();
		try (WebClient browser = new WebClient()) {
			browser.setWebConnection(new PlainConnection());
			HtmlPage page = browser.getPage(loaded);
			// Gives the page's script up to 5000 ms for its own requests before the text is read.
			browser.waitForBackgroundJavaScript(5000);
			// Line breaks become spaces, so a list compares as one line, e.g. "请假申请 费用报销 采购申请".
			return new String[] { loaded, page.getBody().asNormalizedText().replace('\n', ' ') };
		}
	}

	@Test
	public void taskTilesOpenPagesWithTheItemsTheirBadgesCount() throws Exception {
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		View office = tab(main, "办公");
		String[] approval = officePage(main, office, "待办流程");
		// The page is in the app's files, and its query carries the signed-in user's id.
		assertTrue(approval[0], approval[0].matches("file:///.*/files/cordova/www/OAPlus/view/workFlow/myWaitApproval\\.html\\?appSign=.*&userId=u-1001&.*"));
		assertEquals("请假申请 费用报销 采购申请", approval[1]);
		assertEquals("年度体检安排", officePage(main, office, "待阅协同")[1]);
	}

	@Test
	public void attendanceTileOpensThePageWithTheUsersFootmarkSetting() throws Exception {
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		assertEquals("上传时间：08:00 - 18:00 上传间隔（分钟）：5 上传的最小距离（米）：100", officePage(main, tab(main, "办公"), "考勤")[1]);
	}

	/** Types the picture's text, asks for the SMS code to the phone and types the code the phone got. */
	private static void smsCode(Activity screen, int picture, int send, int code, String phone) throws Exception {
		((EditText) screen.findViewById(picture)).setText(LoginEndpoints.captchaShown());
		// The code already sent to this phone, so the wait below accepts only a new one.
		String before = LoginEndpoints.smsTo(phone);
		screen.findViewById(send).performClick();
		AppProcess.waitFor(() -> LoginEndpoints.smsTo(phone) != null && !LoginEndpoints.smsTo(phone).equals(before));
		((EditText) screen.findViewById(code)).setText(LoginEndpoints.smsTo(phone));
	}

	@Test
	public void accountSafetyVerifiesTheSecurityPhoneThenChangesIt() throws Exception {
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		tap(tab(main, "办公"), "账号安全");
		// The user has a security phone: its check on top, the change screen beneath it.
		AppProcess.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		AccountSafeSettingActivity check = AccountFlowTest.next(main, AccountSafeSettingActivity.class);
		// The second started screen, which is opened only after the check passes.
		Intent beneath = shadowOf(main).getNextStartedActivity();
		assertEquals(EncryptedNumberSettingActivity.class.getName(), beneath.getComponent().getClassName());
		AppProcess.waitFor(() -> LoginEndpoints.captchaShown() != null);
		smsCode(check, R.id.verificationcode_et, R.id.msg_verificationcode_ll, R.id.msg_verificationcode_et, "13800000001");
		// A wrong code: 验证失败 and the progress dialog closes; then the right one.
		EditText code = check.findViewById(R.id.msg_verificationcode_et);
		String sent = code.getText().toString();
		// Any code other than the one sent, so the check must fail.
		code.setText(sent.equals("000000") ? "111111" : "000000");
		check.findViewById(R.id.confirm).performClick();
		AppProcess.waitFor(() -> ShadowToast.showedToast("验证失败"));
		// The progress dialog has to close on failure, or the screen would stay blocked.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		code.setText(sent);
		check.findViewById(R.id.confirm).performClick();
		AppProcess.waitFor(check::isFinishing);

		// The change screen loads a fresh picture code as it opens. The wait below needs the old
		// one to tell them apart.
		String before = LoginEndpoints.captchaShown();
		EncryptedNumberSettingActivity change = Robolectric.buildActivity(EncryptedNumberSettingActivity.class, beneath).setup().get();
		assertEquals("13800000001", ((EditText) change.findViewById(R.id.old_number_et)).getText().toString());
		((EditText) change.findViewById(R.id.new_number_et)).setText("13900000041");
		AppProcess.waitFor(() -> !LoginEndpoints.captchaShown().equals(before));
		smsCode(change, R.id.validationcode_et, R.id.msg_validationcode_ll, R.id.msg_validationcode_et, "13900000041");
		change.findViewById(R.id.confirm_tv).performClick();
		AppProcess.waitFor(change::isFinishing);
		// The change screen reports success with result code 10002 and the new number as
		// "safe_number".
		assertEquals(10002, shadowOf(change).getResultCode());
		assertEquals("13900000041", shadowOf(change).getResultIntent().getStringExtra("safe_number"));
	}

	@Test
	public void footmarkSettingLoadsForTheUser() throws Exception {
		LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		AppProcess.waitFor(() -> FootMarkDBHelper.getInstance().selectFootMarkSetting() != null);
		assertEquals("08:00", FootMarkDBHelper.getInstance().selectFootMarkSetting().getBeginTime());
	}

	/** The home's 审批, whose rule is the organization group G1: the answer once the user's groups are in. */
	private String approve(String account, String password) throws Exception {
		View root = tab(LoginFlowTest.startSignedIn(app, account, password), "首页");
		button(root, "审批").performClick();
		// Before the user's groups are in, the click only asks the user to wait.
		assertEquals("正在获取权限，请稍后再试", ShadowToast.getTextOfLatestToast());
		AppProcess.waitFor(() -> OrgAuthPreferencesManger.getInstances().isOrgAuthObtain(app));
		// Same one-second drop of a second click as in tab().
		Thread.sleep(1100);
		// Cleared, so the toast read below is the second click's.
		ShadowToast.reset();
		button(root, "审批").performClick();
		idle(200);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void approvalLetsInAMemberOfItsGroup() throws Exception {
		// Let in: on to the item's business (approve), which is not part of this app (the code's null branch).
		assertEquals("不支持此功能!", approve("13800000001", "pass1234"));
	}

	@Test
	public void approvalRefusesOthersWithItsMessage() throws Exception {
		assertEquals("没有审批权限", approve("13800000002", "abc12345"));
	}
}
