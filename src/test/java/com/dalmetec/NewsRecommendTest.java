package com.dalmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.activity.NewsContentActivity_forVideo;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The news component the main window asks for (FollowRecommend / OnlyRecommend): card rows from
 * the server, and a tap opens the article screen of the item's kind.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsRecommendTest {

	private FragmentActivity activity;
	private ListView list;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() {
		// The user allows what the app's start asks for.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		// A bare FragmentActivity hosts the fragment, so only the news component is exercised, not
		// the main window.
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private void open(String business) throws Exception {
		IShowFragment news = (IShowFragment) ImplerControl.getInstance().getImpl("newsRecommend", "IShowFragment", null);
		// The business name picks which list the fragment shows: "FollowRecommend" or
		// "OnlyRecommend".
		Fragment fragment = news.getFragment(business);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		list = fragment.getView().findViewById(R.id.news_recommend_list);
		AppProcess.waitFor(() -> list.getAdapter().getCount() > 0);
	}

	private View row(int position) {
		// No convertView is passed, so each call builds a fresh row that reflects the item's
		// current state.
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void cardsShowTheNewsAndATapOpensTheArticle() throws Exception {
		open("FollowRecommend");
		assertEquals(5, list.getAdapter().getCount());
		View top = row(0);
		assertEquals("冬季安全检查通知", text(top, R.id.tv_title));
		assertEquals("阅读40次", text(top, R.id.comment_count));
		assertEquals(View.VISIBLE, top.findViewById(R.id.ontop).getVisibility());
		// The top item is both pinned (ontop) and a video, so both marks show at once.
		assertEquals(View.VISIBLE, top.findViewById(R.id.videotype).getVisibility());
		View other = row(3);
		assertEquals("邻区新开菜市场", text(other, R.id.tv_title));
		// Row 3 belongs to another app, and its source name shows in appname.
		assertEquals("邻区资讯", text(other, R.id.appname));

		View road = row(4);
		road.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsContentActivity.class.getName(), intent.getComponent().getClassName());
		// The article screen receives its column name as an extra.
		assertEquals("本地", intent.getStringExtra(NewsContentActivity.COLUMN_NAME));
		NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
		TextView content = article.findViewById(R.id.news_content);
		AppProcess.waitFor(() -> content.getText().toString().startsWith("主干道"));
		// After the article is opened, its row title turns grey (0xFF999999), which marks the item
		// as read.
		assertEquals(0xFF999999, ((TextView) road.findViewById(R.id.tv_title)).getCurrentTextColor());
	}

	@Test
	public void videoAtlasAndLimitedNewsGoTheirOwnWay() throws Exception {
		open("OnlyRecommend");
		assertEquals(4, list.getAdapter().getCount());
		row(0).performClick();
		assertEquals(NewsContentActivity_forVideo.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The members' report shows its authority limit, and an anonymous reader is refused.
		View limited = row(1);
		assertEquals(View.VISIBLE, limited.findViewById(R.id.jurisdiction_limit).getVisibility());
		limited.performClick();
		AppProcess.waitFor(() -> "没有阅读权限".equals(ShadowToast.getTextOfLatestToast()));
		// The refused item starts no screen; only the toast appears.
		assertNull(shadowOf(activity).getNextStartedActivity());
		row(2).performClick();
		Intent atlas = shadowOf(activity).getNextStartedActivity();
		assertEquals(AtlasContentActivity.class.getName(), atlas.getComponent().getClassName());
		AtlasContentActivity screen = Robolectric.buildActivity(AtlasContentActivity.class, atlas).setup().get();
		assertEquals("夜市图集", ((TextView) screen.findViewById(R.id.atlas_title)).getText().toString());
	}
}
