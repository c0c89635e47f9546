package com.jh.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.AESUtils;
import com.jh.userinfo.GetBasicUserInfo;
import com.jh.userinfo.UserInfoController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The session a formal login hands back: the user info calls answer with it; when the server ends
 * it (the account signs in on another device) a call answers 401, which RequestSharedHandleUtil
 * counts (an enterprise app does not sign in again), up to its limit, after which it logs out and
 * opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

	/**
	 * A fresh app for each test.
	 */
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

	/** The same account signs in elsewhere, which ends the app's session. */
	private static void signInElsewhere(String account, String password) throws Exception {
		// Account and password are AES-encrypted with the login key, the same key
		// ILoginService.getLoginKey() gives the app.
		String body = "{\"mobLoginDTO\":{\"Account\":\"" + AESUtils.encrypt(ILoginService.getLoginKey(), account) + "\",\"Password\":\""
				+ AESUtils.encrypt(ILoginService.getLoginKey(), password) + "\",\"AppId\":\"123\"}}";
		// Posted straight to the server, not through the app, so only the server side ends the
		// app's session.
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://127.0.0.1:18080/Pelmedor.AMP.CBC.SV.UserSV.svc/MobLoginWithAuthCode").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Anything but 200 means the other sign-in did not happen and no 401s would follow.
		assertEquals(200, c.getResponseCode());
	}

	private static Object basicInfo() throws Exception {
		// Run on its own thread while the test waits with AppProcess.waitFor; the result is null
		// when the call gets a 401.
		Future<Object> info = Executors.newSingleThreadExecutor().submit(() -> GetBasicUserInfo.getInstance().getBasicUserInfo());
		AppProcess.waitFor(info::isDone);
		return info.get();
	}

	@Test
	public void expiredSessionFailsUntilTheLimitThenLogsOutToTheLoginScreen() throws Exception {
		LoginFlowTest.signIn(app, "13800000002", "abc12345");
		// The login asked for the user's info with its session.
		assertEquals("李四", UserInfoController.getDefault().getBasicUserInfo().getName());
		List<String> asked = StandInServer.start().requests();
		assertTrue(asked.contains("/Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserExtendInfo"));
		// OrgLogin is sent in the background after sign-in; it is waited for so it does not land
		// after the session ends.
		AppProcess.waitFor(() -> StandInServer.start().requests().contains("/Pelmedor.AMP.CBC.SV.OrganizationSV.svc/OrgLogin"));

		// What the personal page would show for each 401: no text.
		List<String> errors = new ArrayList<>();
		CacheObjectObserver page = new CacheObjectObserver() {
			@Override
			public void update(CacheState state) {
			}

			@Override
			public void error(String message) {
				errors.add(message);
			}
		};
		// Each failed basic-info call reports to this observer, so errors gets one entry per 401.
		UserInfoController.getDefault().getBaseAndAttachObserver(page);
		AtomicInteger formal = new AtomicInteger();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getIntExtra("login_content", 0) == ILoginService.FORMAL_LOGIN) {
					formal.incrementAndGet();
				}
			}
		}, new IntentFilter("com.jh.login.broadcast"));
		// What the sign-in started in the background asks with its session first.
		AppProcess.drain();
		// Recorded so the 401s can be shown to leave the session id unchanged, proving no silent
		// re-sign-in.
		String session = ContextDTO.getCurrentSessionId();
		signInElsewhere("13800000002", "abc12345");
		// 401: an enterprise app (C+ login) does not sign in again (RequestSharedHandleUtil); it counts.
		for (int expiry = 1; expiry <= 3; expiry++) {
			assertNull(basicInfo());
		}
		AppProcess.drain();
		// No formal-login broadcast: the 401s did not sign the user in again.
		assertEquals(0, formal.get());
		assertEquals(session, ContextDTO.getCurrentSessionId());
		assertNull(basicInfo());
		// The fourth 401 in 30 minutes: logout and the plain login screen.
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// After the logout the app takes an anonymous session.
		AppProcess.waitFor(() -> ContextDTO.getCurrentUserId().startsWith("anon-"));
		assertFalse(ILoginService.getIntance().isUserLogin());
		// The session is replaced, not cleared.
		assertNotEquals("", ContextDTO.getCurrentSessionId());
		AppProcess.waitFor(() -> errors.size() == 4);
		// Detached before the check, so a later error cannot grow the list.
		UserInfoController.getDefault().detachBasicUserinfoObserver(page);
		// Four errors, all with a null message, so the page shows no text.
		assertEquals(Collections.nCopies(4, null), errors);
	}
}
