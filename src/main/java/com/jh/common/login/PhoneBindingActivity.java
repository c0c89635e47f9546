/*
 * Binds a phone number to the current account in two steps: request a six-digit auth code for an
 * 11-digit number, then submit the number with that code. Text watchers keep bindCellphoneAccout
 * and tokenCode in sync and enable and select the bind button only when both match their patterns;
 * applySkin then repaints the button from its selected state. A code request that completes starts
 * a countdown driven by the handler, which re-posts itself once a second and re-enables the code
 * button after delayTime steps. Both network calls run in new BaseActivityTasks that serialize a
 * DTO with GsonUtil and parse a ReturnInfoExt. A successful bind returns the number to the caller
 * with result code 2000 and finishes.
 */
package com.jh.common.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfoExt;
import com.jh.common.regisiter.bean.ChangeAccountAuthCodeDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivityTask;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.net.JHHttpClient;
import com.jh.themecomponent.uitls.JHThemeUtil;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

public class PhoneBindingActivity extends ILoginSuccessActivity implements
        View.OnClickListener {
    private JHTitleBar jhTopTitle;
    private TextView bindButton;
    private TextView getAuthBt;
    /**
     * Read from the bind button in init, but the button's colors are set by applySkin from theme
     * colors.
     */
    private int normalColor;

    private EditText account_et;
    private String bindCellphoneAccout;

    private EditText password_et;
    private String tokenCode;

    private String IUAccount;

    /**
     * Requires exactly 11 digits with a leading 1: "10000000000" matches, while "20000000000" or a
     * 10-digit string does not.
     */
    private String elevenDigtalPattern = "^[1][0-9]\\d{9}$";// 判断一组数字是否为只包含11个数字
    private String sixDigtalPattern = "^[0-9]{6}$";// 判断一组数字是否为只包含6个数字

    /**
     * Step counter for the auth-code countdown; a message is handled only if its what equals this
     * value, so stale messages are ignored.
     */
    private int timerIndex = 1;
    private int delayTime = 120;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == timerIndex) {
                Message message = new Message();
                timerIndex++;
                message.what = timerIndex;
                getAuthBt.setText(getString(R.string.get_auth_code) + "("
                        + (delayTime - timerIndex + 1) + "s)");
                sendMessageDelayed(message, 1000);
                if (msg.what == delayTime) {
                    getAuthBt.setEnabled(true);
                    getAuthBt.setSelected(false);
                    getAuthBt.setText(R.string.get_auth_code);
                    timerIndex = 1;
                    return;
                }
            }
            // A message with what 10000 only shows the logout_success toast and takes no part in
            // the countdown.
            if (msg.what == 10000) {
                showToast(R.string.logout_success);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void init() {
        jhTopTitle = (JHTitleBar) findViewById(R.id.titlerl);
        jhTopTitle.setTitleText("手机绑定");
        jhTopTitle.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                closeSoftKeyBoard();
                finish();
            }

            @Override
            public void onCenterClick() {

            }
        });

        bindButton = (TextView) findViewById(R.id.load_buttong);
        // The button starts disabled and unselected; only bindOrNot turns it on, once both fields
        // are valid.
        bindButton.setEnabled(false);
        bindButton.setSelected(false);
        bindButton.setOnClickListener(this);

        normalColor = bindButton.getCurrentTextColor();

        getAuthBt = (TextView) findViewById(R.id.getauth);
        getAuthBt.setOnClickListener(this);

        account_et = (EditText) findViewById(R.id.load_account);
        bindCellphoneAccout = account_et.getText().toString().trim();

        // The listener refers to password_et, which is assigned a few lines below; it only runs on
        // later edits, so by then password_et is set.
        account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bindCellphoneAccout = s.toString().trim();
                // Clearing the number also clears the code field, which fires the code watcher and
                // calls bindOrNot a second time.
                if (s != null && s.length() == 0) {
                    password_et.setText("");
                }
                bindOrNot();
            }
        });

        password_et = (EditText) findViewById(R.id.load_password);
        tokenCode = password_et.getText().toString().trim();
        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tokenCode = s.toString().trim();
                bindOrNot();
            }
        });
        // Paints the bind button in its initial unselected, "unable" colors.
        applySkin();
    }

    private void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(account_et.getWindowToken(), 0);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phonebinding);
        init();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                IUAccount = bundle.getString("IUAccount");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending countdown message so the handler does not update getAuthBt after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.println("login onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.println("login onSaveInstanceState");
        // Saves the raw field text; on restore the watchers trim it again.
        outState.putString("loginAccount", account_et.getText().toString());
        outState.putString("loginPass", password_et.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.println("login onRestoreInstanceState");
        bindCellphoneAccout = savedInstanceState.getString("loginAccount");
        tokenCode = savedInstanceState.getString("loginPass");
        // The number is restored first: if it is empty, its watcher clears the code field, and
        // setting the code after that keeps the saved code.
        account_et.setText(bindCellphoneAccout);
        password_et.setText(tokenCode);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Converts dp to pixels, rounding half up: 4dp at density 2.625 gives 10.5 + 0.5 = 11px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // The null checks let this run before init has assigned the views.
        if (jhTopTitle!=null)  jhTopTitle.refrushSkinView(this);
        if (bindButton != null) {
            // Selected is set by bindOrNot only when both inputs are valid, so the normal colors
            // mark a bindable state and the "unable" colors everything else.
            if (bindButton.isSelected()) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dip2px(4));
                background.setColor(JHThemeUtil.getColor(this,
                        R.color.theme_button_background_normal));
                bindButton.setBackground(background);
                bindButton.setTextColor(JHThemeUtil.getColor(this,
                        R.color.theme_button_text_normal));
            } else {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dip2px(4));
                background.setColor(JHThemeUtil.getColor(this,
                        R.color.theme_button_background_unable));
                bindButton.setBackground(background);
                bindButton.setTextColor(JHThemeUtil.getColor(this,
                        R.color.theme_button_text_unable));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bindButton) { // 绑定
            hideKeyBoard(v);
            // Repeats the validation bindOrNot already applies to enabling the button, with
            // distinct messages for empty and malformed values; the empty check must come first,
            // or a null value would reach matches.
            if (bindCellphoneAccout == null
                    || bindCellphoneAccout.equals("")) {
                showToast(R.string.cellphone_not_null);
                return;
            }
            if (!bindCellphoneAccout.matches(elevenDigtalPattern)) {
                showToast(R.string.account_format_incorrect);
                return;
            }
            if (tokenCode == null || tokenCode.length() == 0) {
                showToast(R.string.authcode_not_null);
                return;
            }

            if (!tokenCode.matches(sixDigtalPattern)) {
                showToast(R.string.authcode_format_incorrect);
                return;
            }
            dobind();
        } else if (v == getAuthBt) { // 获取验证码
            hideKeyBoard(v);
            if (bindCellphoneAccout == null
                    || bindCellphoneAccout.equals("")) {
                showToast(R.string.cellphone_not_null);
                return;
            }
            if (!bindCellphoneAccout.matches(elevenDigtalPattern)) {
                showToast(R.string.account_format_incorrect);
                return;
            }
            getAuth();
        }
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*----------绑定手机号码----------- */
    private void dobind() {
        // A new task is built for each bind attempt, and doTask reads the current field values
        // when it runs.
        BaseActivityTask phoneBindTask = new BaseActivityTask(this,
                getString(R.string.operating)) {
            String serverResult = null;
            ReturnInfoExt returnInfoExt = null;

            @Override
            public void doTask() throws JHException {
                String urlTheme = PublicUrls.BindPhoneAccount();
                try {
                    JHHttpClient webClient = ContextDTO.getWebClient();
                    BindPhoneDto bindPhoneDto = new BindPhoneDto();
                    bindPhoneDto.setAccount(bindCellphoneAccout);
                    bindPhoneDto.setAuthCode(tokenCode);
                    bindPhoneDto.setAppId(AppSystem.getInstance().getAppId());
                    bindPhoneDto.setOldAccount(IUAccount);
                    bindPhoneDto.setUserId(ContextDTO.getUserId());
                    serverResult = webClient.request(urlTheme,
                            GsonUtil.format(bindPhoneDto));
                    // A null response and any exception from the request or parsing both end up as
                    // a fresh JHException thrown out of doTask, which sends the task to fail
                    // rather than success.
                    if (serverResult == null) {
                        throw new JHException();
                    }
                    returnInfoExt = GsonUtil.parseMessage(serverResult,
                            ReturnInfoExt.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new JHException();
                }

            }

            @Override
            public void success() {
                if (returnInfoExt.isIsSuccess()) {
                    showToast(R.string.bind_success);
                    Intent intent  = new Intent();
                    intent.putExtra("phoneAccount", bindCellphoneAccout);
                    // Hands the bound number back to the launching activity under "phoneAccount"
                    // with result code 2000 before finishing.
                    setResult(2000,intent);
                    closeSoftKeyBoard();
                    finish();
                } else {
                    String str = returnInfoExt.getMessage();
                    if (str != null) {
                        showToast(str);
                    }
                }
                super.success();
            }

            @Override
            public void fail(String e) {
                if (e != null) {
                    showToast(e);
                } else {
                    showToast(R.string.bind_fail);
                }
                hideLoading();
            }
        };
        excuteTask(phoneBindTask);
    }

	/*-------------获取验证码------------*/

    private void getAuth() {
        BaseActivityTask activityTask = new BaseActivityTask(this,
                getString(R.string.operating)) {
            String serverResult = null;
            ReturnInfoExt returnInfoExt = null;

            @Override
            public void doTask() throws JHException {
                String urlTheme = PublicUrls.NewAccountGenAuthCode();
                try {
                    JHHttpClient webClient = ContextDTO.getWebClient();
                    SecurityCodeReqestDTO dto = new SecurityCodeReqestDTO();
                    ChangeAccountAuthCodeDTO changeAccountDTO = new ChangeAccountAuthCodeDTO();
                    changeAccountDTO
                            .setAppId(AppSystem.getInstance().getAppId());
                    changeAccountDTO.setNewAccount(bindCellphoneAccout);
                    // Sets the request's code type to 4 and the new account to the number being
                    // bound; the request is wrapped in SecurityCodeReqestDTO.
                    changeAccountDTO.setGenAuthCodeType(4);
                    dto.setChangeAccountDTO(changeAccountDTO);
                    serverResult = webClient.request(urlTheme,
                            GsonUtil.format(dto));
                    if (serverResult == null) {
                        throw new JHException();
                    }
                    returnInfoExt = GsonUtil.parseMessage(serverResult,
                            ReturnInfoExt.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new JHException();
                }
            }

            @Override
            public void success() {
                // Unlike dobind's success, this shows the server message even when it is null.
                if (returnInfoExt.isIsSuccess()) {
                    showToast(R.string.get_authcode_success);
                } else {
                    String str = returnInfoExt.getMessage();
                    showToast(str);
                }
                // The countdown starts whenever the request completes, whether or not the server
                // reported success, and the code button stays disabled until it runs out.
                getAuthBt.setEnabled(false);
                getAuthBt.setSelected(true);
                Message msg = new Message();
                // Resetting timerIndex before posting what=1 keeps the first message in step with
                // the handler's check.
                timerIndex = 1;
                msg.what = 1;
                handler.sendMessageDelayed(msg, 1000);
                super.success();
            }

            @Override
            public void fail(String e) {
                // No countdown starts on failure, so the code button stays enabled for another
                // try.
                hideLoading();
                if (e != null) {
                    showToast(e);
                } else {
                    showToast(R.string.get_authcode_fail);
                }
            }
        };
        excuteTask(activityTask);
    }

    /**
     * Pairs a GetAuthDto with a string code type; getAuth sends a SecurityCodeReqestDTO instead.
     */
    private class ReqGetAuthDto {
        private GetAuthDto changeAccountDTO;
        String genAuthCodeType;

        public GetAuthDto getChangeAccountDTO() {
            return changeAccountDTO;
        }

        public void setChangeAccountDTO(GetAuthDto changeAccountDTO) {
            this.changeAccountDTO = changeAccountDTO;
        }

        public String getGenAuthCodeType() {
            return genAuthCodeType;
        }

        public void setGenAuthCodeType(String genAuthCodeType) {
            this.genAuthCodeType = genAuthCodeType;
        }
    }

    private class GetAuthDto {
        String NewAccount;

        public String getNewAccount() {
            return NewAccount;
        }

        public void setNewAccount(String newAccount) {
            NewAccount = newAccount;
        }

    }

    /**
     * Request body for the bind call; dobind fills every field, including the app id, before
     * GsonUtil.format serializes it.
     */
    private class BindPhoneDto {
        String UserId;
        String OldAccount;
        String Account;
        String AuthCode;
        private String appId;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getOldAccount() {
            return OldAccount;
        }

        public void setOldAccount(String oldAccount) {
            OldAccount = oldAccount;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getAuthCode() {
            return AuthCode;
        }

        public void setAuthCode(String authCode) {
            AuthCode = authCode;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    public void bindOrNot() {
        // Both fields are trimmed strings set by the watchers; the bind button is enabled and
        // selected only when the number and the code are both valid.
        if (bindCellphoneAccout.matches(elevenDigtalPattern) && tokenCode.matches(sixDigtalPattern)) {
            bindButton.setSelected(true);
            bindButton.setEnabled(true);
        } else {
            bindButton.setSelected(false);
            bindButton.setEnabled(false);
        }
        // Repaints the button so its colors follow the selected state just set.
        applySkin();
    }


}
