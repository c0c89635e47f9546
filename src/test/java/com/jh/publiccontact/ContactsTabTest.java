package com.jh.publiccontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.CcpTestSupport;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.contactfriendshellcomponent.fragment.ContactShellActivityFragment;
import com.jh.placerTemplate.PlacerProcess;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.activity.ContactSearchMoreActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.ContactEndpoints;
import standin.StandInServer;

/**
 * The main window's 通讯录 tab after a sign-in through the enterprise login: the directory the sign-in
 * syncs, the login a signed-out tap opens, and the contact search.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = AccountFlowTest.startApp();
	}

	@After
	public void tearDown() throws Exception {
		CcpTestSupport.end();
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		// Natural String order, so the check does not depend on the order the adapter keeps.
		rows.sort(null);
		return rows;
	}

	@Test
	public void signInSyncsTheDirectoryAndTheShownTabFollows() throws Exception {
		Activity main;
		ListView members;
		// The directory answers late (its stand-in is busy): the tab shows before the sign-in's sync ends.
		synchronized (ContactEndpoints.class) {
			// The count is read inside the block. Once the lock is released, the sync can fill the
			// list.
			main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
			members = CcpTestSupport.contactsTab(main).findViewById(R.id.contacts_list);
			assertEquals(0, members.getAdapter().getCount());
		}
		// Code 1: every department and person, with pinyin for search, and the tree cache.
		AppProcess.waitFor(() -> members.getAdapter().getCount() == 5);
		assertEquals("[张三, 李四, 王五, 赵六, 钱七]", rows(members).toString());
		UserInfoDTO lisi = UserInfoDao.getInstance(app).getUserInfo("u-1002");
		// The pinyin is lower case, and the sort letter is its first letter in upper case: "lisi"
		// gives "L".
		assertEquals("lisi", lisi.getPinYin());
		assertEquals("L", lisi.getSortLetters());
		assertEquals("总部", CCPAppinit.mDeptRootList.get(0).getTitle());
		// The rows take the screen's width (as the window lays them out).
		PlacerProcess.idle(100);
		assertEquals(main.getWindow().getDecorView().getWidth(), members.getChildAt(0).getWidth());
	}

	@Test
	public void tabTappedSignedOutOpensTheLoginAndTheWindowStays() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both clocks move past a second: the looper's through idle and the wall clock through the
		// sleep. Code reading either sees the window as settled.
		PlacerProcess.idle(1000);
		Thread.sleep(1100);
		PlacerProcess.button(main.getWindow().getDecorView(), "通讯录").performClick();
		PlacerProcess.idle(200);
		// The login is started later than the click, so the wait comes before it is taken.
		AppProcess.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		CPlusLoginActivity login = AccountFlowTest.next(main, CPlusLoginActivity.class);
		// The login opens on top. The main window stays, and no contacts fragment has been added.
		assertFalse(main.isFinishing());
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			assertFalse(f instanceof ContactShellActivityFragment);
		}

		// Signed in, the tab shows the people the sign-in synced.
		LoginFlowTest.mainWindowAfter(LoginFlowTest.cplusLogin(login, "13800000002", "abc12345"));
		// The sync is run here so that the list holds all five people when it is counted.
		CcpTestSupport.syncDirectory(app);
		ListView members = CcpTestSupport.contactsTab(main).findViewById(R.id.contacts_list);
		assertEquals(5, members.getAdapter().getCount());
	}

	@Test
	public void searchFindsMembersAndATapOpensThatPerson() throws Exception {
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		// The tab's first child opens the search screen.
		CcpTestSupport.contactsTab(main).getChildAt(0).performClick();
		ContactSearchActivity a = AccountFlowTest.next(main, ContactSearchActivity.class);
		EditText box = a.findViewById(R.id.theme_search_edittext);
		ListView list = a.findViewById(R.id.list_search);

		// Each group shows its first rows and a "more" row.
		box.setText("138");
		// Typing shows the clear button before any search runs.
		assertEquals(View.VISIBLE, a.findViewById(R.id.theme_clear_edit).getVisibility());
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Four rows: three members and the "more" row.
		AppProcess.waitFor(() -> list.getAdapter().getCount() == 4);
		// Creates the row views, since getChildAt only sees views a layout has made.
		shadowOf(list).populateItems();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_search_title)).getText().toString());
		}
		assertEquals("[张三, 李四, 王五, 更多组织成员]", shown.toString());

		// A member's row opens that person's profile.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
		UserBasicDTO person = (UserBasicDTO) profile.getSerializableExtra("userDetailDto");
		assertEquals("u-1002", person.getUserId());
		assertEquals("李四", person.getUserName());

		// Row 3 is the "more" row. It opens from the search screen, not the main window.
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals(ContactSearchMoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5, ContactSearchActivity.clickSouces.size());
		box.setText("没有这个人");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppProcess.waitFor(() -> "无搜索结果".equals(((TextView) a.findViewById(android.R.id.empty)).getText().toString()));
		// A search with no results starts no screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
