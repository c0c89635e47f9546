package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天首页：会话列表（最近的在前），点击进入会话
 */
public class HomePagerActivity extends BaseActivity {
	/**
	 * Kept in the same order as the adapter rows, so a click position indexes summaries.
	 */
	private final List<MessageSummary> summaries = new ArrayList<MessageSummary>();
	private ArrayAdapter<String> adapter;

	/**
	 * 打开聊天首页
	 *
	 * @param type 首页显示的类型（extra "type"）
	 * @param isShowInMain 是否显示在主界面中（extra "isShowInMain"）
	 */
	public static void startHomePageActivityFilter(Context context, int type, boolean isShowInMain) {
		Intent intent = new Intent(context, HomePagerActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("isShowInMain", isShowInMain);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MessageSummary s = summaries.get(position);
				ChatActivity.startChatActivity(HomePagerActivity.this, s.getChattype(), s.getChatid());
			}
		});
		setContentView(list);
		// The adapter must exist before this call, which fills it.
		reLoadSummarys();
	}

	/**
	 * 从本地库重新读取会话
	 */
	public void reLoadSummarys() {
		// Must run on the UI thread, because it changes the adapter. Both lists are rebuilt so
		// positions stay aligned.
		summaries.clear();
		summaries.addAll(SummaryDao.getInstance(this).findMessageSummarys(CCPMessageHandler.getInstance().getCurrentUserId()));
		// The order comes from MessageSummary's own comparison.
		Collections.sort(summaries);
		adapter.clear();
		for (MessageSummary s : summaries) {
			// A row shows the name, the unread count when above 0, then the content on a second
			// line, e.g. "Team (3)\nhello".
			adapter.add(chatName(s) + (s.getCount() > 0 ? " (" + s.getCount() + ")" : "") + "\n" + s.getContent());
		}
	}

	/**
	 * @return 群聊为群名，单聊为对方姓名；本地没有时为会话 id
	 */
	private String chatName(MessageSummary s) {
		String owner = CCPMessageHandler.getInstance().getCurrentUserId();
		// Chat type 0 is a group. Any other value is treated as a single chat.
		if (s.getChattype() == 0) {
			GroupInfoDTO group = GroupDao.getInstance(this).findGroup(owner, s.getChatid());
			return group == null ? s.getChatid() : group.getGroupName();
		}
		UserInfoDTO user = UserInfoDao.getInstance(this).getUserInfo(s.getChatid());
		return user == null ? s.getChatid() : user.getName();
	}
}
