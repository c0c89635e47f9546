package com.jh.framework.selfnote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.noteself.SelfNoteUtils;
import com.jh.framework.R;
import com.jh.framework.selfnote.activity.SelfNoteActivity;
import com.pelmedor.jc6native.Part9Session;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.OfficeEndpoints;
import standin.StandInServer;

/**
 * Self-note tags after a formal login: the login's check (SelfNoteUtils.checkSelfNote, as
 * LoginPresenter calls it) asks the "SelfNote" component, the server setting opens the screen,
 * the chosen tags are saved per user, and the screen is not shown again for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfNoteTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	private static long saves() {
		return server.requests().stream().filter(p -> p.endsWith("/SavePersonalLabels")).count();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private static TextView tag(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = tag(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The login screen's check after its login succeeded; returns the screen it opened, or null. */
	private static SelfNoteActivity check(Application app, AtomicReference<Boolean> shown) throws Exception {
		Activity login = Robolectric.buildActivity(Activity.class).setup().get();
		SelfNoteUtils.checkSelfNote(login, isShow -> shown.set(isShow));
		AppProcess.waitFor(() -> shown.get() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : Robolectric.buildActivity(SelfNoteActivity.class, next).setup().get();
	}

	private static void chooseAndSave(String userId, Set<String> expected, String... tags) throws Exception {
		Application app = Part9Session.start();
		Part9Session.login(app, userId, "13800000000", "tok-x");
		AtomicReference<Boolean> shown = new AtomicReference<>();
		SelfNoteActivity screen = check(app, shown);
		assertTrue(shown.get());
		RecyclerView list = screen.findViewById(R.id.rcy_note);
		AppProcess.waitFor(() -> tag(list, "金融") != null);
		for (String t : tags) {
			tag(list, t).performClick();
		}
		long saves = saves();
		screen.findViewById(R.id.btn_save).performClick();
		assertTrue(screen.isFinishing());
		AppProcess.waitFor(() -> saves() > saves && expected.equals(OfficeEndpoints.chosen("123", userId)));

		// Not asked again for that user.
		AtomicReference<Boolean> again = new AtomicReference<>();
		assertNull(check(app, again));
		assertFalse(again.get());
	}

	@Test
	public void chosenTagsAreSavedForTheUser() throws Exception {
		chooseAndSave("u1001", Set.of("l11", "l21"), "运动", "金融", "阅读", "阅读");
	}

	@Test
	public void savingWithNoneChosenStoresNoLabel() throws Exception {
		chooseAndSave("u1002", Set.of());
	}
}
