package com.jh.amapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.jh.amapcomponent.bottom.view.ViewPagerBottomSheetBehavior;
import com.jh.amapcomponent.mapgroup.fragment.PublicMapFragment;
import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.amapcomponent.supermap.database.MapSearchHistoryDB;
import com.jh.amapcomponent.supermap.impl.StartMapCommonActivity1;
import com.jh.amapcomponent.supermap.ui.MapCommonActivity;
import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.amapcomponent.supermap.ui.adapter.BottomStorePagerAdapter;
import com.jh.amapcomponent.supermap.widget.EditSearchPublicView;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ExtralContent;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginFlowTest;
import com.jh.component.getImpl.ImplerControl;
import com.jh.livecomponent.activity.LiveStoreDetailActivity;
import com.jh.multidex.MultiDexApplication;
import com.jh.placerTemplate.PlacerProcess;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The map's jobs as the app reaches them: the main window's MapTemplate tab through the registry
 * (hosted in an activity), the menu item's starter, and what the user does on the map; the data
 * comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	/**
	 * Kept for requests(). count fetches the server again, so it works from tests that never set
	 * this field.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/** The started app with an anonymous session, as the sign-in part's registration leaves it. */
	static Application startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// Components are only looked up after the dex load has finished.
		waitFor(() -> MultiDexApplication.dexLoad);
		// Gives the app an anonymous session whose user id is anon-1.
		ContextDTO.setAnonyContext("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"anon-1\"}}");
		return app;
	}

	/** The tab as MainActivity gets it: component MapTemplate1, type "navigateNote:name:MapTemplate1". */
	static MapCommonFragment openTab(String category) throws Exception {
		startApp();
		IShowFragment show = (IShowFragment) ImplerControl.getInstance().getImpl("MapTemplate1", "IShowFragment", null);
		// For example, "MapStore:门店地图:MapTemplate1".
		Fragment fragment = show.getFragment(category + ":门店地图:MapTemplate1");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The theme is set before the fragment is added, so the fragment's views inflate with it.
		host.setTheme(R.style.AppTheme_NoActionBar);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return (MapCommonFragment) fragment;
	}

	/** Lets the main looper's clock run (posted and delayed work) until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 s of real time. Each round moves the looper clock 100 ms and sleeps 20
		// ms so background threads can run.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	static PublicMapFragment map(MapCommonFragment tab) {
		return (PublicMapFragment) tab.getChildFragmentManager().findFragmentById(R.id.content_view);
	}

	static List<String> names(MapCommonFragment tab) {
		List<String> names = new ArrayList<>();
		// The model list is copied first, so a reload that replaces models cannot disturb the
		// loop.
		for (MapModel model : new ArrayList<>(map(tab).getModels())) {
			names.add(model.getEmName());
		}
		return names;
	}

	static int count(String endpoint) throws Exception {
		int n = 0;
		// Counts every request since the server started, not only those of this test. Compare
		// against a count taken before the action.
		server = StandInServer.start();
		for (String path : server.requests()) {
			// Paths are matched by suffix, so any prefix before the endpoint name counts.
			n += path.endsWith(endpoint) ? 1 : 0;
		}
		return n;
	}

	static View withText(View root, String text) {
		// Only a visible TextView with exactly this text matches; its parents' visibility is not
		// checked. The search is depth-first and the first match wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void touch(View view, int action, Point p) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, p.x, p.y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void tabShowsTheStoresInViewAndAPanReloadsThem() throws Exception {
		MapCommonFragment tab = openTab("MapStore");
		waitFor(() -> names(tab).size() == 3 && map(tab).getMarkers().size() == 3);
		assertTrue(names(tab).containsAll(java.util.Arrays.asList("天安门餐厅", "王府井药房", "东单超市")));
		// the own location shows, and the marker icons came from the stand-in server
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.img_location).getVisibility());
		assertTrue(server.requests().contains("/MapIcon/store_small.png"));

		// drag the map so that 国贸 comes to the centre: the camera moves and 600 ms later the map reloads
		MapView mapView = map(tab).getView().findViewById(R.id.mapview);
		Point from = mapView.getMap().getProjection().toScreenLocation(new LatLng(39.9087, 116.4590));
		// The centre of the map view. Dragging the point to here centres the map on it.
		Point to = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
		int before = count("GetMapData");
		touch(mapView, MotionEvent.ACTION_DOWN, from);
		// A midpoint move comes before the final move, so the map sees a drag rather than a jump.
		touch(mapView, MotionEvent.ACTION_MOVE, new Point((from.x + to.x) / 2, (from.y + to.y) / 2));
		touch(mapView, MotionEvent.ACTION_MOVE, to);
		touch(mapView, MotionEvent.ACTION_UP, to);
		// Waits past the 600 ms delay for a reload that shows 国贸美食城.
		waitFor(() -> count("GetMapData") > before && names(tab).contains("国贸美食城"));
		assertTrue(!names(tab).contains("天安门餐厅"));
	}

	@Test
	public void searchKeywordRefreshesTheMapAndIsKeptInHistory() throws Exception {
		MapCommonFragment tab = openTab("MapStore");
		waitFor(() -> map(tab).getMarkers().size() == 3);
		tab.getView().findViewById(R.id.ll_seach_group).performClick();
		waitFor(() -> tab.getView().findViewById(R.id.edit_search_content) != null);
		EditSearchPublicView edit = tab.getView().findViewById(R.id.edit_search_content);
		edit.setText("药");
		tab.getView().findViewById(R.id.btn_search).performClick();
		// a search looks in the whole area (nationwide here), not only in the view
		waitFor(() -> names(tab).size() == 2);
		assertTrue(names(tab).containsAll(java.util.Arrays.asList("王府井药房", "三里屯药店")));
		assertEquals("药", MapSearchHistoryDB.getInstance(tab.getContext()).getMsgAllDTO().get(0).getKeyWord());
		// After a search the search field is removed from the view.
		assertEquals(null, tab.getView().findViewById(R.id.edit_search_content));
	}

	@Test
	public void filterPanelNarrowsTheMapAndResetWidensIt() throws Exception {
		MapCommonFragment tab = openTab("MapStore");
		waitFor(() -> map(tab).getMarkers().size() == 3);
		tab.getView().findViewById(R.id.iv_title_seach_right_lottie).performClick();
		waitFor(() -> withText(tab.getView(), "药店") != null);
		withText(tab.getView(), "药店").performClick();
		tab.getView().findViewById(R.id.tv_fillter_sure).performClick();
		waitFor(() -> names(tab).size() == 1);
		assertEquals("王府井药房", names(tab).get(0));

		tab.getView().findViewById(R.id.iv_title_seach_right_lottie).performClick();
		waitFor(() -> tab.getView().findViewById(R.id.tv_fillter_reset) != null);
		tab.getView().findViewById(R.id.tv_fillter_reset).performClick();
		tab.getView().findViewById(R.id.tv_fillter_sure).performClick();
		waitFor(() -> names(tab).size() == 3);
	}

	@Test
	public void templatePanelSwitchesToTheEventMap() throws Exception {
		MapCommonFragment tab = openTab("MapStore");
		waitFor(() -> map(tab).getMarkers().size() == 3);
		tab.getView().findViewById(R.id.iv_amap_change).performClick();
		waitFor(() -> withText(tab.getView(), "事件地图") != null);
		((View) withText(tab.getView(), "事件地图").getParent()).performClick();
		waitFor(() -> names(tab).size() == 1 && names(tab).get(0).equals("占道经营"));
	}

	/** The main window signed in from the start (launcher, C+ login), on its 地图 tab once the stores are in. */
	static View mapTab() throws Exception {
		Activity main = LoginFlowTest.startSignedIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		View root = main.getWindow().getDecorView();
		Thread.sleep(1100); // the main window drops a second menu click within a second
		((View) withText(root, "地图").getParent()).performClick();
		waitFor(() -> withText(root, "为您找到3家门店") != null);
		return root;
	}

	/** A finger on the window at p (window coordinates) at time t. */
	private static void finger(View root, int action, Point p, long t) throws Exception {
		// The event time comes from the caller, so the drag's speed follows the test's own
		// timeline rather than the clock.
		MotionEvent event = MotionEvent.obtain(t, t, action, p.x, p.y, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The user drags from one point of the window to another, holds still and lifts the finger. */
	static void drag(View root, Point from, Point to) throws Exception {
		long t = SystemClock.uptimeMillis();
		finger(root, MotionEvent.ACTION_DOWN, from, t);
		for (int i = 1; i <= 10; i++) {
			// Ten moves of a tenth each, 20 ms apart. For example, from (100,500) to (100,200)
			// each step is 30 px up.
			finger(root, MotionEvent.ACTION_MOVE, new Point(from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10), t += 20);
		}
		// The finger holds still for 500 ms at the end, so the release carries no fling speed.
		finger(root, MotionEvent.ACTION_MOVE, to, t += 500);
		finger(root, MotionEvent.ACTION_UP, to, t + 500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The user taps the window at p. */
	static void tap(View root, Point p) throws Exception {
		finger(root, MotionEvent.ACTION_DOWN, p, SystemClock.uptimeMillis());
		// 50 ms from down to up, so the gesture counts as a tap rather than a long press.
		finger(root, MotionEvent.ACTION_UP, p, SystemClock.uptimeMillis() + 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The user taps the middle of a view. */
	static void tap(View root, View view) throws Exception {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The middle of the view in window coordinates, as tap(root, Point) expects.
		tap(root, new Point(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
	}

	/** Half a second of the screen's frames, which move a turning page on as they draw it (Robolectric draws none). */
	static void frames(View pager) {
		// 25 frames × 20 ms = 500 ms.
		for (int i = 0; i < 25; i++) {
			pager.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The bottom sheet's top edge in the window, and a point just below it (on its tab strip). */
	static Point sheetEdge(View root) {
		int[] at = new int[2];
		root.findViewById(R.id.view_near).findViewById(R.id.ll_content_bottom_sheet).getLocationInWindow(at);
		// 10 px in from the window's right edge and 10 px below the sheet's top, which is on its
		// tab strip.
		return new Point(root.getWidth() - 10, at[1] + 10);
	}

	/** The user pulls the sheet's top edge up by a third of the window and lets go. */
	static void pullSheet(View root) throws Exception {
		Point edge = sheetEdge(root);
		// For example, on a 1920 px high window the drag goes 640 px up.
		drag(root, edge, new Point(edge.x, edge.y - root.getHeight() / 3));
	}

	/** The first view with the text that is on screen (not below the window's edge or on a page scrolled away). */
	static View shown(View root, String text) {
		// getGlobalVisibleRect is false for text clipped off screen or on a page scrolled away.
		return PlacerProcess.find(root, TextView.class, t -> text.equals(t.getText().toString()) && t.getGlobalVisibleRect(new Rect()));
	}

	static boolean shows(View root, String text) {
		return shown(root, text) != null;
	}

	static int sheetState(View root) {
		return ViewPagerBottomSheetBehavior.from(root.findViewById(R.id.view_near).findViewById(R.id.ll_content_bottom_sheet)).getState();
	}

	@Test
	public void bottomSheetRisesFromItsStripAndTheNearbyFilterBarNarrowsTheStores() throws Exception {
		View root = mapTab();
		ViewGroup sheet = root.findViewById(R.id.view_near);
		// the sheet's 推荐 / 附近 strip shows above the bottom bar
		waitFor(() -> shows(sheet, "附近"));
		// The strip shows, but the sheet itself starts hidden.
		assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(root));
		// pulled up once it stops at its peek, showing the first rows of 推荐 (the map's recommended stores)
		pullSheet(root);
		assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState(root));
		waitFor(() -> shows(sheet, "天安门餐厅") && !shows(sheet, "中关村超市"));
		// pulled up again it opens in full: more of 推荐 (the area is nationwide)
		pullSheet(root);
		assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(root));
		assertTrue(shows(sheet, "中关村超市"));
		// on 附近 (the stores on the map) its filter bar shows the map's conditions
		tap(root, (View) withText(sheet, "附近").getParent());
		frames(sheet.findViewById(R.id.v4_main_viewpager));
		View bar = sheet.findViewById(R.id.expand_tab);
		waitFor(() -> bar.getVisibility() == View.VISIBLE && withText(bar, "距离") != null && withText(bar, "筛选") != null);
		waitFor(() -> shows(sheet, "王府井药房"));
		// 1千米内 under 距离: the server keeps the one store within a kilometre of the own location
		tap(root, (View) withText(bar, "距离").getParent().getParent());
		// The 距离 options open in a popup, and the latest popup is that list.
		ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_01);
		// The first option is 1千米内.
		items.getAdapter().getView(0, null, items).performClick();
		waitFor(() -> !shows(sheet, "王府井药房") && shows(sheet, "天安门餐厅"));
		assertEquals("1千米内", ((TextView) withText(bar, "1千米内")).getText().toString());
	}

	/** The store detail that a tap opened, with what the server holds for the store. */
	public static void detailShows(String name, String address) throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LiveStoreDetailActivity.class.getName(), next.getComponent().getClassName());
		View detail = Robolectric.buildActivity(LiveStoreDetailActivity.class, next).setup().get().getWindow().getDecorView();
		waitFor(() -> shows(detail, name) && shows(detail, address));
	}

	/** The user drags the store at that point to the middle of the map and, once it shows, taps its marker. */
	static void tapStore(View root, LatLng store, String name) throws Exception {
		MapView mapView = root.findViewById(R.id.mapview);
		Point at = mapView.getMap().getProjection().toScreenLocation(store);
		// The drag starts 3/4 across and 1/3 down the map and moves by the store's offset from the
		// centre. A store at (200,300) on a 1000×800 map moves the finger from (750,266) to
		// (1050,366).
		Point from = new Point(mapView.getWidth() * 3 / 4, mapView.getHeight() / 3);
		drag(root, from, new Point(from.x + mapView.getWidth() / 2 - at.x, from.y + mapView.getHeight() / 2 - at.y));
		waitFor(() -> withText(root, name) != null);
		// The store's screen point is projected again after the drag, because the camera has
		// moved.
		tap(root, mapView.getMap().getProjection().toScreenLocation(store));
	}

	@Test
	public void detailStoresMarkerAndTheSheetsRowsOpenTheStoresDetail() throws Exception {
		View root = mapTab();
		// 国贸: a store whose tap goes to its detail
		tapStore(root, new LatLng(39.9087, 116.4590), "国贸美食城");
		detailShows("国贸美食城", "建国门外大街1号");

		// a row of the sheet's 推荐 list, then one of its 附近 list
		ViewGroup sheet = root.findViewById(R.id.view_near);
		pullSheet(root);
		waitFor(() -> shows(sheet, "东单超市"));
		tap(root, shown(sheet, "东单超市"));
		detailShows("东单超市", "东单北大街2号");
		tap(root, (View) withText(sheet, "附近").getParent());
		frames(sheet.findViewById(R.id.v4_main_viewpager));
		waitFor(() -> shows(sheet, "王府井药房"));
		tap(root, shown(sheet, "王府井药房"));
		detailShows("王府井药房", "王府井大街88号");
	}

	/** The card on the store pager's current page. */
	static View card(MapCommonFragment tab) {
		android.support.v4.view.ViewPager pager = tab.getView().findViewById(R.id.viewpager);
		return ((BottomStorePagerAdapter) pager.getAdapter()).getCurViewItem();
	}

	@Test
	public void markerTapShowsThatStoresCardInThePagerOfItsType() throws Exception {
		MapCommonFragment tab = openTab("MapStore");
		waitFor(() -> map(tab).getMarkers().size() == 3);
		// Taps by the store's position in the model list that names() follows.
		map(tab).setMarkerClick(names(tab).indexOf("王府井药房"));
		// the card slides up with what the server holds for the store (the live component's view)
		waitFor(() -> card(tab) != null && withText(card(tab), "王府井药房") != null);
		assertTrue(tab.getView().findViewById(R.id.bottom_content_id).isShown());
		assertTrue(withText(card(tab), "王府井大街88号") != null);
		// the pager holds the three stores of the type, the tapped one selected
		android.support.v4.view.ViewPager pager = tab.getView().findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// The tip reads "<page>/3", for example "2/3" when the second page is current.
		assertEquals(pager.getCurrentItem() + 1 + "/3", ((TextView) tab.getView().findViewById(R.id.view_page_tip)).getText().toString());
		// a second marker's tap shows the second store
		map(tab).setMarkerClick(names(tab).indexOf("东单超市"));
		waitFor(() -> card(tab) != null && withText(card(tab), "东单超市") != null);
		assertTrue(withText(card(tab), "东单北大街2号") != null);
	}

	@Test
	public void scannedStoreCodeBecomesTheSearch() throws Exception {
		MapCommonFragment tab = openTab("MapStore");
		waitFor(() -> map(tab).getMarkers().size() == 3);
		// the scanner component is not in this app; its result comes back as onActivityResult would bring it
		Intent result = new Intent().putExtra("result_qrcode", "http://127.0.0.1:18080/MapQr/q2");
		// The result is fed in as onActivityResult would receive it from the scanner.
		tab.onActivityResult(MapCommonFragment.QR_REQUEST_QRCODE, android.app.Activity.RESULT_OK, result);
		waitFor(() -> names(tab).size() == 1 && names(tab).get(0).equals("中关村超市"));
		assertEquals("中关村超市", ((TextView) tab.getView().findViewById(R.id.et_titl_seach)).getText().toString());
	}

	@Test
	public void rightColumnShowsTheLayoutMenusChildrenAndATapReachesTheMenuClick() throws Exception {
		Application app = startApp();
		// the map as the main window's tab: the column's items and their clicks are the main window's menu
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		waitFor(() -> withText(root, "地图") != null);
		((View) withText(root, "地图").getParent()).performClick();
		// the category's layout id names the menu 通知公告: its children, the second one folded
		waitFor(() -> withText(root, "公告列表") != null);
		View column = root.findViewById(R.id.list_action);
		// The second child, 办事指南, is folded and its row is GONE.
		assertEquals(View.GONE, ((View) withText(column, "办事指南").getParent().getParent()).getVisibility());
		((View) withText(column, "公告列表").getParent()).performClick();
		assertEquals("http://127.0.0.1:18080/placer/files/notice.html", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuItemOpensTheMapOrTheLoginAsTheCategoryNeeds() throws Exception {
		Application app = startApp();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// as the menu's click handler calls the item's InvokeClassName: flag "navigateNote:name"
		ExtralContent content = new ExtralContent();
		content.setContext(host);
		content.setFlagSt("MapStore:门店地图");
		// Baseline count. Each start of the map asks the server once whether the category needs a
		// login.
		int asked = count("GetIsNeedLogin");
		new StartMapCommonActivity1().viewActivity(content);
		waitFor(() -> count("GetIsNeedLogin") == asked + 1 && shadowOf(host).peekNextStartedActivity() != null);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(MapCommonActivity.class.getName(), next.getComponent().getClassName());
		// the activity shows the category's map: its stores come from the server
		MapCommonActivity activity = Robolectric.buildActivity(MapCommonActivity.class, next).setup().get();
		waitFor(() -> withText(activity.getWindow().getDecorView(), "为您找到3家门店") != null);

		content.setFlagSt("MapTitle:监管地图");
		new StartMapCommonActivity1().viewActivity(content);
		waitFor(() -> count("GetIsNeedLogin") == asked + 2 && shadowOf(host).peekNextStartedActivity() != null);
		// MapTitle needs a login, and the session is anonymous, so the login screen opens instead
		// of the map.
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void demoAreaStoresMarkerShowsTheDemoCardWhoseScreenThisAppLacks() throws Exception {
		View root = mapTab();
		// 三里屯: a demo-area store; its card counts the stores of its district (国贸 too) and is 5.6 km from the own location
		tapStore(root, new LatLng(39.9336, 116.4540), "三里屯药店");
		View card = root.findViewById(R.id.rl_demonstration);
		waitFor(() -> card.isShown() && withText(card, "2家商家入驻") != null);
		assertTrue(withText(card, "5.6km") != null && withText(card, "三里屯路19号") != null);
		tap(root, card);
		assertEquals("不支持此功能", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
