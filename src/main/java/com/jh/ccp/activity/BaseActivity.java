package com.jh.ccp.activity;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.MenuWrapper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.jh.ccp.ActivityManager;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.utils.StringUtils;
import com.jh.common.collect.BaseCollectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天与通讯录界面的基类：登记到 ActivityManager（退出登录时统一关闭）；标题栏与菜单用 ActionBarSherlock 的类型
 * （mActionBar、getSupportMenuInflater、onCreateOptionsMenu / onOptionsItemSelected 的 Sherlock 版本）。
 * 是 BaseCollectActivity（页面使用采集）：聊天的 FunctionLayout 以它为宿主启动名片、位置界面。
 */
public class BaseActivity extends BaseCollectActivity {

	protected ActionBar mActionBar;
	protected Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// getSupportActionBar creates a new wrapper on each call. Keep using mActionBar.
		mActionBar = getSupportActionBar();
		// Paired with delActivity in onDestroy.
		ActivityManager.addActivity(this);
	}

	public ActionBar getSupportActionBar() {
		return new ActionBar(this);
	}

	public MenuInflater getSupportMenuInflater() {
		return new MenuInflater(this);
	}

	@Override
	public final boolean onCreateOptionsMenu(android.view.Menu menu) {
		return onCreateOptionsMenu(MenuWrapper.wrap(menu));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(MenuWrapper.wrap(item));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false, so an item no subclass handles is not consumed.
		return false;
	}

	/**
	 * @return 群成员（id 的 JSON 数组）中除自己以外的人的姓名，以逗号连接
	 */
	public String createUserName(String json) {
		ArrayList<String> users = StringUtils.json2List(json);
		// Removes only the first entry equal to the current user's id. A duplicated own id would
		// stay in the list.
		users.remove(OrgUserInfoDTO.getInstance().getUserId());
		List<UserInfoDTO> infos = UserInfoDao.getInstance(this).getUserInfosByIds(users);
		StringBuilder names = new StringBuilder();
		for (UserInfoDTO info : infos) {
			// Commas go only between names: two users give "A,B", and none give "".
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(info.getName());
		}
		return names.toString();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate.
		ActivityManager.delActivity(this);
		super.onDestroy();
	}
}
