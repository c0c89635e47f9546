package com.jh.jhwebview;

import static com.jh.jhwebview.WebTestSupport.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.view.JHWebView;
import com.jh.startpage.activity.StartActivity;
import com.jh.templateinterface.event.BottomStateEvent;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The in-app browser as a user meets it: opened from the privacy dialog's link, from a main-window
 * web tab and from the web component's starter; its bridge from a page to the controllers and back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

	/**
	 * Reassigned in setUp for every test, so no test sees another's application.
	 */
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = WebTestSupport.startApp();
	}

	@After
	public void tearDown() throws Exception {
		// Sign-out runs while the app process is still up; AppProcess.end then closes it.
		WebTestSupport.logout();
		AppProcess.end();
	}

	@Test
	public void privacyLinkOpensTheAgreementPageWithTitleAndMoreMenu() throws Exception {
		// Clearing the saved privacy status makes StartActivity show the privacy dialog that
		// getLatestDialog returns below.
		com.jh.common.login.SharedPreferencesUtil.getInstance().savePrivacyPermissionStatus(false);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Built with the package's launcher intent, as a home-screen launch would start it.
		Robolectric.buildActivity(StartActivity.class, launcher).setup();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_agreement).performClick();

		// Clicking the agreement link starts JHWebViewActivity; that intent is taken off the queue
		// and built by hand.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(JHWebViewActivity.class.getName(), intent.getComponent().getClassName());
		JHWebViewActivity activity = Robolectric.buildActivity(JHWebViewActivity.class, intent).setup().get();
		JHWebView view = WebTestSupport.jhWebView(activity);
		String url = WebTestSupport.web(view).getLastLoadedUrl();
		// The agreement page is the server's BusinessEnterHtml/index.html with an appname query.
		assertTrue(url, url.startsWith(SERVER + "BusinessEnterHtml/index.html?appname="));
		// The same URL is fetched from the server to confirm that the page's own title matches the
		// title bar checked next.
		assertTrue(WebTestSupport.get(url).contains("<title>服务协议</title>"));

		assertEquals("服务协议", ((TextView) activity.findViewById(R.id.jhstyle_tv_title)).getText().toString());
		// finishLoading simulates the page finishing. The view then hands the page the user's data
		// by loading a javascript:GetAppUserInfo call.
		WebTestSupport.finishLoading(view);
		assertTrue(WebTestSupport.web(view).getLastLoadedUrl().startsWith("javascript:GetAppUserInfo(\""));

		// "More": the popup's "copy address" puts the page address on the clipboard.
		activity.findViewById(R.id.btn_More).performClick();
		// The More button shows a popup, which is read back as the application's latest
		// PopupWindow.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		LinearLayout items = popup.getContentView().findViewById(R.id.linear_more_button);
		// The copy-link entry is the child at index 1 of linear_more_button; its label is in
		// tv_pop_content.
		assertEquals("复制链接", item(items, 1).getText().toString());
		item(items, 1).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard must hold the full address first loaded, including its appname query.
		assertEquals(url, clipboard.getText().toString());
	}

	private static TextView item(LinearLayout items, int index) {
		// The child at the given index must contain a tv_pop_content view for this cast and the
		// callers' use.
		return (TextView) items.getChildAt(index).findViewById(R.id.tv_pop_content);
	}

	@Test
	public void pageCallsReachTheirControllersAndTheRepliesReachThePage() throws Exception {
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		// Maps names such as "getUserInfo-user" to the jhoabrowser links written in bridge.html,
		// so the test sends exactly what the page would.
		Map<String, String> calls = WebTestSupport.calls("webview/bridge.html");

		// navigate returns the javascript: URL loaded in reply. loginState is 0 because no one
		// signs in during this test.
		String reply = WebTestSupport.navigate(view, calls.get("getUserInfo-user"));
		assertTrue(reply, reply.startsWith("javascript:setUserInfoMsg({") && reply.contains("\"loginState\":0"));

		// A value saved by the page's save call must come back through the load call's callback,
		// together with the page's 'load' tag.
		WebTestSupport.navigate(view, calls.get("setLocaltionStrInfo-save"));
		assertEquals("javascript:getLocaltionCallback('北京','load')",
				WebTestSupport.navigate(view, calls.get("getLocaltionStrInfo-load")));

		// A handler that needs a component this app does not hold answers from its null branch.
		assertEquals("javascript:setCommonError(2,'不支持此功能',)", WebTestSupport.navigate(view, calls.get("scanCode-scan")));
		// Without the face recognition component, face check and face collection answer with state 0.
		assertEquals("javascript:onFaceCheckState({\"state\":0})",
				WebTestSupport.navigate(view, "jhoabrowser://goToFaceCheck?a=" + b64("{}") + "&b=" + b64("t")));
		// Face collection, like face check, answers state 0 when its component is absent.
		assertEquals("javascript:onFaceCollectState({\"state\":0})",
				WebTestSupport.navigate(view, "jhoabrowser://goToFaceCollect?a=" + b64("{}") + "&b=" + b64("t")));
	}

	@Test
	public void dispatchRulesWhitelistParameterOrderDecodingAndCache() throws Exception {
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, SERVER + "webview/bridge.html"));
		// RefreshTokenFuction has a branch but is not on the whitelist.
		assertEquals("javascript:setCommonError(2,'不支持此功能',t)",
				WebTestSupport.navigate(view, "jhoabrowser://RefreshTokenFuction?a=" + b64("{}") + "&b=" + b64("t")));
		// Exactly two parameters, taken by position whatever their names.
		assertEquals("javascript:setCommonError(4,'地址解析失败',)",
				WebTestSupport.navigate(view, "jhoabrowser://getUserInfo?a=" + b64("{}") + "&b=" + b64("t") + "&c=x"));
		// The names zz and aa differ from a and b, yet the values are read by position. This
		// stores key k with value "1".
		WebTestSupport.navigate(view, "jhoabrowser://setLocaltionStrInfo?zz=" + b64("{\"businessJson\":\"{\\\"key\\\":\\\"k\\\",\\\"value\\\":\\\"1\\\"}\"}") + "&aa=" + b64("t"));
		// The reply carries the stored value 1 and the decoded tag t.
		assertEquals("javascript:getLocaltionCallback(1,t)", WebTestSupport.navigate(view,
				"jhoabrowser://getLocaltionStrInfo?zz=" + b64("{\"businessJson\":\"{\\\"key\\\":\\\"k\\\"}\"}") + "&aa=" + b64("t")));
		// A parameter that is not base64 fails to decode; a tag that is not goes without.
		assertEquals("javascript:setCommonError(3,'解码失败',)",
				WebTestSupport.navigate(view, "jhoabrowser://getUserInfo?a=a&b=a"));
		// The controller of a name is made once and reused.
		WebTestSupport.navigate(view, "jhoabrowser://getUserInfo?a=" + b64("{}") + "&b=" + b64("t"));
		// The first call above created the controller; it must be cached under its call name.
		Object first = cached(view, "getUserInfo");
		WebTestSupport.navigate(view, "jhoabrowser://getUserInfo?a=" + b64("{}") + "&b=" + b64("t"));
		// The cache holds a SoftReference, so a collected entry would read as null; this guards
		// the identity check.
		assertNotNull(first);
		// A second call must reuse the same controller instance rather than create a new one.
		assertSame(first, cached(view, "getUserInfo"));
	}

	private static Object cached(JHWebView view, String name) throws Exception {
		// Reads JHWebView's private manager field, then that object's businessDealMap. The entry
		// under the name must exist and is unwrapped from its SoftReference.
		Field managerField = JHWebView.class.getDeclaredField("manager");
		managerField.setAccessible(true);
		Object manager = managerField.get(view);
		Field map = manager.getClass().getDeclaredField("businessDealMap");
		map.setAccessible(true);
		return ((java.lang.ref.SoftReference<?>) ((Map<?, ?>) map.get(manager)).get(name)).get();
	}

	private static String b64(String s) {
		// NO_WRAP keeps line breaks out of the encoded text, since it goes straight into a URL
		// query. The input is encoded as UTF-8 bytes.
		return Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	@Test
	public void mainWindowWebTabFromTheRegistryShowsThePageAndTheBottomBar() throws Exception {
		// A menu item such as the main window's tab list would hold; jhFragment=1 in its URL marks
		// the page as a tab.
		JHMenuItem item = new JHMenuItem();
		item.setName("首页");
		item.setURL(SERVER + "webview/bridge.html?jhFragment=1");
		// The web component's IShowFragment comes from the ImplerControl registry by component
		// name, as the main window obtains it.
		IShowFragment show = (IShowFragment) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowFragment", null);
		// getFragment takes the item as JSON with "__cplus" appended.
		Fragment tab = show.getFragment(GsonUtil.format(item) + "__cplus");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the tab at once, and idling the main looper runs whatever it posted,
		// so its view and WebView exist below.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		final List<BottomStateEvent> bottom = new ArrayList<BottomStateEvent>();
		// Subscribes by its onEventMainThread(BottomStateEvent) method. It registers after the tab
		// is attached, so only events from the page load below are recorded.
		Object listener = new Object() {
			@SuppressWarnings("unused")
			public void onEventMainThread(BottomStateEvent event) {
				bottom.add(event);
			}
		};
		EventControler.getDefault().register(listener);
		JHWebView view = (JHWebView) tab.getView().findViewById(R.id.jhwebview_jhwebview);
		assertTrue(WebTestSupport.web(view).getLastLoadedUrl().startsWith(item.getURL()));
		WebTestSupport.finishLoading(view);
		// The last bottom-bar event after loading must ask to show the bar; no event at all would
		// fail on the empty list.
		assertTrue(bottom.get(bottom.size() - 1).isShow());
		// Unregistered so the listener and its list do not outlive the test.
		EventControler.getDefault().unregister(listener);
	}

	@Test
	public void needLoginSendsLoggedOutUserToLoginAndTheSessionFillsThePage() throws Exception {
		// jhParams names the session values to add to the page URL, and needLogin=1 requires a
		// signed-in user.
		String url = SERVER + "webview/bridge.html?jhParams=userId,sessionId&needLogin=1";
		WebTestSupport.open(app, url);
		// The enterprise app's login: the C+ login screen.
		assertEquals(CPlusLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Opening the same URL again once signed in as u-1 with session s-1 must now load the
		// page.
		WebTestSupport.login(app, "u-1", "s-1");
		JHWebView view = WebTestSupport.jhWebView(WebTestSupport.open(app, url));
		String loaded = WebTestSupport.web(view).getLastLoadedUrl();
		// The loaded URL carries the values jhParams asked for.
		assertTrue(loaded, loaded.contains("userId=u-1") && loaded.contains("sessionId=s-1"));

		// The page's JS objects.
		Object session = WebTestSupport.web(view).getJavascriptInterface("getUserIdAndSessionId");
		// The object registered under getUserIdAndSessionId is called by method name through
		// reflection; it returns the id and session joined by a comma.
		Method m = session.getClass().getMethod("getUserIdAndSessionId");
		assertEquals("u-1,s-1", m.invoke(session));
		String reply = WebTestSupport.navigate(view, WebTestSupport.calls("webview/bridge.html").get("getUserInfo-user"));
		// The same page call that gave loginState 0 before sign-in now gives 1 and the user's id.
		assertTrue(reply, reply.contains("\"loginState\":1") && reply.contains("\"userId\":\"u-1\""));
	}
}
