/*
 * Collects an account for a third-party sign-in binding and passes it to CodeActivity with code
 * type 4, the binding branch there. A text watcher checks the trimmed input after every edit with
 * LoginKeyBoardUtil.isCheckAccount and enables the next button only while that check passes, so
 * the click handler does no checking of its own.
 */
package com.jh.common.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.pelmedor.commonlib.R;

public class BindActivity extends ILoginSuccessActivity implements LoginTitleView.OnLoginTitleViewClickListener, View.OnClickListener, TextWatcher {

    private LoginTitleView titleView;
    private EditText accountView;
    private TextView nextBtn;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, BindActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        initView();
    }

    private void initView() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle("联合登录绑定");
        titleView.setOnLoginTitleViewListener(this);
        accountView = (EditText) findViewById(R.id.account_view);
        accountView.addTextChangedListener(this);
        nextBtn = (TextView) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {
        if (LoginKeyBoardUtil.inputMethodManagerisShow(BindActivity.this)) {
            LoginKeyBoardUtil.hideSoftInputMethod(BindActivity.this);
        }
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The four-argument getIntent sends an empty password and type 4, so CodeActivity receives no
     * thirdAppToken, headImageUrl or nickname extras, and its thirdAppType falls back to 3. The
     * button can only be clicked after afterTextChanged has accepted the input.
     */
    @Override
    public void onClick(View view) {
        // 跳到输入验证码界面
        startActivity(CodeActivity.getIntent(BindActivity.this, accountView.getText().toString().trim(), "", 4));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The input is trimmed the same way as in onClick, so leading or trailing spaces are
        // neither checked nor passed on.
        String phoneNum = editable.toString().trim();
        if (LoginKeyBoardUtil.isCheckAccount(phoneNum)) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

}
