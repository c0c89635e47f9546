package com.jh.placerTemplate;

import static com.jh.placerTemplate.PlacerProcess.button;
import static com.jh.placerTemplate.PlacerProcess.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.getparameter.GetParameterManager;
import com.jh.getparameter.GetParameterResponseDTO;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.placerTemplate.activity.TabFragment;
import com.jh.placerTemplate.placer.widget.TurnViewWidget;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.MainMenuView;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageActivity;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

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
import standin.StandInServer;

/**
 * The main window as the start hands over to it: tabs and home page from the shipped menu and
 * layout, tab and menu clicks, the layout update from the server, second-level pages, the carousel.
 */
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
		idle(1000);
		return main;
	}

	private static List<String> tabs(MainActivity main) {
		ViewGroup bottom = main.findViewById(R.id.bottomView);
		MainMenuView menu = (MainMenuView) ((ViewGroup) bottom.getChildAt(0)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			names.add(((JHMenuItem) menu.getChildAt(i).getTag()).getName());
		}
		return names;
	}

	private static Fragment shown(MainActivity main) {
		Fragment shown = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				assertNull("one tab shows", shown);
				shown = f;
			}
		}
		return shown;
	}

	private void click(View root, String name) throws InterruptedException {
		// The main window drops a second menu click within a second.
		Thread.sleep(1100);
		button(root, name).performClick();
		idle(200);
	}

	@Test
	public void opensOnTheHomeTabWithTheConfiguredTabs() {
		MainActivity main = openMain();
		assertEquals("[首页, 资讯, 地图, 办公, 通讯录, 我的]", tabs(main).toString());
		assertEquals("1", TemplateConstants.defaultLoad[1]);
		assertTrue(shown(main) instanceof TabFragment);
		assertEquals("APP123", ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertTrue(button(shown(main).getView(), "通知公告") != null);
	}

	@Test
	public void tabsWhoseComponentIsNotBuiltRunTheNullBranch() throws Exception {
		MainActivity main = openMain();
		for (String component : new String[] {"MapTemplate1", "JC6_native", "JoaNativeOffice", "jhweb",
				"contactPublicComponent", "PersonalFragment"}) {
			assertNull(component, ImplerControl.getInstance().getImpl(component, "IShowFragment", null));
		}
		click(main.getWindow().getDecorView(), "地图");
		// No page to show: the home tab stays and the click ends in the menu item's own handling.
		assertTrue(shown(main) instanceof TabFragment);
		assertEquals(1, main.getSupportFragmentManager().getFragments().size());
		assertEquals("不支持此功能!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnceWarnsAndTwiceExits() {
		MainActivity main = openMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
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
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			throw new AssertionError("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void pushedLayoutUpdateDownloadsTheFilesAndRedrawsTheTabs() throws Exception {
		PlacerProcess.signIn("u1");
		MainActivity main = openMain();
		MessagePacket packet = GsonUtil.parseMessage(
				"{\"messages\":[{\"content\":\"{\\\"appType\\\":9,\\\"bizId\\\":\\\"123\\\"}\"}]}", MessagePacket.class);
		new PlacerTemplateApp().handleMessage(packet);
		AppProcess.waitFor(() -> tabs(main).contains("服务"));
		assertEquals("[首页, 资讯, 地图, 办公, 我的, 服务]", tabs(main).toString());
		assertEquals("2", SharedPreferencesUtil.getInstance().getLayoutVersion());
		assertTrue(new File(app.getFilesDir(), "menuUrl_2.xml").exists());
		assertTrue(server.requests().contains("/placer/files/Layout_two_stage_2.xml"));
	}

	@Test
	public void menuClicksOpenPagesBrowserAndLogin() throws Exception {
		MainActivity main = openMain();
		View home = shown(main).getView();
		// A custom link opens the browser; so does an app that is not installed, at its link.
		click(home, "官网");
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:18080/placer/files/site.html", browser.getDataString());
		click(home, "其他应用");
		assertEquals("http://127.0.0.1:18080/placer/files/otherapp.html",
				shadowOf(app).getNextStartedActivity().getDataString());
		// A parent menu opens its second-level page.
		click(home, "通知公告");
		Intent twoStage = shadowOf(app).getNextStartedActivity();
		assertEquals(RectangleTwoStageActivity.class.getName(), twoStage.getComponent().getClassName());
		assertEquals("11", twoStage.getStringExtra("oneColum"));
		// A menu with an authority rule needs a signed-in user.
		click(home, "审批");
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The map screen's class is not built: the click falls back to the click event.
		click(home, "门店地图");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("不支持此功能!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondLevelPageDrawsItsLayoutAndContentPageShowsAFragment() throws Exception {
		openMain();
		Intent intent = new Intent(app, RectangleTwoStageActivity.class).putExtra("oneColum", "11");
		RectangleTwoStageActivity page = Robolectric.buildActivity(RectangleTwoStageActivity.class, intent).setup().get();
		assertEquals("通知公告", ((TextView) page.findViewById(R.id.title)).getText().toString());
		click(page.findViewById(R.id.rectangle), "公告列表");
		assertEquals("http://127.0.0.1:18080/placer/files/notice.html",
				shadowOf(app).getNextStartedActivity().getDataString());

		RectangleContentActivity.fragment = new Fragment();
		RectangleContentActivity content = Robolectric.buildActivity(RectangleContentActivity.class,
				new Intent(app, RectangleContentActivity.class).putExtra("title", "内容")).setup().get();
		idle(200);
		assertTrue(RectangleContentActivity.fragment.isAdded());
		assertEquals(content, RectangleContentActivity.fragment.getActivity());
	}

	@Test
	public void carouselShowsTheServersPicturesAndTurns() throws Exception {
		PlacerProcess.signIn("u1");
		MainActivity main = openMain();
		ViewGroup home = (ViewGroup) ((ViewGroup) shown(main).getView()).getChildAt(0);
		TurnViewWidget carousel = (TurnViewWidget) home.getChildAt(0);
		AppProcess.waitFor(() -> carousel.getVisibility() == View.VISIBLE);
		ViewPager pages = (ViewPager) carousel.getChildAt(0);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals(View.VISIBLE, carousel.findViewById(R.id.home_main_v_dot1).getVisibility());
		assertEquals(View.GONE, carousel.findViewById(R.id.home_main_v_dot2).getVisibility());
		assertEquals(0, pages.getCurrentItem());
		idle(3100);
		assertEquals(1, pages.getCurrentItem());
		idle(3000);
		assertEquals(0, pages.getCurrentItem());
	}

	@Test
	public void carouselOfAStoreWithoutPicturesShowsTheStoreLogo() throws Exception {
		PlacerProcess.signIn("u1");
		// The home layout runs in the organization mode with store S1.
		GetParameterManager.setParameter(GsonUtil.parseMessage("{\"layoutIds\":[\"home\"],\"storeId\":\"S1\"}",
				GetParameterResponseDTO.class));
		MainActivity main = openMain();
		TurnViewWidget carousel = (TurnViewWidget) ((ViewGroup) ((ViewGroup) shown(main).getView()).getChildAt(0)).getChildAt(0);
		AppProcess.waitFor(() -> carousel.getVisibility() == View.VISIBLE);
		assertTrue(server.requests().contains("/Pelmedor.AMP.Store.SV.StoreDetailSV.svc/GetStoreLogoById"));
		assertEquals(1, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
		assertEquals("学校展示图片", ((TextView) carousel.findViewById(R.id.turn_view_title)).getText().toString());
	}
}
