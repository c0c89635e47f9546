package com.jh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * 提示对话框：标题、内容和左右两个按钮。右按钮默认关闭对话框，可以隐藏。
 */
public class NewsPushDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private TextView leftButton;
	private TextView rightButton;

	/**
	 * @param cancelable 是否可以用返回键关闭
	 */
	public NewsPushDialog(Context context, boolean cancelable) {
		super(context);
		// requestWindowFeature must come before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_push_dialog);
		setCancelable(cancelable);
		titleView = (TextView) findViewById(R.id.news_push_dialog_title);
		messageView = (TextView) findViewById(R.id.news_push_dialog_message);
		leftButton = (TextView) findViewById(R.id.news_push_dialog_left);
		rightButton = (TextView) findViewById(R.id.news_push_dialog_right);
		// Both buttons close the dialog by default. A listener set through
		// setLeftButtonOnClickListener replaces this one and must dismiss the dialog itself.
		View.OnClickListener dismissListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		leftButton.setOnClickListener(dismissListener);
		rightButton.setOnClickListener(dismissListener);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overridden to write into the layout's own title view, because the window title bar is
		// removed.
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * 左按钮文字
	 */
	public void setLeftMsg(String text) {
		leftButton.setText(text);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	/**
	 * 右按钮是否显示，取值为 View.VISIBLE、View.GONE 等
	 */
	public void setRightVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}
}
