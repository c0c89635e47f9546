/*
 * Builds the account-security screen: onCreate connects the rows for phone binding, login-password
 * change, trade-password change and recovery, and logout to one shared click listener, and sets a
 * mail-binding listener and a separate real-name listener. The trade-password rows are hidden when
 * the gold component is absent. Row actions check ILoginService login state, then either open the
 * target screen or send the user to login. Logout happens in two steps: logoutAccount asks the
 * login service to log out, and the registered DoAfterLogout callback then runs reAnonymousLogin
 * to clear stored user data, finish, and reopen login.
 */
package com.jh.accountmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.MailbindingActivity;
import com.jh.common.login.PhoneBindingActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.userinfo.UserInfoController;
import com.jh.util.Base64Util;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.norradex.goldappInterface.interfaces.IActivity;
import com.pelmedor.commonlib.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountManagerActivity extends JHBaseSkinActivity {
    private LinearLayout cellphone_binding_rl, change_longinpass_rl, change_dealpass_rl,
            findback_dealpass_rl;
    private View line_change_business_psw;
    /**
     * Read once when the activity is created; it is the base URL that gotoBaseWebContentActivity
     * builds on.
     */
    private String goldAddress = AddressConfig.getInstance().getAddress("GoldAddress");
    private TextView cellphoneAccountTv;
    private ImageView cellphoneAccount_rightarrow;
    private String tempUserId;
    private Context mContext;
    /**
     * Comes from the launching intent's "gotologout" extra. When it is true, onCreate starts
     * logout at once and reAnonymousLogin also opens login for result with request 259.
     */
    private boolean gotologout;
    /**
     * Result code onActivityResult requires from a binding screen before it reads the returned
     * account.
     */
    private static final int SUCESS = 2000;
    public static String MAILACCOUNTSTR = "mailAccount";
    public static String PHONEACCOUNTSTR = "phoneAccount";
    private TextView cellphoneAccountTv_show;
    private List<ReturnAccount> bindAccount;
    private String mailAccount;
    private String phoneAccount;
    private TextView logout;
    private JHTitleBar jhTopTitle;
    private int cancel_button_is_visible;
    /**
     * Phone account last shown by checkLocalSession, handed to PhoneBindingActivity as the
     * "IUAccount" extra.
     */
    private String mIUAccount;

    @Override
    public void applySkin() {
        super.applySkin();
        if (jhTopTitle != null) {
            jhTopTitle.refrushSkinView(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_safe_manager);

        cellphone_binding_rl = (LinearLayout) findViewById(R.id.cellphone_binding_rl);
        findViewById(R.id.mail_binding_rl).setOnClickListener(onClickListener);
        change_longinpass_rl = (LinearLayout) findViewById(R.id.change_longinpass_rl);
        change_longinpass_rl.setOnClickListener(onClickListener);
        line_change_business_psw = findViewById(R.id.line_change_business_psw);
        change_dealpass_rl = (LinearLayout) findViewById(R.id.change_dealpass_rl);
        change_dealpass_rl.setOnClickListener(onClickListener);
        findback_dealpass_rl = (LinearLayout) findViewById(R.id.findback_dealpass_rl);
        findback_dealpass_rl.setOnClickListener(onClickListener);
        mContext = this;
        // Must run after both trade-password views are looked up, because it hides them.
        showGold();
        jhTopTitle = (JHTitleBar) findViewById(R.id.account_safe_top);
        jhTopTitle.setTitleText("账号安全");
        jhTopTitle.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
        // Called after jhTopTitle is assigned, so the null check in applySkin lets the title bar
        // refresh.
        applySkin();
        logout = (TextView) findViewById(R.id.logout);
        logout.setOnClickListener(onClickListener);
        cellphoneAccountTv_show = (TextView) findViewById(R.id.cellphone_binding_tv_show);
        cellphoneAccountTv = (TextView) findViewById(R.id.cellphone_binding_tv);
        cellphoneAccount_rightarrow = (ImageView) findViewById(R.id.cellphone_binding_img);
        // Runs only after logout is looked up, because logoutAccount disables that view.
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                gotologout = bundle.getBoolean("gotologout");
                if (gotologout) {
                    logoutAccount();
                }
            }
        }
        // Needs the three cellphone views found just above.
        checkLocalSession();

        ScrollView scrollview = (ScrollView) findViewById(R.id.scrollview);
        scrollview.smoothScrollTo(0, 0);

        findViewById(R.id.realname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ILoginService.getIntance().isUserLogin()) {
                    JHWebViewData jhWebViewData = new JHWebViewData();
                    // The login user id's bytes are Base64-encoded with Base64Util and appended as
                    // the userId parameter to the CssAddress base.
                    jhWebViewData.setUrl(AddressConfig.getInstance().getAddress("CssAddress") + "WapPersonalCertificationNew/Wap_Start.htm?userId=" + Base64Util.encode(ILoginService.getIntance().getLoginUserId().getBytes()));
                    JHWebReflection.startJHWebview(AccountManagerActivity.this, jhWebViewData);
                } else {
                    LoginActivity.startLogin(AccountManagerActivity.this);
                }
            }
        });

        // Paired with the unregister in onDestroy; the callback is what finishes a logout started
        // by logoutAccount.
        ILoginService.getIntance().registerLogoutListener(doAfterLogout);
    }

    // 没有金币组件时隐藏交易密码行
    private void showGold() {
        if (!Components.hasGold()) {
            change_dealpass_rl.setVisibility(View.GONE);
            line_change_business_psw.setVisibility(View.GONE);
        }
    }

    private void changeGoldPass() {
        try {
            // Looks up the gold component's IActivity by name. Any failure, including a null
            // result or a failed cast, is caught and printed, so the tap then does nothing
            // visible.
            IActivity activity = (IActivity) ImplerControl.getInstance().getImpl("gold", "IActivity", null);
            activity.showPasswordReviseDialog(this, jhTopTitle.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * check is bind by local session
     */
    private void checkLocalSession() {
        // Both branches set the same label and listener; only the logged-in branch fills in the
        // account. A phoneAccount already set by onActivityResult is kept; only an empty one falls
        // back to the login user name.
        if (ILoginService.getIntance().isUserLogin()) {
            cellphoneAccountTv.setText(R.string.cellphoneaccount);
            if (TextUtils.isEmpty(phoneAccount)) {
                phoneAccount = ILoginService.getIntance().getLoginUserName();
            }
            mIUAccount = phoneAccount;
            cellphoneAccountTv_show.setText(phoneAccount);

            cellphone_binding_rl.setOnClickListener(onClickListener);
        } else {
            cellphoneAccountTv.setText(R.string.cellphoneaccount);

            cellphone_binding_rl.setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 264 matches the PhoneBindingActivity launch; only a SUCESS result with a
        // non-null "phoneAccount" extra replaces the field and refreshes the row.
        if (requestCode == 264 && resultCode == SUCESS && data.getExtras() != null
                && data.getExtras().getString("phoneAccount") != null) {
            phoneAccount = data.getExtras().getString("phoneAccount");
            checkLocalSession();
        }
        // A mail account returned under "mailAccount" is stored for startActvity's extras; the
        // refresh that follows shows only the phone account.
        if (requestCode == 265 && resultCode == SUCESS && data.getExtras() != null
                && data.getExtras().getString("mailAccount") != null) {
            mailAccount = data.getExtras().getString("mailAccount");
            checkLocalSession();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only re-enables the button; logoutAccount and reAnonymousLogin are what disable it.
        if (ILoginService.getIntance().isUserLogin()) {
            logout.setEnabled(true);
        }
    }

    private void logoutAccount() {
        // A null or empty session means nobody is logged in: a toast is shown and the button stays
        // disabled. Otherwise loading is shown, tempUserId is saved and logoutBefore is called;
        // completion arrives through doAfterLogout, whose reAnonymousLogin hides the loading.
        String session = ContextDTO.getOriginString();
        // Disabled first so repeated taps cannot start a second logout while the first is running.
        logout.setEnabled(false);
        if (session != null && session.length() != 0) {
            showLoading(getString(R.string.logouting_pleaseholedon));
            tempUserId = ILoginService.getIntance().getLoginUserId();
            ILoginService.getIntance().logoutBefore(mContext);
        } else {
            BaseToast.getInstance(this, R.string.shangwei_login).show();
            logout.setEnabled(false);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The logout and mail rows are matched by view id, the other rows by reference to
            // their fields.
            if (v.getId() == R.id.logout) {
                // Saved anonymous account, password, user id and order-meal token are blanked
                // before the logout request.
                SharedPreferencesUtil.getInstance().saveAnonymousRegisterAccount("");
                SharedPreferencesUtil.getInstance().saveAnonymousRegisterPass("");
                SharedPreferencesUtil.getInstance().saveAnonymousUserId("");
                SharedPreferencesUtil.getInstance().setOrderMealToken("");

                logoutAccount();
            } else if (v == change_longinpass_rl) {
                // 修改登录密码
                if (ILoginService.getIntance().isUserLogin()) {
                    AccountChagePasswordActivity.startSelf(AccountManagerActivity.this);
                } else {
                    LoginActivity.startLoginForResult(mContext, 258);
                }
            } else if (v == cellphone_binding_rl) {
                // Request code 264 ties this launch to the phone branch of onActivityResult.
                startActivityForResult(new Intent(mContext, PhoneBindingActivity.class)
                        .putExtra("IUAccount", mIUAccount), 264);
            } else if (v.getId() == R.id.mail_binding_rl) {
                startActvity(MailbindingActivity.class);
            } else if (v == change_dealpass_rl) {
                if (ILoginService.getIntance().isUserLogin()) {
                    changeGoldPass();
                } else {
                    LoginActivity.startLoginForResult(mContext, 258);
                }
            } else if (v == findback_dealpass_rl) {
                // 找回交易密码
                FindBusinessPswActivity.startSelf(AccountManagerActivity.this);
            }
        }
    };

    /**
     * Forwards the current mailAccount and phoneAccount under the public key constants; either
     * value may still be null.
     */
    public void startActvity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(AccountManagerActivity.MAILACCOUNTSTR, mailAccount);
        intent.putExtra(AccountManagerActivity.PHONEACCOUNTSTR, phoneAccount);
        startActivity(intent);
    }

    /**
     * The whole string must match: a leading 1, one character from the bracket class, then nine
     * digits, 11 characters in all; for example "13812345678" matches as 1, 3, 8, 12345678.
     */
    private boolean MatchPhone(String account) {
        String check = "^1[3|4|5|8][0-9]\\d{8}$";
        Pattern pattern = Pattern.compile(check);
        Matcher mc = pattern.matcher(account);
        return mc.matches();
    }

    private void gotoBaseWebContentActivity() {
        // Query string carries the current user id and session id from ContextDTO, plus fixed
        // parameters.
        String webUrl = goldAddress + "PasswordProtect/GetPassQuestion?userId="
                + ContextDTO.getCurrentUserId() + "&sessionId="
                + ContextDTO.getCurrentSessionId()
                + "&ChangeOrg=00000000-0000-0000-0000-000000000000&clientType=android&token=12345678";


        JHWebViewData jhWebViewData = new JHWebViewData();
        jhWebViewData.setTitle("回答密保问题");
        jhWebViewData.setUrl(webUrl);

        JHWebReflection.startJHWebview(this, jhWebViewData);
    }

    class ReturnAccount {
        private String Account;
        private int AccountType;

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public int getAccountType() {
            return AccountType;
        }

        public void setAccountType(int accountType) {
            AccountType = accountType;
        }
    }

    /**
     * A message with what 10000 shows the logout-success toast. reAnonymousLogin posts it one
     * second late, and onDestroy empties the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 10000) {
                showToast(getString(R.string.logout_success));
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Order matters: hide the loading, queue the toast, reset the account row, wipe stored data,
     * then disable logout. setResult must come before finish to reach the caller.
     */
    public void reAnonymousLogin() {
        hideLoading();
        Message message = new Message();
        message.what = 10000;
        handler.sendMessageDelayed(message, 1000);
        cellphoneAccountTv.setText(R.string.un_logined);
        cellphoneAccountTv_show.setVisibility(View.INVISIBLE);
        clearLoginInfo();
        logout.setEnabled(false);
        // 注销要退回登录页
        setResult(RESULT_OK);
        if (gotologout) {
            LoginActivity.startLoginForResult(mContext, 259);
        }
        finish();
        LoginActivity.startLogin(this);
    }

    /**
     * Clears the Basic, Emp and Ext user info with notification, then the stored session and
     * account; the identity is reset to -1 and the check org is emptied.
     */
    private void clearLoginInfo() {
        UserInfoController.getDefault().clearBasicAndNotify();
        UserInfoController.getDefault().clearEmpAndNotify();
        UserInfoController.getDefault().clearExtAndNotify();

        SharedPreferencesUtil.getInstance().doClearSession();
        SharedPreferencesUtil.getInstance().doClearAccount();
        SharedPreferencesUtil.getInstance().saveUserIdentity(-1);
        SharedPreferencesUtil.getInstance().saveCheckOrg("");

    }

    /**
     * The same instance must be registered and unregistered, so this field must not be replaced.
     */
    DoAfterLogout doAfterLogout = new DoAfterLogout() {
        @Override
        public void doAfterLogout() {
            reAnonymousLogin();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the login service from calling reAnonymousLogin on a destroyed screen.
        ILoginService.getIntance().unregisterLogoutListener(doAfterLogout);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
