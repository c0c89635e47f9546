package com.jh.news.news.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jh.news.com.model.ExpressionStorage;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;

/**
 * Emoticon history: seeded with twelve, a use moves an emoticon to the front, at most 24 are
 * returned, and defaults come from both packs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionHistoryDBHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	@SuppressWarnings("unchecked")
	private List<Integer> ids(ExpressionHistoryDBHelper db) {
		// select() gives two lists: [0] the texts and [1] the drawable ids, in the same order.
		return (List<Integer>) db.select()[1];
	}

	@Test
	public void seededHistoryPutsTheNewestUseFirst() {
		ExpressionHistoryDBHelper db = new ExpressionHistoryDBHelper(app);
		assertEquals(12, ids(db).size());
		ArrayList<Object[]> used = new ArrayList<>();
		// One minute ahead, so this use is newer than any seed written when the helper was built.
		used.add(new Object[] {R.drawable.expression_ok, "[好的]", System.currentTimeMillis() + 60000});
		db.insert(used);
		Object[] history = db.select();
		assertEquals(12, ((List<?>) history[1]).size());
		assertEquals(R.drawable.expression_ok, (int) ((List<Integer>) history[1]).get(0));
		assertEquals("[好的]", ((List<?>) history[0]).get(0));
	}

	@Test
	public void atMost24AreReturnedAndDefaultsComeFromBothPacks() {
		ExpressionHistoryDBHelper db = new ExpressionHistoryDBHelper(app);
		ArrayList<Object[]> used = new ArrayList<>();
		// Each entry is one millisecond newer than the one before, so ic_menu_send, the last, must
		// come first.
		long now = System.currentTimeMillis() + 60000;
		int[] others = {android.R.drawable.star_on, android.R.drawable.star_off, android.R.drawable.ic_delete,
				android.R.drawable.ic_input_add, android.R.drawable.ic_lock_lock, android.R.drawable.ic_menu_add,
				android.R.drawable.ic_menu_call, android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_close_clear_cancel,
				android.R.drawable.ic_menu_delete, android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_help,
				android.R.drawable.ic_menu_info_details, android.R.drawable.ic_menu_send};
		for (int i = 0; i < others.length; i++) {
			used.add(new Object[] {others[i], "x" + i, now + i});
		}
		db.insert(used);
		List<Integer> newest = ids(db);
		// Twelve seeds and fourteen uses make 26 entries, and only 24 come back.
		assertEquals(24, newest.size());
		assertEquals(android.R.drawable.ic_menu_send, (int) newest.get(0));

		ExpressionHistoryDBHelper fresh = new ExpressionHistoryDBHelper(app);
		// The file goes between building the helper and setDefault, so the twelve counted below
		// are setDefault's alone.
		app.deleteDatabase("ExpressionHistoryDB.db");
		fresh.setDefault();
		List<Integer> defaults = ids(fresh);
		// The twelve seeds, each pack's six picked again: every pack entry is there once.
		assertEquals(12, defaults.size());
		assertTrue(defaults.containsAll(ExpressionStorage.getInstance().getSpirit_map().values()));
		assertTrue(defaults.containsAll(ExpressionStorage.getInstance().getYellow_map().values()));
	}
}
