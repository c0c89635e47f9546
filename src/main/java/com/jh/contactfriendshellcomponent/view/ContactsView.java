/*
 * Builds the contacts page as a plain vertical LinearLayout. It holds a search entry, then
 * department and group entries when isOrg is set and the chat platform implementation exists, then
 * a list of organization members read from UserInfoDao. Tapping a member, or picking a member
 * result in contact search (delivered as ContactSearchItemClickEvent), opens UserDetailActivity.
 * The static field shown tracks the one instance registered with EventControler, the layout's
 * attach and detach events register and unregister it, and a user-load listener on CCPAppinit
 * refills the list.
 */
package com.jh.contactfriendshellcomponent.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页：搜索入口；组织用户另有组织架构、群聊入口（聊天平台）；下面是组织成员，点击看资料。
 * 组织通讯录同步完成后重读成员；搜索结果中点击的组织成员（ContactSearchItemClickEvent）同样打开其资料。
 */
public class ContactsView {
	/** 最近建的通讯录页，接收搜索结果的点击 */
	private static ContactsView shown;
	private Activity activity;

	public View getContactsView(final Activity activity, boolean isOrg) {
		this.activity = activity;
		// Moves the event registration from the previously built page to this one, so search
		// clicks go to the newest page.
		EventControler.getDefault().unregister(shown);
		shown = this;
		EventControler.getDefault().register(this);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// On reattach the page registers again only when no other page holds the slot, so
				// a newer page is not displaced.
				if (shown == null) {
					shown = ContactsView.this;
					EventControler.getDefault().register(ContactsView.this);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Only the current holder unregisters, which leaves a newer page's registration
				// intact.
				if (shown == ContactsView.this) {
					EventControler.getDefault().unregister(ContactsView.this);
					shown = null;
				}
			}
		});
		addEntry(layout, activity, R.string.str_search, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, ContactSearchActivity.class));
			}
		});
		final IInterface chat = (IInterface) ImplerControl.getInstance()
				.getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
		// Without the chat platform implementation, the department and group entries are left out
		// even for organization users.
		if (isOrg && chat != null) {
			addEntry(layout, activity, R.string.str_dept, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chat.openOrganizationList(activity);
				}
			});
			addEntry(layout, activity, R.string.str_group_contact, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chat.openDiscussionGroup(activity);
				}
			});
		}
		// users and the adapter's names stay index-aligned, so the clicked position indexes users
		// directly.
		final List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		fill(users, adapter);
		// When user data finishes loading, the same list and adapter are refilled.
		CCPAppinit.getInstance(activity).setLoadUserListener(new CCPMessageLisener.OnLoadUserDataListener() {
			@Override
			public void onLoadOver() {
				fill(users, adapter);
			}
		});
		ListView list = new ListView(activity);
		list.setId(R.id.contacts_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserInfoDTO user = users.get(position);
				open(user.getUserId(), user.getName(), user.getHeaderIcon());
			}
		});
		// Zero height with weight 1 lets the list take the space left below the entries.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return layout;
	}

	private void fill(List<UserInfoDTO> users, ArrayAdapter<String> adapter) {
		// Both lists are cleared before refilling so repeated loads do not duplicate members.
		users.clear();
		users.addAll(UserInfoDao.getInstance(activity).getUserInfo());
		adapter.clear();
		for (UserInfoDTO user : users) {
			adapter.add(user.getName());
		}
	}

	/** 搜索结果中的组织成员（json 带 userId、title） */
	public void onEventMainThread(ContactSearchItemClickEvent event) {
		// Only results whose group label equals the organization-member string are handled; their
		// JSON must contain userId and title, and no icon is passed.
		if ("组织成员".equals(event.getBelongGroup())) {
			JsonObject item = JsonParser.parseString(event.getJson()).getAsJsonObject();
			open(item.get("userId").getAsString(), item.get("title").getAsString(), null);
		}
	}

	private void open(String userId, String name, String icon) {
		UserBasicDTO basic = new UserBasicDTO();
		basic.setUserId(userId);
		basic.setUserName(name);
		basic.setUserIcon(icon);
		activity.startActivity(new Intent(activity, UserDetailActivity.class).putExtra("userDetailDto", basic));
	}

	private static void addEntry(LinearLayout layout, Activity activity, int text, View.OnClickListener listener) {
		TextView entry = new TextView(activity);
		entry.setText(text);
		// The padding values are raw pixels.
		entry.setPadding(24, 28, 24, 28);
		entry.setOnClickListener(listener);
		layout.addView(entry);
	}
}
