package com.jh.messageremindcomponent.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.eventControler.EventControler;
import com.jh.messageremindcomponent.adapter.MessageBusinessAdapter;
import com.jh.messageremindcomponent.event.MessageBusinessRefushEvent;
import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.pelmedor.commonlib.R;

import java.util.Map;

/**
 * 消息提醒设置视图：免打扰入口与各业务的提醒开关；业务设置重写后（MessageBusinessRefushEvent）重新读取
 */
public class MessageRemindView extends LinearLayout {

	private MessageBusinessAdapter adapter;

	public MessageRemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViewById(R.id.message_remind_disturb_entry).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), MessageRemindDisturbActivity.class));
			}
		});
		// The adapter is built once from the map read here. Later changes reach it only through
		// the refresh event. The cast assumes string keys and values.
		adapter = new MessageBusinessAdapter((Map<String, String>) MessageBusinessNotifyStatusManager
				.getInstance(getContext()).getAllBusiness(), getContext());
		((ListView) findViewById(R.id.message_remind_list)).setAdapter(adapter);
		// Registered only after the adapter exists, so an event never finds it null. onDestory is
		// the only place that unregisters.
		EventControler.getDefault().register(this);
	}

	public void onEventMainThread(MessageBusinessRefushEvent event) {
		adapter.refushView();
	}

	public void onDestory() {
		EventControler.getDefault().unregister(this);
	}
}
