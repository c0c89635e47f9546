package com.jh.publiccontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.ccp.CcpTestSupport;
import com.jh.component.getImpl.ImplerControl;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The contacts tab as the main window gets it (component "chatAddressBook", "IShowFragment"),
 * shown in a content screen with the return bar: the search entry and the org members, whose
 * profile opens on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

	/** A content screen as the template's: the return bar and a fragment container. */
	public static class Host extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(R.style.AppTheme);
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.addView(LayoutInflater.from(this).inflate(R.layout.include_nav_return, root, false));
			FrameLayout container = new FrameLayout(this);
			container.setId(R.id.contacts_list + 1);
			root.addView(container);
			setContentView(root);
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		CcpTestSupport.end();
	}

	@Test
	public void tabShowsSearchAndMembersAndOpensAProfile() throws Exception {
		Application app = CcpTestSupport.startApp();
		CcpTestSupport.signIn(app, "u1", "zhangsan", "e1");
		CcpTestSupport.syncDirectory(app);

		Fragment tab = ((IShowFragment) ImplerControl.getInstance().getImpl("chatAddressBook", "IShowFragment", null))
				.getFragment("");
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(R.id.contacts_list + 1, tab).commitNow();
		AppProcess.waitFor(() -> host.findViewById(R.id.contacts_list) != null);
		assertEquals(android.view.View.GONE, host.findViewById(R.id.include_nav_return_layout).getVisibility());

		ListView members = host.findViewById(R.id.contacts_list);
		shadowOf(members).populateItems();
		assertEquals(4, members.getAdapter().getCount());
		members.performItemClick(members.getChildAt(1), 1, 1);
		Intent profile = shadowOf(host).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
		UserBasicDTO shown = (UserBasicDTO) profile.getSerializableExtra("userDetailDto");
		assertEquals(members.getAdapter().getItem(1), shown.getUserName());

		String text = shadowOf(host.getWindow().getDecorView()).innerText();
		assertTrue(text, text.contains(host.getString(R.string.str_search)));
		LinearLayout contacts = host.findViewById(R.id.contacts);
		((LinearLayout) contacts.getChildAt(0)).getChildAt(0).performClick();
		assertEquals(ContactSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
