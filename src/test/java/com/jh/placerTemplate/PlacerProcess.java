package com.jh.placerTemplate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.ccp.CcpTestSupport;
import com.jh.common.login.ILoginService;
import com.jh.multidex.MultiDexApplication;
import com.jh.placerTemplate.placer.widget.MenuItemView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.time.Duration;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;

/** Main window test helpers: the app's start, a session, menu buttons and the views they show. */
public final class PlacerProcess {

	/** The AppInit hooks run once the user allowed what the start asks for. */
	static void started(Application app) throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
	}

	/**
	 * Signs u-1001 in through the stand-in server, so later calls carry a session it knows (a call
	 * it answers 401 makes the app sign in again).
	 */
	static void signIn() throws Exception {
		ILoginService.getIntance().login(RuntimeEnvironment.getApplication(), "13800000001", "pass1234", false);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static MenuItemView button(View root, String name) {
		return find(root, MenuItemView.class, b -> name.equals(((JHMenuItem) b.getTag()).getName()));
	}

	/** The first view under root (itself included) of the type that passes the test, or null. */
	public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static boolean shows(View root, String text) {
		return find(root, TextView.class, t -> t.isShown() && text.equals(t.getText().toString())) != null;
	}

	static void end() throws Exception {
		// The main window's tabs sign in and start the chat channel too.
		CcpTestSupport.end();
	}
}
