package com.jh.publiccontact.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jh.ccp.activity.ChatActivity;
import com.jh.publiccomtactinterface.model.ContactDTO;

/**
 * 与联系人的会话（extra "ContactDTO"）：交给聊天平台的单聊界面
 */
public class ContactDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "ContactDTO" extra is required; without it getUserid is called on null.
		ContactDTO contact = (ContactDTO) getIntent().getSerializableExtra("ContactDTO");
		ChatActivity.startChatActivity(this, 1, contact.getUserid());
		// Finishing at once leaves only the chat screen, so Back skips this empty activity.
		finish();
	}
}
