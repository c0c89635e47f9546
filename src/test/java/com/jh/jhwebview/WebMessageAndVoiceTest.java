package com.jh.jhwebview;

import static com.jh.jhwebview.WebTestSupport.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.message.db.FastPassCodeOperate;
import com.jh.jhwebview.message.db.FormMessageOperate;
import com.jh.jhwebview.message.ui.activity.FastPassCodeNoticeActivity;
import com.jh.jhwebview.message.ui.activity.FormNoticeActivity;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.ChatRelay;
import standin.StandInServer;
import standin.WebViewEndpoints;

/** Web messages from the message center, and pages read aloud. */
@RunWith(RobolectricTestRunner.class)
public class WebMessageAndVoiceTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = WebTestSupport.startApp();
		// Each test starts signed in as u-1. The tests that sign in through the real login log
		// this session out first.
		WebTestSupport.login(app, "u-1", "s-1");
	}

	@After
	public void tearDown() throws Exception {
		WebTestSupport.logout();
		AppProcess.end();
	}

	/** What the message center hands on: a packet of one business type. */
	private static void receive(String type, String content) {
		// The message content is a JSON string nested in the packet. GsonUtil.format quotes and
		// escapes it, for example {"title":"x"} becomes "{\"title\":\"x\"}".
		MessagePacket packet = GsonUtil.parseMessage("{\"productType\":\"" + type + "\",\"productSecondType\":\"1\",\"messages\":[{\"content\":"
				+ GsonUtil.format(content) + "}]}", MessagePacket.class);
		EventControler.getDefault().post(packet);
		// Lets the main-thread event handlers finish before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fastPassMessagesAreStoredAndRefreshTheOpenNoticeScreen() {
		FastPassCodeNoticeActivity notices = Robolectric.buildActivity(FastPassCodeNoticeActivity.class).setup().get();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, FastPassCodeNoticeActivity.class);
		// The handler sees the notice screen as the top activity of the task; the refresh checked
		// below depends on that.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		receive("112", "{\"title\":\"通行码审核通过\",\"name\":\"张三\",\"dateTime\":\"2026-12-14 10:00\",\"url\":\"" + SERVER + "webview/bridge.html\"}");
		receive("112", "{\"title\":\"通行码已过期\",\"name\":\"张三\",\"dateTime\":\"2026-12-14 11:00\",\"url\":\"" + SERVER + "webview/bridge.html\"}");

		RecyclerView shown = findList(notices);
		assertEquals(2, shown.getAdapter().getItemCount());
		// The newest message is both the last one and the first in the list.
		assertEquals("通行码已过期", FastPassCodeOperate.getInstance(app).getMsgLastDto().getTitle());
		assertEquals("通行码已过期", FastPassCodeOperate.getInstance(app).getMsgAllDTO().get(0).getTitle());
		assertEquals("u-1", FastPassCodeOperate.getInstance(app).getMsgAllDTO().get(1).getUserId());
	}

	private static RecyclerView findList(android.app.Activity activity) {
		// The list must be the first child of the content frame, or this cast fails.
		return (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void formNoticeForTheSignedInUserIsStoredListedAndShownInTheBannerThatOpensThePage() throws Exception {
		// Cleared so the real sign-in below sets up the u-1001 session in place of u-1.
		WebTestSupport.logout();
		LoginFlowTest.signIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		// Waits until the relay lists 123/u-1001, the address postNotice uses, so the notice is
		// not sent before the channel is there.
		AppProcess.waitFor(() -> ChatRelay.start().centre().contains("123/u-1001"));
		shadowOf(app).clearNextStartedActivities(); // the screens the sign-in opened
		FormNoticeActivity notices = Robolectric.buildActivity(FormNoticeActivity.class).setup().get();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, FormNoticeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		// The back office sends the user a form notice; the message channel brings it.
		WebViewEndpoints.postNotice("123", "u-1001", "113", (JsonObject) new JsonParser().parse("{\"title\":\"表单待填写\","
				+ "\"content\":\"请填写今日健康表\",\"dateTime\":\"2026-12-14\",\"url\":\"" + SERVER + "webview/form.html\"}"));
		AppProcess.waitFor(() -> FormMessageOperate.getInstance(app).getMsgLastDto() != null);
		assertEquals("表单待填写", FormMessageOperate.getInstance(app).getMsgLastDto().getTitle());
		assertEquals(1, findList(notices).getAdapter().getItemCount());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("请填写今日健康表", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
		PopupWindow banner = shadowOf(app).getLatestPopupWindow();
		assertTrue(banner.isShowing());
		assertEquals("请填写今日健康表", ((TextView) banner.getContentView().findViewById(R.id.content_view)).getText().toString());
		// A touch released on the banner's container opens the page; the 300 ms idle lets the
		// banner's dismissal run.
		banner.getContentView().findViewById(R.id.message_content_container)
				.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(banner.isShowing());
		// The page address travels as a JHWebViewData under the "passdata" extra.
		assertEquals(SERVER + "webview/form.html", ((com.jh.webviewinterface.dto.JHWebViewData) shadowOf(app).getNextStartedActivity()
				.getSerializableExtra("passdata")).getUrl());
	}

	@Test
	public void noticesOfTwoKindsKeepTheirOwnNotificationsThatOpenTheirOwnPages() throws Exception {
		WebTestSupport.logout();
		android.app.Activity main = LoginFlowTest.startSignedIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		AppProcess.waitFor(() -> ChatRelay.start().centre().contains("123/u-1001"));
		// The main window is on top of the app's task.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = main.getComponentName();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// The back office sends the user a fast-pass notice, then a form notice; the message channel brings them.
		WebViewEndpoints.postNotice("123", "u-1001", "112", (JsonObject) new JsonParser().parse("{\"title\":\"通行码审核通过\","
				+ "\"name\":\"张三\",\"dateTime\":\"2026-12-14\",\"url\":\"" + SERVER + "webview/bridge.html\"}"));
		AppProcess.waitFor(() -> FastPassCodeOperate.getInstance(app).getMsgLastDto() != null);
		WebViewEndpoints.postNotice("123", "u-1001", "113", (JsonObject) new JsonParser().parse("{\"title\":\"表单待填写\","
				+ "\"content\":\"请填写今日健康表\",\"dateTime\":\"2026-12-14\",\"url\":\"" + SERVER + "webview/form.html\"}"));
		AppProcess.waitFor(() -> FormMessageOperate.getInstance(app).getMsgLastDto() != null);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Map<String, String> pages = new HashMap<>();
		// Each notification's text is mapped to the page its pending intent opens, so a
		// notification that opens the other kind's page fails.
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			pages.put(shadowOf(n).getContentText().toString(), ((com.jh.webviewinterface.dto.JHWebViewData) shadowOf(n.contentIntent)
					.getSavedIntent().getSerializableExtra("passdata")).getUrl());
		}
		assertEquals(SERVER + "webview/bridge.html", pages.get("通行码审核通过"));
		assertEquals(SERVER + "webview/form.html", pages.get("请填写今日健康表"));
	}

	@Test
	public void messageTablesKeepEachUsersMessagesNewestFirstAndClear() throws Exception {
		FormMessageOperate forms = FormMessageOperate.getInstance(app);
		forms.insertMessage("{\"title\":\"一\",\"url\":\"u1\"}", "1", "1");
		forms.insertMessage("{\"title\":\"二\",\"url\":\"u2\"}", "2", "1");
		// Content that is not JSON is not stored, so three inserts leave two messages, the newest
		// first.
		forms.insertMessage("not json", "3", "1");
		assertEquals(2, forms.getMsgAllDTO().size());
		assertEquals("二", forms.getMsgAllDTO().get(0).getTitle());
		// The table is kept per user: with no one signed in, there is no list and no last message.
		WebTestSupport.logout();
		assertTrue(forms.getMsgAllDTO().isEmpty());
		assertNull(forms.getMsgLastDto());
		WebTestSupport.login(app, "u-1", "s-1");
		// Signed in again, deleteAll empties the list.
		forms.deleteAll();
		assertTrue(forms.getMsgAllDTO().isEmpty());
	}

	@Test
	public void pageReadAloudPausesResumesAndTellsThePageWhenDone() throws Exception {
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		Map<String, String> calls = WebTestSupport.calls("webview/bridge.html");
		String text = "欢迎使用内置浏览器";

		WebTestSupport.navigate(view, calls.get("JHVoiceAnnouncements-read"));
		File wav = new File(Environment.getExternalStorageDirectory(), "msc/tts.wav");
		// A 44-byte header plus 1600 two-byte samples per character. For these 9 characters: 44 +
		// 9 × 3200 = 28844 bytes.
		assertEquals(44 + text.length() * 1600 * 2, wav.length());

		// At 300 ms the reading is still going. Paused, it must not report done even after 5 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		WebTestSupport.navigate(view, calls.get("JHVoiceAnnouncements-pause"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotEquals("javascript:finishReadCallback()", WebTestSupport.web(view).getLastLoadedUrl());

		// Once resumed, the reading ends within 2 s and calls finishReadCallback.
		WebTestSupport.navigate(view, calls.get("JHVoiceAnnouncements-resume"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("javascript:finishReadCallback()", WebTestSupport.web(view).getLastLoadedUrl());

		// Stopped speech is not finished speech.
		WebTestSupport.navigate(view, calls.get("getUserInfo-user"));
		WebTestSupport.navigate(view, calls.get("JHVoiceAnnouncements-read"));
		WebTestSupport.navigate(view, calls.get("JHVoiceAnnouncements-stop"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(WebTestSupport.web(view).getLastLoadedUrl().startsWith("javascript:setUserInfoMsg("));
	}
}
