package com.jh.amapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jh.amapcomponent.mapgroup.fragment.PublicMapFragment;
import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.multidex.MultiDexApplication;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.R;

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
 * The map as the main window's tab gets it: the registry's IShowFragment for MapTemplate1, hosted in
 * an activity, with the stores from the stand-in server as markers.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	static MapCommonFragment openTab(String category) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		// An anonymous session as the sign-in part's anonymous registration leaves it.
		ContextDTO.setAnonyContext("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"anon-1\"}}");
		IShowFragment show = (IShowFragment) ImplerControl.getInstance().getImpl("MapTemplate1", "IShowFragment", null);
		Fragment fragment = show.getFragment(category + ":门店地图:MapTemplate1");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.setTheme(R.style.AppTheme_NoActionBar);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return (MapCommonFragment) fragment;
	}

	static PublicMapFragment map(MapCommonFragment tab) {
		return (PublicMapFragment) tab.getChildFragmentManager().findFragmentById(R.id.content_view);
	}

	@Test
	public void tabShowsStoresOfCategoryAsMarkers() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		MapCommonFragment tab = openTab("MapStore");
		try {
			AppProcess.waitFor(() -> map(tab).getMarkers().size() > 0);
		} finally {
			System.out.println("REQ " + server.requests());
		}
		assertEquals(3, map(tab).getMarkers().size());
	}
}
