package com.jh.placerTemplate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.getparameter.GetParameterManager;
import com.jh.multidex.MultiDexApplication;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.menu.MenuConfigLoader;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.placerTemplate.placer.widget.MenuItemView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.AppProcess;

/**
 * Test helpers of the main window's part: the app's own start, a signed-in user, finding a menu
 * button by its name, and the end of the "process" (the session and the template's singletons; the
 * AppInit hooks run once a process, so their bus subscribers stay).
 */
final class PlacerProcess {

	private PlacerProcess() {
	}

	/** The app's start runs its AppInit hooks once the user allowed what it asks for. */
	static void started(Application app) throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
	}

	/** The session a sign-in leaves behind. */
	static void signIn(String userId) throws Exception {
		ContextDTO.setFormalContext("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId + "\"}}");
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The menu button (tab or grid item) named name under root, or null. */
	static MenuItemView button(View root, String name) {
		if (root instanceof MenuItemView && name.equals(((JHMenuItem) root.getTag()).getName())) {
			return (MenuItemView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				MenuItemView found = button(((ViewGroup) root).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void end() throws Exception {
		AppProcess.end();
		LayoutControllerImpl.release();
		MenuControllerImpl.release();
		MenuBinder.release();
		WidgetControler.clearAndDes();
		ContextDTO.clearContext();
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		GetParameterManager.setParameter(null);
		setStatic(MenuConfigLoader.class, "instance", null);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
