/*
 * Exposes the chat module to callers through the shared IInterface contract as one eagerly created
 * instance. Lifecycle and login calls forward to the CCPAppinit instance for the given context.
 * Observer registration goes to the UpdateMessageObserverList manager, and unread counts are
 * summed from SummaryDao. The remaining methods build intents for the department, group and
 * contact screens. The selection launchers seed the department picker with the current
 * organisation user's id and set the chatType, search_check_count and search_show_box extras it
 * reads.
 */
package com.jh.ccp.openInterface;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.activity.ContactListActivity;
import com.jh.ccp.activity.DeptListActivity;
import com.jh.ccp.activity.GroupListActivity;
import com.jh.ccp.activity.HomePagerActivity;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UpdateMessageObserverList;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.chatPlatformInterface.interfaces.IUpdateMessageObserver;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;

import java.util.ArrayList;
import java.util.List;

public class InitInterface implements IInterface {
    private String TAG = "InitInterface";
    /**
     * Created when the class loads; with the private constructor, getInstance returns this one
     * object every time.
     */
    private static InitInterface instance = new InitInterface();
    
    private InitInterface(){
        
    }
    
    public static InitInterface getInstance(){
        return instance;
    }

    @Override
    public boolean getCCPClickable(Context context) {
        return CCPAppinit.getInstance(context).getCCPClickable();
    }

    @Override
    public void startHomePageActivityFilter(Context context, int type,
            boolean isShowInMain) {
        HomePagerActivity.startHomePageActivityFilter(context, type, isShowInMain);
    }

    @Override
    public void mkAppDir(Context context) {
        CCPAppinit.getInstance(context).mkAppDir();
    }

    @Override
    public void initApp(Application app,String name) {
        // The name argument is not passed on: CCPAppinit.initApp receives the application and
        // null.
        CCPAppinit.getInstance(app).initApp(app, null);
    }

    @Override
    public void loginSuccessInitSocket(Context context) {
        CCPAppinit.getInstance(context).loginSuccessInitSocket();
    }

    @Override
    public void reAnonymousLogin(Context context) {
        CCPAppinit.getInstance(context).reAnonymousLogin();
    }

    @Override
    public void addObserver(IUpdateMessageObserver observer) {
        UpdateMessageObserverList.getManager().addObserver(observer);
    }

    @Override
    public int getNoReadCount() {
        // Sums the per-conversation counts of every message summary stored for the last logged-in
        // user id. For example, summaries with counts 2, 0 and 5 give 7, and an empty list gives
        // 0.
        int count = 0;
        String id = ILoginService.getIntance().getLastUserId();
        List<MessageSummary> lst = SummaryDao.getInstance(AppSystem.getInstance().getContext()).findMessageSummarys(id);
        for (MessageSummary messageSummary : lst) {
            count += messageSummary.getCount();
        }
        return count;
    }

    @Override
    public void orgLoginFail(Context context,Object obj) {
        CCPAppinit.getInstance(context).orgLoginFail(obj);
    }

    @Override
    public void jobForum(Context context) {
        // The picker opens with the current organisation user already in contact_list, so
        // search_check_count starts at 1.
        List<String> checkedUserList = new ArrayList<String>();
        checkedUserList.add(OrgUserInfoDTO.getInstance().getUserId());
        Intent intent = new Intent(context, DeptListActivity.class);
        intent.putStringArrayListExtra("contact_list", (ArrayList<String>) checkedUserList);
        intent.putExtra("search_check_count", checkedUserList.size());
        // chatType 0 here; both openUserGroupSelect variants send 5 to the same activity with
        // otherwise matching extras.
        intent.putExtra("chatType", 0);
        intent.putExtra("search_show_box",
                true);
        context.startActivity(intent);
    }

    @Override
    public void openDiscussionGroup(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra("group_show_icon", true);
        if (intent != null){
            context.startActivity(intent);
        }
    }

    @Override
    public void openListOfPersonne(Context context) {
        Intent intent = new Intent(
                context ,
                ContactListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openOrganizationList(Context context) {
        Intent intent = new Intent(
                context ,
                DeptListActivity.class);
        // Unlike jobForum and openUserGroupSelect, this launch sets search_show_box to false and
        // passes no preselected contact list.
        intent.putExtra("search_show_box", false);
        context.startActivity(intent);
    }

	@Override
	public void openUserGroupSelect(Context context) {
		List<String> checkedUserList = new ArrayList<String>();
		checkedUserList.add(OrgUserInfoDTO.getInstance().getUserId());
		Intent intent = new Intent(context, DeptListActivity.class);
		intent.putStringArrayListExtra("contact_list", (ArrayList<String>) checkedUserList);
        intent.putExtra("search_check_count", checkedUserList.size());
        // Same preselected list and flags as jobForum; only chatType differs.
        intent.putExtra("chatType", 5);
        intent.putExtra("search_show_box", true);
        context.startActivity(intent);
	}

	@Override
	public void openUserGroupSelect(Context context, String groupOrgId,
			String groupAppId, String groupId, String tag) {
		List<String> checkedUserList = new ArrayList<String>();
		checkedUserList.add(OrgUserInfoDTO.getInstance().getUserId());
		Intent intent = new Intent(context, DeptListActivity.class);
		intent.putStringArrayListExtra("contact_list", (ArrayList<String>) checkedUserList);
        intent.putExtra("search_check_count", checkedUserList.size());
        intent.putExtra("chatType", 5);
        // Of the group arguments, only groupOrgId is added to the intent, under user_group_orgid.
        intent.putExtra("user_group_orgid", groupOrgId);
        intent.putExtra("search_show_box", true);
        context.startActivity(intent);
	}
    
}
