package com.jh.ccp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通讯录右侧的字母索引：按住或滑过时回调所在字母，并在提示框中显示它。
 * 可在最前加星标（"☆"），也可去掉顶部的常用联系人项。
 */
public class SideBarView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private final List<String> letters = new ArrayList<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView dialog;

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The first entry is the top-contacts label; removeTopIcon takes it out again.
		letters.add(context.getString(R.string.str_top_contact));
		letters.addAll(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
				"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void addStarIcon() {
		if (!letters.contains("☆")) {
			// The star is added once, right after the top-contacts label when that comes first,
			// otherwise at the very start.
			letters.add(letters.isEmpty() || !letters.get(0).equals(getContext().getString(R.string.str_top_contact)) ? 0 : 1, "☆");
			invalidate();
		}
	}

	public void removeTopIcon() {
		letters.remove(getContext().getString(R.string.str_top_contact));
		invalidate();
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		// Rows share the height equally: 28 entries in 560 px give 20 px each.
		float cell = getHeight() / (float) letters.size();
		// Text size is 80% of a row, capped at 80% of the width.
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < letters.size(); i++) {
			// Each baseline sits 20% of a row above that row's bottom edge.
			canvas.drawText(letters.get(i), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Row under the finger is y / height × count: y = 150 of 560 with 28 entries gives 7.
		int index = (int) (event.getY() / getHeight() * letters.size());
		// Lifting the finger or a cancel only hides the hint; no letter is reported.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (dialog != null) {
				dialog.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		// Touches above or below the bar report nothing but are still consumed.
		if (index >= 0 && index < letters.size()) {
			String letter = letters.get(index);
			if (listener != null) {
				listener.onTouchingLetterChanged(letter);
			}
			if (dialog != null) {
				dialog.setText(letter);
				dialog.setVisibility(View.VISIBLE);
			}
		}
		// Always consumes the event, so the whole gesture stays with the bar.
		return true;
	}
}
