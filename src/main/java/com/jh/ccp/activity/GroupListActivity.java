package com.jh.ccp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.message.CCPMessageHandler;

import java.util.List;

/**
 * 我的群组，点击进入群聊
 */
public class GroupListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once. The list is not refreshed while the screen is open.
		final List<GroupInfoDTO> groups = GroupDao.getInstance(this)
				.findGroups(CCPMessageHandler.getInstance().getCurrentUserId());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (GroupInfoDTO group : groups) {
			// Rows follow the order of groups, so a click position indexes groups directly.
			adapter.add(group.getGroupName());
		}
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// chatType 0: a group chat whose chat id is the group id.
				ChatActivity.startChatActivity(GroupListActivity.this, 0, groups.get(position).getGroupId());
			}
		});
		setContentView(list);
	}
}
