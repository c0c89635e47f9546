package com.jh.amapcomponent;

import static com.jh.amapcomponent.MapJobsTest.count;
import static com.jh.amapcomponent.MapJobsTest.names;
import static com.jh.amapcomponent.MapJobsTest.tap;
import static com.jh.amapcomponent.MapJobsTest.waitFor;
import static com.jh.amapcomponent.MapJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.livecomponent.activity.ChangeAreaActivity;
import com.pelmedor.commonlib.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The map's area switch as the user reaches it: signed in, tab 地图, a tap on the title's area opens
 * the live component's area list, whose pick the map moves to; the stores come from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAreaChangeTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/**
	 * The user reads the map for the 2 s its store count shows, taps the title's area, then the row of
	 * that area in the list it opens, or back when null.
	 */
	private static void changeArea(FragmentActivity main, View area, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		area.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ChangeAreaActivity.class.getName(), asked.intent.getComponent().getClassName());
		ChangeAreaActivity list = Robolectric.buildActivity(ChangeAreaActivity.class, asked.intent).setup().get();
		if (name == null) {
			list.onBackPressed();
		} else {
			View rows = list.getWindow().getDecorView();
			tap(rows, withText(rows, name));
		}
		// The picked area's result is handed to the main window by hand, as the system would
		// deliver it.
		shadowOf(main).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// Runs the work the result posts, such as the map reload.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The map tab among the main window's fragments, or null if it is not added.
	 */
	private static MapCommonFragment tab(FragmentActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MapCommonFragment) {
				return (MapCommonFragment) f;
			}
		}
		return null;
	}

	@Test
	public void aPickedAreaShowsItsStoresOnlyAndBackWithoutAPickChangesNothing() throws Exception {
		View root = MapJobsTest.mapTab();
		FragmentActivity main = (FragmentActivity) root.findViewById(R.id.title).getContext();
		MapCommonFragment map = tab(main);
		TextView area = root.findViewById(R.id.tv_title_seach_city);
		assertEquals("全国", area.getText().toString());
		List<String> shown = new ArrayList<>(names(map));
		// Load count before the switches. A back press with no pick must not add a load.
		int loads = count("GetMapData");

		// back without a pick: the map stays as it was
		changeArea(main, area, null);
		assertEquals("全国", area.getText().toString());
		assertEquals(loads, count("GetMapData"));
		assertEquals(shown, names(map));

		// 上海市: the map moves there, and only its store loads
		changeArea(main, area, "上海市");
		waitFor(() -> names(map).equals(Arrays.asList("人民广场餐厅")) && withText(root, "为您找到1家门店") != null);
		assertEquals("上海市", area.getText().toString());

		// 全国 again: every store of the map
		changeArea(main, area, "全国");
		// Nationwide, the map shows all eight stores.
		waitFor(() -> names(map).size() == 8 && withText(root, "为您找到8家门店") != null);
		assertEquals("全国", area.getText().toString());
	}
}
