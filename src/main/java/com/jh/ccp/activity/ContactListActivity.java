package com.jh.ccp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;

import java.util.List;

/**
 * 部门的人员列表（extra "DEPTINFO"；没有时为全部人员），点击人员打开人员详情
 */
public class ContactListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeptInfoDTO dept = (DeptInfoDTO) getIntent().getSerializableExtra("DEPTINFO");
		// Without a department, every user is listed.
		final List<UserInfoDTO> users = dept == null ? UserInfoDao.getInstance(this).getUserInfo()
				: UserInfoDao.getInstance(this).getUserInfoByDeptID(dept.getDeptId());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// Rows follow the order of users, so a click position indexes users directly.
		for (UserInfoDTO user : users) {
			adapter.add(user.getName());
		}
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// ContactDetailsActivity reads the person from the extra this key names.
				bundle.putString("contact_details", "contact_details_bean");
				bundle.putSerializable("contact_details_bean", users.get(position));
				ContactDetailsActivity.startActivity(ContactListActivity.this, bundle);
			}
		});
		setContentView(list);
	}
}
