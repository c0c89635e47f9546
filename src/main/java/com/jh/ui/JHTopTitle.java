package com.jh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ui.interfaces.IWidget;
import com.pelmedor.commonlib.R;

/**
 * 通用标题栏：左侧返回按钮（序号 1，默认显示）、居中标题（序号 0）、右侧按钮（序号 2，默认隐藏）。
 * 按序号取按钮（getWidget）或设置文字（setText）。
 */
public class JHTopTitle extends RelativeLayout {

	/** 标题 */
	public static final int TITLE = 0;
	/** 左侧按钮 */
	public static final int LEFT = 1;
	/** 右侧按钮 */
	public static final int RIGHT = 2;

	private TextView titleView;
	private Widget leftWidget;
	private Widget rightWidget;

	public JHTopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setBackgroundColor(getResources().getColor(R.color.jhtoptitle_background));
		// Rounded to the nearest pixel: at density 2.0 this gives 15 * 2 + 0.5 = 30 px.
		int padding = dp(15);

		TextView left = createText(context, 15);
		left.setText(R.string.jhtoptitle_back);
		left.setPadding(padding, 0, padding, 0);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(left, leftParams);
		leftWidget = new Widget(left);

		TextView right = createText(context, 15);
		right.setPadding(padding, 0, padding, 0);
		// The right button starts hidden; show it with getWidget(RIGHT).setVisible(View.VISIBLE).
		right.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(right, rightParams);
		rightWidget = new Widget(right);

		// The title is added last, so it is drawn above the buttons where they overlap.
		titleView = createText(context, 18);
		titleView.setSingleLine(true);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 标题不超过屏幕宽度的 60%，两边的按钮不被盖住
		titleView.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.6f));
		// Example: on a 1080 px wide screen the title is capped at 648 px.
		addView(titleView, titleParams);
	}

	/**
	 * Any layout_height from XML is ignored; the height always comes from
	 * R.dimen.jhtoptitle_height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度固定为标题栏高度
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.jhtoptitle_height),
						MeasureSpec.EXACTLY));
	}

	private TextView createText(Context context, int sp) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.jhtoptitle_text));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		return textView;
	}

	/**
	 * Example: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px after truncation.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * @param index LEFT 或 RIGHT，其他序号返回 null
	 */
	public IWidget getWidget(int index) {
		// TITLE has no widget and returns null; set the title through setText instead.
		if (index == LEFT) {
			return leftWidget;
		} else if (index == RIGHT) {
			return rightWidget;
		}
		return null;
	}

	/**
	 * @param index TITLE 为标题，LEFT、RIGHT 为按钮文字
	 */
	public void setText(int index, String text) {
		if (index == TITLE) {
			titleView.setText(text);
		} else if (index == LEFT) {
			leftWidget.textView.setText(text);
		} else if (index == RIGHT) {
			rightWidget.textView.setText(text);
		}
	}

	/**
	 * 标题栏所在的 Activity，找不到时为 null
	 */
	private Activity findActivity() {
		Context context = getContext();
		// A view's Context may be a wrapper around the Activity, so unwrap until an Activity
		// appears. Return null if the chain ends at a non-wrapper.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	private class Widget implements IWidget {

		private final TextView textView;

		Widget(TextView textView) {
			this.textView = textView;
		}

		@Override
		public void setVisible(int visibility) {
			textView.setVisibility(visibility);
		}

		@Override
		public void setOnDefaultClickListener(int type) {
			if (type == DEFAULT_BACK) {
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The Activity is looked up at click time; if none is found, the click
						// does nothing.
						Activity activity = findActivity();
						if (activity != null) {
							activity.finish();
						}
					}
				});
			} else {
				// Any other type removes the click listener, including one set through
				// setOnJHClickListener.
				textView.setOnClickListener(null);
			}
		}

		@Override
		public void setOnJHClickListener(View.OnClickListener listener) {
			// Replaces any default back action; null removes the click listener.
			textView.setOnClickListener(listener);
		}
	}
}
