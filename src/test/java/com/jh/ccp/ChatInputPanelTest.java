package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AppProcess;
import standin.ChatRelay;
import standin.StandInServer;

/**
 * The chat screen's function panel: a picture from the album reaches the other user through the
 * relay (a typed text: ChatRelayTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputPanelTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		CcpTestSupport.end();
	}

	@Test
	public void pickedPictureReachesTheOtherUser() throws Exception {
		// Set before the app starts, so every later check of the storage state reads mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = AccountFlowTest.startApp();
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1001"));
		try (ChatRelayTest.Peer lisi = new ChatRelayTest.Peer("u-1002")) {
			AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1002"));
			// Opened as a contact's "send message" opens it.
			ChatActivity.startChatActivity(app, 1, "u-1002");
			Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

			// "+" opens the panel; its picture button offers camera and album.
			chat.findViewById(R.id.chat_more).performClick();
			assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_function).getVisibility());
			// Runs what the "+" click posted to the main thread before the picture button is
			// clicked.
			shadowOf(Looper.getMainLooper()).idle();
			chat.findViewById(R.id.iv_take_image).performClick();
			// Item 1 is the album, so the next started activity is expected to be an ACTION_PICK.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			File photo = new File(app.getCacheDir(), "album.png");
			// Seven bytes starting with the PNG header; the same length is expected back from the
			// uploaded URL.
			Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
			shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			// The upload reports back on the main thread; the relay's ACK marks the picture sent.
			AppProcess.waitFor(() -> {
				List<ChatEntity> sent = ChatContentDao.getInstance(app).findChatContents("u-1001", "u-1002");
				// Exactly one row: filetype 2 is a picture, and isfail 2 means the relay's ACK has
				// marked it sent.
				return sent.size() == 1 && sent.get(0).getFiletype() == 2 && sent.get(0).getIsfail() == 2;
			});
			JsonObject pic = JsonParser.parseString(lisi.next("CHAT").get("body").getAsString()).getAsJsonObject();
			assertEquals(2, pic.get("filetype").getAsInt());
			// The body's content is itself a JSON string, and the url sits inside it.
			String url = JsonParser.parseString(pic.get("content").getAsString()).getAsJsonObject().get("url").getAsString();
			try (java.io.InputStream in = new java.net.URL(url).openStream()) {
				assertEquals(7, in.readAllBytes().length);
			}
			// The sent picture is the chat list's only row.
			assertEquals(1, ((ListView) chat.findViewById(android.R.id.list)).getAdapter().getCount());
		}
	}
}
