package com.ixririo.audioplay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ixririo.audioplay.widget.ItemAudioRecommend;
import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.audioplayinterface.constants.AudioFrom;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.StandInServer;

/**
 * A related-story row of the playback screen: it shows the story, a tap hands it to the screen,
 * and a collected story is played only when free or bought.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemAudioRecommendTest {

	/**
	 * Callbacks in the order they fire: "down" from the more-callback, "refresh <id>" from the
	 * row's listener.
	 */
	private final List<String> calls = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private ItemAudioRecommend row(String id, int mediaType) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ItemAudioRecommend row = new ItemAudioRecommend(activity, (MediaDTO media) -> calls.add("refresh " + media.getId()));
		row.setIVideoContentMoreCallback(() -> calls.add("down"));
		// MediaType 0 is a playable kind here, while 5 is a kind that no player takes.
		row.setData(GsonUtil.parseMessage("{'Id':'" + id + "','Name':'睡前故事','MediaType':" + mediaType
				+ ",'CoverUrl':'c/1.png','CategoryId':'cat-1'}", CategoryStoryResponseDTO.class));
		return row;
	}

	@Test
	public void aTapHandsTheStoryToThePlaybackScreen() {
		ItemAudioRecommend row = row("story-1", 0);
		assertEquals("睡前故事", ((TextView) row.findViewById(R.id.tv_video_recommend_content)).getText().toString());
		row.performClick();
		// The more-callback fires before the screen is asked to refresh.
		assertEquals(java.util.Arrays.asList("down", "refresh story-1"), calls);
	}

	@Test
	public void aCollectedStoryPlaysOnlyWhenFreeOrBought() throws Exception {
		ItemAudioRecommend paid = row("story-2", 0);
		paid.setFromWhere(AudioFrom.FROMCOLLECT);
		paid.performClick();
		AppProcess.waitFor(() -> "购买后才能播放".equals(ShadowToast.getTextOfLatestToast()));

		// A free story of a kind no player takes.
		ItemAudioRecommend other = row("story-1", 5);
		other.setFromWhere(AudioFrom.FROMCOLLECT);
		other.performClick();
		AppProcess.waitFor(() -> "暂不支持该类型".equals(ShadowToast.getTextOfLatestToast()));
		// Each refused click still calls the more-callback, but neither reaches refresh.
		assertEquals(java.util.Arrays.asList("down", "down"), calls);
	}
}
