package com.jh.jhwebview;

import static com.jh.jhwebview.WebTestSupport.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.utils.CookieUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import standin.AppProcess;
import standin.StandInServer;

/** Login and logout set and clear the web session cookie through the cookie page of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebSessionCookieTest.RecordingWebView.class)
public class WebSessionCookieTest {

	/** Every web view's loads, including the hidden one the web component makes for the cookie page. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Static because Robolectric makes one shadow per web view. It is cleared in setUp so each
		 * test sees only its own loads.
		 */
		static final List<String> LOADED = new ArrayList<String>();

		@Implementation
		@Override
		protected void loadUrl(String url) {
			LOADED.add(url);
			// The super call keeps ShadowWebView's own record, which getLastLoadedUrl reads.
			super.loadUrl(url);
		}
	}

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = WebTestSupport.startApp();
		RecordingWebView.LOADED.clear();
	}

	@After
	public void tearDown() throws Exception {
		WebTestSupport.logout();
		AppProcess.end();
	}

	private static String cookiePage(String type) {
		for (String url : RecordingWebView.LOADED) {
			// The "&" after the type keeps type=1 from also matching a longer type such as 10.
			if (url.startsWith(SERVER + "mypager/pages/setCookie.html?type=" + type + "&")) {
				return url;
			}
		}
		throw new AssertionError("no cookie page " + type + " in " + RecordingWebView.LOADED);
	}

	private static String setCookieHeader(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		return c.getHeaderField("Set-Cookie");
	}

	@Test
	public void loginAndLogoutLoadTheCookiePageThatSetsAndClearsTheSession() throws Exception {
		WebTestSupport.login(app, "u-7", "s-7");
		String login = cookiePage("1");
		// The fixed part is quoted literally. domainname is empty here, and only the timestamp,
		// all digits, varies.
		assertTrue(login, login.matches(java.util.regex.Pattern.quote(SERVER + "mypager/pages/setCookie.html?type=1&userId=u-7&sessionId=s-7&changeOrg=org-1")
				+ "&domainname=&Timestamp=\\d+"));
		assertEquals("jhsession=u-7:s-7; Path=/", setCookieHeader(login));

		ILoginService.getIntance().sendLogout(app);
		// Lets the logout broadcast's handlers load the clearing page before it is looked for.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("jhsession=; Path=/; Max-Age=0", setCookieHeader(cookiePage("0")));
	}

	@Test
	public void syncCookieCopiesTheTokenIntoTheWebCookies() {
		// Fields are split by "@@". Judging by the assertion, the second is the refresh token and
		// the fourth the token.
		SharedPreferencesUtil.getInstance().saveTokeMsg("1700000000@@refresh-1@@1700003600@@token-1");
		CookieUtil.syncCookie(app, SERVER, false);
		String cookies = CookieManager.getInstance().getCookie(SERVER);
		assertTrue(cookies, cookies.contains("Token=token-1") && cookies.contains("RefreshToken=refresh-1"));
	}
}
