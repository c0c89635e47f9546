package com.jh.settingcomponent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jh.accountmanager.AccountManagerActivity;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.about.view.CheckUpdateView;
import com.jh.common.org.GetOrgInfoActivity;
import com.jh.common.update.ClickUpdateTask;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.messageremindcomponent.view.MessageRemindActivity;
import com.pelmedor.commonlib.R;

/**
 * 设置页面：账号与安全、消息提醒、意见反馈、检查更新、组织信息
 */
public class JhSettingActivity extends JHBaseSkinActivity implements View.OnClickListener {

	private JHTitleBar jhTitleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jh_setting);
		jhTitleBar = (JHTitleBar) findViewById(R.id.jh_title_bar);
		jhTitleBar.setTitleText(getString(R.string.setting_title));
		jhTitleBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
			}

			@Override
			public void onCenterClick() {
			}
		});
		// Runs after jhTitleBar is assigned, so the title bar picks up the skin on first display.
		applySkin();
		findViewById(R.id.setting_account).setOnClickListener(this);
		findViewById(R.id.setting_message_remind).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
		findViewById(R.id.setting_check_update).setOnClickListener(this);
		findViewById(R.id.setting_org_info).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_account) {
			// Started for a result so that a logout there (RESULT_OK) closes this page too.
			// Request code 0 is never checked.
			startActivityForResult(new Intent(this, AccountManagerActivity.class), 0);
		} else if (v.getId() == R.id.setting_message_remind) {
			startActivity(new Intent(this, MessageRemindActivity.class));
		} else if (v.getId() == R.id.setting_feedback) {
			startActivity(new Intent(this, FeedBackActivityNew.class));
		} else if (v.getId() == R.id.setting_check_update) {
			checkUpdate();
		} else if (v.getId() == R.id.setting_org_info) {
			GetOrgInfoActivity.startActivity(this, null);
		}
	}

	/**
	 * 账号与安全注销后（RESULT_OK）退回登录页，设置页随之关闭
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK closes the page, whichever request it answers.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * 检查更新：有新版本时弹出更新提示框，没有时提示已是最新版本
	 */
	private void checkUpdate() {
		excuteTask(new ClickUpdateTask(this) {
			@Override
			public void forceUpdate() {
				super.forceUpdate();
				normalUpdate();
			}

			@Override
			public void normalUpdate() {
				CheckUpdateView checkUpdateView = new CheckUpdateView(JhSettingActivity.this);
				checkUpdateView.setUpdateinfo(getUpdateinfo());
				checkUpdateView.showUpdateSelectView();
			}

			@Override
			public void noUpdate() {
				showToast(R.string.setting_no_update);
			}
		});
	}

	@Override
	public void applySkin() {
		super.applySkin();
		// Guards calls that arrive before onCreate has assigned jhTitleBar.
		if (jhTitleBar != null) {
			jhTitleBar.refrushSkinView(this);
		}
	}
}
