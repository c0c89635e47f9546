package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.ccp.activity.ContactDetailsActivity;
import com.jh.ccp.activity.ContactListActivity;
import com.jh.ccp.activity.DeptListActivity;
import com.jh.ccp.activity.HomePagerActivity;
import com.jh.ccp.activity.SearchUserInfoActivity;
import com.jh.ccp.dao.GroupDao;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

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
 * The org tree and contact search as the chat platform's IInterface opens them: browsing, picking
 * (chat type 1 returns ids, chat type 0 with two people creates a group), and the search by name,
 * pinyin initials and phone.
 */
@RunWith(RobolectricTestRunner.class)
public class DeptListTest {

	/**
	 * Set by signedIn and read later by the picking test.
	 */
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		CcpTestSupport.end();
	}

	private IInterface signedIn() throws Exception {
		app = AccountFlowTest.startApp();
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u-1001"));
		// The tree reads the synced directory, so syncing must finish before it opens.
		CcpTestSupport.syncDirectory(app);
		// The implementation is looked up by the chat platform's component name, as callers of
		// IInterface get it.
		return (IInterface) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
				"IInterface", null);
	}

	private DeptListActivity open(Intent intent) throws Exception {
		DeptListActivity a = Robolectric.buildActivity(DeptListActivity.class, intent).setup().get();
		ListView list = a.findViewById(R.id.list_view);
		// The directory the sign-in synced: the head office opens.
		AppProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		return a;
	}

	/**
	 * Only the rows that have views are read; populateItems creates them. Every row must have
	 * tv_user_name.
	 */
	private static List<String> rows(ListView list) {
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
			rows.add(name.getText().toString());
		}
		return rows;
	}

	/**
	 * Matches the exact name among the rows that have views, so rows() must run first; fails if no
	 * row matches.
	 */
	private static void click(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = list.getChildAt(i).findViewById(R.id.tv_user_name);
			if (row.getText().toString().equals(name)) {
				list.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError(name + " not shown");
	}

	@Test
	public void browseOpensDepartmentsAndPeopleAndSearchFindsByNamePinyinAndPhone() throws Exception {
		// The chat home screen stands for the calling screen.
		IInterface chat = signedIn();
		HomePagerActivity host = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		chat.openOrganizationList(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		DeptListActivity a = open(intent);
		ListView list = a.findViewById(R.id.list_view);
		// The root shows the head office, its departments and its own people; 研发部 then expands in
		// place.
		assertEquals("[总部, 研发部, 市场部, 赵六]", rows(list).toString());
		click(list, "研发部");
		assertEquals("[总部, 研发部, 张三, 李四, 市场部, 赵六]", rows(list).toString());
		click(list, "李四");
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		ContactDetailsActivity d = Robolectric.buildActivity(ContactDetailsActivity.class, details).setup().get();
		assertTrue(shadowOf(d.getWindow().getDecorView()).innerText().contains("13800000002"));

		// The title bar's search button opens the search over all contacts and departments.
		a.findViewById(R.id.img_right).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchUserInfoActivity.class.getName(), search.getComponent().getClassName());
		SearchUserInfoActivity s = Robolectric.buildActivity(SearchUserInfoActivity.class, search).setup().get();
		ListView found = s.findViewById(R.id.list_search_userinfo);
		EditText box = s.findViewById(R.id.theme_search_edittext);
		// Each group of matches comes under its header row.
		box.setText("ls");
		// "ls" finds 李四 by pinyin initials, under the 通讯录 header.
		AppProcess.waitFor(() -> found.getAdapter().getCount() == 2);
		assertEquals("[通讯录, 李四]", rows(found).toString());
		box.setText("13800000003");
		AppProcess.waitFor(() -> rows(found).toString().equals("[通讯录, 王五]"));
		box.setText("研发");
		AppProcess.waitFor(() -> rows(found).toString().equals("[组织, 研发部]"));
		click(found, "研发部");
		Intent members = shadowOf(s).getNextStartedActivity();
		assertEquals(ContactListActivity.class.getName(), members.getComponent().getClassName());
		box.setText("");
		// An empty box shows all 10 rows again.
		AppProcess.waitFor(() -> found.getAdapter().getCount() == 10);
	}

	@Test
	public void pickingReturnsIdsOrCreatesAGroupWithinTheLimit() throws Exception {
		IInterface chat = signedIn();
		Intent pick = new Intent(app, DeptListActivity.class).putExtra("search_show_box", true)
				.putExtra("chatType", 1).putStringArrayListExtra("contact_list", new ArrayList<String>());
		ActivityController<DeptListActivity> c = Robolectric.buildActivity(DeptListActivity.class, pick).setup();
		DeptListActivity a = c.get();
		ListView list = a.findViewById(R.id.list_view);
		AppProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		// Confirm stays disabled until someone is ticked.
		assertFalse(a.findViewById(R.id.btn_confirm).isEnabled());
		click(list, "研发部");
		AppProcess.waitFor(() -> rows(list).contains("李四"));
		click(list, "李四");
		click(list, "赵六");
		assertEquals("确定(2)", ((TextView) a.findViewById(R.id.btn_confirm)).getText().toString());
		a.findViewById(R.id.btn_confirm).performClick();
		// Result code 100, with the picked ids as a JSON array in the order ticked here.
		assertEquals(100, shadowOf(a).getResultCode());
		assertEquals("[\"u-1002\",\"u-1004\"]", shadowOf(a).getResultIntent().getStringExtra("result"));

		// Chat type 0 (jobForum): two people make a group on the relay, saved locally.
		HomePagerActivity host = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		chat.jobForum(host);
		DeptListActivity g = Robolectric.buildActivity(DeptListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ListView glist = g.findViewById(R.id.list_view);
		AppProcess.waitFor(() -> glist.getAdapter() != null && glist.getAdapter().getCount() > glist.getHeaderViewsCount() + 1);
		click(glist, "研发部");
		// Called only to create the row views before the clicks.
		rows(glist);
		click(glist, "李四");
		click(glist, "赵六");
		g.findViewById(R.id.btn_confirm).performClick();
		AppProcess.waitFor(() -> !GroupDao.getInstance(app).findMySelfCreateGroups("u-1001").isEmpty());
		String members = GroupDao.getInstance(app).findMySelfCreateGroups("u-1001").get(0).getMembers();
		// The creator comes first, then the picked people.
		assertEquals("[\"u-1001\",\"u-1002\",\"u-1004\"]", members);
		assertTrue(g.isFinishing());

		// The group limit: the tick that would pass it is refused.
		CCPAppinit.getInstance(app).setGroupMax(1);
		// The same chatType 1 pick intent as above.
		DeptListActivity l = Robolectric.buildActivity(DeptListActivity.class, pick).setup().get();
		ListView llist = l.findViewById(R.id.list_view);
		AppProcess.waitFor(() -> llist.getAdapter() != null && llist.getAdapter().getCount() > llist.getHeaderViewsCount() + 1);
		click(llist, "研发部");
		rows(llist);
		click(llist, "李四");
		click(llist, "赵六");
		assertEquals("确定(1)", ((TextView) l.findViewById(R.id.btn_confirm)).getText().toString());
		// Set back to 0 before the test ends.
		CCPAppinit.getInstance(app).setGroupMax(0);
	}
}
