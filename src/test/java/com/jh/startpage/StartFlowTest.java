package com.jh.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;
import com.jh.permission.PermissionControlImpl;
import com.jh.startpage.activity.GuideActivity$;
import com.jh.startpage.activity.StartActivity;
import com.jh.startpage.utils.PrivacyHintDialog;
import com.jh.startpage.utils.PrivacyPermissionDialogUtils;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.impl.AfterStartpageImpl;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The app's start as a user goes through it: the Application chain, the launcher's privacy
 * consent, the guide pages and the hand-over to the screen after them (the enterprise login).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	private Application app;

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// One server for the class; the last test checks that the start asked it for the version.
		server = StandInServer.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Storage and location are granted up front so the start does not stop to ask for them.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private ActivityController<StartActivity> launch() {
		// The start goes through the manifest's launcher intent, which checks that StartActivity
		// is the launcher.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launcher);
		assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(StartActivity.class, launcher).setup();
	}

	@Test
	public void applicationChainRunsMultiDexTaskToDexLoad() throws Exception {
		assertTrue(app instanceof PublicApplication);
		// The dex load finishes after the Application starts, so the checks wait for the flag.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		// publicApplicationInit read the server addresses; the registry answers for the parts built.
		assertEquals("http://127.0.0.1:18080/", AddressConfig.getInstance().getCBCAddress());
		assertTrue(Components.hasComponent("permissionmanager"));
		assertTrue(ImplerControl.getInstance().getImpl("permissionmanager", "IPermissionControl", null)
				instanceof PermissionControlImpl);
		// A part that was not built answers null rather than an implementation.
		assertNull(ImplerControl.getInstance().getImpl("qrcode", "IStartQRcodeActivity", null));
	}

	@Test
	public void firstRunShowsConsentAndAgreeingOpensGuide() throws Exception {
		ActivityController<StartActivity> controller = launch();
		// With no consent saved, the first dialog on screen is the privacy consent.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PrivacyPermissionDialogUtils);
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.fl_sure).performClick();
		// Runs what the agree click posted, which includes starting the guide.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(SharedPreferencesUtil.getInstance().getPrivacyPermissionStatus());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GuideActivity$.class.getName(), next.getComponent().getClassName());
		// The start screen asks the guide for three pages.
		assertEquals(3, next.getIntExtra("num", 0));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void decliningShowsPrivacyHintAndBackLeaves() throws Exception {
		ActivityController<StartActivity> controller = launch();
		PrivacyPermissionDialogUtils consent = (PrivacyPermissionDialogUtils) ShadowDialog.getLatestDialog();
		consent.findViewById(R.id.fl_nonsure).performClick();

		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof PrivacyHintDialog);
		// Declining swaps the consent for the hint and saves no consent.
		assertFalse(consent.isShowing());
		assertFalse(SharedPreferencesUtil.getInstance().getPrivacyPermissionStatus());

		// Looking at the terms brings the consent back.
		hint.findViewById(R.id.tv_examine_privacy).performClick();
		assertTrue(consent.isShowing());

		// Back on the consent finishes the start screen, and no other screen is started.
		consent.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void laterRunsSkipTheConsent() {
		// A saved consent makes the start go straight to the guide.
		SharedPreferencesUtil.getInstance().savePrivacyPermissionStatus(true);
		launch();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GuideActivity$.class.getName(), next.getComponent().getClassName());
	}

	private GuideActivity$ openGuide() {
		// Opens the guide directly, with the same page count the start screen passes.
		Intent intent = new Intent(app, GuideActivity$.class).putExtra("num", 3);
		return Robolectric.buildActivity(GuideActivity$.class, intent).setup().get();
	}

	@Test
	public void guideShowsPagesDotsAndCountsDown() {
		GuideActivity$ guide = openGuide();
		ViewFlipper pages = guide.findViewById(R.id.vp_guide);
		LinearLayout dots = guide.findViewById(R.id.ll_point);
		TextView skip = guide.findViewById(R.id.btn_continue_guide);
		assertEquals(3, pages.getChildCount());
		assertEquals(3, dots.getChildCount());
		// The enabled dot marks the current page.
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		assertEquals("跳过  5S", skip.getText().toString());

		// The first tick, a second in, shows the full count again; then it counts down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("跳过  4S", skip.getText().toString());
	}

	@Test
	public void skipHandsOverToTheScreenAfterTheStartPage() throws Exception {
		// Skip is pressed only after the dex load is done, so the hand-over does not overlap the
		// Application's start.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		GuideActivity$ guide = openGuide();
		guide.findViewById(R.id.btn_continue_guide).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// appId.xml names the enterprise login's AfterStartpageImpl: the guide opens the C+ login and closes.
		assertEquals(AfterStartpageImpl.class.getName(), AppSystem.getInstance().readXMLFromAssets("appId.xml", "activity"));
		assertEquals(CPlusLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// The start service's update check has asked the server.
		AppProcess.waitFor(() -> server.requests().contains("/Pelmedor.AMP.App.SV.UpdateSV.svc/GetVersion"));
	}
}
