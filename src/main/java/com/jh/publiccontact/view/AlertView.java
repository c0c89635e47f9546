package com.jh.publiccontact.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容、取消与确定
 */
public class AlertView extends Dialog {
	private final TextView content;
	private DialogInterface.OnClickListener confirmListener;

	public AlertView(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding is in raw pixels, not dp.
		layout.setPadding(32, 32, 32, 16);
		content = new TextView(context);
		layout.addView(content);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; the confirm listener is not called.
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, and which is always BUTTON_POSITIVE.
				dismiss();
				if (confirmListener != null) {
					confirmListener.onClick(AlertView.this, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		buttons.addView(cancel);
		buttons.addView(ok);
		layout.addView(buttons);
		setContentView(layout);
	}

	public void setContent(String text) {
		content.setText(text);
	}

	public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		// Only the last listener set is called; null removes it.
		confirmListener = listener;
	}
}
