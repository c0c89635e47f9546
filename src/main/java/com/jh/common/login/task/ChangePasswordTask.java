/*
 * Validates an old, new and confirmation password, asks ILoginService to update the password for
 * the stored account, and on success logs in again with the new password. Validation and the
 * update run in doTask, which sets errorCode before each validation throw. fail and success either
 * show toasts, when no codeCallBack was given, or report to codeCallBack; on failure they send
 * only errorCode as text. The checks run in a fixed order, so the first failing field decides both
 * the message and the code.
 */
package com.jh.common.login.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.UpdatePassword;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

/**
 * 修改密码任务
 */
public class ChangePasswordTask extends BaseTask {
	/**
	 * These codes reach codeCallBack.failed as strings. CHANGE_FAIL is the default and stays in
	 * place when the server rejects the update, because that path never sets errorCode.
	 */
	public static final int INVALID_PASSWORD = 1;
	public static final int ERROR_PASSWORD = 2;
	public static final int PASSWORD_UNSAME = 3;
	public static final int CHANGE_FAIL = 4;
	private int errorCode = CHANGE_FAIL;
	private String oldPassword = "";
	private String newPassword = "";
	private String confirmPassword = "";
	private Context context;
	private ContextDTO.ReturnInfo result;
	private resultCallBack<Object> codeCallBack;
	   /**
	    * Trims all three inputs, so a null argument throws here. This form leaves codeCallBack
	    * null, so the outcome is shown as toasts.
	    */
	   public ChangePasswordTask(Context context, String oldPassword,
			String newPassword, String confirmPassword) {

		this.context = context;

		this.oldPassword = oldPassword.trim();

		this.newPassword = newPassword.trim();

		this.confirmPassword = confirmPassword.trim();
	}

	/**
	 * Stores the inputs untrimmed and may preset result. With a non-null codeCallBack, outcomes go
	 * to the callback instead of toasts.
	 */
	public ChangePasswordTask(String oldPassword, String newPassword,
			String confirmPassword, Context context,
			ContextDTO.ReturnInfo returnInfo, resultCallBack<Object> codeCallBack) {
		super();
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
		this.context = context;
		this.result = returnInfo;
		this.codeCallBack = codeCallBack;

	}

	@Override
	public void doTask() throws JHException {

		if (TextUtils.isEmpty(this.oldPassword)) {

			errorCode = INVALID_PASSWORD;
			throw new JHException(
					context.getString(R.string.input_6_16_current_pass));

		}

		// A true result from validatePasswordFormat is treated as a format failure here, and the
		// same holds for the new password below.
		if (ILoginService.getIntance().validatePasswordFormat(oldPassword)) {
			errorCode = INVALID_PASSWORD;
			throw new JHException(
					context.getString(R.string.input_6_16_current_pass));
		}

		if (TextUtils.isEmpty(this.newPassword)) {
			errorCode = INVALID_PASSWORD;
			throw new JHException(
					context.getString(R.string.input_6_16_new_pass));
		}

		if (ILoginService.getIntance().validatePasswordFormat(newPassword)) {
			errorCode = INVALID_PASSWORD;
			throw new JHException(
					context.getString(R.string.input_6_16_new_pass));
		}

		// An empty confirmation and one that differs from the new password both map to
		// PASSWORD_UNSAME. For example, "abc123" against "abc124" gives code 3.
		if (TextUtils.isEmpty(confirmPassword)) {
			errorCode = PASSWORD_UNSAME;
			throw new JHException(
					context.getString(R.string.input_not_as_befor));
		}

		if (!confirmPassword.equals(newPassword)) {
			errorCode = PASSWORD_UNSAME;
			throw new JHException(
					context.getString(R.string.input_not_as_befor));
		}

		// The account comes from shared preferences and the user id from the login service, and
		// both go into the UpdatePassword request with the two passwords.
		String account = SharedPreferencesUtil.getInstance().getAccount();

		String userID = ILoginService.getIntance().getLoginUserId();

		UpdatePassword update = new UpdatePassword();
		update.setAccount(account);
		update.setUserId(userID);
		update.setNewPassword(newPassword);
		update.setOldPassword(oldPassword);

		result = ILoginService.getIntance().updatePassword(update);

		// isIsSuccess is called on the value returned by updatePassword without a null check.
		if (result.isIsSuccess()) {

			// 如果修改密码成功，更新登录密码
			ILoginService.getIntance().login(context, account, newPassword,
					false);
		} else {
			String msg = result.getMessage();

			// A blank server message falls back to the generic change_pass_fail text.
			boolean isCanShow = !TextUtils.isEmpty(msg);
			if (isCanShow) {

				throw new JHException(msg);
			} else {
				throw new JHException(
						context.getString(R.string.change_pass_fail));
			}

		}

	}

	@Override
	public void fail(String errorMessage) {

		super.fail(errorMessage);

		if (codeCallBack == null) {
			// With no callback, an empty message shows the generic failure toast; any other
			// message is shown as a long toast.
			if (TextUtils.isEmpty(errorMessage)) {
				BaseToast.getInstance(context, R.string.change_pass_fail).show();
				LogUtil.println("失败" + errorMessage);
			} else {
				BaseToastV.getInstance(context).showToastLong(errorMessage);

			}
		} else {

			codeCallBack.failed(errorCode + "");
		}

	}

	@Override
	public void success() {
		super.success();
		if (codeCallBack == null) {
			if (result.isIsSuccess()) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(context,
						context.getString(R.string.change_pass_success), 0)
						.show();
			}
		} else {
			// With a callback, success carries no payload.
			codeCallBack.success(null);
		}
	}
}
