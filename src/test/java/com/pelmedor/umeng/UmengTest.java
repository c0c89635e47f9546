package com.pelmedor.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.jh.component.getImpl.ImplerControl;
import com.jh.multidex.MultiDexApplication;
import com.jh.umenginterface.interfaces.UmengInterface;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;

/**
 * Analytics: set up at the app's start from appId.xml, and events reach the SDK through the
 * registry key the upload and map callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengTest {

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	@Test
	public void startSetsUpAnalyticsAndEventsAreRecorded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// Analytics are set up during the start, so the fields are read only after dexLoad.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		assertEquals("standin-umeng-key", UMConfigure.appKey);
		assertEquals("standin", UMConfigure.channel);
		assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
		assertTrue(UMConfigure.processEvent);
		assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);

		UmengInterface umeng = (UmengInterface) ImplerControl.getInstance().getImpl("UmengComponet", "UmengInterfaceLmpl", null);
		// Cleared so that only the four calls below are compared, whatever the start recorded.
		MobclickAgent.events.clear();
		umeng.onEvent(app, UmengConstant.patrol_task);
		umeng.onEvent(app, UmengConstant.patrol_task_photo, "门店A");
		umeng.onEvenObject(app, "upload_okhttp_task", Collections.singletonMap("code", "200"));
		umeng.reportError(app, new IllegalStateException("boom"));
		// Events are kept in call order: the name, then the label or map; reportError records
		// "error" followed by the exception's toString.
		assertEquals(java.util.Arrays.asList("patrol_task", "patrol_task_photo 门店A", "upload_okhttp_task {code=200}",
				"error java.lang.IllegalStateException: boom"), MobclickAgent.events);
	}
}
