package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.ccp.CcpTestSupport;
import com.jh.common.login.ILoginService;
import com.jh.multidex.MultiDexApplication;
import com.jh.placerTemplate.placer.widget.MenuItemView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.time.Duration;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;

/** Main window test helpers: the app's start, a session, menu buttons and the views they show. */
public final class PlacerProcess {

	/** The AppInit hooks run once the user allowed what the start asks for. */
	static void started(Application app) throws Exception {
		// The start asks for storage and location. Granting all four before the wait means no
		// permission request holds it up.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		// Returns only once the app's loading flag is true.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
	}

	/**
	 * Signs u-1001 in through the stand-in server, so later calls carry a session it knows (a call
	 * it answers 401 makes the app sign in again).
	 */
	static void signIn() throws Exception {
		ILoginService.getIntance().login(RuntimeEnvironment.getApplication(), "13800000001", "pass1234", false);
	}

	/**
	 * Runs the main looper's tasks that fall due within this many milliseconds of looper time. The
	 * wall clock does not move.
	 */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static MenuItemView button(View root, String name) {
		// Every MenuItemView under root must carry a JHMenuItem tag. Another tag type throws
		// ClassCastException and a null tag throws NullPointerException. Returns null when no
		// button has that name.
		return find(root, MenuItemView.class, b -> name.equals(((JHMenuItem) b.getTag()).getName()));
	}

	/** The first view under root (itself included) of the type that passes the test, or null. */
	public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
		// Depth-first and root first, then children in index order, so the earliest match in that
		// order wins.
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		// A view that is not a ViewGroup skips the loop and ends with null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static boolean shows(View root, String text) {
		// Needs an exact text match, and isShown also needs every ancestor visible, so text on a
		// hidden tab does not count.
		return find(root, TextView.class, t -> t.isShown() && text.equals(t.getText().toString())) != null;
	}

	/**
	 * The back key twice on the main window, as the device sends it: the first press warns, the
	 * second leaves the app, whose last step (System.exit) this test's security manager turns into
	 * the exception it expects. Every created screen is finishing then.
	 */
	public static void backTwiceLeaves(Activity main) {
		View window = main.getWindow().getDecorView();
		back(window);
		// The first press only shows the toast. It is checked before the exit check is put in
		// place.
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
		// Every other permission check passes, so only the exit is turned into an exception.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back(window);
			// Reached only if the second press returned without calling exit.
			fail("the app did not leave");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Put back in finally, so later tests run under the earlier manager even when an
			// assert fails.
			System.setSecurityManager(before);
		}
		for (Activity open : PublicActivityLifeCycleCallback.getCreateActivitys()) {
			assertTrue(open + " still open", open.isFinishing());
		}
	}

	private static void back(View window) {
		// Down then up, as a device sends them. A handler that acts on the key-up only sees a
		// press with both.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void end() throws Exception {
		// The main window's tabs sign in and start the chat channel too.
		CcpTestSupport.end();
	}
}
