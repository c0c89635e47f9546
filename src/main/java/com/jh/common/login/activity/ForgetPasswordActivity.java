/*
 * Asks for a phone number to start a password reset. The field can be prefilled from the
 * manage_phone extra, and the next button is enabled once the trimmed input is at least 11
 * characters long. Tapping next asks CheckAccountPresenter whether the account exists. A
 * registered number opens CodeActivity with type 1 and an empty password, the reset branch there,
 * and an unregistered one shows the returned message. The screen is registered on the event bus
 * and closes when a LoginSuccessEvent arrives.
 */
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

import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.interfaceview.InterfaceCheckAccountView;
import com.jh.common.login.presenter.CheckAccountPresenter;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.jh.eventControler.EventControler;
import com.jh.utils.ViewUtils;
import com.pelmedor.commonlib.R;

/**
 * @title 忘记密码
 */
public class ForgetPasswordActivity extends ILoginSuccessActivity implements LoginTitleView.OnLoginTitleViewClickListener, View.OnClickListener, TextWatcher, InterfaceCheckAccountView {

    private LoginTitleView titleView;
    private ImageView phoneClearView;
    private EditText accountView;
    private TextView nextBtn;
    private CheckAccountPresenter presenter;


    public static Intent getIntent(Context context, String phone) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("manage_phone", phone);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        EventControler.getDefault().register(this);
        initView();
        String phone = getIntent().getStringExtra("manage_phone");
        // Prefilling runs after initView has attached the text watcher, so the clear icon and the
        // next button are updated for the prefilled text. The cursor is then placed at the end.
        if (!TextUtils.isEmpty(phone)) {
            accountView.setText(phone);
            accountView.setSelection(phone.length());
        }
        presenter = new CheckAccountPresenter(this, this);
    }

    private void initView() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle("忘记密码");
        titleView.setOnLoginTitleViewListener(this);
        phoneClearView = (ImageView) findViewById(R.id.phone_clear_view);
        phoneClearView.setOnClickListener(this);
        accountView = (EditText) findViewById(R.id.account_view);
        accountView.addTextChangedListener(this);
        nextBtn = (TextView) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        ViewUtils.setEditTextHintFont(accountView, accountView.getHint(), 18);
    }

    @Override
    public void onLeftClick() {
        if (LoginKeyBoardUtil.inputMethodManagerisShow(ForgetPasswordActivity.this)) {
            LoginKeyBoardUtil.hideSoftInputMethod(ForgetPasswordActivity.this);
        }
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One listener serves both the next button and the clear icon, told apart by view id.
        if (id == R.id.next_btn) {
            LoginKeyBoardUtil.hideSoftInputMethod(ForgetPasswordActivity.this);
            showLoading("正在验证...", true);
            // The presenter receives the trimmed text, and its answer comes back through
            // onCheckRegistered or onCheckFail, which both hide this loading dialog.
            presenter.checkAccount(this, accountView.getText().toString().trim());
        } else if (id == R.id.phone_clear_view) {
            // Setting empty text fires afterTextChanged, which hides the icon and disables next.
            accountView.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phoneNum = editable.toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneClearView.setVisibility(View.VISIBLE);
        } else {
            phoneClearView.setVisibility(View.GONE);
        }
        // Only the length is checked here, not the content, so any 11 or more characters enable
        // next, while 10 characters leave it disabled.
        if (phoneNum.length() >= 11) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        finish();
    }

    @Override
    public void onCheckRegistered(boolean isRegistered, String msg) {
        hideLoading();
        // The number is read again from the field here rather than taken from the presenter's
        // answer.
        if (isRegistered) {
            // 跳到输入验证码界面
            startActivity(CodeActivity.getIntent(ForgetPasswordActivity.this, accountView.getText().toString().trim(), "", 1));
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onCheckFail(String msg) {
        hideLoading();
        // An empty failure message shows no toast at all, only the loading dialog is hidden.
        if (!TextUtils.isEmpty(msg)) {
            BaseToastV.getInstance(this).showToastShort(msg);
        }
    }

}
