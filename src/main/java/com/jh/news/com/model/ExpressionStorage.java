package com.jh.news.com.model;

import com.pelmedor.commonlib.R;

import java.util.TreeMap;

/**
 * 表情包：表情文字 -> 表情图片。精灵包和小黄人包各一份。
 */
public class ExpressionStorage {

	private static ExpressionStorage instance;

	private final TreeMap<String, Integer> spirit_map = new TreeMap<String, Integer>();
	private final TreeMap<String, Integer> yellow_map = new TreeMap<String, Integer>();

	private ExpressionStorage() {
		// Entries alternate text resource, then image resource. One loop walks both arrays, so
		// they must have the same even length.
		int[] spirit = {R.string.express_1, R.drawable.express_1, R.string.express_2, R.drawable.express_2,
				R.string.express_3, R.drawable.express_3, R.string.express_4, R.drawable.express_4,
				R.string.express_5, R.drawable.express_5, R.string.express_6, R.drawable.express_6};
		int[] yellow = {R.string.expression_hi, R.drawable.expression_hi, R.string.expression_hold, R.drawable.expression_hold,
				R.string.expression_no, R.drawable.expression_no, R.string.expression_ok, R.drawable.expression_ok,
				R.string.expression_aixin, R.drawable.expression_aixin, R.string.expression_baibai, R.drawable.expression_baibai};
		// Needs the application context at the first getInstance. Texts are resolved once in the
		// locale current at that time.
		android.content.res.Resources res = com.jh.common.app.application.AppSystem.getInstance().getContext().getResources();
		for (int i = 0; i < spirit.length; i += 2) {
			// A repeated text keeps the last image. Keys are sorted by text.
			spirit_map.put(res.getString(spirit[i]), spirit[i + 1]);
			yellow_map.put(res.getString(yellow[i]), yellow[i + 1]);
		}
	}

	public static synchronized ExpressionStorage getInstance() {
		if (instance == null) {
			instance = new ExpressionStorage();
		}
		return instance;
	}

	/**
	 * Returns the live map, so any change by a caller is seen by every user of it.
	 */
	public TreeMap<String, Integer> getSpirit_map() {
		return spirit_map;
	}

	public TreeMap<String, Integer> getYellow_map() {
		return yellow_map;
	}
}
