package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

import standin.AppProcess;
import standin.ChatRelay;
import standin.StandInServer;

/**
 * Chat through the relay: the signed-in app sends to a second user on another device and receives
 * their answer (saved, counted, notified with the intent that opens the chat, told to the message
 * center); group messages reach the other members, also after they come online.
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
		final BlockingQueue<JsonObject> in = new LinkedBlockingQueue<>();

		Peer(String user) throws Exception {
			this.user = user;
			socket = new Socket("127.0.0.1", 18081);
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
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
			send("{\"cmd\":\"REGISTER\"}", null);
		}

		void send(String headers, String body) throws Exception {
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
			JsonObject f = in.poll(10, TimeUnit.SECONDS);
			assertNotNull("nothing came to " + user, f);
			return f;
		}

		/** The next frame of this kind (what other tests left waiting for this user is skipped). */
		JsonObject next(String cmd) throws Exception {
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

	public static final List<MessageNotifyEvent> centerEvents = new ArrayList<>();

	public void onEvent(MessageNotifyEvent event) {
		centerEvents.add(event);
	}

	@Test
	public void textGoesToTheOtherUserAndTheAnswerIsSavedAndNotified() throws Exception {
		Application app = CcpTestSupport.startApp();
		CcpTestSupport.signIn(app, "u1", "zhangsan", "e1");
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u1"));
		try (Peer lisi = new Peer("u2")) {
			AppProcess.waitFor(() -> ChatRelay.start().users().contains("u2"));

			// The chat screen saves the message, then CCPAppinit sends it.
			ChatEntity hello = new ChatEntity();
			hello.setMessageid("m1");
			hello.setOwnerid("u1");
			hello.setFromid("u1");
			hello.setChatid("u2");
			hello.setChattype(1);
			hello.setContent("你好");
			hello.setIssend(1);
			hello.setDate(new Date());
			ChatContentDao.getInstance(app).updateChatContent(hello);
			CCPAppinit.getInstance(app).sendMessage(hello);
			JsonObject got = lisi.next("CHAT");
			assertEquals("u1", got.getAsJsonObject("headers").get("fromuid").getAsString());
			JsonObject body = JsonParser.parseString(got.get("body").getAsString()).getAsJsonObject();
			assertEquals("你好", body.get("content").getAsString());
			// The relay's ACK marks it sent (2).
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "m1").getIsfail() == 2);

			// A picture goes to the file service first; the message then carries its address.
			java.io.File photo = new java.io.File(app.getCacheDir(), "photo.png");
			java.nio.file.Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
			ChatEntity picture = new ChatEntity();
			picture.setMessageid("m1p");
			picture.setOwnerid("u1");
			picture.setFromid("u1");
			picture.setChatid("u2");
			picture.setChattype(1);
			picture.setFiletype(2);
			picture.setLocalpath(photo.getPath());
			picture.setIssend(1);
			picture.setDate(new Date());
			ChatContentDao.getInstance(app).updateChatContent(picture);
			CCPAppinit.getInstance(app).sendMessage(picture);
			// The upload reports back on the main thread; the relay's ACK shows the message went out.
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "m1p").getIsfail() == 2);
			JsonObject pic = null;
			while (pic == null) {
				JsonObject f = lisi.next("CHAT");
				if ("m1p".equals(f.getAsJsonObject("headers").get("msgid").getAsString())) {
					pic = f;
				}
			}
			JsonObject picBody = JsonParser.parseString(pic.get("body").getAsString()).getAsJsonObject();
			assertEquals(2, picBody.get("filetype").getAsInt());
			String url = JsonParser.parseString(picBody.get("content").getAsString()).getAsJsonObject().get("url").getAsString();
			try (java.io.InputStream in = new java.net.URL(url).openStream()) {
				assertEquals(7, in.readAllBytes().length);
			}

			// The answer arrives while no chat screen shows this chat.
			EventControler.getDefault().register(this);
			centerEvents.clear();
			lisi.send("{\"cmd\":\"CHAT\",\"touid\":\"u1\",\"msgid\":\"m2\"}",
					"{\"messageid\":\"m2\",\"fromid\":\"u2\",\"chatid\":\"u1\",\"chattype\":1,\"filetype\":0,\"content\":\"收到\",\"date\":" + System.currentTimeMillis() + "}");
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "m2") != null);
			assertEquals("u2", ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "m2").getChatid());
			assertEquals(Integer.valueOf(1), SummaryDao.getInstance(app).findUnReadSummary("u1").get("u2"));
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = shadowOf(nm).getAllNotifications().get(0);
			assertEquals("收到", n.extras.getString(Notification.EXTRA_TEXT));
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("u2", open.getStringExtra("chatId"));
			assertEquals(1, open.getIntExtra("chatType", -1));
			assertEquals(1, centerEvents.size());
			EventControler.getDefault().unregister(this);

			// The notification opens the chat: its unread count is cleared, and what comes while
			// it is shown is saved as read without a new notification.
			ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
			assertNull(SummaryDao.getInstance(app).findUnReadSummary("u1").get("u2"));
			android.widget.ListView shown = chat.get().findViewById(android.R.id.list);
			shadowOf(shown).populateItems();
			String screen = shadowOf(chat.get().getWindow().getDecorView()).innerText();
			assertTrue(screen, screen.contains("你好") && screen.contains("收到"));
			lisi.send("{\"cmd\":\"CHAT\",\"touid\":\"u1\",\"msgid\":\"m3\"}",
					"{\"messageid\":\"m3\",\"fromid\":\"u2\",\"chatid\":\"u1\",\"chattype\":1,\"filetype\":0,\"content\":\"再见\",\"date\":" + System.currentTimeMillis() + "}");
			AppProcess.waitFor(() -> ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "m3") != null);
			assertEquals(1, ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "m3").getIsread());
			AppProcess.waitFor(() -> shown.getAdapter().getCount() == 4);
			shadowOf(shown).populateItems();
			assertTrue(shadowOf(chat.get().getWindow().getDecorView()).innerText().contains("再见"));
			assertEquals("收到", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
			assertNull(SummaryDao.getInstance(app).findUnReadSummary("u1").get("u2"));
			chat.pause();

			// The message center deletes the conversation: its summary and messages go.
			List<Object> done = EventControler.getDefault().postEventSync(
					new MessageCenterDeleteEvent("{\"ownerid\":\"u1\",\"chatid\":\"u2\"}"));
			assertTrue(done.contains(Boolean.TRUE));
			assertNull(ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "m2"));
			assertTrue(SummaryDao.getInstance(app).findMessageSummarys("u1").isEmpty());

			// The same account signing in elsewhere: the relay drops this device.
			try (Peer again = new Peer("u1")) {
				AppProcess.waitFor(() -> CCPAppinitTestAccess.socketUser() == null);
			}
		}
	}

	@Test
	public void groupMessagesReachTheOtherMembersAndWaitForThoseOffline() throws Exception {
		Application app = CcpTestSupport.startApp();
		CcpTestSupport.signIn(app, "u1", "zhangsan", "e1");
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u1"));
		try (Peer lisi = new Peer("u2")) {
			AppProcess.waitFor(() -> ChatRelay.start().users().contains("u2"));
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
			CCPSocketApi.getInstance(app).createGroup("研发群", "", "[\"u1\",\"u2\",\"u3\"]");
			AppProcess.waitFor(() -> created[0] != null);
			JsonObject joined = lisi.next("GROUP_CREATED");
			while (!created[0].equals(joined.getAsJsonObject("headers").get("groupid").getAsString())) {
				joined = lisi.next("GROUP_CREATED");
			}

			GroupInfoDTO group = new GroupInfoDTO();
			group.setGroupId(created[0]);
			group.setGroupName("研发群");
			group.setOwnerid("u1");
			group.setNameVisible(true);
			group.setMembers("[\"u1\",\"u2\",\"u3\"]");
			GroupDao.getInstance(app).addGroup(group);
			ChatEntity hi = new ChatEntity();
			hi.setMessageid("g1");
			hi.setOwnerid("u1");
			hi.setFromid("u1");
			hi.setChatid(created[0]);
			hi.setChattype(0);
			hi.setContent("大家好");
			hi.setIssend(1);
			hi.setDate(new Date());
			CCPAppinit.getInstance(app).sendMessage(hi);
			JsonObject msg = lisi.next("GROUP_CHAT");
			assertEquals(created[0], msg.getAsJsonObject("headers").get("groupid").getAsString());
			assertNull("the sender gets no copy", ChatContentDao.getInstance(app).getChatEntityToMsgId("u1", "g1"));

			// u3 was offline: on coming online the count, then the group and the message.
			try (Peer wangwu = new Peer("u3")) {
				List<String> cmds = new ArrayList<>();
				JsonObject summary = null;
				for (int i = 0; i < 3; i++) {
					JsonObject f = wangwu.next();
					cmds.add(f.getAsJsonObject("headers").get("cmd").getAsString());
					if (summary == null && cmds.get(i).equals("SUMMARY")) {
						summary = f;
					}
				}
				assertEquals("[SUMMARY, GROUP_CREATED, GROUP_CHAT]", cmds.toString());
				assertEquals("2", summary.getAsJsonObject("headers").get("count").getAsString());
				assertTrue(ChatRelay.start().users().contains("u3"));
			}
		}
	}
}
