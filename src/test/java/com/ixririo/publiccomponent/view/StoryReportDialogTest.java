package com.ixririo.publiccomponent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommendInterface.constants.NewsArticleType;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.NewsEndpoints;
import standin.StandInServer;

/**
 * Story report: the sheet's four reasons, the confirmation, and the report sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryReportDialogTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/**
	 * Opens the sheet for a story with the given id and type, taps one reason, and confirms. The
	 * confirmation's title, which is the reason's label, is returned.
	 */
	private String report(String id, int type, int button) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MediaDTO story = new MediaDTO();
		story.setId(id);
		story.setaNewsStateType(type);
		StoryReportDialog sheet = new StoryReportDialog(activity, story);
		sheet.show();
		sheet.findViewById(button).performClick();
		// The sheet closes before the confirmation appears.
		assertFalse(sheet.isShowing());
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return shadowOf(confirm).getTitle().toString();
	}

	@Test
	public void theSheetOffersFourReasonsAndAReportIsSent() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StoryReportDialog sheet = new StoryReportDialog(activity, new MediaDTO());
		String[] labels = {"违法信息", "侵权信息", "不实信息", "其他"};
		// The four buttons keep the ids add, share, edit and delete but carry the four reasons in
		// that order.
		int[] buttons = {R.id.story_operate_add, R.id.story_operate_share, R.id.story_operate_edit, R.id.story_operate_delete};
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], ((Button) sheet.findViewById(buttons[i])).getText().toString());
		}
		// Passing false hides the first reason, 违法信息.
		sheet.controlillegalButtonShow(false);
		assertFalse(sheet.findViewById(R.id.story_operate_add).isShown());

		report("story-1", 0, R.id.story_operate_edit);
		AppProcess.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		// A report is recorded as "<server> <id> <type>". Here 不实信息 is sent as type 2 to the
		// stories server.
		assertTrue(NewsEndpoints.REPORTS.contains("stories story-1 2"));
	}

	@Test
	public void reasonsMapToTheirTypesAndMultimediaGoesToTheNewsServer() throws Exception {
		assertEquals("侵权信息", report("news-1", NewsArticleType.NEWSARTICLETYPE_NEW_MULTIMEDIA, R.id.story_operate_share));
		// A multimedia news item goes to the news server. 侵权信息 is type 3.
		AppProcess.waitFor(() -> NewsEndpoints.REPORTS.contains("news news-1 3"));
		assertEquals("其他", report("story-2", 0, R.id.story_operate_delete));
		// 其他 is type 0.
		AppProcess.waitFor(() -> NewsEndpoints.REPORTS.contains("stories story-2 0"));
	}

	@Test
	public void anUnknownStoryIsAFailedReport() throws Exception {
		report("story-9", 0, R.id.story_operate_add);
		AppProcess.waitFor(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
