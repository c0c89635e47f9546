package com.jh.common.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.app.application.AddressConfig;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The feedback screen: the conversation from the feedback service, a feedback with a picked image,
 * the reply notification that opens the screen again, and the camera through the permission component.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private static final String SERVICE = "Pelmedor.AMP.App.SV.FeedbackSV.svc/";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private static ListView list(Activity screen) {
		return screen.findViewById(R.id.feedback_new_list);
	}

	private static String row(ListView list, int position, int textId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	/** The picker's choice: the dialog row, as the user taps it. */
	private static void pick(Activity screen, int item) {
		screen.findViewById(R.id.feedback_new_image).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		chooser.findViewById(item).performClick();
	}

	@Test
	public void feedbackWithAnImageIsSentAndTheReplyNotificationOpensTheConversation() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FeedBackActivityNew screen = Robolectric.buildActivity(FeedBackActivityNew.class).setup().get();
		File photo = new File(app.getFilesDir(), "shot.jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		pick(screen, R.id.popup_item_2);
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals("shot.jpg", ((TextView) screen.findViewById(R.id.feedback_new_image)).getText().toString());

		((EditText) screen.findViewById(R.id.feedback_new_input)).setText("希望增加夜间模式");
		screen.findViewById(R.id.feedback_new_send).performClick();
		AppProcess.waitFor(() -> list(screen).getAdapter().getCount() == 1);
		assertEquals("希望增加夜间模式", row(list(screen), 0, R.id.tv_user));

		// The back office answers; the message channel reports it and the app notifies.
		String reply = "{\"ParentId\":\"" + lastFeedbackId() + "\",\"Content\":\"已在计划中\"}";
		try (Response r = post(SERVICE + "ReplyFeedback", reply)) {
			assertEquals(200, r.code());
		}
		FeedBackActivityNew.sendNotifcation(app, lastFeedbackId(), "2026-12-14 10:00");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		FeedBackActivityNew opened = Robolectric.buildActivity(FeedBackActivityNew.class, tap).setup().get();
		AppProcess.waitFor(() -> list(opened).getAdapter().getCount() == 2);
		assertEquals("已在计划中", row(list(opened), 1, R.id.tv_app));
		assertTrue(((TextView) opened.findViewById(R.id.feedback_new_content)).getText().toString()
				.contains("2026-12-14 10:00"));
	}

	@Test
	public void cameraGoesThroughThePermissionComponentAndEmptyFeedbackIsNotSent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		FeedBackActivityNew screen = Robolectric.buildActivity(FeedBackActivityNew.class).setup().get();
		pick(screen, R.id.popup_item_1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		int before = StandInServer.start().requests().size();
		screen.findViewById(R.id.feedback_new_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, StandInServer.start().requests().size());
	}

	private static String lastFeedbackId() throws Exception {
		try (Response r = post(SERVICE + "GetFeedbacks", "{\"AppId\":\"123\",\"UserId\":\"\"}")) {
			String body = r.body().string();
			int at = body.lastIndexOf("\"Id\":\"") + 6;
			return body.substring(at, body.indexOf('"', at));
		}
	}

	private static Response post(String path, String json) throws Exception {
		return new OkHttpClient().newCall(new Request.Builder().url(AddressConfig.getInstance().getFeedBackAddress() + path)
				.post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute();
	}
}
