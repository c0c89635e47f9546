package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.login.bean.Loginrequire;
import com.jh.common.login.interfaceview.InterfaceCodeView;
import com.jh.common.login.interfaceview.InterfaceLoginView;
import com.jh.common.login.presenter.CodePresenter;
import com.jh.common.login.presenter.LoginPresenter;
import com.jh.common.login.view.CodeMaxCheckView;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.jh.common.utils.SettingConfigDao;
import com.pelmedor.commonlib.R;

/**
 * 中石化项目（BusinessUtil.isZSHPro）的登录界面：同一界面输入手机号和短信验证码登录（验证码类型 3），
 * 只能用已注册的手机号，没有注册和账号密码入口。LoginActivity 的各个 startLogin 在中石化项目中转到这里。
 * 附加参数与 LoginActivity 相同：forcelogin（强制登录，返回时不关闭）、showMessage（打开时提示）、
 * loginRequire（自动填写手机号并获取验证码）、businessMsg / businessType（随登录成功事件发出）。
 */
public class ZSHVerificationLoginActivity extends ILoginSuccessActivity implements View.OnClickListener,
        LoginTitleView.OnLoginTitleViewClickListener, InterfaceCodeView, InterfaceLoginView,
        CodeMaxCheckView.OnCodeMaxCheckViewListener {

    private static final String FORCELOGIN = "forcelogin";
    private static final String SHOW_MESSAGE = "showMessage";
    private static final String LOGIN_REQUIRE = "loginRequire";
    private static final String BUSINESS_MESSAGE = "businessMsg";
    private static final String BUSINESS_TYPE = "businessType";

    /** 快速登录的验证码类型 */
    private static final int CODE_TYPE_LOGIN = 3;
    private static final int CODE_LENGTH = 6;
    /**
     * 120 000 ms, i.e. 120 seconds before a code can be requested again. The timer ticks once a
     * second.
     */
    private static final int COUNTDOWN = 120 * 1000;

    private LoginTitleView titleView;
    private EditText accountView;
    private ImageView phoneClearView;
    private EditText codeEdit;
    private TextView getCodeBtn;
    private TextView loginBtn;
    private CodeMaxCheckView codeMaxCheckView;

    private CodePresenter codePresenter;
    private LoginPresenter loginPresenter;
    private CountDownTimer countDownTimer;
    private boolean counting;

    private boolean forceLogin;
    private String phoneNumber;

    /**
     * 直接打开登录界面
     */
    public static void startLogin(Context context) {
        startLogin(context, false, "", null, "", 0);
    }

    /**
     * @param isForceLogin 强制登录：返回键只提示先登录
     * @param showMessage 打开时提示的信息，为空不提示
     * @param login 自动登录信息，为空时不自动获取验证码
     * @param businessMsg 随登录成功事件发出的业务信息
     * @param businessType 随登录成功事件发出的业务类型
     */
    public static void startLogin(Context context, boolean isForceLogin, String showMessage, Loginrequire login,
                                  String businessMsg, int businessType) {
        Intent intent = new Intent(context, ZSHVerificationLoginActivity.class);
        intent.putExtra(FORCELOGIN, isForceLogin);
        intent.putExtra(SHOW_MESSAGE, showMessage);
        if (login != null) {
            intent.putExtra(LOGIN_REQUIRE, login);
        }
        if (!TextUtils.isEmpty(businessMsg)) {
            intent.putExtra(BUSINESS_MESSAGE, businessMsg);
        }
        intent.putExtra(BUSINESS_TYPE, businessType);
        // NEW_TASK lets non-Activity contexts start this screen. CLEAR_TOP removes any screens
        // above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开登录界面，登录成功时返回 LoginActivity.RESULT_CODE。
     * 只有 Activity 能收到结果；其他上下文按 startLogin 打开。
     */
    public static void startLoginForResult(Context context, int requestCode) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, ZSHVerificationLoginActivity.class);
            // 不加 NEW_TASK：新任务中打开时调用方会立刻收到取消的结果
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startLogin(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsh_verification_login);
        initView();

        Intent intent = getIntent();
        forceLogin = intent.getBooleanExtra(FORCELOGIN, false);
        String businessMsg = intent.getStringExtra(BUSINESS_MESSAGE);
        // -1 only when opened through startLoginForResult, which adds no extras. startLogin always
        // puts a value, 0 by default.
        int businessType = intent.getIntExtra(BUSINESS_TYPE, -1);
        codePresenter = new CodePresenter(this, this);
        loginPresenter = new LoginPresenter(this, this, new SettingConfigDao(this), businessMsg, businessType);
        // Created once and reused: each start() begins a fresh 120-second count.
        countDownTimer = new CountDownTimer(COUNTDOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; integer division truncates, e.g. 119 500 ms shows 119.
                getCodeBtn.setText(getString(R.string.zsh_code_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // counting is cleared before updateButtons so the get-code button can be enabled
                // again.
                counting = false;
                getCodeBtn.setText(R.string.login_resend_code);
                updateButtons();
            }
        };

        // 上次不是第三方登录时填写上次登录的手机号
        if (!SharedPreferencesUtil.getInstance().isLastestLoginISThirdpart()) {
            String lastAccount = SharedPreferencesUtil.getInstance().getAccount();
            // Only a saved account that passes the phone check is filled in.
            if (LoginKeyBoardUtil.isCheckAccount(lastAccount)) {
                accountView.setText(lastAccount);
                accountView.setSelection(lastAccount.length());
            }
        }
        // Runs after the saved account is filled in, so an account from loginRequire overwrites
        // it.
        handleExtras(intent);
    }

    private void initView() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle(R.string.zsh_login_title);
        titleView.setOnLoginTitleViewListener(this);
        accountView = (EditText) findViewById(R.id.load_account);
        phoneClearView = (ImageView) findViewById(R.id.phone_clear_view);
        phoneClearView.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.zsh_code_edit);
        getCodeBtn = (TextView) findViewById(R.id.get_code_btn);
        getCodeBtn.setOnClickListener(this);
        loginBtn = (TextView) findViewById(R.id.zsh_login_btn);
        loginBtn.setOnClickListener(this);
        codeMaxCheckView = (CodeMaxCheckView) findViewById(R.id.code_max_check_view);
        codeMaxCheckView.setOnCodeMaxCheckViewListener(this);

        // One watcher for both fields, so a change in either re-checks both buttons. setText calls
        // in this class also fire it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneClearView.setVisibility(accountView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                updateButtons();
            }
        };
        accountView.addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the latest extras.
        setIntent(intent);
        // Only forceLogin is re-read. businessMsg and businessType stay as the presenter received
        // them in onCreate.
        forceLogin = intent.getBooleanExtra(FORCELOGIN, false);
        handleExtras(intent);
    }

    /**
     * 打开时的提示和自动登录信息
     */
    private void handleExtras(Intent intent) {
        String message = intent.getStringExtra(SHOW_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            showMessageDialog(message);
        }
        Loginrequire loginrequire = (Loginrequire) intent.getSerializableExtra(LOGIN_REQUIRE);
        if (loginrequire != null && !TextUtils.isEmpty(loginrequire.getLogin_account())) {
            accountView.setText(loginrequire.getLogin_account());
            accountView.setSelection(accountView.getText().length());
            // setText above has already run the watcher. A disabled button, from a bad number or a
            // running countdown, skips the automatic request.
            if (getCodeBtn.isEnabled()) {
                getCodeBtn.performClick();
            }
        }
    }

    private void showMessageDialog(String message) {
        final NewsPushDialog dialog = new NewsPushDialog(this, false);
        dialog.setTitle("\u63d0\u793a");
        dialog.setLeftMsg("\u786e\u5b9a");
        dialog.setMessage(message);
        dialog.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightVisibility(View.GONE);
        dialog.show();
    }

    /**
     * 手机号正确且不在倒计时中才能获取验证码；手机号正确且验证码满 6 位才能登录
     */
    private void updateButtons() {
        boolean phoneOk = LoginKeyBoardUtil.isCheckAccount(accountView.getText().toString().trim());
        getCodeBtn.setEnabled(phoneOk && !counting);
        // The code must be exactly 6 characters after trimming; longer input keeps login disabled.
        loginBtn.setEnabled(phoneOk && codeEdit.getText().toString().trim().length() == CODE_LENGTH);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phone_clear_view) {
            accountView.setText("");
        } else if (id == R.id.get_code_btn) {
            // Saved so the image-code request uses the number the code was asked for, even if the
            // field changes afterwards.
            phoneNumber = accountView.getText().toString().trim();
            // Recorded when the request is sent, not when it succeeds.
            SharedPreferencesUtil.getInstance().saveCodeLaseTime(System.currentTimeMillis());
            showLoading("\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...", true);
            codePresenter.getCode(phoneNumber, CODE_TYPE_LOGIN);
        } else if (id == R.id.zsh_login_btn) {
            LoginKeyBoardUtil.hideSoftInputMethod(this);
            showLoading(getString(R.string.logining_holdon), true);
            loginPresenter.loadApp(accountView.getText().toString().trim(),
                    codeEdit.getText().toString().trim(), true);
        }
    }

    private void startCountDown() {
        // counting is set before updateButtons so the get-code button stays disabled for the whole
        // count.
        counting = true;
        updateButtons();
        countDownTimer.start();
    }

    @Override
    public void onCodeSuccess(String result) {
        hideLoading();
        showToast(result);
        startCountDown();
        codeEdit.requestFocus();
    }

    @Override
    public void onFild(String errMsg) {
        hideLoading();
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
    }

    /**
     * 获取次数达到上限：显示图形验证码
     */
    @Override
    public void onCodeMax(String result) {
        hideLoading();
        LoginKeyBoardUtil.hideSoftInputMethod(this);
        showToast(result);
        codeMaxCheckView.notifyClick();
        codeMaxCheckView.clearCode();
        codeMaxCheckView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCodeByImageScuccess(String result) {
        codeMaxCheckView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result)) {
            showToast(result);
        }
        startCountDown();
        codeEdit.requestFocus();
    }

    @Override
    public void onConfirmImageCode(String imageCode) {
        LoginKeyBoardUtil.hideSoftInputMethod(this);
        // Uses the number saved when the code was first requested, not the field's current text.
        codePresenter.getCodeByImage(phoneNumber, imageCode, CODE_TYPE_LOGIN);
    }

    @Override
    public void dismiss() {
        LoginKeyBoardUtil.hideSoftInputMethod(this);
        codeMaxCheckView.setVisibility(View.GONE);
    }

    /**
     * 登录成功：通知 startLoginForResult 的调用方，LoginPresenter 随后关闭本界面
     */
    @Override
    public void onLoginSuccess() {
        hideLoading();
        setResult(LoginActivity.RESULT_CODE);
    }

    @Override
    public void onLoginFild(String errMsg) {
        hideLoading();
        // Clearing the code keeps login disabled until a new 6-digit code is typed. The countdown
        // keeps running.
        codeEdit.setText("");
    }

    @Override
    public void onLeftClick() {
        // The cancel broadcast is sent even in forced mode, where the screen stays open.
        ILoginService.getIntance().sendLoginCancel(this);
        if (LoginKeyBoardUtil.inputMethodManagerisShow(this)) {
            LoginKeyBoardUtil.hideSoftInputMethod(this);
        }
        if (forceLogin) {
            showToast(R.string.login_first);
        } else {
            // 取消登录时清除等待登录成功的回调
            LoginTask.setLoginCallBack(null);
            finish();
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        // Back closes the image-code panel first; only the next back press counts as cancel.
        if (codeMaxCheckView.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            onLeftClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Stop the timer so onTick does not write to the views of a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
