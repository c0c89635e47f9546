package com.jh.placerTemplate;

import static com.jh.placerTemplate.PlacerProcess.button;
import static com.jh.placerTemplate.PlacerProcess.find;
import static com.jh.placerTemplate.PlacerProcess.idle;
import static com.jh.placerTemplate.PlacerProcess.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalmetec.NewsRecommendFragment;
import com.jh.amapcomponent.supermap.mode.MapCommonStartParm;
import com.jh.amapcomponent.supermap.ui.MapCommonActivity;
import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.contactfriendshellcomponent.fragment.ContactShellActivityFragment;
import com.jh.eventControler.EventControler;
import com.jh.getparameter.GetParameterManager;
import com.jh.getparameter.GetParameterResponseDTO;
import com.jh.jhpersonal.fragment.PersonalFragment;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.placerTemplate.activity.TabFragment;
import com.jh.placerTemplate.placer.widget.TurnViewWidget;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageDialogActivity;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.pelmedor.PlacerTemplateInterface.event.PlacerDialogEvent;
import com.pelmedor.jc6native.fragment.Jc6OfficeFragment;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.ChatRelay;
import standin.PlacerEndpoints;
import standin.StandInServer;

/** The main window: tabs and home from the config, clicks, layout update, second level, carousel. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

	private static StandInServer server;
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlacerProcess.started(app);
	}

	@After
	public void tearDown() throws Exception {
		PlacerProcess.end();
	}

	private MainActivity openMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the window's startup tasks run for 1000 ms of looper time before the checks.
		idle(1000);
		return main;
	}

	private static List<String> tabs(MainActivity main) {
		// bottomView → first child → first child is the row of menu buttons. Each button is tagged
		// with its JHMenuItem.
		ViewGroup menu = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(0)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			names.add(((JHMenuItem) menu.getChildAt(i).getTag()).getName());
		}
		return names;
	}

	/** The bottom tabs drawn as checked. */
	private static String marked(MainActivity main) {
		List<String> names = new ArrayList<String>();
		for (String name : tabs(main)) {
			// Child 1 of a menu button is its label.
			TextView text = (TextView) button(main.findViewById(R.id.bottomView), name).getChildAt(1);
			// A tab counts as marked only when its label has the checked colour.
			if (text.getCurrentTextColor() == main.getResources().getColor(R.color.placer_menu_checked)) {
				names.add(name);
			}
		}
		return names.toString();
	}

	private static Fragment shown(MainActivity main) {
		Fragment shown = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Tabs are shown and hidden in one container, so more than one visible fragment there
			// fails the test.
			if (f.getId() == R.id.fragment_container && !f.isHidden()) {
				assertNull("one tab shows", shown);
				shown = f;
			}
		}
		return shown;
	}

	private static TurnViewWidget carousel(MainActivity main) {
		// The carousel is the first child of the first child of the shown tab's view.
		return (TurnViewWidget) ((ViewGroup) ((ViewGroup) shown(main).getView()).getChildAt(0)).getChildAt(0);
	}

	private Intent click(View root, String name) throws InterruptedException {
		Thread.sleep(1100); // the main window drops a second menu click within a second
		button(root, name).performClick();
		idle(200);
		// Null when the click opened no screen.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void opensOnHomeAndEachTabShowsItsComponentsPage() throws Exception {
		// The C+ sign-in result the office tiles are asked with.
		app.getSharedPreferences("cplus_login_result", Context.MODE_PRIVATE).edit().putString("userId", "u-1001")
				.putString("accessToken", "tok-zhang").putString("accessTokenType", "Bearer").commit();
		MainActivity main = openMain();
		View root = main.getWindow().getDecorView();
		assertEquals("[首页, 资讯, 地图, 办公, 通讯录, 我的]", tabs(main).toString());
		assertTrue(shown(main) instanceof TabFragment);
		assertEquals("APP123", ((TextView) main.findViewById(R.id.title)).getText().toString());

		click(root, "资讯");
		assertTrue(shown(main) instanceof JHWebViewFragment);
		assertTrue(find(shown(main).getView(), WebView.class, w -> true).getUrl().startsWith(
				"http://127.0.0.1:18080/placer/files/news.html?jhFragment=1"));
		click(root, "办公");
		assertTrue(shown(main) instanceof Jc6OfficeFragment);
		AppProcess.waitFor(() -> shows(shown(main).getView(), "待办流程"));
		click(root, "我的");
		assertTrue(shown(main) instanceof PersonalFragment);
		assertTrue(shows(shown(main).getView(), "点击登录"));
		click(root, "地图");
		assertTrue(shown(main) instanceof MapCommonFragment);
		// the map's stores of its category (MapStore) from the server; its work runs on the looper's clock
		for (int i = 0; i < 100 && !shows(shown(main).getView(), "为您找到3家门店"); i++) {
			idle(100);
			Thread.sleep(20);
		}
		assertTrue(shows(shown(main).getView(), "为您找到3家门店"));
		// the contacts tab sends a logged-out user to the login
		PlacerProcess.signIn();
		click(root, "通讯录");
		assertTrue(shown(main) instanceof ContactShellActivityFragment);
		AppProcess.waitFor(() -> shows(shown(main).getView(), main.getString(R.string.str_search)));
	}

	@Test
	public void bottomBarMarksTheShownTabAlsoWhenTheHomeIsRedrawn() throws Exception {
		AccountFlowTest.startApp();
		MainActivity main = openMain();
		View root = main.getWindow().getDecorView();
		assertEquals("[首页]", marked(main));
		click(root, "地图");
		// Runs the map tab's pending work before the bar is read.
		AppProcess.drain();
		assertEquals("[地图]", marked(main));
		// A sign-in brings the user's parameters, and the home tab draws itself and the bar again.
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		AppProcess.drain();
		// The redraw must not switch back to home; the map stays shown and marked.
		assertTrue(shown(main) instanceof MapCommonFragment);
		assertEquals("[地图]", marked(main));
		click(root, "办公");
		AppProcess.drain();
		assertEquals("[办公]", marked(main));
	}

	@Test
	public void backOnceWarnsAndTwiceLeavesTheSignedInApp() throws Exception {
		PlacerProcess.backTwiceLeaves(LoginFlowTest.startSignedIn(AccountFlowTest.startApp(), "13800000002", "abc12345"));
	}

	@Test
	public void layoutPushDownloadsTheNewFilesAndRedrawsTheTabs() throws Exception {
		LoginFlowTest.signIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		// The push comes over the message channel, so the app has to be subscribed ("123/u-1001")
		// before the version is raised.
		AppProcess.waitFor(() -> ChatRelay.start().centre().contains("123/u-1001"));
		shadowOf(app).clearNextStartedActivities(); // the screens the sign-in opened
		MainActivity main = openMain();
		// The back office raises the app's layout version; the message channel brings the push.
		PlacerEndpoints.raiseLayoutVersion("123", "2");
		AppProcess.waitFor(() -> tabs(main).contains("服务"));
		assertEquals("[首页, 资讯, 地图, 办公, 我的, 服务, 推荐]", tabs(main).toString());
		assertEquals("2", SharedPreferencesUtil.getInstance().getLayoutVersion());
		assertTrue(new File(app.getFilesDir(), "Layout_two_stage_2.xml").exists());
		// The new tab's component (customer service) is not part of this app: the code's null branch.
		Fragment before = shown(main);
		// Null means no screen was started. The shown tab stays the same, and only the toast tells
		// the user.
		assertNull(click(main.getWindow().getDecorView(), "服务"));
		assertEquals(before, shown(main));
		assertEquals("不支持此功能!", ShadowToast.getTextOfLatestToast());
		// The news tab: the recommended news of this app as cards.
		click(main.getWindow().getDecorView(), "推荐");
		assertTrue(shown(main) instanceof NewsRecommendFragment);
		AppProcess.waitFor(() -> shows(shown(main).getView(), "冬季安全检查通知"));
	}

	@Test
	public void menuClicksOpenBrowserSecondLevelAndLogin() throws Exception {
		View home = shown(openMain()).getView();
		assertEquals("http://127.0.0.1:18080/placer/files/site.html", click(home, "官网").getDataString());
		// An app that is not installed: its link in the browser.
		assertEquals("http://127.0.0.1:18080/placer/files/otherapp.html", click(home, "其他应用").getDataString());
		Intent twoStage = click(home, "通知公告");
		assertEquals(RectangleTwoStageActivity.class.getName(), twoStage.getComponent().getClassName());
		assertEquals("11", twoStage.getStringExtra("oneColum"));
		// A rule needs a signed-in user: the enterprise app's C+ login.
		assertEquals(CPlusLoginActivity.class.getName(), click(home, "审批").getComponent().getClassName());
		// The item's class starts the map screen of its category once the server says it needs no
		// login (the answer may come within the click's own idle).
		Intent[] map = { click(home, "门店地图") };
		// The click may already have the started screen. Otherwise this polls until one is
		// started.
		AppProcess.waitFor(() -> map[0] != null || (map[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(MapCommonActivity.class.getName(), map[0].getComponent().getClassName());
		assertEquals("MapStore", ((MapCommonStartParm) map[0].getSerializableExtra("mapCommonStartParm")).getCategoryId());
	}

	@Test
	public void gridItemOfAComponentOpensItsPageInTheContentScreen() throws Exception {
		Intent intent = click(shown(openMain()).getView(), "我的资料");
		assertEquals(RectangleContentActivity.class.getName(), intent.getComponent().getClassName());
		RectangleContentActivity content = Robolectric.buildActivity(RectangleContentActivity.class, intent).setup().get();
		idle(200);
		Fragment page = content.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(page instanceof PersonalFragment);
		assertTrue(shows(content.findViewById(R.id.titlebar), "我的资料"));
		assertTrue(shows(page.getView(), "点击登录"));
	}

	@Test
	public void secondLevelPagesAndContentPage() throws Exception {
		openMain();
		EventControler.getDefault().post(new PlacerDialogEvent());
		assertEquals(RectangleTwoStageDialogActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Intent intent = new Intent(app, RectangleTwoStageActivity.class).putExtra("oneColum", "11");
		RectangleTwoStageActivity page = Robolectric.buildActivity(RectangleTwoStageActivity.class, intent).setup().get();
		assertEquals("通知公告", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("http://127.0.0.1:18080/placer/files/notice.html",
				click(page.findViewById(R.id.rectangle), "公告列表").getDataString());

		// Set before the screen is built: the content screen shows this static fragment.
		RectangleContentActivity.fragment = new Fragment();
		RectangleContentActivity content = Robolectric.buildActivity(RectangleContentActivity.class).setup().get();
		idle(200);
		assertEquals(content, RectangleContentActivity.fragment.getActivity());
	}

	@Test
	public void carouselShowsThePicturesOfTheAppsStoreAndTurns() throws Exception {
		MainActivity main = openMain();
		// The user's parameters name the app's store, and the home tab is drawn again with its pictures.
		AppProcess.waitFor(() -> GetParameterManager.getParameter() != null && carousel(main).getVisibility() == View.VISIBLE);
		assertEquals("store-1", GetParameterManager.getParameter().getStoreId());
		TurnViewWidget carousel = carousel(main);
		ViewPager pages = (ViewPager) carousel.getChildAt(0);
		assertEquals(2, pages.getAdapter().getCount());
		assertTrue(shows(carousel, "门店活动"));
		assertEquals(View.VISIBLE, carousel.findViewById(R.id.home_main_v_dot1).getVisibility());
		assertEquals(View.GONE, carousel.findViewById(R.id.home_main_v_dot2).getVisibility());
		// 3100 ms of looper time turns to page 1, and about 3000 ms more wraps back to page 0
		// after the last of the two.
		idle(3100);
		assertEquals(1, pages.getCurrentItem());
		idle(3000);
		assertEquals(0, pages.getCurrentItem());
	}

	@Test
	public void carouselOfAStoreWithoutPicturesShowsTheStoreLogo() throws Exception {
		PlacerProcess.signIn();
		MainActivity main = openMain();
		AppProcess.drain(); // the window asks for the signed-in user's parameters as it opens
		// Set by hand after the drain, so the server's own answer cannot overwrite it. refresh()
		// then redraws the home with it.
		GetParameterManager.setParameter(GsonUtil.parseMessage("{\"layoutIds\":[\"home\"],\"storeId\":\"S1\"}",
				GetParameterResponseDTO.class));
		((TabFragment) shown(main)).refresh();
		TurnViewWidget carousel = carousel(main);
		AppProcess.waitFor(() -> carousel.getVisibility() == View.VISIBLE);
		// A store without pictures makes the carousel ask for the store's logo instead.
		assertTrue(server.requests().contains("/Pelmedor.AMP.Store.SV.StoreDetailSV.svc/GetStoreLogoById"));
		assertEquals(1, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
		assertEquals("学校展示图片", ((TextView) carousel.findViewById(R.id.turn_view_title)).getText().toString());
	}
}
