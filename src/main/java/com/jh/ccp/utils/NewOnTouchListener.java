package com.jh.ccp.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 聊天文字的触摸：点在可点击的文字（链接等）上时打开它并消费事件，否则交给气泡本身（点击、长按）
 */
public class NewOnTouchListener implements View.OnTouchListener {

	public NewOnTouchListener(Context context) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) {
			return false;
		}
		TextView tv = (TextView) v;
		Layout layout = tv.getLayout();
		// The layout is null until the text has been laid out, so there is nothing to hit-test.
		if (layout == null) {
			return false;
		}
		// Converts the touch point to text coordinates: remove the padding, add the scroll.
		int x = (int) event.getX() - tv.getTotalPaddingLeft() + tv.getScrollX();
		int y = (int) event.getY() - tv.getTotalPaddingTop() + tv.getScrollY();
		int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
		ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(offset, offset, ClickableSpan.class);
		// Outside any clickable span the event goes to the view itself, keeping tap and long press
		// on the bubble.
		if (spans.length == 0) {
			return false;
		}
		// The span is clicked only on ACTION_UP, but every action over a span returns true so the
		// rest of the gesture keeps arriving here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			spans[0].onClick(tv);
		}
		return true;
	}
}
