package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.authoritycomponent.placer.PlacerAuthority;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginBroadCastHandler;
import com.jh.common.login.LoginManager;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.Configuration;
import com.jh.eventControler.EventControler;
import com.jh.footmark.db.FootMarkDBHelper;
import com.jh.getparameter.GetParameterManager;
import com.jh.jhwebview.initapp.JHWebviewInit;
import com.jh.jhwebview.message.handler.MessageFastPassCodeHandler;
import com.jh.jhwebview.message.handler.MessageFormHandler;
import com.jh.jhwebview.userlogin.manager.UserLoginInfoManager;
import com.jh.multidex.MultiDexApplication;
import com.jh.permission.JHPermission;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.menu.MenuConfigLoader;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.utils.RequestSharedHandleUtil;
import com.pelmedor.cordova.common.SharePreferenceCordova;
import com.pelmedor.jc6native.model.ViewDataCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Robolectric keeps one class loader for all tests, so process-wide state outlives each test's
 * Application. ending the "process" after a test lets the next Application start as in a new one.
 */
public final class AppProcess {

	private AppProcess() {
	}

	public static void end() throws Exception {
		// Pending tasks finish against the old state before it is cleared.
		drain();
		// The local broadcasts with their receivers, and what registers with them once per process.
		setStatic(LocalBroadcastManager.class, "mInstance", null);
		setStatic(LoginReceiver.class, "instance", null);
		((List<?>) getStatic(LoginReceiver.class, "callBacks")).clear();
		setStatic(LoginBroadCastHandler.class, "instance", null);
		setStatic(LoginManager.class, "instance", null);
		setStatic(UserLoginInfoManager.class, "mInstance", null);
		// Whether the X5 web core loaded (its start's callback sets it).
		JHWebviewInit.setLoadX5Core(false);
		// The objects the component registry made (AppInit hooks and answers).
		((Map<?, ?>) getStatic(Configuration.class, "objects")).clear();
		// The activities the ending test created, its root among them.
		AppManager.setRootActivity(null);
		PublicActivityLifeCycleCallback.list.clear();
		((List<?>) getStatic(PublicActivityLifeCycleCallback.class, "listCreate")).clear();
		// The chat channel that the CCPAppinit hook and a formal login start, and its singletons.
		PlatformPlug_in.getInstance().closeAllSocket();
		for (String name : new String[] { "com.jh.ccp.CCPAppinit", "com.jh.ccp.database.DBHelper",
				"com.jh.ccp.dao.DeptInfoDao", "com.jh.ccp.dao.UpdateTimeDao", "com.jh.ccp.dao.GroupDao",
				"com.jh.ccp.dao.SummaryDao", "com.jh.ccp.dao.ChatContentDao", "com.jh.ccp.plug_in.PlatformPlug_in",
				"com.jh.ccp.utils.NotifcationUtils", "com.jh.ccp.message.CCPMessageHandler",
				"com.jh.ccp.utils.ImageLoader" }) {
			// Each of these classes keeps its singleton in a static field named "instance".
			setStatic(Class.forName(name), "instance", null);
		}
		setStatic(UserInfoDao.class, "mInstance", null);
		CCPAppinit.mDeptRootList.clear();
		CCPAppinit.mUserList.clear();
		// The message centre's channel that a login starts.
		SocketApi.closeAllSocket();
		setStatic(SocketApi.class, "instance", null);
		// The web notices' notification counters.
		setStatic(MessageFastPassCodeHandler.class, "queue", 0);
		setStatic(MessageFormHandler.class, "queue", 0);
		// Glide allows its tag id to be set once per process; PublicApplication.onCreate sets it.
		setStatic(ViewTarget.class, "tagId", null);
		setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
		// Makes the next test's wait for dexLoad wait for its own start.
		MultiDexApplication.dexLoad = false;
		// The next Application runs the AppInit hooks again, on a fresh event bus.
		setStatic(Configuration.class, "instance", null);
		setStatic(EventControler.class, "defaultInstance", null);
		// Called here and again once the new Application is up (see below).
		newLoginState();
		// Singletons that keep the ending test's Application.
		for (Object[] f : new Object[][] {{CPlusLoginResultSharePreference.class, "instance"},
				{SharePreferenceCordova.class, "instance"}, {ViewDataCache.class, "instance"},
				{FootMarkDBHelper.class, "mInstance"}, {FootMarkDBHelper.class, "db"},
				{JHPermission.class, "instance"}, {ConcurrenceExcutor.class, "instance"}}) {
			// Each pair is a class and the name of its static field.
			setStatic((Class<?>) f[0], (String) f[1], null);
		}
		// The main window's menu, layout and content page.
		GetParameterManager.setParameter(null);
		LayoutControllerImpl.release();
		MenuControllerImpl.release();
		MenuBinder.release();
		WidgetControler.clearAndDes();
		setStatic(MenuConfigLoader.class, "instance", null);
		RectangleContentActivity.fragment = null;
		// Menu authority: the groups, the loading flag and the callbacks it keeps, and the cached ids.
		Constructor<PlacerAuthority> authority = PlacerAuthority.class.getDeclaredConstructor();
		authority.setAccessible(true);
		// Replaced with a new instance, not null, so the groups, flag and callbacks start empty.
		setStatic(PlacerAuthority.class, "mPlacerAuthority", authority.newInstance());
		setStatic(PlacerAuthority.class, "groupIds", null);
		setStatic(OrgAuthPreferencesManger.class, "preferences", null);
	}

	/**
	 * The session service and the login context it keeps, as a new process has them (again once the
	 * new Application is up, as work left from the last test may have read the old one's).
	 */
	public static void newLoginState() throws Exception {
		setStatic(ILoginService.class, "service", null);
		setStatic(SharedPreferencesUtil.class, "instance", null);
		setStatic(ContextDTO.class, "current", null);
		setStatic(ContextDTO.class, "originString", null);
		setStatic(ContextDTO.class, "restored", false);
		setStatic(ContextDTO.class, "contextError", false);
		RequestSharedHandleUtil.sharedUtil = null;
	}

	/** Lets the ending test's background tasks finish and their answers run within that test. */
	public static void drain() throws Exception {
		// Capped at 10 seconds. Unlike waitFor, running out of time does not fail the test.
		long end = System.currentTimeMillis() + 10000;
		// A worker leaves its executor's lists just before it posts its answer: calm three times running.
		for (int calm = 0; calm < 3 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			calm = busy(JHTaskExecutor.getInstance()) || busy(ConcurrenceExcutor.getInstance()) || chatBusy() ? 0 : calm + 1;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The chat platform's own executors (the sign-in's directory sync and employee check run there). */
	private static boolean chatBusy() throws Exception {
		// Null when the chat hook has not run; then it counts as idle. The fields are looked up
		// either way, so a missing one throws.
		Object ccp = getStatic(CCPAppinit.class, "instance");
		for (String name : new String[] { "excutor", "mExcutor", "concurrenceExcutor" }) {
			Field field = CCPAppinit.class.getDeclaredField(name);
			field.setAccessible(true);
			if (ccp != null && field.get(ccp) != null && busy(field.get(ccp))) {
				return true;
			}
		}
		return false;
	}

	/** Tasks of the executor still running or waiting (both kinds keep the lists "running", "waiting"). */
	private static boolean busy(Object executor) throws Exception {
		for (String name : new String[] { "running", "waiting" }) {
			Field field = executor.getClass().getDeclaredField(name);
			field.setAccessible(true);
			// The lists are read while holding the executor's monitor.
			synchronized (executor) {
				if (!((List<?>) field.get(executor)).isEmpty()) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds (background tasks post back to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// A condition that already holds returns without idling the looper.
		while (!condition.call()) {
			// Fails the test after 10 seconds without the condition.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static Object getStatic(Class<?> type, String name) throws Exception {
		// A renamed or removed field throws NoSuchFieldException, so teardown fails instead of
		// silently skipping a reset.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// Only static fields: the target object passed is null.
		field.set(null, value);
	}
}
