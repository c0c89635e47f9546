package com.jh.ccp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.multidex.MultiDexApplication;
import com.jh.placerTemplate.PlacerProcess;
import com.pelmedor.commonlib.R;

import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;

/**
 * Shared steps of the contacts and chat tests: the app started from its manifest, the directory the
 * sign-in synced, the contacts tab, and the process ended after a test.
 */
public final class CcpTestSupport {

	private CcpTestSupport() {
	}

	/** Starts the app as from the launcher's process start and waits for the AppInit hooks. */
	public static Application startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Granting storage and location up front keeps permission checks from stopping the app's
		// start.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		// Returns only once dex loading has flagged completion.
		AppProcess.waitFor(() -> MultiDexApplication.dexLoad);
		return app;
	}

	/** The org directory that the sign-in syncs, once its tree is cached. */
	public static void syncDirectory(Application app) throws Exception {
		// The department tree counts as synced once its cached root list is non-empty.
		AppProcess.waitFor(() -> !CCPAppinit.mDeptRootList.isEmpty());
	}

	/** The main window's 通讯录 tab, tapped: its page (search, org tree, groups, then the members). */
	public static ViewGroup contactsTab(Activity main) throws Exception {
		Thread.sleep(1100); // the main window drops a second menu click within a second
		PlacerProcess.button(main.getWindow().getDecorView(), "通讯录").performClick();
		// Lets the click's page switch run before looking for the list.
		PlacerProcess.idle(200);
		AppProcess.waitFor(() -> main.findViewById(R.id.contacts_list) != null);
		// The tab's page is the first child of the contacts container.
		return (ViewGroup) ((ViewGroup) main.findViewById(R.id.contacts)).getChildAt(0);
	}

	/** A tap on the people picker's row (department or person) that shows the name. */
	public static void click(ListView list, String name) {
		// Populating the list lays out its rows; only the populated rows are searched.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = list.getChildAt(i).findViewById(R.id.tv_user_name);
			if (row != null && row.getText().toString().equals(name)) {
				// If the row's own click is not handled, the list's item click is used so its
				// OnItemClickListener runs, with position and id both i.
				if (!list.getChildAt(i).performClick()) {
					list.performItemClick(list.getChildAt(i), i, i);
				}
				return;
			}
		}
		// No shown row carries the name.
		throw new AssertionError(name + " not shown");
	}

	/** The chat channel and its singletons go with the rest of the process (AppProcess.end()). */
	public static void end() throws Exception {
		AppProcess.end();
	}
}
