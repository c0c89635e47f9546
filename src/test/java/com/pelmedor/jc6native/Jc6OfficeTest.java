package com.pelmedor.jc6native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The office tab: the "JC6_native" fragment as the main window asks for it, its tiles and badges
 * from the stand-in server, the cache-then-network rule and the 404 fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class Jc6OfficeTest {

	private static StandInServer server;
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = Part9Session.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/** The tab's fragment as MainActivity builds it: getImpl("JC6_native", "IShowFragment").getFragment(type). */
	private LinearLayout openTab(String business) throws Exception {
		JHMenuItem item = new JHMenuItem();
		item.setBusiness(business);
		item.setName("办公");
		item.setURL("oaserver:jcplusclientOAPlus/view/login/login.html?jhFragment=1&jhCordova=1");
		item.setLocalUrl("file:///android_asset/www/OAPlus/view/login/login.html?jhFragment=1&jhCordova=1");
		IShowFragment impl = (IShowFragment) ImplerControl.getInstance().getImpl("JC6_native", "IShowFragment", null);
		Fragment tab = impl.getFragment(GsonUtil.format(item) + "__cplus");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Added, hidden and shown, as the main window does on a tab click.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
		host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
		return tab.getView().findViewById(R.id.ll_office_content);
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (View) view.getParent().getParent();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void officeTabShowsTilesWithBadgesAndOpensTheirPages() throws Exception {
		Part9Session.login(app, "u1001", "13812345678", "tok-zhang");
		LinearLayout content = openTab("JoaNativeOffice");
		AppProcess.waitFor(() -> texts(content).contains("(3)"));
		List<String> shown = texts(content);
		assertTrue(shown.toString(), shown.containsAll(List.of("流程", "待办流程", "待阅协同", "(1)", "工具", "扫一扫")));
		assertTrue(server.requests().contains("/api/Login/GetTurnsFigureAndPgCtIcnLnk"));

		// A local page opens in the H5 screen with the login parameters.
		find(content, "待办流程").performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(JHCordovaActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains("OAPlus/view/workFlow/myWaitApproval.html"));
		assertTrue(page.getStringExtra("url").contains("userId=u1001"));
		// Attendance without the work-menu component falls through to its page; scan without the
		// QR component shows the code's toast.
		find(content, "考勤").performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").contains("autoAttendance.html"));
		find(content, "扫一扫").performClick();
		assertEquals("请打二维码组件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myselfTabShowsTheUserHeaderFromTheServer() throws Exception {
		Part9Session.login(app, "u1001", "13812345678", "tok-zhang");
		LinearLayout content = openTab("JoaNativeMyself");
		AppProcess.waitFor(() -> texts(content).contains("账号安全"));
		AppProcess.waitFor(() -> texts(content).containsAll(List.of("张明", "工程师", "信息部")));
		assertFalse(texts(content).contains("待办流程"));
	}

	@Test
	public void cachedTilesShowFirstThenTheServerListIsStored() throws Exception {
		Part9Session.login(app, "u1001", "13812345678", "tok-zhang");
		ModuleInfo old = GsonUtil.parseMessage("{\"moduName\":\"旧分组\",\"sonModule\":[{\"moduName\":\"旧模块\","
				+ "\"moduPic\":\",,2\",\"moduUrl\":\"/old.html\"}]}", ModuleInfo.class);
		ViewDataCache.getInstance().saveModule(1, List.of(old));
		LinearLayout content = openTab("JoaNativeOffice");
		AppProcess.waitFor(() -> texts(content).contains("旧模块"));
		AppProcess.waitFor(() -> "流程".equals(ViewDataCache.getInstance().getModule(1).get(0).getModuName()));
		assertTrue(texts(content).contains("旧模块"));
	}

	@Test
	public void userWithoutModulesGetsTheBundledOnes() throws Exception {
		Part9Session.login(app, "u1002", "13900000000", "tok-li");
		LinearLayout content = openTab("JoaNativeOffice");
		AppProcess.waitFor(() -> texts(content).contains("待办流程"));
		assertEquals("常用", ViewDataCache.getInstance().getModule(1).get(0).getModuName());
	}

	@Test
	public void ownScreenOpensTheOfficeFragmentWithoutCookieDomain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("不支持此功能！", ShadowToast.getTextOfLatestToast());
		TextView title = (TextView) ((ViewGroup) main.findViewById(R.id.jhtoptitle_office_titile)).getChildAt(2);
		assertEquals("办公", title.getText().toString());
		assertNotNull(main.findViewById(R.id.ll_office_content));
	}
}
