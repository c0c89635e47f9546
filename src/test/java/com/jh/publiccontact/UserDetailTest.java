/*
 * Robolectric tests of UserDetailActivity, with the test registered on the default EventControler
 * bus as the friend component. It answers IsFriendEvent synchronously, true only for "u-1004", and
 * records update, send-card and delete events in arrival order. The first test signs in, opens
 * that user's profile, waits for the server rows, then checks text and the event sequence: update
 * on open, card on send, delete only after the dialog's OK. The second test opens a profile
 * without signing in and checks that adding the contact closes the page and starts the login
 * screen.
 */
package com.jh.publiccontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.ccp.CcpTestSupport;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.event.DeleteFriendEvent;
import com.jh.publiccomtactinterface.event.IsFriendEvent;
import com.jh.publiccomtactinterface.event.SendFriendCardEvent;
import com.jh.publiccomtactinterface.event.UpdateFriendEvent;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccontact.view.AlertView;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppProcess;
import standin.StandInServer;

/**
 * A friend's profile: the data comes from the server, the friend actions go out as events for the
 * friend component (stood in for here by this test, which says the user is a friend).
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

	/**
	 * Checked by index 0, 1 and 2, so the order events arrive in matters; JUnit makes a new test
	 * instance, and so an empty list, for each test.
	 */
	private final List<Object> events = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		// Keeps this test object from receiving events raised after the test ends.
		EventControler.getDefault().unregister(this);
		CcpTestSupport.end();
	}

	/**
	 * Only "u-1004" is a friend, so that profile shows friend actions while "u-1002" gets the
	 * add-contact view.
	 */
	public Boolean onEventSync(IsFriendEvent event) {
		return "u-1004".equals(event.getUserId());
	}

	public void onEvent(DeleteFriendEvent event) {
		events.add(event);
	}

	public void onEvent(SendFriendCardEvent event) {
		events.add(event);
	}

	public void onEvent(UpdateFriendEvent event) {
		events.add(event);
	}

	@Test
	public void profileComesFromTheServerAndActionsGoOutAsEvents() throws Exception {
		LoginFlowTest.signIn(AccountFlowTest.startApp(), "13800000001", "pass1234");
		// Registered before the profile opens, so the UpdateFriendEvent it sends on opening lands
		// at index 0.
		EventControler.getDefault().register(this);
		UserBasicDTO friend = new UserBasicDTO();
		friend.setUserId("u-1004");
		friend.setUserName("赵六");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
				.putExtra("userDetailDto", friend);
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
		ListView rows = a.findViewById(R.id.user_detail_list);
		// More rows than headers plus four means the server's data has arrived; populateItems then
		// makes the ListView create the row views so innerText includes them.
		AppProcess.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 4);
		shadowOf(rows).populateItems();
		String text = shadowOf(a.getWindow().getDecorView()).innerText();
		assertTrue(text, text.contains("zhaoliu@example.com") && text.contains("13800000004") && text.contains("总经理"));
		assertEquals("赵六", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
		assertTrue(events.get(0) instanceof UpdateFriendEvent);
		assertEquals("u-1004", ((UpdateFriendEvent) events.get(0)).getFriendId());

		// A friend can be sent on as a card and deleted after confirming.
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_detail_delete).getVisibility());
		a.findViewById(R.id.user_detail_send_card).performClick();
		assertEquals("u-1004", ((SendFriendCardEvent) events.get(1)).getUserDetailDto().getUserId());
		a.findViewById(R.id.user_detail_delete).performClick();
		AlertView confirm = (AlertView) ShadowDialog.getLatestDialog();
		// Still two events: the delete click only shows the confirmation, and DeleteFriendEvent
		// follows the OK click.
		assertEquals(2, events.size());
		assertTrue(confirm.isShowing());
		ArrayList<View> ok = new ArrayList<>();
		// The OK button is found by its text, the platform's android.R.string.ok.
		confirm.getWindow().getDecorView().findViewsWithText(ok, a.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		assertEquals("u-1004", ((DeleteFriendEvent) events.get(2)).getUserDetailDto().getUserId());
	}

	@Test
	public void addFriendWithoutASignInClosesTheContactPagesForTheLogin() throws Exception {
		AccountFlowTest.startApp();
		UserBasicDTO stranger = new UserBasicDTO();
		stranger.setUserId("u-1002");
		stranger.setUserName("李四");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
				.putExtra("userDetailDto", stranger);
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
		// Polls until the add-contact view is in the layout, since it appears only after the page
		// has loaded.
		AppProcess.waitFor(() -> a.findViewById(R.id.tv_add_contact) != null);
		a.findViewById(R.id.tv_add_contact).performClick();
		assertTrue(a.isFinishing());
		assertEquals(CPlusLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
