/*
 * Runs one SMS verification code screen whose flow is chosen by the manage_type extra. Type 3
 * signs in with the code, 0 registers and then signs in with the passed password, 1 checks the
 * code and opens ResetPasswordActivity, and 4 checks the account and then runs a third-party bind
 * login. onCreate reads the extras, builds the presenters and requests a code at once. Presenter
 * results come back through the view interfaces, which hide the loading dialog, show toasts and
 * drive the resend countdown. When too many codes are requested, an image-code view appears, and
 * confirming an image code requests the SMS again.
 */
package com.jh.common.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.bean.ThirdLoginCollect;
import com.jh.common.login.bean.ThirdLoginReqDTO;
import com.jh.common.login.bean.ThirdLoginResultDTO;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.interfaceview.InterfaceCheckAccountView;
import com.jh.common.login.interfaceview.InterfaceCheckCodeView;
import com.jh.common.login.interfaceview.InterfaceCodeView;
import com.jh.common.login.interfaceview.InterfaceLoginView;
import com.jh.common.login.interfaceview.InterfaceRegisterView;
import com.jh.common.login.presenter.CheckAccountPresenter;
import com.jh.common.login.presenter.CheckCodePresenter;
import com.jh.common.login.presenter.CodePresenter;
import com.jh.common.login.presenter.LoginPresenter;
import com.jh.common.login.presenter.RegisterPresenter;
import com.jh.common.login.task.ClientThirdLogin;
import com.jh.common.login.view.CodeMaxCheckPopu;
import com.jh.common.login.view.CodeMaxCheckView;
import com.jh.common.login.view.CodeView;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.jh.common.utils.SettingConfigDao;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.R;

/**
 * @title 短信登录验证码
 */
public class CodeActivity extends ILoginSuccessActivity implements View.OnClickListener, LoginTitleView.OnLoginTitleViewClickListener, CodeView.OnCodeViewListener, InterfaceLoginView, InterfaceCodeView, CodeMaxCheckView.OnCodeMaxCheckViewListener, InterfaceCheckAccountView, InterfaceRegisterView, InterfaceCheckCodeView {
    /**
     * Resend lockout in milliseconds, counted down in the 1000 ms ticks set up in onCreate.
     */
    private static final int COUNTDOWM = 120 * 1000;
    private LoginTitleView titleView;
    private CodeMaxCheckView codeMaxCheckView;
    private CodeView codeView;
    private TextView remindView;
    private TextView codeBtn;
    private String phoneNumber;
    private MyCountDownTimer myCountDownTimer;
    private SettingConfigDao configDao;
    private LoginPresenter loginPresenter;
    private CheckCodePresenter checkCodePresenter;
    private String password;
    private CodePresenter codePresenter;
    /**
     * Chooses the flow. It is -1 when the extra is absent, and -1 matches no branch in
     * getCodeByType or onCodeInputCompelet.
     */
    private int codeType;
    private static ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);
    private CodeMaxCheckPopu checkPopu;
    /**
     * Holds the last code typed, because onCheckCodeSuccess and thirdLogin still need it after
     * their asynchronous checks return.
     */
    private String code;
    private String businessMsg;
    /**
     * Passed unchanged to LoginPresenter. The value -1 means absent here, in step with the
     * five-argument getIntent, which leaves out the extra for -1.
     */
    private int businessType;
    private CheckAccountPresenter checkAccountPresenter;
    private RegisterPresenter registerPresenter;
    private String thirdAppToken;
    private String headImageUrl;
    private String nickname;
    /**
     * Set in onCreate, where it defaults to 3 when the extra is missing.
     */
    private int thirdAppType;

    /**
     * passWord is only read back in the registration flow (type 0), which registers with it and
     * then logs in with it.
     */
    public static Intent getIntent(Context context, String phoneNumber, String passWord, int codeType) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("manage_phone", phoneNumber);
        intent.putExtra("manage_password", passWord);
        intent.putExtra("manage_type", codeType);
        return intent;
    }

    /**
     * Extras are only added when they carry a value. An empty businessMsg or a businessType of -1
     * is left out, so onCreate reads null and -1.
     */
    public static Intent getIntent(Context context, String phoneNumber, String businessMsg, int businessType, int codeType) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("manage_phone", phoneNumber);
        intent.putExtra("manage_type", codeType);
        if (!TextUtils.isEmpty(businessMsg)) {
            intent.putExtra("businessMsg", businessMsg);
        }
        if (businessType != -1) {
            intent.putExtra("businessType", businessType);
        }
        return intent;
    }

    /**
     * Carries the third-party identity that thirdLogin sends. No password extra is set, so
     * password reads as null in onCreate.
     */
    public static Intent getIntent(Context context, String phoneNumber, String thirdAppToken, String headImageUrl, String nickname, int thirdAppType, int codeType) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("manage_phone", phoneNumber);
        intent.putExtra("thirdAppToken", thirdAppToken);
        intent.putExtra("headImageUrl", headImageUrl);
        intent.putExtra("nickname", nickname);
        intent.putExtra("thirdAppType", thirdAppType);
        intent.putExtra("manage_type", codeType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        EventControler.getDefault().register(this);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("manage_phone");
        password = intent.getStringExtra("manage_password");
        codeType = intent.getIntExtra("manage_type", -1);
        businessMsg = intent.getStringExtra("businessMsg");
        businessType = intent.getIntExtra("businessType", -1);
        thirdAppToken = getIntent().getStringExtra("thirdAppToken");
        headImageUrl = getIntent().getStringExtra("headImageUrl");
        nickname = getIntent().getStringExtra("nickname");
        thirdAppType = getIntent().getIntExtra("thirdAppType", 3);
        initView();
        // The timer must exist before getCodeByType runs, because onCodeSuccess starts it.
        // clearTimer later sets it to null, which is why the callbacks check it for null.
        myCountDownTimer = new MyCountDownTimer(COUNTDOWM, 1000);
        configDao = new SettingConfigDao(this);
        loginPresenter = new LoginPresenter(this, this, new SettingConfigDao(this), businessMsg, businessType);
        codePresenter = new CodePresenter(this, this);
        checkAccountPresenter = new CheckAccountPresenter(this, this);
        registerPresenter = new RegisterPresenter(this, this);
        checkCodePresenter = new CheckCodePresenter(this, this);

        long currentTime = System.currentTimeMillis();
        long ct = SharedPreferencesUtil.getInstance().getCodeLaseTime();
        long timeDiff = currentTime - ct;
        // Saves the time of this request in shared preferences before the request is made. onClick
        // does the same on every resend.
        SharedPreferencesUtil.getInstance().saveCodeLaseTime(System.currentTimeMillis());
        // The first code is requested as soon as the screen opens, without waiting for a tap.
        getCodeByType(codeType);
    }

    private void initView() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle("短信验证码");
        titleView.setOnLoginTitleViewListener(this);
        codeMaxCheckView = (CodeMaxCheckView) findViewById(R.id.code_max_check_view);
        codeMaxCheckView.setOnCodeMaxCheckViewListener(this);
        codeView = (CodeView) findViewById(R.id.login_code_view);
        codeView.setOnCodeViewListener(this);
        remindView = (TextView) findViewById(R.id.remind_view);
        // Masks the middle of an 11-character number: 12345678901 shows as 123****8901, that is
        // the first three characters and then characters 7 to 10. Any other length gets the
        // generic message, which also keeps substring(7, ...) from running on shorter input.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            remindView.setText("6位验证码已发送至" + phoneNumber.substring(0, 3) + "****"
                    + phoneNumber.substring(7, phoneNumber.length()));
        } else {
            remindView.setText("6位验证码已发送至您的手机");
        }
        codeBtn = (TextView) findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only codeBtn is registered with this listener, so every click is a resend. The partly
        // typed code is cleared and the resend time saved before a new code is requested.
        LoginKeyBoardUtil.hideSoftInputMethod(CodeActivity.this);
        codeView.clearCode();
        SharedPreferencesUtil.getInstance().saveCodeLaseTime(System.currentTimeMillis());
        getCodeByType(codeType);
    }

    @Override
    public void onLeftClick() {
        // The cancel notice always goes to the login service, while the keyboard is only hidden
        // when it is showing.
        ILoginService.getIntance().sendLoginCancel(CodeActivity.this);
        if (LoginKeyBoardUtil.inputMethodManagerisShow(CodeActivity.this)) {
            LoginKeyBoardUtil.hideSoftInputMethod(CodeActivity.this);
            codeView.hideKey();
        }
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The four known types make the same presenter call. The type is passed along so the presenter
     * can tell the flows apart.
     */
    private void getCodeByType(final int codeType) {
        showLoading("正在获取验证码...", true);
        if (3 == codeType) {  // 快速登录
            codePresenter.getCode(phoneNumber, codeType);// 请求验证码
        } else if (0 == codeType) { // 注册
            codePresenter.getCode(phoneNumber, codeType);// 请求验证码
        } else if (1 == codeType) { // 重置密码
            codePresenter.getCode(phoneNumber, codeType);// 请求验证码
        } else if (4 == codeType) { // 第三方绑定
            codePresenter.getCode(phoneNumber, codeType);// 请求验证码
        }
    }

    @Override
    public void onCodeInputCompelet(String code) {
        // The input is stored before the length check, so the latest input is kept even when
        // incomplete. Anything other than exactly six characters stops here without a request.
        this.code = code;
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            return;
        }

        if (3 == codeType) { // 快速登录
            showLoading(getString(R.string.logining_holdon), true);
            // Quick login sends the code in the password position with true as the third argument.
            // Registration login and the bind login send a real password with false.
            loginPresenter.loadApp(phoneNumber, code, true);
        } else if (0 == codeType) {
            showLoading(getString(R.string.register_loading), true);
            // Registration uses the password passed by the caller, and onRegisterSuccess then logs
            // in with that same password.
            registerPresenter.register(phoneNumber, password, code);
        } else if (1 == codeType) { // 重置密码
            showLoading("请稍后，正在验证...", true);
            checkCodePresenter.checkCode(this, phoneNumber, code, codeType);
        } else if (4 == codeType) { // 第三方绑定
            showLoading("请稍后，正在验证...", true);
            // The bind flow first asks whether the phone is already registered. onCheckRegistered
            // then picks the login style for thirdLogin.
            checkAccountPresenter.checkAccount(this, phoneNumber);
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        hideLoading();
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginFild(String errMsg) {
        hideLoading();
        showToast(errMsg);
        codeView.clearCode();
    }


    /**
     * 短信获取成功
     */
    @Override
    public void onCodeSuccess(String result) {
        // Starting the timer begins the lockout, and the keyboard is opened so the code can be
        // typed at once.
        if (myCountDownTimer != null) {
            myCountDownTimer.start();// 开始记时
            codeBtn.setEnabled(false);
        }
        hideLoading();
        showToast(result);
        if (codeView != null) {
            codeView.showKey();
        }
    }

    /**
     * 短信获取次数超过上限
     */
    @Override
    public void onCodeMax(String result) {
        // Hides the SMS keyboard, refreshes and clears the image code, and calls the timer's
        // onFinish directly so the resend label and button state are restored before the
        // image-code view is shown.
        LoginKeyBoardUtil.hideSoftInputMethod(CodeActivity.this);
        codeView.hideKey();
        hideLoading();
        showToast(result);
        codeMaxCheckView.notifyClick();// 刷新图形验证码
        codeMaxCheckView.clearCode();
        if (myCountDownTimer != null) {
            myCountDownTimer.onFinish();// 恢复发送按钮
        }
        codeMaxCheckView.setVisibility(View.VISIBLE);
    }

    /**
     * 图形验证码获取成功
     */
    @Override
    public void onCodeByImageScuccess(String result) {
        // An accepted image code means a new SMS was sent, so the image view is hidden, the code
        // field cleared and the countdown restarted.
        LoginKeyBoardUtil.hideSoftInputMethod(CodeActivity.this);
        codeView.clearCode();
        codeMaxCheckView.setVisibility(View.GONE);
        codeView.clearCode();
        codeBtn.setEnabled(false);
        myCountDownTimer.start();// 开始记时
        codeView.showKey();
    }

    /**
     * 短信获取失败
     */
    @Override
    public void onFild(String errMsg) {
        if (myCountDownTimer != null) {

        }
        hideLoading();
        showToast(errMsg);
    }

    /**
     * 确认图形验证码的值
     */
    @Override
    public void onConfirmImageCode(String code) {
        LoginKeyBoardUtil.hideSoftInputMethod(CodeActivity.this);
        // The typed image code goes to the presenter together with the phone number and type.
        // Success comes back through onCodeByImageScuccess.
        codePresenter.getCodeByImage(phoneNumber, code, codeType);
    }

    @Override
    public void dismiss() {
        // Closing the image-code view brings back the SMS code keyboard without asking for a new
        // code.
        LoginKeyBoardUtil.hideSoftInputMethod(CodeActivity.this);
        codeMaxCheckView.setVisibility(View.GONE);
        codeView.showKey();
    }

    @Override
    public void onCheckRegistered(boolean isRegistered, String msg) {
        // thirdLogin turns this answer into login style 1 for a registered phone and style 2 for
        // an unregistered one.
        hideLoading();
        if (isRegistered) {
            // 进行第三方绑定登录
            thirdLogin(true);
        } else {

            thirdLogin(false);
        }
    }

    @Override
    public void onCheckFail(String msg) {
        hideLoading();
        // Always shows a fixed network message and ignores msg.
        showToast("网络不给力");
    }


    @Override
    public void onRegisterSuccess(String msg) {
        // After registration, the screen logs in with the phone number and the password it was
        // started with. A new loading dialog is shown, which onLoginSuccess or onLoginFild hides.
        hideLoading();
        BaseToastV.getInstance(this).showToastShort(getString(R.string.register_success));
        showLoading(getString(R.string.logining_holdon), true);
        loginPresenter.loadApp(phoneNumber, password, false);
    }

    @Override
    public void onRegisterfailed(String msg, String statusCode) {
        hideLoading();
        codeView.clearCode();
        if (!TextUtils.isEmpty(msg)) {
            BaseToastV.getInstance(this).showToastShort(msg);
        }
    }

    @Override
    public void onRegisterfailed(String msg) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            BaseToastV.getInstance(this).showToastShort(msg);
        }
    }


    @Override
    public void onCheckCodeSuccess(boolean check, String msg) {
        hideLoading();
        // A valid code opens ResetPasswordActivity with the phone number and that same code. This
        // screen is not finished, so it stays beneath the new one.
        if (check) {
            startActivity(ResetPasswordActivity.getIntent(CodeActivity.this, phoneNumber, code));
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onCheckCodefailed(String msg) {
        hideLoading();
        showToast(msg);
    }


    /**
     * Each tick writes the remaining whole seconds into the label, for example 45500 ms left shows
     * 45. onCodeMax also calls onFinish directly.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setEnabled(false);
            codeBtn.setText("重新发送（" + millisUntilFinished / 1000 + "）");
        }

        @Override
        public void onFinish() {
            codeBtn.setText("重新发送");
            codeBtn.setEnabled(true);
        }
    }

    /**
     * Cancelling stops ticks from touching codeBtn after destruction. Setting the field to null
     * makes the callbacks that check for null skip the timer.
     */
    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        clearTimer();
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called through the event bus registration made in onCreate. It closes the screen, hiding the
     * keyboard first if it is showing.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        if (LoginKeyBoardUtil.inputMethodManagerisShow(CodeActivity.this)) {
            LoginKeyBoardUtil.hideSoftInputMethod(CodeActivity.this);
            codeView.hideKey();
        }
        finish();
    }

    /**
     * 第三方绑定登录
     */
    private void thirdLogin(boolean addAccount) {
        // A random six-character password goes with the bind request. The follow-up login uses the
        // account and password from the result, not this value.
        final ThirdLoginReqDTO thirdLoginReqDTO = new ThirdLoginReqDTO();
        thirdLoginReqDTO.setAccount(phoneNumber);
        thirdLoginReqDTO.setAuthCode(code);
        String password = LoginKeyBoardUtil.getRandomStr(6);
        thirdLoginReqDTO.setPwd(password);
        // Style 1 when onCheckRegistered found the phone registered, 2 otherwise.
        if (addAccount) {
            thirdLoginReqDTO.setLoginStyle(1);
        } else {
            thirdLoginReqDTO.setLoginStyle(2);
        }
        thirdLoginReqDTO.setStrAppId(AppSystem.getInstance().getAppId());
        thirdLoginReqDTO.setToken(thirdAppToken);
        thirdLoginReqDTO.setAccountSrc(thirdAppType);
        thirdLoginReqDTO.setName(nickname);
        thirdLoginReqDTO.setImgUrl(headImageUrl);
        showLoading(getString(R.string.logining_holdon), true);
        new ClientThirdLogin(thirdLoginReqDTO, new ClientThirdLogin.ThirdLoginResult() {

            @Override
            public void onSucess(ThirdLoginResultDTO dto) {
                // Only a result marked successful with a non-empty account and password counts as
                // success. The bind is then recorded with status 1, the last login is marked as
                // third-party, and loadApp completes the sign-in. Any other result records status
                // 3 and shows a failure toast.
                if (dto != null && dto.isIsSuccess() && !TextUtils.isEmpty(dto.getAccount())
                        && !TextUtils.isEmpty(dto.getPWD())) {
                    ThirdLoginCollect thirdLoginCollect = new ThirdLoginCollect();
                    thirdLoginCollect.collectForBind(thirdAppType, 1);
                    // 保存最后的登录方式
                    SharedPreferencesUtil.getInstance().setLastestLoginISThirdpart(true);

                    loginPresenter.loadApp(dto.getAccount(), dto.getPWD(), false);
                } else {
                    ThirdLoginCollect thirdLoginCollect = new ThirdLoginCollect();
                    thirdLoginCollect.collectForBind(thirdAppType, 3);
                    hideLoading();
                    BaseToast.getInstance(CodeActivity.this.getApplicationContext(), "登录失败").show();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // An error is recorded with the same status 3 as a failed result, and the typed
                // code is also cleared so another attempt can be made.
                ThirdLoginCollect thirdLoginCollect = new ThirdLoginCollect();
                thirdLoginCollect.collectForBind(thirdAppType, 3);
                hideLoading();
                BaseToast.getInstance(CodeActivity.this.getApplicationContext(), "登录失败").show();
                codeView.clearCode();

            }
        }).execute();
    }

    @Override
    protected void onStop() {
        // Hides the code keyboard whenever the screen leaves view, for example when
        // ResetPasswordActivity opens over it.
        codeView.hideKey();
        super.onStop();
    }
}
