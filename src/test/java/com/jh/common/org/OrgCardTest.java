package com.jh.common.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.multidex.MultiDexApplication;
import com.pelmedor.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The org card: the app's owner and its organisation from the stand-in server, kept for the next
 * opening, with dial and details.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgCardTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private GetOrgInfoActivity open() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		GetOrgInfoActivity.startActivity(from, null);
		return Robolectric.buildActivity(GetOrgInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static long orgRequests() throws Exception {
		return StandInServer.start().requests().stream().filter(p -> p.endsWith("/GetOrgInfoNewBySubId")).count();
	}

	@Test
	public void showsTheOrgFromTheServerThenFromItsCache() throws Exception {
		GetOrgInfoActivity card = open();
		TextView name = card.findViewById(R.id.org_name);
		AppProcess.waitFor(() -> "示例科技有限公司".equals(name.getText().toString()));
		assertEquals("北京市海淀区示例路1号", ((TextView) card.findViewById(R.id.org_address)).getText().toString());
		LinearLayout phones = card.findViewById(R.id.phone_ll);
		assertEquals(2, phones.getChildCount());

		phones.getChildAt(1).performClick();
		Intent dial = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-0002", dial.getDataString());
		card.findViewById(R.id.org_des_ll).performClick();
		Intent details = shadowOf(card).getNextStartedActivity();
		assertEquals(OrgDetailsInfoActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080//wap/PublisherInfo.htm?type=org&subid=org-1", details.getStringExtra("orgdetailsurl"));

		// Opened again, the cached card shows at once; the refresh does not repeat the phone rows.
		long asked = orgRequests();
		GetOrgInfoActivity again = open();
		assertEquals("示例科技有限公司", ((TextView) again.findViewById(R.id.org_name)).getText().toString());
		AppProcess.waitFor(() -> orgRequests() > asked);
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, ((LinearLayout) again.findViewById(R.id.phone_ll)).getChildCount());
	}
}
