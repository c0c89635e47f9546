package com.jh.footmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.jh.component.Configuration;
import com.jh.footmark.db.FootMarkDBHelper;
import com.jh.footmark.db.dto.FootMarkDataDTO;
import com.pelmedor.jc6native.Part9Session;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.OfficeEndpoints;
import standin.StandInServer;

/**
 * The footmark start hook re-sends the stored points: the ones the server takes are removed, a
 * refused one stays for the next start; the address follows the C+ service type.
 */
@RunWith(RobolectricTestRunner.class)
public class FootMarkTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private static long requests(String path) {
		return server.requests().stream().filter(p -> p.endsWith(path)).count();
	}

	private static void store(String userId, String lng, String lat) {
		FootMarkDataDTO point = new FootMarkDataDTO();
		point.setUserId(userId);
		point.setLng(lng);
		point.setLat(lat);
		point.setDateTime("2026-12-14 09:00:00");
		FootMarkDBHelper.getInstance().saveFootMarkData(point);
	}

	@Test
	public void startHookSendsStoredPointsAndKeepsRefusedOnes() throws Exception {
		Application app = Part9Session.start();
		Configuration.Component component = Configuration.getInstance(app).getComponentByName("FootMark");
		assertNotNull(component);
		int before = OfficeEndpoints.points("u1001").size();
		store("u1001", "116.40", "39.90");
		store("u1001", "abc", "39.90");
		store("u1002", "121.47", "31.23");

		// The hook as the start runs it.
		new FootMarkAPP().initApp(app, null);
		AppProcess.waitFor(() -> FootMarkDBHelper.getInstance().selectAllFootMarkData().size() == 1);
		assertEquals("abc", FootMarkDBHelper.getInstance().selectAllFootMarkData().get(0).getLng());
		assertEquals(before + 1, OfficeEndpoints.points("u1001").size());
		assertEquals("121.47", OfficeEndpoints.points("u1002").get(0).get("lng").getAsString());
		assertEquals(1, OfficeEndpoints.points("u1002").size());
		assertEquals(0, requests("/api/Attendance/saveFootMark"));

		// A c6 service: the api path; the refused point is tried again and kept.
		app.getSharedPreferences("cplus_login_result", Context.MODE_PRIVATE).edit().putString("appServiceType", "c6").commit();
		store("u1001", "116.41", "39.91");
		new FootMarkAPP().initApp(app, null);
		AppProcess.waitFor(() -> requests("/api/Attendance/saveFootMark") == 2
				&& FootMarkDBHelper.getInstance().selectAllFootMarkData().size() == 1);
		assertEquals(before + 2, OfficeEndpoints.points("u1001").size());
	}
}
