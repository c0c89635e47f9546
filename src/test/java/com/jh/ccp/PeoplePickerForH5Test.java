/*
 * Drives the web page's people picker end to end: a signed-in main window opens its web tab, a
 * picker link is fed to that tab's WebView client, DeptListActivityForH5 is built from the intent
 * it starts, rows are clicked, and each confirm is checked through the javascript: URL last loaded
 * into the same WebView. The pick helpers build the link and wait for the tree to fill, and
 * checked reads one row's box. The single test runs three picker sessions in order on one WebView:
 * several people, then the contact list, then one person only.
 */
package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.ccp.selectpeopleforh5.activity.ContactsEditActivityForH5;
import com.jh.ccp.selectpeopleforh5.activity.DeptListActivityForH5;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.jhwebview.view.JHWebView;
import com.jh.placerTemplate.PlacerProcess;
import com.pelmedor.commonlib.R;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The people picker a web page opens (JHSelectCCPPeople, through the chat platform's ISelectPeople):
 * the org tree and the contact list hand the picked people back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PeoplePickerForH5Test {

	/**
	 * Runs once for the whole class; nothing here stops the server between tests.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		// Runs after each test, whether it passed or failed.
		CcpTestSupport.end();
	}

	/** The page's link to the picker, 李四 already chosen; the picker it opened, once it shows the tree. */
	private static DeptListActivityForH5 pick(Application app, WebView web) throws Exception {
		// "0" is the several-people mode, so these sessions start in multiple choice.
		return pick(app, web, "0");
	}

	/** The same, for one person only ("1") or for several ("0"). */
	private static DeptListActivityForH5 pick(Application app, WebView web, String single) throws Exception {
		// The outer JSON holds businessJson as a string of escaped inner JSON. With single "1" the
		// inner text reads {"selectUserIdList":"u-1002",...,"isSingleChange":"1"}, so u-1002 is
		// always the preselected id.
		String business = "{\"businessJson\":\"{\\\"selectUserIdList\\\":\\\"u-1002\\\",\\\"selectUserNameList\\\":\\\"李四\\\",\\\"isSingleChange\\\":\\\"" + single + "\\\"}\"}";
		// Calling the client's shouldOverrideUrlLoading directly stands in for the page
		// navigating. The whole business string goes as standard padded Base64, and callBackTag is
		// a fixed encoded value.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jhoabrowser://JHSelectCCPPeople?businessJson="
				+ Base64.getEncoder().encodeToString(business.getBytes(StandardCharsets.UTF_8)) + "&callBackTag=cGljaw==");
		// The link must start an activity rather than load a page; getNextStartedActivity takes
		// that intent off the queue.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(DeptListActivityForH5.class.getName(), open.getComponent().getClassName());
		// Robolectric does not run a started activity, so the picker is built by hand from the
		// intent the link produced.
		DeptListActivityForH5 tree = Robolectric.buildActivity(DeptListActivityForH5.class, open).setup().get();
		ListView list = tree.findViewById(R.id.list_view);
		// The count must exceed the headers plus one, so at least two tree rows must have loaded.
		// With one header that means three or more adapter items.
		AppProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		return tree;
	}

	@Test
	public void pickedPeopleGoBackToThePage() throws Exception {
		Application app = AccountFlowTest.startApp();
		Activity main = LoginFlowTest.startSignedIn(app, "13800000001", "pass1234");
		// Syncs the directory first so the tree and the contact list have people to show.
		CcpTestSupport.syncDirectory(app);
		Thread.sleep(1100); // the main window drops a second menu click within a second
		PlacerProcess.button(main.getWindow().getDecorView(), "资讯").performClick();
		PlacerProcess.idle(200);
		// Takes the first JHWebView in the window (the predicate accepts any) and its inner
		// WebView, whose client and loaded URLs every session below uses.
		WebView web = PlacerProcess.find(main.getWindow().getDecorView(), JHWebView.class, v -> true).getInnerWebView();

		DeptListActivityForH5 tree = pick(app, web);
		CcpTestSupport.click(tree.findViewById(R.id.list_view), "赵六");
		tree.findViewById(R.id.btn_confirm).performClick();
		// The picker answers by loading a javascript: call into the page's WebView. The URL must
		// start the setSelectCCPFunction call and carry the clicked person's id u-1004.
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:setSelectCCPFunction({") && url.contains("\"u-1004\"") && url.contains("赵六"));
		assertTrue(tree.isFinishing());

		// The contact list, reached from the tree's header row, hands back its pick as well.
		DeptListActivityForH5 again = pick(app, web);
		// Clicking the header row labelled 通讯录 starts ContactsEditActivityForH5 from the tree.
		CcpTestSupport.click(again.findViewById(R.id.list_view), "通讯录");
		ContactsEditActivityForH5 edit = AccountFlowTest.next(again, ContactsEditActivityForH5.class);
		ListView people = edit.findViewById(R.id.list_view);
		// Here one row beyond the headers is enough, unlike the tree's wait in pick.
		AppProcess.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > people.getHeaderViewsCount());
		CcpTestSupport.click(people, "王五");
		edit.findViewById(R.id.btn_confirm).performClick();
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("\"u-1003\""));

		// For one person only: 王五 in 市场部, then, with 市场部 closed, 赵六. Opened again, 市场部
		// shows 王五 no longer checked, and the page gets 赵六 alone.
		DeptListActivityForH5 one = pick(app, web, "1");
		ListView tree1 = one.findViewById(R.id.list_view);
		// The clicks expand 市场部, check u-1003's row, collapse it, check u-1004's row, then expand
		// 市场部 again so its rows are laid out for checked.
		CcpTestSupport.click(tree1, "市场部");
		CcpTestSupport.click(tree1, "王五");
		CcpTestSupport.click(tree1, "市场部");
		CcpTestSupport.click(tree1, "赵六");
		CcpTestSupport.click(tree1, "市场部");
		assertFalse("王五 still checked", checked(tree1, "王五"));
		assertTrue(checked(tree1, "赵六"));
		one.findViewById(R.id.btn_confirm).performClick();
		url = shadowOf(web).getLastLoadedUrl();
		// Single choice must send only the last pick: u-1004 present, u-1003 absent.
		assertTrue(url, url.contains("\"u-1004\"") && !url.contains("\"u-1003\""));
	}

	/** Whether the picker's row that shows the name has its box checked. */
	private static boolean checked(ListView list, String name) {
		// Lays out child views for the adapter's items, so getChildAt sees rows without a real
		// layout pass. Only laid-out children are searched.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Department rows and header rows have no tv_user_name, so they give null and are
			// skipped.
			TextView row = list.getChildAt(i).findViewById(R.id.tv_user_name);
			if (row != null && row.getText().toString().equals(name)) {
				return ((CheckBox) list.getChildAt(i).findViewById(R.id.chb_select)).isChecked();
			}
		}
		// A name that is not laid out fails the test outright instead of reading as unchecked.
		throw new AssertionError(name + " not shown");
	}
}
