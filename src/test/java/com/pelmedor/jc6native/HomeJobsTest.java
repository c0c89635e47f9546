package com.pelmedor.jc6native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.noteself.SelfNoteUtils;
import com.jh.component.Configuration;
import com.jh.component.getImpl.ImplerControl;
import com.jh.footmark.FootMarkAPP;
import com.jh.footmark.db.FootMarkDBHelper;
import com.jh.footmark.db.dto.FootMarkDataDTO;
import com.jh.footmarkinterface.interfaces.IFootMark;
import com.jh.framework.selfnote.activity.SelfNoteActivity;
import com.jh.multidex.MultiDexApplication;
import com.jh.permission.JHPermission;
import com.jh.permission.activity.PermissionSettingActivity;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.OfficeEndpoints;
import standin.StandInServer;

/**
 * The office and personal jobs as the app reaches them: the office and personal tabs through the registry entries
 * the main window asks for, the self-note check after login, permission settings through
 * IPermissionControl, the footmark start hook; data from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private StandInServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		// Granted before the wait below, so the permissions are already in place while the start
		// finishes.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// Components are only touched once the Application's start has set dexLoad.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
	}

	@After
	public void tearDown() throws Exception {
		// Resets process-wide state, so the next test's Application starts as in a new process.
		AppProcess.end();
	}

	/** What a formal login leaves: login context, login tag, C+ login result (user, token). */
	private void login(String userId, String token) throws Exception {
		// LoginUserID comes from userId; the login name is always 13812345678, which the personal
		// tab test expects to see.
		ContextDTO.setFormalContext("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId
				+ "\",\"LoginUserName\":\"13812345678\"}}");
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		// commit() writes at once, so components that read these preferences right after login see
		// them.
		app.getSharedPreferences("cplus_login_result", Context.MODE_PRIVATE).edit().putString("userId", userId)
				.putString("accessToken", token).putString("accessTokenType", "Bearer").commit();
	}

	/**
	 * Depth-first texts of visible TextViews. Only each TextView's own visibility is checked, so
	 * text inside a hidden group still counts.
	 */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		}
		// The instanceof test in the condition makes the loop run zero times for a view that is
		// not a group.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	/**
	 * First TextView with exactly this text, depth-first and whatever its visibility; null if
	 * none. Callers click the row two parents up from the label.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private FragmentActivity host(String component, String type) {
		Fragment tab = ((IShowFragment) ImplerControl.getInstance().getImpl(component, "IShowFragment", null)).getFragment(type);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Added, hidden and shown, as the main window does on a tab click.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
		host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
		return host;
	}

	/**
	 * The fragment type is the menu item's JSON followed by "__cplus"; returns the office content
	 * view.
	 */
	private View office(String userId, String token, String business) throws Exception {
		login(userId, token);
		JHMenuItem item = new JHMenuItem();
		item.setBusiness(business);
		item.setLocalUrl("file:///android_asset/www/OAPlus/view/login/login.html?jhFragment=1&jhCordova=1");
		return host("JC6_native", GsonUtil.format(item) + "__cplus").findViewById(R.id.ll_office_content);
	}

	@Test
	public void officeTilesShowWithBadgesAndOpenTheirPages() throws Exception {
		View content = office("u-1001", "tok-zhang", "JoaNativeOffice");
		// The "(3)" badge comes from the server, so its arrival is the signal that the tiles are
		// filled in.
		AppProcess.waitFor(() -> texts(content).contains("(3)"));
		assertTrue(texts(content).containsAll(List.of("流程", "待办流程", "(1)", "工具", "扫一扫")));
		((View) find(content, "待办流程").getParent().getParent()).performClick();
		// getNextStartedActivity consumes the intent, so each later click is checked against its
		// own start.
		String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.contains("OAPlus/view/workFlow/myWaitApproval.html") && url.contains("userId=u-1001"));
		// No work-menu component: attendance opens its page; no QR component: the code's toast.
		((View) find(content, "考勤").getParent().getParent()).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").contains("autoAttendance.html"));
		((View) find(content, "扫一扫").getParent().getParent()).performClick();
		assertEquals("请打二维码组件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myselfTabShowsTheUserHeader() throws Exception {
		login("u-1001", "tok-zhang");
		// The type may be just the business.
		View content = host("JC6_native", "JoaNativeMyself").findViewById(R.id.ll_office_content);
		AppProcess.waitFor(() -> texts(content).containsAll(List.of("账号安全", "张三", "工程师", "研发部")));
	}

	@Test
	public void cachedTilesShowFirstThenTheServerListIsStored() throws Exception {
		login("u-1001", "tok-zhang");
		ViewDataCache.getInstance().saveModule(1, List.of(GsonUtil.parseMessage(
				"{\"moduName\":\"旧分组\",\"sonModule\":[{\"moduName\":\"旧模块\",\"moduUrl\":\"/a.html\"}]}", ModuleInfo.class)));
		View content = office("u-1001", "tok-zhang", "JoaNativeOffice");
		// The wait is on the cache, not the view: the server's list is stored while the view still
		// shows the cached tiles.
		AppProcess.waitFor(() -> "流程".equals(ViewDataCache.getInstance().getModule(1).get(0).getModuName()));
		assertTrue(texts(content).contains("旧模块"));
	}

	@Test
	public void userWithoutModulesGetsTheBundledOnes() throws Exception {
		View content = office("u-1002", "tok-li", "JoaNativeOffice");
		AppProcess.waitFor(() -> texts(content).contains("待办流程"));
		// u-1002 has no modules on the server, so the bundled list, whose first group is "常用", is
		// stored.
		assertEquals("常用", ViewDataCache.getInstance().getModule(1).get(0).getModuName());
		// The module's own screen shows the office too; without a cookie domain it says so.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("不支持此功能！", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(main.findViewById(R.id.jhtoptitle_office_titile)).contains("办公"));
	}

	@Test
	public void personalTabFollowsLoginAndLogout() throws Exception {
		login("u-1001", "tok-zhang");
		BasicUserInfo info = new BasicUserInfo();
		info.setName("张明明明明");
		UserInfoController.getDefault().setBasicUserInfo(info);
		FragmentActivity host = host("jhpersonal", "jhpersonal");
		View page = host.findViewById(android.R.id.content);
		assertTrue(texts(page).containsAll(List.of("我的", "张明明明...", "13812345678")));
		// The first child fragment of the tab. Its onResume is called on every poll because the QR
		// address only shows on resume.
		Fragment base = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
		AppProcess.waitFor(() -> {
			base.onResume();
			return texts(page).contains("http://127.0.0.1:18080/qr/user?appId=123&userId=u-1001");
		});
		// The tag is set before each broadcast, so the tab reads state that matches it.
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		ILoginService.getIntance().sendLogout(app);
		AppProcess.waitFor(() -> texts(page).contains("点击登录"));
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		ILoginService.getIntance().sendFormalLogin(app);
		AppProcess.waitFor(() -> texts(page).contains("张明明明..."));
		host.findViewById(R.id.personal_permission_setting).performClick();
		assertEquals(PermissionSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The login screen's self-note check (as LoginPresenter calls it); the tag screen it opened, or null. */
	private SelfNoteActivity checkSelfNote(AtomicReference<Boolean> shown) throws Exception {
		// The callback gets whether the tag screen was shown; the wait below needs it to be
		// non-null.
		SelfNoteUtils.checkSelfNote(Robolectric.buildActivity(Activity.class).setup().get(), shown::set);
		AppProcess.waitFor(() -> shown.get() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		// Null when the check started no activity.
		return next == null ? null : Robolectric.buildActivity(SelfNoteActivity.class, next).setup().get();
	}

	/**
	 * The login token is empty here. Clicking the same tag twice leaves it unchosen: "运动", "金融",
	 * "阅读", "阅读" saves {l11, l21}.
	 */
	private void chooseTags(String userId, Set<String> saved, String... tags) throws Exception {
		login(userId, "");
		AtomicReference<Boolean> shown = new AtomicReference<>();
		SelfNoteActivity screen = checkSelfNote(shown);
		assertTrue(shown.get());
		// The tags come from the server; "金融" being present means they have loaded.
		AppProcess.waitFor(() -> find(screen.getWindow().getDecorView(), "金融") != null);
		for (String tag : tags) {
			find(screen.getWindow().getDecorView(), tag).performClick();
		}
		// Only requests made after the save click are searched for the save call.
		int before = server.requests().size();
		screen.findViewById(com.jh.framework.R.id.btn_save).performClick();
		assertTrue(screen.isFinishing());
		AppProcess.waitFor(() -> server.requests().subList(before, server.requests().size()).stream()
				.anyMatch(p -> p.endsWith("/SavePersonalLabels")) && saved.equals(OfficeEndpoints.chosen("123", userId)));
		AtomicReference<Boolean> again = new AtomicReference<>();
		// A second check opens nothing and reports false, so the tags are asked for once per user.
		assertNull(checkSelfNote(again));
		assertFalse(again.get());
	}

	@Test
	public void chosenTagsAreSavedForTheUserOnce() throws Exception {
		chooseTags("u-1001", Set.of("l11", "l21"), "运动", "金融", "阅读", "阅读");
	}

	@Test
	public void savingWithNoTagChosenStoresNone() throws Exception {
		chooseTags("u-1002", Set.of());
	}

	@Test
	public void permissionRowsFollowTheDialogAndChecksAskTheSystem() throws Exception {
		IPermissionControl control = (IPermissionControl) ImplerControl.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		control.gotoPermissionSettingActivity(from);
		PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		TextView camera = screen.findViewById(R.id.permisson_take_camera);
		assertEquals("未设置", camera.getText().toString());
		screen.findViewById(R.id.setting_take_camera).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.permission_allow_ll).performClick();
		AppProcess.waitFor(() -> "允许".equals(camera.getText().toString()));
		screen.findViewById(R.id.setting_take_camera).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.permission_refuse_ll).performClick();
		AppProcess.waitFor(() -> "禁止".equals(camera.getText().toString()));
		// A refusal is stored as 0 under the permission name; the -1 default tells "never saved"
		// apart.
		assertEquals(0, app.getSharedPreferences("premissionstate", 0).getInt(Manifest.permission.CAMERA, -1));
		screen.findViewById(R.id.setting_read_location).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.permission_cancel_tv).performClick();
		// Cancelling the dialog leaves the row unset.
		assertEquals("未设置", ((TextView) screen.findViewById(R.id.permisson_read_location)).getText().toString());

		// The saved choice is not the system's: checks and requests go through JHPermission.
		assertFalse(control.checkSelfPermission(Manifest.permission.CAMERA));
		control.requestPermission(from, Manifest.permission.CAMERA, null);
		assertEquals("com.jh.permission.JHPermissionActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Granting at the system flips the check, even though the saved choice is a refusal.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		assertTrue(control.checkSelfPermission(Manifest.permission.CAMERA));
	}

	private static void storePoint(String userId, String lng) {
		FootMarkDataDTO point = new FootMarkDataDTO();
		point.setUserId(userId);
		point.setLng(lng);
		point.setLat("39.90");
		FootMarkDBHelper.getInstance().saveFootMarkData(point);
	}

	@Test
	public void footmarkHookSendsStoredPointsAndKeepsRefusedOnes() throws Exception {
		assertTrue(Configuration.getInstance(app).getComponentByName("FootMark") != null);
		// Counts are relative to the points the server already holds for this user.
		int before = OfficeEndpoints.points("u-1001").size();
		storePoint("u-1001", "116.40");
		// The server refuses this point, so it stays in the local table.
		storePoint("u-1001", "abc");
		storePoint("u-1002", "121.47");
		new FootMarkAPP().initApp(app, null); // the hook as the start runs it
		// Only the refused point remains once the others have been sent.
		AppProcess.waitFor(() -> FootMarkDBHelper.getInstance().selectAllFootMarkData().size() == 1);
		assertEquals("abc", FootMarkDBHelper.getInstance().selectAllFootMarkData().get(0).getLng());
		assertEquals(before + 1, OfficeEndpoints.points("u-1001").size());
		// Points are sent under their own userId; no login has been made yet.
		assertEquals("121.47", OfficeEndpoints.points("u-1002").get(0).get("lng").getAsString());
		// A c6 service uses the api path; the refused point is tried again and kept.
		app.getSharedPreferences("cplus_login_result", 0).edit().putString("appServiceType", "c6").commit();
		storePoint("u-1001", "116.41");
		new FootMarkAPP().initApp(app, null);
		// Two api-path requests mean the retried "abc" point and the new one; "abc" is refused
		// again and is the one row left.
		AppProcess.waitFor(() -> server.requests().stream().filter(p -> p.endsWith("/api/Attendance/saveFootMark")).count() == 2
				&& FootMarkDBHelper.getInstance().selectAllFootMarkData().size() == 1);
		// Only the new valid point was added on the server: before + 2 in total.
		assertEquals(before + 2, OfficeEndpoints.points("u-1001").size());
		// After a login the component loads the user's setting and keeps it.
		login("u-1001", "tok-zhang");
		((IFootMark) ImplerControl.getInstance().getImpl("FootMark", "IFootMark", null)).startService();
		// The setting arrives from the server after startService; it is null until then.
		AppProcess.waitFor(() -> FootMarkDBHelper.getInstance().selectFootMarkSetting() != null);
		assertEquals("08:00", FootMarkDBHelper.getInstance().selectFootMarkSetting().getBeginTime());
	}
}
