/*
 * Runs the chat flows end to end under Robolectric against a local server started once for the
 * class. In each test the app signs in, its socket shows up among the ChatRelay users, and a Peer
 * plays the other device by exchanging newline-delimited JSON frames on port 18081. Each test then
 * waits with AppProcess.waitFor for the effects in the DAOs, the notification manager, the event
 * bus or the screen. While a test needs MessageNotifyEvent, the test instance subscribes to
 * EventControler and collects the events in centerEvents.
 */
package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.activity.ContactDetailsActivity;
import com.jh.ccp.activity.DeptListActivity;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.utils.ImageFileCache;
import com.jh.ccp.utils.ImageLoaderType;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.eventControler.EventControler;
import com.jh.jhpersonal.fragment.PersonalFragment;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messageremindcomponent.view.MessageRemindActivity;
import com.jh.messageremindcomponent.view.MessageRemindDisturbActivity;
import com.jh.placerTemplate.PlacerProcess;
import com.jh.settingcomponent.activity.JhSettingActivity;
import com.pelmedor.commonlib.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AppProcess;
import standin.ChatRelay;
import standin.StandInServer;

/**
 * Chat through the relay after a sign-in through the enterprise login: the user writes to a colleague
 * opened from the org tree, whose device (a second client on the relay's line protocol) answers; the
 * answer is saved, counted, notified with the intent that opens the chat (quietly in the do-not-disturb
 * window) and told to the message center; group messages reach the other members, also after they
 * come online.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRelayTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		CcpTestSupport.end();
	}

	/** Another user's device on the relay. */
	static final class Peer implements AutoCloseable {
		final String user;
		final Socket socket;
		final Writer out;
		/**
		 * Frames read by the background thread, one parsed JSON object per line, in arrival order.
		 */
		final BlockingQueue<JsonObject> in = new LinkedBlockingQueue<>();

		Peer(String user) throws Exception {
			this.user = user;
			socket = new Socket("127.0.0.1", 18081);
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			// The reader stops when the socket closes or a line fails to parse. As a daemon thread
			// it never keeps the test JVM running.
			Thread t = new Thread(() -> {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = r.readLine()) != null) {
						in.add(JsonParser.parseString(line).getAsJsonObject());
					}
				} catch (Exception e) {
					// closed
				}
			});
			t.setDaemon(true);
			t.start();
			// Each peer announces itself with a REGISTER frame as soon as it connects; tests then
			// wait for its user to appear in the relay's list.
			send("{\"cmd\":\"REGISTER\"}", null);
		}

		void send(String headers, String body) throws Exception {
			// Every frame holds the sender's userid, a headers object parsed from the given JSON
			// text and an optional body. The body is kept as a string, so body JSON travels
			// escaped inside the frame.
			JsonObject f = new JsonObject();
			f.addProperty("userid", user);
			f.add("headers", JsonParser.parseString(headers));
			if (body != null) {
				f.addProperty("body", body);
			}
			out.write(f + "\n");
			out.flush();
		}

		JsonObject next() throws Exception {
			// Waits up to 10 seconds and fails the test, naming the user, if no frame arrives.
			JsonObject f = in.poll(10, TimeUnit.SECONDS);
			assertNotNull("nothing came to " + user, f);
			return f;
		}

		/** The next frame of this kind (what other tests left waiting for this user is skipped). */
		JsonObject next(String cmd) throws Exception {
			// Frames of other commands are dropped. Each frame read gets its own 10-second wait,
			// so a long backlog stretches the total time.
			while (true) {
				JsonObject f = next();
				if (cmd.equals(f.getAsJsonObject("headers").get("cmd").getAsString())) {
					return f;
				}
			}
		}

		@Override
		public void close() throws Exception {
			socket.close();
		}
	}

	/**
	 * Static and shared by all tests. Each test clears it right after registering and unregisters
	 * before moving on.
	 */
	public static final List<MessageNotifyEvent> centerEvents = new ArrayList<>();

	/**
	 * Called through EventControler while this instance is registered.
	 */
	public void onEvent(MessageNotifyEvent event) {
		centerEvents.add(event);
	}

	/** The user's chat with 李四, opened from the contacts tab: 组织架构, 研发部, 李四, 发消息. */
	private static ActivityController<ChatActivity> chatFromTheTree(Activity main) throws Exception {
		// The contacts tab's second child opens the org tree.
		CcpTestSupport.contactsTab(main).getChildAt(1).performClick();
		DeptListActivity tree = AccountFlowTest.next(main, DeptListActivity.class);
		ListView list = tree.findViewById(R.id.list_view);
		// Waits until the list holds more rows than its headers plus one, so clicks by text have
		// real entries to find.
		AppProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		CcpTestSupport.click(list, "研发部");
		CcpTestSupport.click(list, "李四");
		ContactDetailsActivity details = AccountFlowTest.next(tree, ContactDetailsActivity.class);
		// The details screen's root layout is the first child of the content view. Its first line
		// holds the name and its last line starts the chat.
		ViewGroup lines = (ViewGroup) ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("李四", ((TextView) lines.getChildAt(0)).getText().toString());
		// The lines take the screen's width.
		assertEquals(details.getWindow().getDecorView().getWidth(), lines.getChildAt(0).getWidth());
		lines.getChildAt(lines.getChildCount() - 1).performClick();
		// The chat is built from the intent the details screen started, because Robolectric does
		// not launch started activities by itself.
		return Robolectric.buildActivity(ChatActivity.class, shadowOf(details).getNextStartedActivity()).setup();
	}

	/** 李四's answer, as his device sends it through the relay. */
	private static void answer(Peer lisi, String id, String text) throws Exception {
		// A one-to-one frame (chattype 1, filetype 0) from u-1002 to u-1001, whose msgid equals
		// the body's messageid. The text is placed into the JSON as is, so callers pass words
		// without quotes.
		lisi.send("{\"cmd\":\"CHAT\",\"touid\":\"u-1001\",\"msgid\":\"" + id + "\"}", "{\"messageid\":\"" + id
				+ "\",\"fromid\":\"u-1002\",\"chatid\":\"u-1001\",\"chattype\":1,\"filetype\":0,\"content\":\"" + text
				+ "\",\"date\":" + System.currentTimeMillis() + "}");
	}

	/** A file 李四 sends (type 11): its name, size and download address. */
	private static void sendFile(Peer lisi, String id, String name) throws Exception {
		// fileSize 2048 bytes is what the chat row later shows as 2KB (2048 / 1024 = 2). The file
		// description travels as a JSON string inside content.
		JsonObject file = new JsonObject();
		file.addProperty("fileName", name);
		file.addProperty("fileSize", 2048);
		file.addProperty("fileUrl", "http://127.0.0.1:18080/files/" + name);
		JsonObject body = new JsonObject();
		body.addProperty("messageid", id);
		body.addProperty("fromid", "u-1002");
		body.addProperty("chatid", "u-1001");
		body.addProperty("chattype", 1);
		body.addProperty("filetype", 11);
		body.addProperty("content", file.toString());
		body.addProperty("date", System.currentTimeMillis());
		lisi.send("{\"cmd\":\"CHAT\",\"touid\":\"u-1001\",\"msgid\":\"" + id + "\"}", body.toString());
	}

	@Test
	public void colleagueFromTheTreeGetsATextAndTheAnswerIsStoredNotifiedAndShown() throws Exception {
		Application app = AccountFlowTest.startApp();
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		// The app's own socket must be registered with the relay before a peer can reach it.
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1001"));
		try (Peer lisi = new Peer("u-1002")) {
			AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1002"));
			ActivityController<ChatActivity> chat = chatFromTheTree(main);
			((EditText) chat.get().findViewById(R.id.chat_input)).setText("你好");
			chat.get().findViewById(R.id.chat_send).performClick();
			// The first CHAT frame for 李四; frames of other kinds are skipped.
			JsonObject got = lisi.next("CHAT");
			assertEquals("u-1001", got.getAsJsonObject("headers").get("fromuid").getAsString());
			assertEquals("你好", JsonParser.parseString(got.get("body").getAsString()).getAsJsonObject().get("content").getAsString());
			// The relay's ACK marks it sent (2); the row takes the screen's width.
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).findChatContents("u-1001", "u-1002").get(0).getIsfail() == 2);
			ListView sent = chat.get().findViewById(android.R.id.list);
			// A short idle lets the list lay out its row before its width is read.
			PlacerProcess.idle(100);
			assertEquals(chat.get().getWindow().getDecorView().getWidth(), sent.getChildAt(0).getWidth());
			// With the chat paused no chat screen is showing, which is what makes the next answer
			// raise a notification.
			chat.pause();

			// The answer arrives while no chat screen shows this chat.
			EventControler.getDefault().register(this);
			centerEvents.clear();
			answer(lisi, "m2", "收到");
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).getChatEntityToMsgId("u-1001", "m2") != null);
			// The message is stored under owner u-1001 with the sender u-1002 as its chat id, so
			// one-to-one chats are keyed by the other person.
			assertEquals("u-1002", ChatContentDao.getInstance(app).getChatEntityToMsgId("u-1001", "m2").getChatid());
			// One unread message is counted for that chat in the summary.
			assertEquals(Integer.valueOf(1), SummaryDao.getInstance(app).findUnReadSummary("u-1001").get("u-1002"));
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = shadowOf(nm).getAllNotifications().get(0);
			assertEquals("收到", n.extras.getString(Notification.EXTRA_TEXT));
			// The intent saved in the PendingIntent is the one the notification would start.
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("u-1002", open.getStringExtra("chatId"));
			assertEquals(1, open.getIntExtra("chatType", -1));
			// Exactly one MessageNotifyEvent for the one incoming message.
			assertEquals(1, centerEvents.size());
			EventControler.getDefault().unregister(this);

			// The notification opens the chat: its unread count is cleared, and what comes while
			// it is shown is saved as read without a new notification.
			ActivityController<ChatActivity> shownChat = Robolectric.buildActivity(ChatActivity.class, open).setup();
			// Opening the chat removes its unread entry altogether rather than setting it to 0.
			assertNull(SummaryDao.getInstance(app).findUnReadSummary("u-1001").get("u-1002"));
			ListView shown = shownChat.get().findViewById(android.R.id.list);
			// populateItems makes the ListView create its rows so that innerText can see them.
			shadowOf(shown).populateItems();
			String screen = shadowOf(shownChat.get().getWindow().getDecorView()).innerText();
			assertTrue(screen, screen.contains("你好") && screen.contains("收到"));
			answer(lisi, "m3", "再见");
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).getChatEntityToMsgId("u-1001", "m3") != null);
			// isread 1: a message arriving while its chat is shown is stored as read.
			assertEquals(1, ChatContentDao.getInstance(app).getChatEntityToMsgId("u-1001", "m3").getIsread());
			// Three rows: the sent 你好 and the answers 收到 and 再见.
			AppProcess.waitFor(() -> shown.getAdapter().getCount() == 3);
			shadowOf(shown).populateItems();
			assertTrue(shadowOf(shownChat.get().getWindow().getDecorView()).innerText().contains("再见"));
			// 李四 sends a file whose name has no extension: its row shows the name, not yet downloaded.
			sendFile(lisi, "m4", "README");
			AppProcess.waitFor(() -> shown.getAdapter().getCount() == 4);
			shadowOf(shown).populateItems();
			String file = shadowOf(shownChat.get().getWindow().getDecorView()).innerText();
			// A name with no extension appears as given, followed by the 2KB size from 2048 bytes.
			assertTrue(file, file.contains("README  2KB  未下载"));
			// Still only m2's notification and no unread entry, because this chat is on screen.
			assertEquals(1, shadowOf(nm).getAllNotifications().size());
			assertNull(SummaryDao.getInstance(app).findUnReadSummary("u-1001").get("u-1002"));
			shownChat.pause();

			// The message center deletes the conversation: its summary and messages go.
			List<Object> done = EventControler.getDefault().postEventSync(
					new MessageCenterDeleteEvent("{\"ownerid\":\"u-1001\",\"chatid\":\"u-1002\"}"));
			// postEventSync returns each subscriber's result, and one of them answered TRUE for
			// the delete.
			assertTrue(done.contains(Boolean.TRUE));
			assertNull(ChatContentDao.getInstance(app).getChatEntityToMsgId("u-1001", "m2"));
			assertTrue(SummaryDao.getInstance(app).findMessageSummarys("u-1001").isEmpty());

			// The same account signing in elsewhere: the relay drops this device.
			try (Peer again = new Peer("u-1001")) {
				AppProcess.waitFor(() -> CCPAppinitTestAccess.socketUser() == null);
			}
		}
	}

	/** At the default density (mdpi): 李四 has no head icon, so the message center gets the default head as his. */
	@Test
	public void afterTheChatIsClosedAnAnswerFromAColleagueWithoutAHeadIconIsNotified() throws Exception {
		Application app = AccountFlowTest.startApp();
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1001"));
		try (Peer lisi = new Peer("u-1002")) {
			// The chat is opened and fully torn down, so no chat screen is alive when the answer
			// comes.
			chatFromTheTree(main).pause().stop().destroy();
			EventControler.getDefault().register(this);
			centerEvents.clear();
			answer(lisi, "h1", "在吗");
			// The event is the last thing waited for; the notification and the cached head file
			// are checked only after it arrives.
			AppProcess.waitFor(() -> !centerEvents.isEmpty());
			EventControler.getDefault().unregister(this);
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals("在吗", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
			// The head is cached as u-1002.png in the Photo cache, and the file is not empty.
			assertTrue(new ImageFileCache(app, ImageLoaderType.Photo).getFile("u-1002.png").length() > 0);
		}
	}

	@Test
	public void inTheDoNotDisturbWindowAnAnswerIsStoredShownAndNotifiedQuietly() throws Exception {
		Application app = AccountFlowTest.startApp();
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		// 我的 -> settings -> 消息提醒 -> 免打扰: on, from an hour ago to an hour from now.
		Thread.sleep(1100); // the main window drops a second menu click within a second
		PlacerProcess.button(main.getWindow().getDecorView(), "我的").performClick();
		PlacerProcess.idle(200);
		// Finds the personal tab's fragment among the activity's fragments and clicks its
		// iv_return control, which starts the settings screen.
		for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (tab instanceof PersonalFragment) {
				tab.getView().findViewById(R.id.iv_return).performClick();
			}
		}
		JhSettingActivity settings = AccountFlowTest.next(main, JhSettingActivity.class);
		settings.findViewById(R.id.setting_message_remind).performClick();
		MessageRemindActivity remind = AccountFlowTest.next(settings, MessageRemindActivity.class);
		remind.findViewById(R.id.message_remind_disturb_entry).performClick();
		MessageRemindDisturbActivity disturb = AccountFlowTest.next(remind, MessageRemindDisturbActivity.class);
		// Turns the do-not-disturb switch on before the times are picked.
		disturb.findViewById(R.id.message_remind_disturb_toggle).performClick();
		Calendar now = Calendar.getInstance();
		for (Object[] pick : new Object[][] { { R.id.message_disturb_start_tv, -1 }, { R.id.message_disturb_end_tv, 1 } }) {
			disturb.findViewById((Integer) pick[0]).performClick();
			TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
			// The hour plus 24 plus the offset, modulo 24, stays within 0 to 23, and the minutes
			// are kept. At 00:30, for example, the start is 23:30 and the end 01:30, a window
			// across midnight.
			time.updateTime((now.get(Calendar.HOUR_OF_DAY) + 24 + (Integer) pick[1]) % 24, now.get(Calendar.MINUTE));
			time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		disturb.onBackPressed();
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1001"));

		try (Peer lisi = new Peer("u-1002")) {
			answer(lisi, "q1", "开会了");
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).getChatEntityToMsgId("u-1001", "q1") != null);
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = shadowOf(nm).getAllNotifications().get(0);
			assertEquals("开会了", n.extras.getString(Notification.EXTRA_TEXT));
			// The window's notification neither rings nor vibrates.
			assertEquals(Notification.GROUP_ALERT_SUMMARY, n.getGroupAlertBehavior());
			// defaults 0 asks for no default sound, vibration or lights.
			assertEquals(0, n.defaults);
			// The quiet notification's intent still opens the chat, with the message shown in it.
			ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
			shadowOf((ListView) chat.findViewById(android.R.id.list)).populateItems();
			assertTrue(shadowOf(chat.getWindow().getDecorView()).innerText().contains("开会了"));
		}
	}

	@Test
	public void groupMessagesReachTheOtherMembersAndWaitForThoseOffline() throws Exception {
		Application app = AccountFlowTest.startApp();
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1001"));
		try (Peer lisi = new Peer("u-1002")) {
			AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1002"));
			// A one-slot array, so the anonymous listener can store the group id it is given.
			final String[] created = new String[1];
			CCPMessageHandler.getInstance().setOnCreateGroupListener(new CCPMessageLisener.OnCreateGroupListener() {
				@Override
				public void success(String groupid, String time) {
					created[0] = groupid;
				}

				@Override
				public void fail() {
				}
			});
			// Members go as a JSON array string; u-1003 has no connection yet at this point.
			CCPSocketApi.getInstance(app).createGroup("研发群", "", "[\"u-1001\",\"u-1002\",\"u-1003\"]");
			AppProcess.waitFor(() -> created[0] != null);
			JsonObject joined = lisi.next("GROUP_CREATED");
			// Skips GROUP_CREATED frames left by earlier tests until the one for this group
			// arrives.
			while (!created[0].equals(joined.getAsJsonObject("headers").get("groupid").getAsString())) {
				joined = lisi.next("GROUP_CREATED");
			}

			// The group row is stored locally, with the same id and members, before the message is
			// sent.
			GroupInfoDTO group = new GroupInfoDTO();
			group.setGroupId(created[0]);
			group.setGroupName("研发群");
			group.setOwnerid("u-1001");
			group.setNameVisible(true);
			group.setMembers("[\"u-1001\",\"u-1002\",\"u-1003\"]");
			GroupDao.getInstance(app).addGroup(group);
			ChatEntity hi = new ChatEntity();
			hi.setMessageid("g1");
			hi.setOwnerid("u-1001");
			hi.setFromid("u-1001");
			hi.setChatid(created[0]);
			// Chat type 0 with the group id as chatid sends to the group, while the one-to-one
			// answers above use 1.
			hi.setChattype(0);
			hi.setContent("大家好");
			hi.setIssend(1);
			hi.setDate(new Date());
			CCPAppinit.getInstance(app).sendMessage(hi);
			JsonObject msg = lisi.next("GROUP_CHAT");
			assertEquals(created[0], msg.getAsJsonObject("headers").get("groupid").getAsString());
			assertNull("the sender gets no copy", ChatContentDao.getInstance(app).getChatEntityToMsgId("u-1001", "g1"));

			// u3 was offline: on coming online the count, then the group and the message.
			try (Peer wangwu = new Peer("u-1003")) {
				List<String> cmds = new ArrayList<>();
				JsonObject summary = null;
				// Reads the first three frames in order. The SUMMARY count asserted as "2" matches
				// the two frames that follow it.
				for (int i = 0; i < 3; i++) {
					JsonObject f = wangwu.next();
					cmds.add(f.getAsJsonObject("headers").get("cmd").getAsString());
					if (summary == null && cmds.get(i).equals("SUMMARY")) {
						summary = f;
					}
				}
				assertEquals("[SUMMARY, GROUP_CREATED, GROUP_CHAT]", cmds.toString());
				assertEquals("2", summary.getAsJsonObject("headers").get("count").getAsString());
				// After the backlog is delivered, u-1003 is listed as online.
				assertTrue(ChatRelay.start().users().contains("u-1003"));
			}
		}
	}
}
