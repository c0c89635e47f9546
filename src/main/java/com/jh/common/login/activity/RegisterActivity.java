package com.jh.common.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.R;

/**
 * @title 手机号注册：填写手机号和密码，下一步到短信验证码界面（CodeActivity，注册类型 0），
 * 验证码输入完成后注册，注册成功后用这里的密码登录。
 */
public class RegisterActivity extends ILoginSuccessActivity implements View.OnClickListener,
        LoginTitleView.OnLoginTitleViewClickListener, TextWatcher {

    private LoginTitleView titleView;
    private EditText accountView;
    private EditText passwordView;
    private ImageView phoneClearView;
    private TextView nextBtn;

    /**
     * Takes no extras; the phone and password are read from the inputs when next is clicked.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Registered here and unregistered in onDestroy, so that the login after registration can
        // close this screen through LoginSuccessEvent.
        EventControler.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle("注册");
        titleView.setOnLoginTitleViewListener(this);
        phoneClearView = (ImageView) findViewById(R.id.phone_clear_view);
        phoneClearView.setOnClickListener(this);
        accountView = (EditText) findViewById(R.id.account_view);
        // Both inputs share this watcher, so afterTextChanged re-checks both fields whichever one
        // changed.
        accountView.addTextChangedListener(this);
        passwordView = (EditText) findViewById(R.id.load_password);
        passwordView.addTextChangedListener(this);
        nextBtn = (TextView) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        // Stays disabled until afterTextChanged sees a valid phone and password.
        nextBtn.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.next_btn) {
            // Both values are checked again here on their trimmed text. The phone is checked
            // before the password, so only the first failing field is shown in the toast.
            String phone = accountView.getText().toString().trim();
            String password = passwordView.getText().toString().trim();
            if (!LoginKeyBoardUtil.isCheckAccount(phone)) {
                showToast(R.string.input_correct_number_format);
            } else if (!LoginKeyBoardUtil.isPasswordFormat(password)) {
                showToast(R.string.password_format_remind);
            } else {
                LoginKeyBoardUtil.hideSoftInputMethod(RegisterActivity.this);
                // 验证码界面完成注册后用这个密码登录
                startActivity(CodeActivity.getIntent(RegisterActivity.this, phone, password,
                        LoginKeyBoardUtil.MANAGEREGISTER));
            }
        } else if (id == R.id.phone_clear_view) {
            // Setting the text fires afterTextChanged, which hides this clear icon and
            // re-evaluates the next button.
            accountView.setText("");
        }
    }

    @Override
    public void onLeftClick() {
        // The keyboard is hidden before finishing so it does not stay up over the previous screen.
        if (LoginKeyBoardUtil.inputMethodManagerisShow(RegisterActivity.this)) {
            LoginKeyBoardUtil.hideSoftInputMethod(RegisterActivity.this);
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
    public void afterTextChanged(Editable editable) {
        String phone = accountView.getText().toString().trim();
        phoneClearView.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        // 手机号和密码都符合格式才能下一步
        nextBtn.setEnabled(LoginKeyBoardUtil.isCheckAccount(phone)
                && LoginKeyBoardUtil.isCheckPassword(passwordView.getText().toString().trim()));
    }

    /**
     * 注册后登录成功时关闭
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so no LoginSuccessEvent reaches a destroyed screen.
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
