package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.jh.ccp.activity.HomePagerActivity;
import com.jh.ccp.selectpeopleforh5.activity.ContactsEditActivityForH5;
import com.jh.ccp.selectpeopleforh5.activity.DeptListActivityForH5;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.dto.selectedPeopleDto;
import com.jh.chatPlatformInterface.interfaces.ISelectPeople;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.webviewinterface.event.SelectPeopleForH5Event;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.ChatRelay;
import standin.StandInServer;

/**
 * The people picker a web page opens through the chat platform's ISelectPeople: the org tree and
 * the contact list hand the picked people back to the page as a SelectPeopleForH5Event.
 */
@RunWith(RobolectricTestRunner.class)
public class PeoplePickerForH5Test {

	private final List<SelectPeopleForH5Event> events = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		EventControler.getDefault().unregister(this);
		CcpTestSupport.end();
	}

	public void onEvent(SelectPeopleForH5Event event) {
		events.add(event);
	}

	@Test
	public void pickedPeopleGoBackToThePage() throws Exception {
		Application app = CcpTestSupport.startApp();
		CcpTestSupport.signIn(app, "u1", "zhangsan", "e1");
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u1"));
		CcpTestSupport.syncDirectory(app);
		EventControler.getDefault().register(this);

		// The page (web view 42) asks for people, with 李四 already chosen.
		HomePagerActivity page = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		selectedPeopleDto dto = new selectedPeopleDto();
		dto.setSelectUserIdList(new ArrayList<>(Arrays.asList("u2")));
		dto.setIsSingleChange("0");
		((ISelectPeople) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
				"ISelectPeople", null)).selectDeptPeople(page, 42, dto);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(DeptListActivityForH5.class.getName(), open.getComponent().getClassName());
		DeptListActivityForH5 tree = Robolectric.buildActivity(DeptListActivityForH5.class, open).setup().get();
		ListView list = tree.findViewById(R.id.list_view);
		AppProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		CcpTestSupport.click(list, "研发部");
		CcpTestSupport.click(list, "赵六");
		tree.findViewById(R.id.btn_confirm).performClick();
		assertEquals(1, events.size());
		assertEquals(42, events.get(0).getTag());
		String url = events.get(0).getUrl();
		assertTrue(url, url.startsWith("javascript:setSelectCCPFunction({") && url.contains("\"u4\"") && url.contains("赵六"));
		assertTrue(tree.isFinishing());

		// The contact list, reached from the tree's header row, hands back its pick as well.
		DeptListActivityForH5 again = Robolectric.buildActivity(DeptListActivityForH5.class, open).setup().get();
		ListView list2 = again.findViewById(R.id.list_view);
		AppProcess.waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() > list2.getHeaderViewsCount() + 1);
		CcpTestSupport.click(list2, "通讯录");
		Intent contacts = shadowOf(again).getNextStartedActivity();
		assertEquals(ContactsEditActivityForH5.class.getName(), contacts.getComponent().getClassName());
		ContactsEditActivityForH5 edit = Robolectric.buildActivity(ContactsEditActivityForH5.class, contacts).setup().get();
		ListView people = edit.findViewById(R.id.list_view);
		AppProcess.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > people.getHeaderViewsCount());
		CcpTestSupport.click(people, "王五");
		edit.findViewById(R.id.btn_confirm).performClick();
		assertEquals(2, events.size());
		assertTrue(events.get(1).getUrl(), events.get(1).getUrl().contains("\"u3\""));
		assertEquals(42, events.get(1).getTag());
	}
}
