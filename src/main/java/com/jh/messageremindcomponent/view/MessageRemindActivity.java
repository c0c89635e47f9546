/*
 * Hosts the message reminder settings screen: a title-less layout holding MessageRemindView and a
 * return button that closes the activity. When the activity is destroyed, it passes the teardown
 * on to that view.
 */
package com.jh.messageremindcomponent.view;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

/**
 * 消息提醒设置
 *
 */
public class MessageRemindActivity  extends BaseCollectActivity{

	private MessageRemindView message_remind_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_remind_main);
		message_remind_view= (MessageRemindView) findViewById(R.id.message_remind_view);
		
		findViewById(R.id.message_remind_return).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MessageRemindActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is released only if it was found in the layout.
		if (message_remind_view!=null) {
			message_remind_view.onDestory();
		}
	}

}
