/*
 * Robolectric tests that click the main window's menu buttons and check each opened web page
 * against the page the local server serves, by fetching the page's URL and comparing its HTML
 * title with the button's label. The server starts once per class, and each test runs between
 * PlacerProcess.started and end. The tab and link helpers wait over a second before each click,
 * perform it, and read back the shown fragment or the next started intent. Other tests cover the
 * news tab's share text, which tracks the page's latest share info, and the X5 path, where
 * reflection fires the SDK's init callback before the main window opens.
 */
package com.jh.placerTemplate;

import static com.jh.placerTemplate.PlacerProcess.button;
import static com.jh.placerTemplate.PlacerProcess.find;
import static com.jh.placerTemplate.PlacerProcess.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.fragment.JHWebViewX5Fragment;
import com.jh.jhwebview.jsinterface.GetShareInfo;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.tencent.smtt.sdk.QbSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;
import standin.StandInServer;

/** The web pages the main window's menus name: the 资讯 tab and the grid's links, with the system core and with X5's. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowWebPagesTest {

	/**
	 * Set per test in setUp; link and share read started activities and popups from this
	 * application's shadow.
	 */
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once for the class; every title() call fetches from this server, so it must be up
		// before any test.
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Paired with PlacerProcess.end() in tearDown, so each test gets its own start and end.
		PlacerProcess.started(app);
	}

	@After
	public void tearDown() throws Exception {
		PlacerProcess.end();
	}

	private MainActivity openMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(1000);
		return main;
	}

	/** A menu button's click, and the tab it shows. */
	private static Fragment tab(MainActivity main, String name) throws InterruptedException {
		Thread.sleep(1100); // the main window drops a second menu click within a second
		button(main.getWindow().getDecorView(), name).performClick();
		idle(200);
		// Tabs stay in the fragment manager when hidden, so the shown one is the fragment in
		// fragment_container that is not hidden; returns null if none is, and a caller's getView()
		// then throws.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.fragment_container && !f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	private Intent link(View root, String name) throws InterruptedException {
		// The same 1100 ms gap as in tab keeps consecutive clicks more than a second apart.
		Thread.sleep(1100);
		button(root, name).performClick();
		idle(200);
		// Takes and removes the oldest recorded start, or returns null if the click started
		// nothing; signed-in tests clear earlier starts first so this is the link's own intent.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String title(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies until read returns -1 at end of stream (or 0), in chunks of up to 4096 bytes.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			String page = new String(out.toByteArray(), StandardCharsets.UTF_8);
			// For "<html><title>资讯</title>", indexOf("<title>") + 7 skips the seven-character tag
			// and the substring ends at "</title>", giving "资讯"; a page with no title tag gives
			// start 6 and end -1 and throws StringIndexOutOfBoundsException.
			return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
		}
	}

	@Test
	public void newsTabAndGridLinksShowTheServersPages() throws Exception {
		MainActivity main = openMain();
		View home = tab(main, "首页").getView();
		String site = link(home, "官网").getDataString();
		assertEquals("官网", title(site));

		Intent twoStage = link(home, "通知公告");
		// Robolectric only records started activities, so the test builds the two-stage screen
		// from the recorded intent to click its links.
		RectangleTwoStageActivity notices = Robolectric.buildActivity(RectangleTwoStageActivity.class, twoStage).setup().get();
		assertEquals("公告列表", title(link(notices.findViewById(R.id.rectangle), "公告列表").getDataString()));

		Fragment news = tab(main, "资讯");
		assertTrue(news instanceof JHWebViewFragment);
		// The always-true predicate takes the first WebView in the tab's view tree.
		String url = find(news.getView(), WebView.class, w -> true).getUrl();
		assertEquals("资讯", title(url));
	}

	@Test
	public void everyPageTheMenusNameIsServed() throws Exception {
		MainActivity main = (MainActivity) LoginFlowTest.startSignedIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		// Sign-in leaves its own started screens queued; without clearing, link would return one
		// of them.
		shadowOf(app).clearNextStartedActivities(); // the screens the sign-in opened
		View home = main.getWindow().getDecorView();
		assertEquals("其他应用", title(link(home, "其他应用").getDataString()));
		Intent twoStage = link(home, "通知公告");
		RectangleTwoStageActivity notices = Robolectric.buildActivity(RectangleTwoStageActivity.class, twoStage).setup().get();
		assertEquals("办事指南", title(link(notices.findViewById(R.id.rectangle), "办事指南").getDataString()));
	}

	/** Taps the page's 分享 in its more-menu; returns the text the share sheet was given. */
	private String share(MainActivity main, View page) throws Exception {
		page.findViewById(R.id.btn_More).performClick();
		// The more button opens a popup; its first item is the share entry whose text view is
		// clicked.
		LinearLayout items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.linear_more_button);
		items.getChildAt(0).findViewById(R.id.tv_pop_content).performClick();
		// The share starts later than the click, so this polls until the main window has recorded
		// a start.
		AppProcess.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The recorded intent is a chooser, which carries the send intent in EXTRA_INTENT.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void newsTabSharesWhatThePageHoldsAtEachTap() throws Exception {
		MainActivity main = (MainActivity) LoginFlowTest.startSignedIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		shadowOf(app).clearNextStartedActivities();
		View news = tab(main, "资讯").getView();
		WebView page = find(news, WebView.class, w -> true);
		// Robolectric's WebView loads nothing and never fires this callback, so the test calls the
		// client's onPageFinished by hand.
		shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
		idle(100);
		// 【title】content link（来自 app）, once
		String text = share(main, news);
		// Expects the bracketed title, content without another bracket or full-width parenthesis,
		// a space, the news page URL with a query, and the app suffix.
		assertTrue(text, text.matches("【[^【]*】[^【（]* http://127\\.0\\.0\\.1:18080/placer/files/news\\.html\\?[^ （]*（来自APP123）"));
		// The page's script sets its share info, then new info: each tap shares what the page holds then.
		GetShareInfo appshare = (GetShareInfo) shadowOf(page).getJavascriptInterface("appshare");
		for (String content : new String[] { "冬季安全检查通知", "门店年终盘点安排" }) {
			// After the page sets share info, the expected text is the bracketed title, content
			// and share URL with no app suffix, and a second set replaces the first.
			appshare.setShareInfo("{\"shareUrl\":\"http://127.0.0.1:18080/s/1\",\"shareTitle\":\"资讯\",\"shareContent\":\"" + content + "\"}");
			assertEquals("【资讯】" + content + " http://127.0.0.1:18080/s/1", share(main, news));
		}
	}

	/** The X5 SDK's answer to the app's start of its core (QbSdk.initX5Environment's callback). */
	private static void x5ViewInitFinished(boolean loaded) throws Exception {
		// Scans QbSdk's static interface-typed fields, then each non-null value's fields, and
		// calls onViewInitFinished(loaded) on the first PreInitCallback found; if none is found,
		// the test fails with an AssertionError.
		for (Field listener : QbSdk.class.getDeclaredFields()) {
			if (Modifier.isStatic(listener.getModifiers()) && listener.getType().isInterface()) {
				listener.setAccessible(true);
				Object sdk = listener.get(null);
				for (Field f : sdk == null ? new Field[0] : sdk.getClass().getDeclaredFields()) {
					if (f.getType() == QbSdk.PreInitCallback.class) {
						f.setAccessible(true);
						((QbSdk.PreInitCallback) f.get(sdk)).onViewInitFinished(loaded);
						return;
					}
				}
			}
		}
		throw new AssertionError("no X5 init callback");
	}

	@Test
	public void withTheX5CoreLoadedTheNewsTabAndTheBrowserAreX5Pages() throws Exception {
		// Fired before openMain so the main window builds the news tab as an X5 fragment.
		x5ViewInitFinished(true);
		MainActivity main = openMain();
		Fragment news = tab(main, "资讯");
		assertTrue(news instanceof JHWebViewX5Fragment);
		idle(50);
		com.tencent.smtt.sdk.WebView x5 = find(news.getView(), com.tencent.smtt.sdk.WebView.class, w -> true);
		assertEquals("资讯", title(x5.getUrl()));
		// A phone link goes to the phone app; the X5 core follows a web link itself.
		assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "tel:10086"));
		assertEquals("tel:10086", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "http://127.0.0.1:18080/placer/files/site.html"));

		// The browser starter is looked up by component name and interface name, then its recorded
		// intent is built into the activity.
		IStartJHWebViewActivity start = (IStartJHWebViewActivity) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
		start.startJHWebViewActivity(main, new JHWebViewData("http://127.0.0.1:18080/placer/files/site.html", "官网"), false);
		JHWebViewActivity browser = Robolectric.buildActivity(JHWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertTrue(browser.getSupportFragmentManager().getFragments().get(0) instanceof JHWebViewX5Fragment);
		assertEquals("官网", ((TextView) browser.findViewById(R.id.jhstyle_tv_title)).getText().toString());
	}
}
