package com.jh.jhwebview;

import static com.jh.jhwebview.WebTestSupport.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixririo.audiorecord.activity.LocalAudiosActivity;
import com.jh.amapcomponent.MapJobsTest;
import com.jh.ccp.CcpTestSupport;
import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.selectpeopleforh5.activity.DeptListActivityForH5;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginFlowTest;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.view.JHWebView;
import com.jh.placerTemplate.EnterpriseWindowTest;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.Map;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The page's calls whose controllers hand to this app's own components (audio list, people picker,
 * chat, store choice, store detail, logout), and share from the page's more-menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobsTest {

	private Application app;
	/**
	 * The page's bridge calls, keyed "function-tag", as WebTestSupport.calls reads them from
	 * webview/bridge.html.
	 */
	private Map<String, String> calls;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = AccountFlowTest.startApp();
		calls = WebTestSupport.calls("webview/bridge.html");
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	@Test
	public void audioFunctionHandsThePickedRecordingToThePage() throws Exception {
		// The recording must exist before the page opens the list, so it is the list's first item;
		// an empty file is enough because only its path is passed on.
		File dir = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
		dir.mkdirs();
		File recording = new File(dir, "record_1.m4a");
		recording.createNewFile();
		JHWebViewActivity page = WebTestSupport.open(app, SERVER + "webview/bridge.html");
		JHWebView view = WebTestSupport.jhWebView(page);
		WebTestSupport.navigate(view, calls.get("audioFunction-pick"));

		// The list is started for a result; its result is handed back to the page by hand below.
		ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(LocalAudiosActivity.class.getName(), asked.intent.getComponent().getClassName());
		LocalAudiosActivity list = Robolectric.buildActivity(LocalAudiosActivity.class, asked.intent).setup().get();
		ListView audios = list.findViewById(R.id.local_audio_list);
		shadowOf(audios).performItemClick(0);
		assertTrue(list.isFinishing());
		// Passes the list's result code and intent to the page, as the system would on return.
		shadowOf(page).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// The page receives the absolute path and the kind 'audio'.
		assertEquals("javascript:audioFunctionCallback('" + recording.getAbsolutePath() + "','audio')",
				WebTestSupport.web(view).getLastLoadedUrl());
	}

	@Test
	public void transDiaryHandsThePickedPeopleToThePage() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		// The org directory, as the sign-in syncs it.
		CcpTestSupport.syncDirectory(app);
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		WebTestSupport.navigate(view, calls.get("transDiary-choose"));

		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(DeptListActivityForH5.class.getName(), open.getComponent().getClassName());
		DeptListActivityForH5 tree = Robolectric.buildActivity(DeptListActivityForH5.class, open).setup().get();
		ListView list = tree.findViewById(R.id.list_view);
		// Waits for at least two rows beyond the headers, so the department rows are loaded and
		// not just a first row.
		AppProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		CcpTestSupport.click(list, "研发部");
		CcpTestSupport.click(list, "李四");
		tree.findViewById(R.id.btn_confirm).performClick();
		String reply = WebTestSupport.web(view).getLastLoadedUrl();
		assertTrue(reply, reply.startsWith("javascript:setSelectCCPFunction({") && reply.contains("\"u-1002\"") && reply.contains("李四"));
	}

	@Test
	public void organizationToIMOpensTheChatWithThatPerson() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		JHWebViewActivity page = WebTestSupport.open(app, SERVER + "webview/bridge.html");
		String reply = WebTestSupport.navigate(WebTestSupport.jhWebView(page), calls.get("jhOrganizationToIM-chat"));
		// The page is answered before the chat opens.
		assertEquals("javascript:jhOrganizationToIMCallback(0,'im')", reply);

		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("u-1002", chat.getStringExtra("chatId"));
		assertEquals(1, chat.getIntExtra("chatType", 0));
		assertEquals("李四", chat.getStringExtra("userName"));
	}

	@Test
	public void storeChangeOffersTheUsersStoresAndHandsThePickToThePage() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		WebTestSupport.navigate(view, calls.get("ToComStoreChangePage-change"));
		// The store list is fetched first; the title check keeps an older dialog from matching.
		AppProcess.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "切换门店".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[城东店, 城西店]", java.util.Arrays.toString(shadowOf(choice).getItems()));
		// Item 1 is 城西店, whose id s-1002 goes to the page.
		shadowOf(choice).clickOnItem(1);
		AppProcess.waitFor(() -> WebTestSupport.web(view).getLastLoadedUrl().equals("javascript:getCommonChooseStoreId('s-1002')"));
	}

	@Test
	public void storeDetailOpensWithWhatTheServerHoldsForTheStore() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		WebTestSupport.navigate(view, calls.get("go2StoreDetail-detail"));
		AppProcess.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		MapJobsTest.detailShows("王府井药房", "王府井大街88号");
	}

	@Test
	public void yjLogoutSignsTheUserOutAndThePageIsTold() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		AppProcess.drain(); // the sign-in's chat login and employee checks, ended later, would mark the user signed in again
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		// What the page was told when the logout ended (the page's own logout listener comes first).
		String[] told = { null };
		// Read when the logout ends; the page's own logout listener has already run and loaded its
		// reply.
		ILoginService.getIntance().registerLogoutListener(() -> told[0] = WebTestSupport.web(view).getLastLoadedUrl());
		WebTestSupport.navigate(view, calls.get("YJLoginOutFuction-logout"));
		AppProcess.waitFor(() -> told[0] != null);
		assertEquals("javascript:clearUserInfo()", told[0]);
		assertFalse(ILoginService.getIntance().isUserLogin());
	}

	@Test
	public void errorRepliesReachThePagesFunctionsWithCodeMessageAndTag() throws Exception {
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		// An HtmlUnit browser runs the page's own functions on each reply to check what they show.
		try (WebClient browser = new WebClient()) {
			browser.setWebConnection(new EnterpriseWindowTest.PlainConnection());
			HtmlPage page = browser.getPage(SERVER + "webview/bridge.html");
			// Each reply runs in the page as a browser runs a javascript: address.
			String reply = WebTestSupport.navigate(view, calls.get("noSuchMethod-unknown"));
			// The reply minus its "javascript:" prefix is the script a browser would run.
			page.executeJavaScript(reply.substring("javascript:".length()));
			// An unsupported function comes back with code 2 and the call's tag.
			assertEquals("错误 2 不支持此功能 unknown", page.getElementById("result").asNormalizedText());
			reply = WebTestSupport.navigate(view, calls.get("userLoginFunction-empty"));
			page.executeJavaScript(reply.substring("javascript:".length()));
			assertEquals("登录信息 5 参数解析失败 oops", page.getElementById("result").asNormalizedText());
		}
	}

	@Test
	public void shareOpensTheShareSheetOnTheFirstTap() throws Exception {
		JHWebViewActivity page = WebTestSupport.open(app, SERVER + "webview/bridge.html");
		// The page must finish loading before the more-menu offers share.
		WebTestSupport.finishLoading(WebTestSupport.jhWebView(page));
		page.findViewById(R.id.btn_More).performClick();
		// The popup's first item is share.
		LinearLayout items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.linear_more_button);
		TextView share = items.getChildAt(0).findViewById(R.id.tv_pop_content);
		assertEquals("分享", share.getText().toString());
		share.performClick();
		AppProcess.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(page).getNextStartedActivity();
		// The send intent is wrapped in a chooser; its text must hold the page's address.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(SERVER + "webview/bridge.html"));
	}
}
