/*
 * Robolectric tests that drive app services end to end against the HTTP server StandInServer
 * starts once per class. They cover startup update checks and the stopped-app notice, update
 * pushes over the message channel, notification choice per SDK level, a resumed chunked upload,
 * text and link sharing with short links, and feedback with replies. Each test starts with storage
 * and location permissions granted and dex loading finished. Each ends by clearing the login
 * context and tag and calling AppProcess.end. Asynchronous steps are awaited with
 * AppProcess.waitFor, and screens are followed by taking the next started activity or service from
 * the shadow application.
 */
package com.jh.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.activity.ShareToOthersActivity;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.common.messagecenter.notification.version.*;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.share.UploadShareTask;
import com.jh.common.upload.UploadAndroidService;
import com.jh.common.upload.UploadDBCache;
import com.jh.common.upload.UploadMultipartService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.comuploadinterface.constants.UploadConstants;
import com.jh.comuploadinterface.dto.UploadFileInfo;
import com.jh.comuploadinterface.interfaces.IUpLoadDialogManager;
import com.jh.comuploadinterface.interfaces.IUploadResultListener;
import com.jh.multidex.MultiDexApplication;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.startpage.activity.GuideActivity$;
import com.jh.startpage.service.ServiceImpl_modify;
import com.jh.utils.ShareActivityDialog;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import okhttp3.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.AppProcess;
import standin.ChatRelay;
import standin.Endpoints;
import standin.StandInServer;

/**
 * The app services as the app reaches them, with the stand-in server: update check and push,
 * notifications, chunked upload and resume, share and feedback (the watermark camera: WatermarkCameraTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

	/**
	 * Robolectric's application for the running test; shadowOf(app) grants permissions and
	 * captures started activities and services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception { StandInServer.start(); }

	/** The app as it starts: the user allows what it asks for, and it finishes its own init. */
	@Before
	public void appReady() throws Exception {
		// Granted up front so permission checks pass during the flows.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// Blocks until MultiDexApplication reports its dex load as done, so the app classes used
		// below are ready.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
	}

	@After
	public void tearDown() throws Exception {
		// Clears the static login state so the next test starts signed out.
		ContextDTO.clearContext();
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		AppProcess.end();
	}

	/**
	 * JUnit creates a new instance per test, so this is null at each test's start; the first
	 * updateDialogAt call sets it, and a second call reuses the open window.
	 */
	private MainActivity main;

	/**
	 * The start's update check as the user meets it: the guide starts it and hands over to the main
	 * window, which shows the answer (UpdateRemindEvent) in CheckUpdateView; a later check reaches the
	 * open main window the same way.
	 */
	private AlertDialog updateDialogAt(int runningVersion) throws Exception {
		// The installed version code decides which server packages count as newer: the test below
		// uses 0 for the normal offer and -1 for the forced one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = runningVersion;
		// A start session of an earlier check may have left its flag set.
		ServiceImpl_modify.initService = false;
		// Remembers the dialog already showing, so the wait below ends only when a new one
		// appears.
		Dialog before = ShadowDialog.getLatestDialog();
		// The first call goes through the guide, whose continue button starts MainActivity, which
		// is built from the captured intent; later calls rerun the service init on that window.
		if (main == null) {
			GuideActivity$ guide = Robolectric.buildActivity(GuideActivity$.class,
					new Intent(app, GuideActivity$.class).putExtra("num", 3)).setup().get();
			guide.findViewById(R.id.btn_continue_guide).performClick();
			main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		} else {
			new ServiceImpl_modify().initService(main);
		}
		AppProcess.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Both checks get the title for the server's 1.0 package; only the buttons differ.
		assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void updateCheckOffersANormalOrAForcedUpdateByTheServersPackages() throws Exception {
		AlertDialog normal = updateDialogAt(0);
		assertEquals("修复已知问题", shadowOf(normal).getMessage().toString());
		// The negative button is the "later" choice, so visible means the update can be skipped.
		assertEquals(View.VISIBLE, normal.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// Version 0.9 was a forced release: skipping it forces the update, with no "later".
		assertEquals(View.GONE, updateDialogAt(-1).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void stoppedAppGetsTheServersDescription() throws Exception {
		// The back office stops the app: the start's update check shows why.
		Endpoints.setValid("123", false);
		// The finally restores app 123 as valid so other tests get normal update answers.
		try {
			ServiceImpl_modify.initService = false;
			Robolectric.buildActivity(GuideActivity$.class, new Intent(app, GuideActivity$.class).putExtra("num", 3)).setup();
			// Robolectric resets the latest dialog between tests, so any dialog seen here came
			// from this start.
			AppProcess.waitFor(() -> ShadowDialog.getLatestDialog() != null);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("提示", shadowOf(dialog).getTitle().toString());
			assertEquals("本应用已停止服务，请联系管理员", shadowOf(dialog).getMessage().toString());
		} finally {
			Endpoints.setValid("123", true);
		}
	}

	/**
	 * Feeds a PUSH frame straight into SocketApi's private handleFrame through reflection, as if
	 * it had arrived on the socket. It then idles the main looper so posted work, such as
	 * notification changes, runs before the caller asserts.
	 */
	private void push(String packet) {
		JsonObject frame = new JsonObject();
		// Only the headers are parsed as JSON; the packet goes in as a string body, which is why
		// the callers escape it twice.
		frame.add("headers", new com.google.gson.JsonParser().parse("{\"cmd\":\"PUSH\"}"));
		frame.addProperty("body", packet);
		ReflectionHelpers.callInstanceMethod(SocketApi.getInstance(app), "handleFrame",
				ReflectionHelpers.ClassParameter.from(String.class, frame.toString()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A signed-in user, whose login opened the message channel. */
	private void signIn() throws Exception {
		// Signs in through the login screens, then waits until the chat relay's centre lists
		// 123/u-1001.
		LoginFlowTest.signIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		AppProcess.waitFor(() -> ChatRelay.start().centre().contains("123/u-1001"));
		shadowOf(app).clearNextStartedActivities(); // the screens the sign-in opened
	}

	@Test
	public void updatePushEndsInTheUpdateNotificationUnlessOffline() throws Exception {
		signIn();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The back office publishes version 2.0; the message channel brings its push.
		try {
			// Publishing version code 5 on the server sends the push; withdrawing it in finally
			// keeps later update checks unchanged.
			Endpoints.publish("123", (JsonObject) new com.google.gson.JsonParser().parse("{\"VersionCode\":5,\"NewVersion\":\"2.0\","
					+ "\"Description\":\"新增夜间模式\",\"DownLoadUrl\":\"http://127.0.0.1:18080/packages/APP123-2.0.apk\","
					+ "\"PackageSize\":0,\"UpdateType\":0,\"Force\":false}"));
			// The wait ends once notification id 1005, checked below for the update title, has
			// been posted.
			AppProcess.waitFor(() -> shadowOf(nm).getNotification(1005) != null);
		} finally {
			Endpoints.withdraw("123", 5);
		}
		Notification n = shadowOf(nm).getNotification(1005);
		assertEquals("发现新版本 2.0", shadowOf(n).getContentTitle().toString());
		assertEquals(INotify.NOTIFY_ID.PUSH.getId(), n.getChannelId());
		// A tap opens the main window.
		n.contentIntent.send();
		// Robolectric records the activity the PendingIntent starts instead of launching it, so
		// the test builds the window from the captured intent.
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		// One second of main-looper time lets the window's delayed work run before the title is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("APP123", ((TextView) opened.findViewById(R.id.title)).getText().toString());
		// Clears everything so the next assertion sees only what the following push does.
		nm.cancelAll();
		// A packet with oflmsg 1 that carries versionCode 5 must leave no update notification
		// behind.
		push("{\"appId\":\"123\",\"oflmsg\":1,\"messages\":[{\"content\":\"{\\\"versionCode\\\":\\\"5\\\"}\"}]}");
		assertNull(shadowOf(nm).getNotification(1005));
	}

	/**
	 * Fakes the SDK level by rewriting Build.VERSION.SDK_INT through reflection, only for the
	 * duration of NotifyManager.init. The real level is restored in finally. The method then reads
	 * the private notify field to see which implementation was chosen; the reflective constructor
	 * call gives each pick a fresh manager.
	 */
	private static INotify pick(int sdk) {
		int real = Build.VERSION.SDK_INT;
		NotifyManager manager = ReflectionHelpers.callConstructor(NotifyManager.class);
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		try {
			manager.init(RuntimeEnvironment.getApplication());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
		}
		return ReflectionHelpers.getField(manager, "notify");
	}

	@Test
	public void notifyManagerPicksByVersionAndAlertsOnceInFiveSeconds() throws Exception {
		// Expected choices: 25 gives the Jelly Bean class, 15 gives MessageNotification and 35
		// gives the Oreo class.
		assertEquals(JellyBeanNotification.class, pick(25).getClass());
		assertEquals(MessageNotification.class, pick(15).getClass());
		INotify oreo = pick(35);
		assertEquals(OreoNotification.class, oreo.getClass());
		NotifyDto dto = new NotifyDto();
		// The default tap (the main window) is not opened here; the caller gives one.
		dto.setMessagePendingIntent(PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		Notification first = oreo.createNotification(dto);
		// The first notification gets non-zero defaults; a second one created right after gets 0,
		// the limit the test's name puts at five seconds.
		assertTrue(first.defaults != 0);
		assertEquals(0, oreo.createNotification(dto).defaults);
		assertEquals(R.drawable.icon, first.getSmallIcon().getResId());
		assertEquals(INotify.NOTIFY_ID.PUSH.getId(), first.getChannelId());
	}

	private File file(String name, int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding Random with the size makes each size always yield the same bytes; a file with
		// the same name is overwritten.
		new Random(size).nextBytes(data);
		File file = new File(app.getFilesDir(), name);
		Files.write(file.toPath(), data);
		return file;
	}

	/** Does what the system does with the upload service start the app asked for. */
	private void runUploadService() {
		// Skips other started services until the upload service intent turns up; if it never
		// started, the loop ends in an exception.
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (!UploadAndroidService.class.getName().equals(intent.getComponent().getClassName()));
		// Robolectric does not run started services, so the service is created and given one
		// onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(UploadAndroidService.class, intent).create().startCommand(0, 1);
	}

	private static Response call(Request.Builder request) throws Exception {
		// Redirects are not followed, so callers can read a short link's Location header.
		return new OkHttpClient.Builder().followRedirects(false).build().newCall(request.build()).execute();
	}

	@Test
	public void uploadDialogResumesAnInterruptedUploadAndItsAddressGivesTheSameBytes() throws Exception {
		File file = file("报告.bin", 300 * 1024);
		byte[] data = Files.readAllBytes(file.toPath());
		// 64 KiB of the 300 KiB file is the part the interrupted run delivered.
		int sent = 64 * 1024;
		// An earlier run got one chunk to the server before it was cut off.
		String service = AddressConfig.getInstance().getFileServerAddress()
				+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";
		String key;
		// Posts the first chunk at StartPosition 0; the reply body is the file key in quotes,
		// which are stripped.
		try (Response r = call(new Request.Builder().url(service).header("StartPosition", "0")
				.post(RequestBody.create(MediaType.parse("application/json"), Arrays.copyOf(data, sent))))) {
			key = r.body().string().replace("\"", "");
		}
		UploadDBCache cache = UploadDBCache.getInstance(app);
		// Records the partial upload in the app's cache as 64 KiB sent to the resume address, then
		// marks it failed, the state a cut-off run leaves.
		cache.updateUploadProcess(null, file.getPath(), service + "?fileUrl=" + URLEncoder.encode(key, "UTF-8"), sent);
		cache.setFailedByPath(file.getPath());

		// Gets the upload dialog implementation through the component lookup by component and
		// interface name.
		IUpLoadDialogManager manager = (IUpLoadDialogManager) ImplerControl.getInstance().getImpl("upload",
				"IUpLoadDialogManager", null);
		manager.initUploadDialog(Robolectric.buildActivity(Activity.class).setup().get());
		manager.setUploadType(UploadConstants.UploadType.OkHttpStream);
		List<Object> done = new ArrayList<>();
		manager.setUploadResultListener(new IUploadResultListener() {
			public void onSuccess(List<UploadFileInfo> fileInfos) { done.add(fileInfos); }
			public void onFail(String msg) { done.add(msg); }
			public void onCancle() { }
		});
		UploadFileInfo info = new UploadFileInfo();
		info.setFileLocalPath(file.getPath());
		manager.addUploadFiles(Collections.singletonList(info));
		manager.showUploadDialog();
		// The dialog asks for the upload service, this runs it, and the wait ends when the
		// listener hears success or failure.
		runUploadService();
		AppProcess.waitFor(() -> !done.isEmpty());

		// Status 1 and a size equal to the whole file, with the URL still ending in the first key,
		// show that the upload went on from the saved chunk.
		assertEquals(1, info.getUploadStatus());
		assertEquals(data.length, (long) info.getFileUploadSize());
		assertTrue(info.getFileNetUrl(), info.getFileNetUrl().endsWith(URLEncoder.encode(key, "UTF-8")));
		// Downloading the final address must return exactly the original bytes.
		try (Response r = call(new Request.Builder().url(info.getFileNetUrl()))) {
			assertArrayEquals(data, r.body().bytes());
		}
		assertNull("a finished upload starts over", cache.startUpload(file.getPath(), null));
		// A new upload whose first chunk starts at 9 instead of 0 leaves a gap, and the server
		// answers 409.
		try (Response r = call(new Request.Builder().url(service).header("StartPosition", "9")
				.post(RequestBody.create(MediaType.parse("application/json"), new byte[1])))) {
			assertEquals("a gap is refused", 409, r.code());
		}

		// The next file's upload, cancelled in the dialog, does not go on.
		UploadFileInfo next = new UploadFileInfo();
		next.setFileLocalPath(file("草稿.bin", 1024).getPath());
		manager.addUploadFiles(Collections.singletonList(next));
		// Cancelling in the latest dialog must drop the queued task for the second file.
		ShadowDialog.getLatestDialog().findViewById(R.id.wvupload_cancle).performClick();
		assertFalse(UploadMultipartService.getInstance().hasTask(next.getFileLocalPath()));
	}

	private static void login() throws Exception {
		// Sets a context for user u1 directly from JSON, without the login screens.
		ContextDTO.setFormalContext("{\"ContextDTO\":{\"LoginUserID\":\"u1\",\"LoginUserName\":\"tester\"}}");
	}

	private static String location(String link) throws Exception {
		// Returns a short link's redirect target from the Location header, since redirects are not
		// followed.
		try (Response r = call(new Request.Builder().url(link))) {
			return r.header("Location");
		}
	}

	@Test
	public void textShareGoesThroughTheShareDialogToTheShareScreenWithAShortLink() throws Exception {
		// Marks the user as logged in before the share dialog starts.
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		ShareActivityDialog.startShareToothersActivity("新闻 http://127.0.0.1:18080/news/9");
		Intent sent = shadowOf(app).getNextStartedActivity();
		// The started intent is resolved through the package manager rather than read from its
		// component.
		assertEquals(ShareActivityDialog.class.getName(), app.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
		ShareActivityDialog dialog = Robolectric.buildActivity(ShareActivityDialog.class, sent).setup().get();
		Intent handed = shadowOf(dialog).getNextStartedActivity();
		assertEquals(ShareToOthersActivity.class.getName(), handed.getComponent().getClassName());

		// The context is set after the dialog hands over and before the share screen runs.
		login();
		ShareToOthersActivity screen = Robolectric.buildActivity(ShareToOthersActivity.class, handed).setup().get();
		screen.findViewById(R.id.share_to_others_send).performClick();
		AppProcess.waitFor(screen::isFinishing);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text is the original text plus a short link under /S/.
		assertTrue(text, text.startsWith("新闻 http://127.0.0.1:18080/news/9 http://127.0.0.1:18080/S/"));
		// The text after the last space is the short link, and it must redirect back to the news
		// page.
		assertEquals("http://127.0.0.1:18080/news/9", location(text.substring(text.lastIndexOf(' ') + 1)));
	}

	@Test
	public void refusedShareFallsBackToTheShortLinkService() throws Exception {
		login();
		UploadShareInfo info = new UploadShareInfo();
		// The server refuses this address: the task reports fail, yet the callback still gets a
		// short link that redirects to it.
		info.setUrl("app://detail?id=5");
		List<String> heard = new ArrayList<>();
		ConcurrenceExcutor.getInstance().appendTask(new UploadShareTask(info, null, new UploadShareTask.UploadShareInfoCallBack() {
			public void onTaskSuccess() { heard.add("success"); }
			public void onTaskFail() { heard.add("fail"); }
			public void onShortUrlSuccess(String content) { heard.add(content); }
			public void onShortUrlTaskFail() { heard.add("no link"); }
			public String onGetShareContent() { return "看看"; }
		}));
		// Waits for exactly two callbacks; the short link comes first and fail second.
		AppProcess.waitFor(() -> heard.size() == 2);
		assertEquals("fail", heard.get(1));
		assertEquals("app://detail?id=5", location(heard.get(0)));
	}

	private static String row(ListView list, int position, int textId) {
		// Builds the row afresh from the adapter, with no recycled view, and reads one TextView
		// from it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	private static void pick(Activity screen, int item) {
		// Opens the image menu from the image button and clicks one item; idling runs the work the
		// click posts.
		screen.findViewById(R.id.feedback_new_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void feedbackWithAnImageIsSentAndTheReplyNotificationOpensTheConversation() throws Exception {
		signIn();
		FeedBackActivityNew screen = Robolectric.buildActivity(FeedBackActivityNew.class).setup().get();
		// Three bytes are enough, since only the file name is checked after the pick.
		File photo = file("shot.jpg", 3);
		pick(screen, R.id.popup_item_2);
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		// popup_item_2 starts a pick for a result, which is answered here with the photo's file
		// URI.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals("shot.jpg", ((TextView) screen.findViewById(R.id.feedback_new_image)).getText().toString());
		((EditText) screen.findViewById(R.id.feedback_new_input)).setText("希望增加夜间模式");
		screen.findViewById(R.id.feedback_new_send).performClick();
		ListView list = screen.findViewById(R.id.feedback_new_list);
		// The sent text appears as the list's only row, under tv_user.
		AppProcess.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("希望增加夜间模式", row(list, 0, R.id.tv_user));

		// The back office replies; the message channel reports it and the app notifies.
		String service = AddressConfig.getInstance().getFeedBackAddress() + "Pelmedor.AMP.App.SV.FeedbackSV.svc/";
		String feedback;
		// Reads back the feedback the app sent to get its id, then posts a reply to that id, as
		// the back office would.
		try (Response r = call(new Request.Builder().url(service + "GetFeedbacks")
				.post(RequestBody.create(MediaType.parse("application/json"), "{\"AppId\":\"123\",\"UserId\":\"u-1001\"}")))) {
			feedback = r.body().string();
		}
		// (?s) lets . cross newlines, and the greedy leading .* keeps the last Id; for example
		// [{"Id":"7"},{"Id":"8"}] gives 8.
		String id = feedback.replaceAll("(?s).*\"Id\":\"(\\d+)\".*", "$1");
		call(new Request.Builder().url(service + "ReplyFeedback").post(RequestBody.create(MediaType.parse("application/json"),
				"{\"ParentId\":\"" + id + "\",\"Content\":\"已在计划中\"}"))).close();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AppProcess.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		// Takes the notification's saved intent instead of sending it and builds the conversation
		// screen from it.
		Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		FeedBackActivityNew opened = Robolectric.buildActivity(FeedBackActivityNew.class, tap).setup().get();
		ListView conversation = opened.findViewById(R.id.feedback_new_list);
		// Two rows: the user's message, then the reply under tv_app.
		AppProcess.waitFor(() -> conversation.getAdapter().getCount() == 2);
		assertEquals("已在计划中", row(conversation, 1, R.id.tv_app));
		// The header must contain the feedback time exactly as the server returned it.
		assertTrue(((TextView) opened.findViewById(R.id.feedback_new_content)).getText().toString()
				.contains(feedback.replaceAll("(?s).*\"Time\":\"([^\"]+)\".*", "$1")));

		// The camera goes through the permission component.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// With the camera permission granted, popup_item_1 leads to an image-capture request.
		pick(opened, R.id.popup_item_1);
		Intent camera = shadowOf(opened).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent must name an output location for the photo.
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}
}
