package com.jh.messageremindcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.jh.messageremindcomponent.utils.MessageRemindNotifyManager;
import com.jh.messageremindcomponent.view.MessageRemindActivity;
import com.jh.multidex.MultiDexApplication;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.MessageInsertBusinessEvent;
import com.pelmedor.commonlib.MessageRemindDTO;
import com.pelmedor.commonlib.R;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppProcess;
import standin.StandInServer;

/**
 * Message remind: the business flags merged at start, the settings list and the quiet notifier (do-not-disturb
 * from the settings: SettingJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRemindTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void grant() {
		// These tests skip WebTestSupport, so the permissions are granted here before each test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private static MessageRemindDTO dto(String code, String name, boolean on) {
		return GsonUtil.parseMessage("{\"businessCode\":\"" + code + "\",\"businessName\":\"" + name
				+ "\",\"businessStatus\":" + on + "}", MessageRemindDTO.class);
	}

	private static boolean stored(Context c, String code) {
		// The store keeps each business as the JSON of its DTO; the flag is read back from that.
		return GsonUtil.parseMessage(MessageBusinessNotifyStatusManager.getInstance(c).getBusinessStatus(code),
				MessageRemindDTO.class).isBusinessStatus();
	}

	@Test
	public void startMergesBusinessFlagsAndSettingsListPersistsToggles() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The start hook that merges business lists is used only after dexLoad is set.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		MessageBusinessNotifyStatusManager store = MessageBusinessNotifyStatusManager.getInstance(app);
		store.setBusinessStatus("oa", GsonUtil.format(dto("oa", "OA", false)));
		store.setBusinessStatus("gone", GsonUtil.format(dto("gone", "Gone", true)));

		// The hook registered at start merges the new list: the user's "off" for oa survives, gone is dropped.
		EventControler.getDefault().post(new MessageInsertBusinessEvent(Arrays.asList(dto("oa", "OA", true), dto("chat", "Chat", true))));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, store.getAllBusiness().size());
		assertFalse(stored(app, "oa"));
		assertTrue(stored(app, "chat"));

		ActivityController<MessageRemindActivity> c = Robolectric.buildActivity(MessageRemindActivity.class).setup();
		ListView list = c.get().findViewById(R.id.message_remind_list);
		// Makes the ListView build its rows, which Robolectric does not lay out on its own.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		// Row order is not fixed, so the chat row is picked by its name.
		View chatRow = ((TextView) list.getChildAt(0).findViewById(R.id.message_business_name)).getText().equals("Chat")
				? list.getChildAt(0) : list.getChildAt(1);
		((ToggleButton) chatRow.findViewById(R.id.message_remind_status_toggle)).performClick();
		assertFalse(stored(app, "chat"));
		c.destroy();
	}

	private static long at(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// A fixed day, so only the hour and minute differ between the times compared.
		c.set(2020, 0, 1, hour, minute, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void quietWindowCrossesMidnight() throws Exception {
		// isInTime is private and static, called reflectively as (start, end, now). A window whose
		// end is before its start runs over midnight. The end is excluded: 07:59 is inside a
		// 23:00–08:00 window, 08:00 is not.
		java.lang.reflect.Method in = MessageRemindNotifyManager.class.getDeclaredMethod("isInTime", long.class, long.class, long.class);
		in.setAccessible(true);
		assertEquals(true, in.invoke(null, at(23, 0), at(8, 0), at(23, 30)));
		assertEquals(true, in.invoke(null, at(23, 0), at(8, 0), at(7, 59)));
		assertEquals(false, in.invoke(null, at(23, 0), at(8, 0), at(8, 0)));
		assertEquals(false, in.invoke(null, at(23, 0), at(8, 0), at(12, 0)));
		assertEquals(true, in.invoke(null, at(12, 0), at(14, 0), at(13, 0)));
		assertEquals(false, in.invoke(null, at(12, 0), at(14, 0), at(23, 0)));
	}

	@Test
	public void notifierSilencesInQuietTimeAndSkipsBusinessesTurnedOff() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		IMessageNotify notify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = new Intent(app, MessageRemindActivity.class);

		notify.messageNotify("oa", "t", R.drawable.icon, "title", "loud", open, 1, null, 300, 300);
		Notification loud = shadowOf(nm).getNotification("oa", 1);
		// Outside quiet time every notification alerts.
		assertEquals(Notification.GROUP_ALERT_ALL, loud.getGroupAlertBehavior());

		long now = System.currentTimeMillis();
		MessageRemindNotifyManager.getInstance().setDisturbStatus(true);
		// The quiet time is written as "start|end" in milliseconds, an hour each side of now, so
		// "now" falls inside it.
		MessageRemindNotifyManager.getInstance().setDisturbTime((now - 3600_000) + "|" + (now + 3600_000));
		notify.messageNotify("oa", "t", R.drawable.icon, "title", "quiet", open, 2, null, 300, 300);
		Notification quiet = shadowOf(nm).getNotification("oa", 2);
		// In quiet time the notification still appears, but silently: summary-only alert, no sound
		// and no default effects.
		assertEquals(Notification.GROUP_ALERT_SUMMARY, quiet.getGroupAlertBehavior());
		assertNull(quiet.sound);
		assertEquals(0, quiet.defaults);

		// A business turned off gets no notification at all, quiet time or not.
		MessageBusinessNotifyStatusManager.getInstance(app).setBusinessStatus("oa", GsonUtil.format(dto("oa", "OA", false)));
		notify.messageNotify("oa", "t", R.drawable.icon, "title", "off", open, 3, null, 300, 300);
		assertNull(shadowOf(nm).getNotification("oa", 3));
	}
}
