package com.jh.publiccontact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.ccp.CcpTestSupport;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.activity.ContactSearchMoreActivity;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.StandInServer;

/**
 * Contact search on the server: the search key runs the search, each group shows its first rows
 * and a "more" row, a member row is handed on as an event.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

	private final List<ContactSearchItemClickEvent> clicks = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		EventControler.getDefault().unregister(this);
		CcpTestSupport.end();
	}

	public void onEvent(ContactSearchItemClickEvent event) {
		clicks.add(event);
	}

	private static List<String> rows(ListView list) {
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_search_title)).getText().toString());
		}
		return rows;
	}

	@Test
	public void searchShowsGroupsWithMoreAndHandsOnAClick() throws Exception {
		CcpTestSupport.signIn(CcpTestSupport.startApp(), "u1", "zhangsan", "e1");
		EventControler.getDefault().register(this);
		ContactSearchActivity a = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
		EditText box = a.findViewById(R.id.theme_search_edittext);
		ListView list = a.findViewById(R.id.list_search);

		box.setText("13");
		assertEquals(View.VISIBLE, a.findViewById(R.id.theme_clear_edit).getVisibility());
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppProcess.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("[张三, 李四, 王五, 更多组织成员]", rows(list).toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("组织成员", clicks.get(0).getBelongGroup());
		assertEquals("u2", com.google.gson.JsonParser.parseString(clicks.get(0).getJson()).getAsJsonObject().get("userId").getAsString());
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals(ContactSearchMoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(4, ContactSearchActivity.clickSouces.size());

		box.setText("没有这个人");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppProcess.waitFor(() -> "无搜索结果".equals(((TextView) a.findViewById(android.R.id.empty)).getText().toString()));
	}
}
