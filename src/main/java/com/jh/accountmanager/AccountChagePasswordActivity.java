package com.jh.accountmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jh.common.login.task.ChangePasswordTask;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.pelmedor.commonlib.R;

/**
 * 修改登录密码，从账号安全界面打开：原密码、新密码、确认新密码，由 ChangePasswordTask 校验、修改并用新密码重新登录，成功后关闭。
 */
public class AccountChagePasswordActivity extends JHBaseSkinActivity {

	/**
	 * Kept as a field so applySkin can re-skin it. The null check there covers calls made before
	 * onCreate assigns it.
	 */
	private JHTitleBar jhTitleBar;

	public static void startSelf(Activity activity) {
		activity.startActivity(new Intent(activity, AccountChagePasswordActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_change_password);
		jhTitleBar = (JHTitleBar) findViewById(R.id.jh_title_bar);
		jhTitleBar.setTitleText(getString(R.string.change_login_password));
		jhTitleBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			// Right and center taps do nothing on this screen.
			@Override
			public void onRightClick() {
			}

			@Override
			public void onCenterClick() {
			}
		});
		// Runs after the title bar is found, so the title bar is re-skinned too.
		applySkin();
		final EditText oldPassword = (EditText) findViewById(R.id.old_password);
		final EditText newPassword = (EditText) findViewById(R.id.new_password);
		final EditText confirmPassword = (EditText) findViewById(R.id.confirm_password);
		findViewById(R.id.change_password_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read at click time. All checks on the three values are left to
				// ChangePasswordTask.
				excuteTask(new ChangePasswordTask(AccountChagePasswordActivity.this, oldPassword.getText().toString(),
						newPassword.getText().toString(), confirmPassword.getText().toString()) {
					@Override
					public void success() {
						// The task's own success handling runs first, and only then does the
						// screen close. This code closes it on success only.
						super.success();
						finish();
					}
				});
			}
		});
	}

	@Override
	public void applySkin() {
		super.applySkin();
		if (jhTitleBar != null) {
			jhTitleBar.refrushSkinView(this);
		}
	}
}
