package com.jh.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.jh.common.about.view.CheckUpdateView;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.common.messagecenter.notification.version.JellyBeanNotification;
import com.jh.common.messagecenter.notification.version.MessageNotification;
import com.jh.common.messagecenter.notification.version.OreoNotification;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;
import com.jh.multidex.MultiDexApplication;
import com.jh.startpage.service.ServiceImpl_modify;
import com.pelmedor.commonlib.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.AppProcess;
import standin.StandInServer;

/**
 * Update check and update push as the app reaches them, and the notifications they end in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServicesTest {

	/** Catches the reminder the way the main window's onEventMainThread does. */
	public static class MainWindow {
		UpdateRemindEvent event;

		public void onEventMainThread(UpdateRemindEvent event) {
			this.event = event;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() {
		// A start screen of an earlier test in this JVM may have left its session's flag set.
		ServiceImpl_modify.initService = false;
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private Activity runCheck(int runningVersion) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.versionCode = runningVersion;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MultiDexApplication.dexLoad = true;
		MainWindow main = new MainWindow();
		EventControler.getDefault().register(main);
		try {
			new ServiceImpl_modify().initService(activity);
			AppProcess.waitFor(() -> main.event != null);
		} finally {
			EventControler.getDefault().unregister(main);
		}
		CheckUpdateView view = new CheckUpdateView(activity);
		view.setUpdateinfo(main.event.getUpdateinfo());
		view.showUpdateSelectView();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void olderVersionGetsTheNormalUpdateDialogFromTheServer() throws Exception {
		runCheck(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
		assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
		assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(ClickUpdateTask.isPublish);
	}

	@Test
	public void skippedForcedPackageMakesTheUpdateForced() throws Exception {
		runCheck(-1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
		assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void currentVersionPostsNoReminderAndInvalidAnswerShowsTheInvalidDialog() throws Exception {
		ClickUpdateTask task = new ClickUpdateTask(RuntimeEnvironment.getApplication());
		task.doTask();
		assertNotNull(task.getUpdateinfo());
		assertFalse("running version is the newest", task.hasUpdate() && task.getUpdateinfo().getNewVersion() != null);

		// An app id the server does not know: IsValidApp 0.
		task.updateinfo = new UpdateReponse();
		task.updateinfo.setIsValidApp(UpdateReponse.INVALID);
		task.success();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void updatePushEndsInTheUpdateNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String packet = "{\"appId\":\"123\",\"oflmsg\":0,\"messages\":[{\"content\":"
				+ "\"{\\\"versionCode\\\":\\\"5\\\",\\\"versionName\\\":\\\"2.0\\\",\\\"description\\\":\\\"新功能\\\"}\"}]}";
		Method handleFrame = SocketApi.class.getDeclaredMethod("handleFrame", String.class);
		handleFrame.setAccessible(true);
		handleFrame.invoke(SocketApi.getInstance(app), frame(packet));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1005);
		assertNotNull(n);
		assertEquals("发现新版本 2.0", shadowOf(n).getContentTitle().toString());
		assertEquals(INotify.NOTIFY_ID.PUSH.getId(), n.getChannelId());
		assertEquals("com.jh.placerTemplate.activity.MainActivity",
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// An offline packet does not notify again.
		nm.cancelAll();
		handleFrame.invoke(SocketApi.getInstance(app), frame(packet.replace("\"oflmsg\":0", "\"oflmsg\":1")));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(nm).getNotification(1005));
	}

	/** A message-channel line: cmd PUSH, the packet as its body. */
	private static String frame(String packet) {
		com.google.gson.JsonObject frame = new com.google.gson.JsonObject();
		com.google.gson.JsonObject headers = new com.google.gson.JsonObject();
		headers.addProperty("cmd", "PUSH");
		frame.add("headers", headers);
		frame.addProperty("body", packet);
		return frame.toString();
	}

	@Test
	public void notifyManagerPicksByVersionAndAlertsOnceInFiveSeconds() throws Exception {
		assertEquals(OreoNotification.class, pick(35).getClass());
		assertEquals(JellyBeanNotification.class, pick(25).getClass());
		assertEquals(MessageNotification.class, pick(15).getClass());

		INotify oreo = pick(35);
		NotifyDto dto = new NotifyDto();
		dto.setContentTitle("a");
		// The default tap (the main window) comes with part 6; until then the caller gives one.
		dto.setMessagePendingIntent(android.app.PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
				new android.content.Intent(), android.app.PendingIntent.FLAG_IMMUTABLE));
		Notification first = oreo.createNotification(dto);
		Notification second = oreo.createNotification(dto);
		assertTrue(first.defaults != 0);
		assertEquals(0, second.defaults);
		assertEquals(R.drawable.icon, first.getSmallIcon().getResId());
		assertEquals(INotify.NOTIFY_ID.PUSH.getId(), first.getChannelId());
	}

	private static INotify pick(int sdk) throws Exception {
		int real = Build.VERSION.SDK_INT;
		Constructor<NotifyManager> c = NotifyManager.class.getDeclaredConstructor();
		c.setAccessible(true);
		NotifyManager manager = c.newInstance();
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		try {
			manager.init(RuntimeEnvironment.getApplication());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
		}
		Field f = NotifyManager.class.getDeclaredField("notify");
		f.setAccessible(true);
		return (INotify) f.get(manager);
	}
}
