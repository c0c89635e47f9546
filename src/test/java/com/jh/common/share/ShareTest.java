package com.jh.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.activity.ShareToOthersActivity;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;
import com.jh.utils.ShareActivityDialog;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;
import standin.StandInServer;

/**
 * Sharing: the share record and its short link from the share service, the short-link fallback,
 * and the hand-over of a text share to the app's share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		ContextDTO.clearContext();
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		AppProcess.end();
	}

	/** Runs the task and gathers what its callback hears, in order. */
	private static List<String> share(String url) throws Exception {
		ContextDTO.setFormalContext("{\"ContextDTO\":{\"LoginUserID\":\"u1\",\"LoginUserName\":\"tester\"}}");
		UploadShareInfo info = new UploadShareInfo();
		info.setUrl(url);
		final List<String> heard = new ArrayList<>();
		ConcurrenceExcutor.getInstance().appendTask(new UploadShareTask(info, null, new UploadShareTask.UploadShareInfoCallBack() {
			public void onTaskSuccess() {
				heard.add("success");
			}

			public void onTaskFail() {
				heard.add("fail");
			}

			public void onShortUrlSuccess(String content) {
				heard.add(content);
			}

			public void onShortUrlTaskFail() {
				heard.add("no link");
			}

			public String onGetShareContent() {
				return "看看这个";
			}
		}));
		AppProcess.waitFor(() -> heard.size() == 2);
		return heard;
	}

	private static String location(String link) throws Exception {
		OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
		try (Response response = client.newCall(new Request.Builder().url(link).build()).execute()) {
			assertEquals(302, response.code());
			return response.header("Location");
		}
	}

	@Test
	public void shareServiceRecordsTheShareAndGivesAShortLink() throws Exception {
		List<String> heard = share("http://127.0.0.1:18080/news/7");
		assertEquals(heard.toString(), "success", heard.get(1));
		assertTrue(heard.get(0), heard.get(0).startsWith("http://127.0.0.1:18080/S/"));
		assertEquals("http://127.0.0.1:18080/news/7", location(heard.get(0)));
	}

	@Test
	public void refusedShareFallsBackToTheShortLinkService() throws Exception {
		List<String> heard = share("app://detail?id=5");
		assertEquals("fail", heard.get(1));
		assertEquals("app://detail?id=5", location(heard.get(0)));
	}

	@Test
	public void textShareGoesThroughTheShareDialogToTheShareScreenAndOnToOtherApps() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		ShareActivityDialog.startShareToothersActivity("新闻 http://127.0.0.1:18080/news/9");
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(ShareActivityDialog.class.getName(), app.getPackageManager().resolveActivity(sent, 0).activityInfo.name);

		MultiDexApplication.dexLoad = true;
		ShareActivityDialog dialog = Robolectric.buildActivity(ShareActivityDialog.class, sent).setup().get();
		Intent handed = shadowOf(dialog).getNextStartedActivity();
		assertEquals(ShareToOthersActivity.class.getName(), handed.getComponent().getClassName());
		assertTrue(dialog.isFinishing());

		ContextDTO.setFormalContext("{\"ContextDTO\":{\"LoginUserID\":\"u1\",\"LoginUserName\":\"tester\"}}");
		ShareToOthersActivity screen = Robolectric.buildActivity(ShareToOthersActivity.class, handed).setup().get();
		assertEquals("新闻 http://127.0.0.1:18080/news/9",
				((TextView) screen.findViewById(R.id.share_to_others_content)).getText().toString());
		screen.findViewById(R.id.share_to_others_send).performClick();
		AppProcess.waitFor(screen::isFinishing);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("新闻 http://127.0.0.1:18080/news/9 http://127.0.0.1:18080/S/"));
		assertEquals("http://127.0.0.1:18080/news/9", location(text.substring(text.lastIndexOf(' ') + 1)));
	}
}
