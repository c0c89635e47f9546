package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.util.DeviceUtils;
import com.tallelin.logincomponent.accountsafe.activity.EncryptedNumberSettingActivity;
import com.tallelin.logincomponent.activity.AccountSafeSettingActivity;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.AccPolicyIofo;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.GetAccPolicyIofoTask;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAccSafe;

/**
 * 账号安全：按登录账号的策略，没有密保手机时设置密保手机；有密保手机时先用它验证，
 * 验证通过后（验证界面关闭）进入更换密保手机
 */
public class StartActivityForAccSafeImpl implements IStartActivityForAccSafe {

	@Override
	public void startActivityForAccSafe(final Activity activity) {
		final String account = CPlusSharePreference.getInstance(activity).getLoginAccount();
		UserDeivceInfo req = new UserDeivceInfo();
		// "1" is the Android device type.
		req.setMobileType("1");
		req.setMobileNo(DeviceUtils.getDeviceId());
		req.setMobileName(Build.MODEL);
		req.setUserAccounts(account);
		JHTaskExecutor.getInstance().addTask(new GetAccPolicyIofoTask(activity, req, new ICPlusLoginCallBack<AccPolicyIofo>() {
			@Override
			public void success(AccPolicyIofo result, boolean isSuccess) {
				// Only "1" counts as having a security phone; null or any other value means none.
				boolean hasPhone = "1".equals(result.getEncryptedPhone());
				Intent safe = new Intent(activity, AccountSafeSettingActivity.class).putExtra("account", account)
						.putExtra("title_type", hasPhone ? "1" : "0").putExtra("phone_number", result.getUserMobile());
				if (hasPhone) {
					Intent change = new Intent(activity, EncryptedNumberSettingActivity.class).putExtra("title_type", "0")
							.putExtra("encrypted_number", result.getUserMobile());
					// The last intent is on top: the verification page shows first, and the change
					// page appears once it closes.
					activity.startActivities(new Intent[] {change, safe});
				} else {
					activity.startActivity(safe);
				}
			}

			// Failures are dropped: nothing opens and nothing is shown.
			@Override
			public void fail(String errorMessage) {
			}
		}));
	}
}
