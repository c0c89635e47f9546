package com.jh.jhwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.view.JHWebView;
import com.jh.multidex.MultiDexApplication;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.AppProcess;

/** What the web tests share: the app started from its manifest, the session, pages from the stand-in server. */
final class WebTestSupport {

	static final String SERVER = "http://127.0.0.1:18080/";

	private WebTestSupport() {
	}

	static Application startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Storage and location are granted up front, so the app's permission checks pass without a
		// dialog.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// The app's registry of components is used only after dexLoad is set.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		return app;
	}

	/** Signs in the way the app's login does: the session context, the login flag, the login broadcast. */
	static void login(Application app, String userId, String sessionId) throws Exception {
		// The context JSON has the shape the app's login reply gives: success flag, user id and
		// session id.
		ContextDTO.setFormalContext("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId
				+ "\",\"SessionID\":\"" + sessionId + "\"}}");
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		ILoginService.getIntance().sendFormalLogin(app);
		// Lets the login broadcast's receivers run, for example the cookie page load, before the
		// test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The session is process-wide: a test that signs in leaves it signed out. */
	static void logout() {
		// Unlike login, no broadcast is sent: only the flag and the context are cleared.
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		ContextDTO.clearContext();
	}

	/** Opens the in-app browser through the web component's registry entry, as the app's links do. */
	static JHWebViewActivity open(Application app, String url) {
		IStartJHWebViewActivity start = (IStartJHWebViewActivity) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
		start.startJHWebViewActivity(app, new JHWebViewData(url, "网页"), false);
		// The started intent is taken from Robolectric's record and the activity is built from it,
		// so the data passes through the intent.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(JHWebViewActivity.class.getName(), intent.getComponent().getClassName());
		JHWebViewActivity activity = Robolectric.buildActivity(JHWebViewActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static JHWebView jhWebView(android.app.Activity activity) {
		return (JHWebView) activity.findViewById(R.id.jhwebview_jhwebview);
	}

	static ShadowWebView web(JHWebView view) {
		return shadowOf(view.getInnerWebView());
	}

	/** The page navigates to a link (a bridge call): the web view hands it to its client. */
	static String navigate(JHWebView view, String url) {
		WebView inner = view.getInnerWebView();
		// Only the client's side effects count. The reply read back is the last load, so a call
		// that loads nothing returns the previous address.
		web(view).getWebViewClient().shouldOverrideUrlLoading(inner, url);
		shadowOf(Looper.getMainLooper()).idle();
		return web(view).getLastLoadedUrl();
	}

	/** The page finished loading: the engine's callbacks to the clients. */
	static void finishLoading(JHWebView view) {
		WebView inner = view.getInnerWebView();
		String url = web(view).getLastLoadedUrl();
		// Started, then finished, in the engine's order, for the address already loaded.
		web(view).getWebViewClient().onPageStarted(inner, url, null);
		web(view).getWebViewClient().onPageFinished(inner, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read gives -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** The page's bridge calls by link id, read from the page the stand-in server serves. */
	static Map<String, String> calls(String page) throws Exception {
		Map<String, String> calls = new LinkedHashMap<String, String>();
		// Matches links that have the id first and then the href, one space apart. Page order is
		// kept, and a repeated id keeps its last link.
		Matcher m = Pattern.compile("id=\"([^\"]+)\" href=\"(jhoabrowser://[^\"]+)\"").matcher(get(SERVER + page));
		while (m.find()) {
			calls.put(m.group(1), m.group(2));
		}
		return calls;
	}
}
