package com.jh.common.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.bean.ResetPasswordParam;
import com.jh.common.login.interfaceview.InterfaceLoginView;
import com.jh.common.login.presenter.LoginPresenter;
import com.jh.common.login.task.ResetPasswordTask;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.jh.common.utils.SettingConfigDao;
import com.pelmedor.commonlib.R;

/**
 * @title 重置密码
 * 短信验证码通过校验（CodeActivity，类型 1）后打开：输入两次新密码，用手机号和验证码重置密码（ResetPasswordTask），
 * 成功后用新密码登录；登录成功时登录流程的各个界面一起关闭。
 */
public class ResetPasswordActivity extends ILoginSuccessActivity implements LoginTitleView.OnLoginTitleViewClickListener,
        View.OnClickListener, TextWatcher, InterfaceLoginView {

    private static final String EXTRA_PHONE = "manage_phone";
    private static final String EXTRA_CODE = "manage_code";

    private LoginTitleView titleView;
    private EditText newPasswordView;
    private EditText confirmPasswordView;
    private TextView resetBtn;

    private String phoneNumber;
    private String code;
    private LoginPresenter loginPresenter;

    /**
     * @param phone 重置密码的手机号
     * @param code 已校验的短信验证码
     */
    public static Intent getIntent(Context context, String phone, String code) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_CODE, code);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Both values are null when the screen is started without getIntent(Context, String,
        // String). They go into ResetPasswordParam as they are.
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE);
        code = getIntent().getStringExtra(EXTRA_CODE);
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle(R.string.reset_password_title);
        titleView.setOnLoginTitleViewListener(this);
        newPasswordView = (EditText) findViewById(R.id.new_password_view);
        confirmPasswordView = (EditText) findViewById(R.id.confirm_password_view);
        newPasswordView.addTextChangedListener(this);
        confirmPasswordView.addTextChangedListener(this);
        resetBtn = (TextView) findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(this);
        // Created once and reused for the automatic login after a successful reset.
        loginPresenter = new LoginPresenter(this, this, new SettingConfigDao(this), null, -1);
    }

    @Override
    public void onClick(View view) {
        // Only the reset button uses this listener.
        if (view.getId() != R.id.reset_btn) {
            return;
        }
        String newPassword = newPasswordView.getText().toString().trim();
        String confirmPassword = confirmPasswordView.getText().toString().trim();
        // validatePasswordFormat 返回 true 表示格式不对
        if (ILoginService.getIntance().validatePasswordFormat(newPassword)) {
            showToast(R.string.input_6_16_new_pass);
            return;
        }
        // Both values were trimmed, so "abc123 " and "abc123" count as the same password.
        if (!newPassword.equals(confirmPassword)) {
            showToast(R.string.input_not_as_befor);
            return;
        }
        // The keyboard is hidden before the loading dialog is shown.
        LoginKeyBoardUtil.hideSoftInputMethod(this);
        resetPassword(newPassword);
    }

    private void resetPassword(final String newPassword) {
        ResetPasswordParam param = new ResetPasswordParam();
        param.setAccount(phoneNumber);
        param.setAuthCode(code);
        param.setNewPwd(newPassword);
        param.setAppId(AppSystem.getInstance().getAppId());
        // This dialog stays up until success or failed hides it.
        showLoading(getString(R.string.resetting_password), false);
        excuteTask(new ResetPasswordTask(this, param, new resultCallBack<String>() {
            @Override
            public void success(String userId) {
                hideLoading();
                showToast(R.string.reset_password_success);
                // A second dialog covers the automatic login; onLoginSuccess or onLoginFild hides
                // it.
                showLoading(getString(R.string.logining_holdon), true);
                // Logs in with the same trimmed password that was just set.
                loginPresenter.loadApp(phoneNumber, newPassword, false);
            }

            @Override
            public void failed(String errMsg) {
                hideLoading();
                // An empty server message falls back to the generic failure text.
                showToast(TextUtils.isEmpty(errMsg) ? getString(R.string.reset_password_fail) : errMsg);
            }

            @Override
            public void failed(String errMsg, String statusCode) {
                // The status code is ignored, so both failure forms show the same toast.
                failed(errMsg);
            }
        }));
    }

    /**
     * 新密码登录成功，LoginPresenter 随后关闭本界面
     */
    @Override
    public void onLoginSuccess() {
        hideLoading();
    }

    /**
     * 密码已经重置，只是登录没有成功（LoginPresenter 已提示原因）：关闭本界面，回到登录界面用新密码登录
     */
    @Override
    public void onLoginFild(String errMsg) {
        hideLoading();
        finish();
    }

    @Override
    public void onLeftClick() {
        if (LoginKeyBoardUtil.inputMethodManagerisShow(this)) {
            LoginKeyBoardUtil.hideSoftInputMethod(this);
        }
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 两个输入框都有内容才能提交，格式在点击时检查
        resetBtn.setEnabled(newPasswordView.getText().toString().trim().length() > 0
                && confirmPasswordView.getText().toString().trim().length() > 0);
    }
}
