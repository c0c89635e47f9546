package com.jh.amapcomponent;

import static com.jh.amapcomponent.MapJobsTest.count;
import static com.jh.amapcomponent.MapJobsTest.names;
import static com.jh.amapcomponent.MapJobsTest.openTab;
import static com.jh.amapcomponent.MapJobsTest.waitFor;
import static com.jh.amapcomponent.MapJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.amapcomponent.mapgroup.impl.ILocationResultCallBack;
import com.jh.amapcomponent.mapgroup.utils.GetLocationUtils;
import com.jh.amapcomponent.supermap.database.MapSearchHistoryDB;
import com.jh.amapcomponent.supermap.database.SearchHistoryBean;
import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.liveinterface.utils.VideoUrlVerificationUtils;
import com.jh.liveinterface.verification.ReqVideoUrlVerification;
import com.pelmedor.commonlib.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.StandInServer;

/** The rules the map's jobs rest on: the bounds and filter query, history, filter cascade, title choice, errors. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		// Ending the process after every test keeps one test's state from carrying into the next.
		AppProcess.end();
	}

	/**
	 * Posts a JSON body to one method of the map service and parses the reply as a JSON object. A
	 * 4xx or 5xx reply makes getInputStream() throw, which fails the test.
	 */
	private static JsonObject post(String method, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/Pelmedor.AMP.Map.SV.MapSV.svc/" + method).openConnection();
		// With doOutput set, writing the body makes this a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// The "\A" delimiter makes next() return the whole body as one token. An empty body makes
		// next() throw.
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return JsonParser.parseString(in.next()).getAsJsonObject();
		}
	}

	/**
	 * Counts the stores (MapDataType 5) that the service returns for a box plus extra fields. The
	 * box has no leading comma, so a non-empty extra must start with one. The count is read from
	 * the first annotation entry, so a reply with no entries throws.
	 */
	private static int stores(String box, String extra) throws Exception {
		JsonObject answer = post("GetMapData", "{\"MapDataTypeInfoList\":[{\"MapDataType\":5}]," + box + extra + "}");
		return answer.getAsJsonObject("Content").getAsJsonArray("MapAnnotationInfoList").get(0).getAsJsonObject().get("Count").getAsInt();
	}

	@Test
	public void mapDataHoldsTheStoresInsideTheBoxNarrowedByTextAndFilters() throws Exception {
		// The baseline box, which holds 7 stores.
		String beijing = "\"SouthwestLat\":39.8,\"SouthwestLon\":116.2,\"NortheastLat\":40.0,\"NortheastLon\":116.5";
		assertEquals(7, stores(beijing, ""));
		// A 0.02 by 0.03 degree box inside the baseline holds 3 of the 7. A box far outside it
		// holds none.
		assertEquals(3, stores("\"SouthwestLat\":39.90,\"SouthwestLon\":116.39,\"NortheastLat\":39.92,\"NortheastLon\":116.42", ""));
		assertEquals(0, stores("\"SouthwestLat\":30,\"SouthwestLon\":100,\"NortheastLat\":31,\"NortheastLon\":101", ""));
		// The search text narrows the 7 to 2.
		assertEquals(2, stores(beijing, ",\"SearchText\":\"药\""));
		// Items within one field are alternatives: food or drug gives 5. A field with an empty
		// item list narrows nothing.
		assertEquals(5, stores(beijing, ",\"FiltrateList\":[{\"Data_FieldName\":\"Category\",\"Filtrate_ItemList\":"
				+ "[{\"Data_FieldData\":\"food\"},{\"Data_FieldData\":\"drug\"}]},{\"Data_FieldName\":\"Unit\",\"Filtrate_ItemList\":[]}]"));
		// Field filters and search text combine: unit u2 together with the text leaves 1.
		assertEquals(1, stores(beijing, ",\"FiltrateList\":[{\"Data_FieldName\":\"Unit\",\"Filtrate_ItemList\":[{\"Data_FieldData\":\"u2\"}]}],"
				+ "\"SearchText\":\"药\""));
		// the bottom sheet's conditions: within 1 km of the own location; a type; the spend range
		String near = ",\"LocationLat\":39.9087,\"LocationLon\":116.3975,\"StoreFilter\":{\"FilterList\":[{\"Identify\":\"DISTANCE\",\"FilterList\":"
				+ "[{\"Identify\":\"D%s\",\"IsSelect\":true}]},{\"Identify\":\"FILTER\",\"FilterList\":[{\"Identify\":\"TYPE\",\"FilterList\":"
				+ "[{\"Identify\":\"%s\",\"IsSelect\":true}]},{\"Identify\":\"FILTER_RJXF\",\"FilterList\":[{\"Identify\":\"FILTER_RJXF_MIN\","
				+ "\"IsSelect\":true,\"SubjoinValue\":%d},{\"Identify\":\"FILTER_RJXF_MAX\",\"IsSelect\":true,\"SubjoinValue\":300}]}]}]}";
		// Narrowing by radius: 1000 m keeps 1 food store and 6000 m keeps 2.
		assertEquals(1, stores(beijing, String.format(near, 1000, "food", 0)));
		assertEquals(2, stores(beijing, String.format(near, 6000, "food", 0)));
		// A minimum spend of 85 drops one of the two stores within 6000 m.
		assertEquals(1, stores(beijing, String.format(near, 6000, "food", 85)));
		// Stripping IsSelect leaves the type unselected. With a 99999 m radius nothing is
		// narrowed, so all 7 remain.
		assertEquals(7, stores(beijing, String.format(near, 99999, "x", 0).replace("\"x\",\"IsSelect\":true", "\"x\"")));
		// The MapTitle category requires login.
		assertTrue(post("GetIsNeedLogin", "{\"MapCategoryId\":\"MapTitle\"}").get("Content").getAsBoolean());
	}

	/**
	 * Keywords in the order getMsgAllDTO() returns them, which the assertions expect to be newest
	 * first.
	 */
	private static List<String> keywords(MapSearchHistoryDB db) {
		List<String> words = new ArrayList<>();
		for (SearchHistoryBean bean : db.getMsgAllDTO()) {
			words.add(bean.getKeyWord());
		}
		return words;
	}

	@Test
	public void historyKeepsTenNewestKeywordsPerUserAndNoLoginWhenLoggedOut() throws Exception {
		MapSearchHistoryDB db = MapSearchHistoryDB.getInstance(MapJobsTest.startApp());
		// Clearing first keeps rows from earlier tests out of the counts.
		db.deleteAll();
		for (int i = 1; i <= 12; i++) {
			SearchHistoryBean bean = new SearchHistoryBean();
			bean.setKeyWord("k" + i);
			db.insertMessage(bean);
		}
		SearchHistoryBean again = new SearchHistoryBean();
		again.setKeyWord("k5");
		// Re-inserting k5 moves it to the front instead of adding a duplicate. So 12 inserts plus
		// k5 leave 10 rows, k5 then k12, with k1 and k2 dropped as the oldest.
		db.insertMessage(again);
		List<String> words = keywords(db);
		assertEquals(10, words.size());
		assertEquals("k5", words.get(0));
		assertEquals("k12", words.get(1));
		assertTrue(!words.contains("k1") && !words.contains("k2"));

		// a signed-in user has a history of its own; signing out shows the "no_login" one again
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		// The user id keys the history only while the login tag is true. Once the tag is false,
		// the logged-out history shows again even though the context still names user-7.
		ContextDTO.setFormalContext("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"user-7\"}}");
		assertTrue(keywords(db).isEmpty());
		SearchHistoryBean mine = new SearchHistoryBean();
		mine.setKeyWord("mine");
		db.insertMessage(mine);
		assertEquals("mine", keywords(db).get(0));
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		// The 10 keywords from before sign-in are untouched.
		assertEquals(10, keywords(db).size());
		assertTrue(!keywords(db).contains("mine"));
	}

	@Test
	public void unitCascadeCommitsTheChosenUnitsIntoTheFilter() throws Exception {
		MapCommonFragment tab = openTab("MapStore");
		// Waiting for the three stores makes sure the tab has loaded before the filter is opened.
		waitFor(() -> tab.getView() != null && names(tab).size() == 3);
		tab.getView().findViewById(R.id.iv_title_seach_right_lottie).performClick();
		waitFor(() -> withText(tab.getView(), "选择单位") != null);
		withText(tab.getView(), "选择单位").performClick();
		View chooser = tab.getView().findViewById(R.id.frame_choose);
		waitFor(() -> withText(chooser, "朝阳市场监管所") != null);
		withText(chooser, "朝阳市场监管所").performClick();
		// Commits the unit picked in the chooser.
		chooser.findViewById(R.id.tv_fillter_sure).performClick();
		// the column now offers only the committed unit; the map asks for it and none is in view
		View panel = tab.getView().findViewById(R.id.vp_fillter_content);
		waitFor(() -> withText(panel, "东城市场监管所") == null && withText(panel, "朝阳市场监管所") != null);
		// Taken before the tap, so the wait below passes only on a new GetMapData request.
		int before = count("GetMapData");
		tab.getView().findViewById(R.id.frame_filter).findViewById(R.id.tv_fillter_sure).performClick();
		// The committed unit has no stores in view, so the map is empty and the message view
		// shows.
		waitFor(() -> count("GetMapData") > before && names(tab).isEmpty() && tab.getView().findViewById(R.id.store_info_messageview).getVisibility() == View.VISIBLE);
	}

	@Test
	public void titleFollowsTheLayoutConfig() throws Exception {
		// MapTitle's layout config asks for the plain title (TopCenter id 2), MapStore's for the search box
		MapCommonFragment title = openTab("MapTitle");
		// The title view only exists once the layout config has been applied.
		waitFor(() -> title.getView().findViewById(R.id.tv_title_detail_center) != null);
		assertEquals("监管地图", ((TextView) title.getView().findViewById(R.id.tv_title_detail_center)).getText().toString());
		// The search group is absent rather than hidden, so the lookup returns null.
		assertNull(title.getView().findViewById(R.id.ll_seach_group));
		// its one top-right action is the scan; the scanner component is not in this app
		title.getView().findViewById(R.id.iv_title_detail_right).performClick();
		assertEquals("未集成二维码扫描功能！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void livePlayAddressIsFetchedSignedAndDecrypted() throws Exception {
		MapJobsTest.startApp();
		// Slot 0 takes the URL and slot 1 the error. An array lets the anonymous listener write
		// results the test can read.
		String[] got = new String[2];
		VideoUrlVerificationUtils.VerificationRequestInterface listener = new VideoUrlVerificationUtils.VerificationRequestInterface() {
			@Override
			public void verificationRequestSuccess(String url) {
				got[0] = url;
			}

			@Override
			public void verificationRequestFailed(String errMsg) {
				got[1] = errMsg;
			}
		};
		VideoUrlVerificationUtils.startToVerification(new ReqVideoUrlVerification("cam-9"), listener);
		// The callbacks arrive asynchronously.
		waitFor(() -> got[0] != null);
		assertEquals("rtmp://127.0.0.1:18080/live/cam-9", got[0]);
		// An empty id is expected to fail signing.
		VideoUrlVerificationUtils.startToVerification(new ReqVideoUrlVerification(""), listener);
		waitFor(() -> got[1] != null);
		assertEquals("sign error", got[1]);
	}

	@Test
	public void oneShotLocationSavesTheFixOrFailsWithoutProvider() throws Exception {
		Application app = MapJobsTest.startApp();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		GetLocationUtils utils = new GetLocationUtils(app);
		String[] result = new String[1];
		utils.setiLocationResultCallBack(new ILocationResultCallBack() {
			public void success() { result[0] = "success"; }
			public void fail() { result[0] = "fail"; }
			public void timeOut() { result[0] = "timeOut"; }
		});
		// With both providers off, getLocation() can only fail.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		utils.getLocation();
		waitFor(() -> "fail".equals(result[0]));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9219);
		fix.setLongitude(116.4436);
		// GPS on with a last-known fix; getLocation() is expected to succeed and keep its
		// latitude.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		utils.getLocation();
		waitFor(() -> "success".equals(result[0]));
		// The latitude is compared as a float within 1e-4.
		assertEquals(39.9219f, utils.getLastLatitude(), 1e-4);
	}

	@Test
	public void unknownCategoryOffersARetry() throws Exception {
		// An unknown category ends in an error dialog whose positive button is the retry.
		openTab("Nothing");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("重试", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
