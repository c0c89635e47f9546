package com.jh.ccp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.adapter.SearchUserInfoAdapter;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.PinyinComparator;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按拼音排列的通讯录中选人（已在会话中的人不列出）；确定后以 201 返回 "result"：
 * 可见范围（addType 3）为 id 列表，其他为 id 的 JSON
 */
public class ContactsEditActivity extends BaseActivity {
	private static final String EXTRA_IDS = "contact_list";
	/**
	 * Holds addType under the key "chatType".
	 */
	private static final String EXTRA_TYPE = "chatType";

	public static void startContactsEditActivity(Context context, ArrayList<String> userIds, int addType) {
		Intent intent = new Intent(context, ContactsEditActivity.class);
		intent.putStringArrayListExtra(EXTRA_IDS, userIds);
		intent.putExtra(EXTRA_TYPE, addType);
		((Activity) context).startActivityForResult(intent, 200);
	}

	/**
	 * Ids in the order they were picked. Each id appears at most once, because a second click
	 * removes it.
	 */
	private final ArrayList<String> checked = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int addType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		ArrayList<String> already = getIntent().getStringArrayListExtra(EXTRA_IDS);
		List<IShowInSearch> users = new ArrayList<IShowInSearch>();
		for (UserInfoDTO user : UserInfoDao.getInstance(this)
				.getUserInfoExceptMyself(CCPMessageHandler.getInstance().getCurrentUserId())) {
			// A missing list excludes nobody.
			if (already == null || !already.contains(user.getUserId())) {
				// Sort letters are set before sorting with PinyinComparator.
				ContactCommUtil.setSingleSortLetters(user);
				users.add(user);
			}
		}
		Collections.sort(users, new PinyinComparator());
		final SearchUserInfoAdapter adapter = new SearchUserInfoAdapter(this, users, true);
		final Button confirm = new Button(this);
		confirm.setText(getString(R.string.str_confirm) + "(0)");
		adapter.setmItemClickListener(new SearchUserInfoActivity.OnUserItemClickListener() {
			@Override
			public void onUserInfoClick(IShowInSearch user) {
				// The limit applies only when adding and never for addType 3, e.g. with a limit of
				// 50 and 50 picked, the 51st is refused. Unchecking is always allowed.
				if (!user.isChecked() && addType != 3
						&& checked.size() >= CCPAppinit.getInstance(ContactsEditActivity.this).getGroupMax()) {
					showToast(String.format(getString(R.string.str_group_max),
							CCPAppinit.getInstance(ContactsEditActivity.this).getGroupMax()));
					return;
				}
				// The checked state is kept on the item so the adapter can draw it.
				user.setChecked(!user.isChecked());
				if (user.isChecked()) {
					checked.add(user.getItemId());
				} else {
					checked.remove(user.getItemId());
				}
				confirm.setText(getString(R.string.str_confirm) + "(" + checked.size() + ")");
				adapter.notifyDataSetChanged();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At least one person must be picked.
				if (checked.isEmpty()) {
					showToast(R.string.str_check_null);
					return;
				}
				Intent data = new Intent();
				// Type 3 returns the list itself. Other types return it as a JSON string, e.g.
				// ["a","b"].
				if (addType == 3) {
					data.putStringArrayListExtra("result", checked);
				} else {
					data.putExtra("result", GsonUtil.toJson(checked));
				}
				setResult(201, data);
				finish();
			}
		});
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 lets the list fill the space above the button.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(confirm);
		setContentView(layout);
	}
}
