/*
 * Shows one person's details as a vertical list built in code, with a button that opens a chat
 * with them. The person comes from the launching extras, either as a serialized UserInfoDTO or as
 * an id looked up through UserInfoDao. When neither gives a user, the screen shows a toast and
 * closes before any view is built.
 */
package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.pelmedor.commonlib.R;

/**
 * 人员详情：姓名、部门与岗位、电话、邮箱；可发消息。extras："contact_details" 给出人员所在的键，
 * 其值为人员（UserInfoDTO）或人员 id。
 */
public class ContactDetailsActivity extends BaseActivity {

	/**
	 * The bundle is copied whole into the intent, so it must hold the "contact_details" key and
	 * the entry that key names, since onCreate reads both.
	 */
	public static void startActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ContactDetailsActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Two-step lookup: the "contact_details" string names another key, and that key's
		// Serializable value is the user or the user id.
		Object value = extras.getSerializable(extras.getString("contact_details"));
		// Any value that is not a UserInfoDTO is cast to a String id and looked up in the local
		// user store.
		final UserInfoDTO user = value instanceof UserInfoDTO ? (UserInfoDTO) value
				: UserInfoDao.getInstance(this).getUserInfo((String) value);
		if (user == null) {
			showToast(R.string.str_user_not_exist);
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addLine(layout, user.getName());
		// An empty department or position is dropped, and if both are empty no line is added at
		// all, because addLine skips empty text.
		addLine(layout, join(user.getDeptName(), user.getPositionName()));
		// Each phone number is shown only when its visibility flag is non-zero; the email line has
		// no such flag.
		if (user.getTelPhoneVisibility() != 0) {
			addLine(layout, user.getTelPhone());
		}
		if (user.getCompanyPhoneVisibility() != 0) {
			addLine(layout, user.getCompanyPhone());
		}
		addLine(layout, user.getEmail());
		Button send = new Button(this);
		send.setText(R.string.str_send_message);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatActivity.startChatActivity(ContactDetailsActivity.this, 1, user.getUserId());
			}
		});
		layout.addView(send);
		setContentView(layout);
	}

	/**
	 * Null or empty text adds no row, so absent fields leave no blank gap; the padding values are
	 * raw pixels.
	 */
	private void addLine(LinearLayout layout, String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		TextView line = new TextView(this);
		line.setText(text);
		line.setPadding(24, 16, 24, 16);
		layout.addView(line);
	}

	private static String join(String a, String b) {
		// Returns a when b is empty, b when only a is empty, and otherwise both joined by a space;
		// for example ("Sales", "Lead") gives "Sales Lead".
		return TextUtils.isEmpty(b) ? a : (TextUtils.isEmpty(a) ? b : a + " " + b);
	}
}
