/*
 * Runs the phone-number entry screen for login and the static helpers that decide how a login is
 * started. The startLogin overloads pick the first available route: a start page named in the
 * assets, the ZSH verification screen, an IdealLogin supplied by the application, or this activity
 * with its force-login, message, auto-login and business extras. onCreate reads those extras,
 * pre-fills the account from stored preferences and the scheme store, and installs either a
 * third-party login view or a switch to account/password login. The activity is registered on
 * EventControler from onCreate to onDestroy, so a LoginSuccessEvent sets RESULT_CODE and finishes
 * it. loginSuccessInitSocket is a static step that starts the socket and queues an organisation
 * login, then reports the outcome as events.
 */
package com.jh.common.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.login.activity.CodeActivity;
import com.jh.common.login.activity.LoginPasswordActivity;
import com.jh.common.login.activity.RegisterActivity;
import com.jh.common.login.bean.Loginrequire;
import com.jh.common.login.callback.ICallBack;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.login.task.OrgLoginTask;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.scheme.utils.SharePreferenceScheme;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.jh.common.utils.SettingConfigDao;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.GetWebIP;
import com.jh.publicInterfaces.IAfterStartpageInterface;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.BusinessUtil;
import com.jh.utils.UpdateOrgInfoUtils;
import com.jh.utils.ViewUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginConstants;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.pelmedor.thirdlogininterface.event.ThirdLoginEvent;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginProvider;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;

import java.util.List;

public class LoginActivity extends ILoginSuccessActivity implements View.OnClickListener, LoginTitleView.OnLoginTitleViewClickListener {

    /**
     * Static, so one instance serves every LoginActivity; it is assigned only through
     * setGetIPservice.
     */
    static GetWebIP getIPservice;

    public static void setGetIPservice(GetWebIP getIPservice) {
        LoginActivity.getIPservice = getIPservice;
    }

    /*
     * 登陆成功操作由具体的登陆界面实现
     * true：已经登陆成功，或者调用登陆界面进行登陆false：未登陆或者登陆失败
     */
    public static boolean validLogin(Context mContext) {
        // Returns true only when ILoginService already reports a logged-in user; otherwise it
        // opens the login flow and returns false at once, without waiting for the user to log in.
        boolean isLogin = false;
        if (ILoginService.getIntance().isUserLogin()) {
            isLogin = true;
        } else {
            // 跳转到登陆界面
            LoginActivity.startLogin(mContext);
        }
        return isLogin;
    }

    /*
     * 当登陆过期或者出现异常时候调用，显示对话框提示登陆异常
     */
    public static void startLogin(Context mContext, boolean isForceLogin, String showMessage) {
        startLogin(mContext, isForceLogin, showMessage, null);
    }

    /*
     * 带有自动登录跳转的登录界面
     */
    public static void startLogin(Context mContext, boolean isForceLogin,
                                  String showMessage, Loginrequire login) {
        startLogin(mContext, isForceLogin, showMessage, login, "", 0);
    }

    /*
     * 带有自动登录跳转的登录界面
     */
    public static void startLogin(Context mContext, boolean isForceLogin,
                                  String showMessage, Loginrequire login, String businessMsg, int businessType) {
        // Route precedence is fixed: hasCPlus wins over isZSHPro, and only when both are false is
        // the IdealLogin hook or this activity used. In the first two routes the extras are
        // handled by the target, not here.
        if (Components.hasCPlus()) {
            startCPlusLoginActivity(mContext);
        } else if (BusinessUtil.isZSHPro()) {
            ZSHVerificationLoginActivity.startLogin(mContext, isForceLogin, showMessage,
                    login, businessMsg, businessType);
        } else {
            // The application must be a PublicApplication or the cast fails. When it supplies an
            // IdealLogin, that object handles the login and none of the extras below are passed
            // on.
            IdealLogin login2 = ((PublicApplication) mContext.getApplicationContext()).getIdealLogin();
            if (login2 != null) {
                login2.dealLogin();
            } else {
                Intent intent = new Intent();
                intent.putExtra("forcelogin", isForceLogin);
                intent.putExtra("showMessage", showMessage);
                intent.putExtra("showMessage", showMessage);
                if (login != null) {
                    intent.putExtra("loginRequire", login);
                }
                if (!TextUtils.isEmpty(businessMsg)) {
                    intent.putExtra("businessMsg", businessMsg);
                }
                // -1 marks an unset business type, matching the default onCreate reads with. The
                // five-argument overload passes 0, which is not -1, so 0 is still put as an extra.
                if (businessType != -1) {
                    intent.putExtra("businessType", businessType);
                }
                intent.setClass(mContext, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application,
                // start the screen; CLEAR_TOP removes activities stacked above an existing
                // LoginActivity in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        }
    }

    /*
     * 带有自动登录跳转的登录界面
     */
    public static void startLogin(Context context, boolean isLogin) {
        // Passes an empty message, so onResume finds message_show empty and shows no prompt
        // dialog.
        startLogin(context, isLogin, "");
    }

    /*
     * 直接跳转到登陆界面
     */
    public static void startLogin(Context context) {
        if (Components.hasCPlus()) {
            startCPlusLoginActivity(context);
        } else if (BusinessUtil.isZSHPro()) {
            ZSHVerificationLoginActivity.startLogin(context);
        } else {
            // Falls back to a non-forced login, so the title's left button can close the screen
            // instead of only showing a toast.
            startLogin(context, false);
        }
    }

    /*
     * 直接到登生界面并且设置登陆成功result值
     */
    public static void startLoginForResult(Context context, int requestCode) {
        if (Components.hasCPlus()) {
            startCPlusLoginActivity(context);
        } else if (BusinessUtil.isZSHPro()) {
            ZSHVerificationLoginActivity.startLoginForResult(context, requestCode);
        } else {
            IdealLogin login2 = ((PublicApplication) context.getApplicationContext()).getIdealLogin();
            if (login2 != null) {
                login2.dealLogin();
            } else {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                // Without NEW_TASK the result returns to the calling activity, which must be an
                // Activity for the cast below. On success onEventMainThread(LoginSuccessEvent)
                // sets RESULT_CODE.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Skips the CPlus and ZSH routes. The callback is stored in LoginTask before either route
     * starts, so it is already in place whichever one handles the login; onLeftClick clears it on
     * cancel.
     */
    public static void startLoginForResult(Context context, int requestCode, ILoginSuccess callBack) {
        IdealLogin login2 = ((PublicApplication) context.getApplicationContext()).getIdealLogin();
        LoginTask.setLoginCallBack(callBack);
        if (login2 != null) {
            login2.dealLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    private static void startCPlusLoginActivity(Context context) {
        // The class name is the "activity" entry of appId.xml in the assets. It is loaded by
        // reflection and created through its no-argument constructor.
        String activityPath = AppSystem.getInstance().readXMLFromAssets("appId.xml", "activity");
        try {
            Class clazz = Class.forName(activityPath);
            IAfterStartpageInterface iAfterStartpageInterface = (IAfterStartpageInterface) clazz.newInstance();
            // Both callbacks are empty, so the caller learns nothing about the start page's
            // outcome.
            iAfterStartpageInterface.startAfterStartpage(context, new ICallBack<String>() {
                @Override
                public void success(boolean result) {

                }

                @Override
                public void fail(String code) {

                }
            });
        } catch (Exception e) {
            // Any failure, such as a missing class or one that does not implement
            // IAfterStartpageInterface, is only printed, and no login screen appears.
            e.printStackTrace();
        }
    }

    public static final String LOGIN_BROADCAST = "com.jh.login.broadcast";
    public static final String LOGIN_BROADCAST_CONTENT = "login_content";

    private EditText account_et;
    private TextView loginBt;
    private TextView forgetPasswordTv;
    private LoginTitleView titleView;
    private boolean hasShow;
    private Context mContext;
    private long firstTime;

    private LinearLayout thirdloginViewLL;
    private IThirdLoginView thirdView;
    private View changeLoginView;
    private LinearLayout changeLoginContainer;

    private IThirdLoginProvider loginProvider;
    private ImageView phoneClearView;

    /**
     * Passed to setResult when a LoginSuccessEvent arrives; callers of startLoginForResult compare
     * their resultCode against it.
     */
    public final static Integer RESULT_CODE = 2000;

    private String account;
    private String loginAccout;
    private String loginPass;

    private boolean forceLogin;
    private String message_show;
    private boolean inBackPressed;

    private Loginrequire loginrequire;

    /**
     * Captured in init from the button's initial text color.
     */
    private int normalColor;
    private int unnormalColor = Color.GRAY;

    /**
     * Matches exactly eleven digits: a string of 11 digits matches, while one of 10 or 12 digits
     * does not.
     */
    private String elevenDigtalPattern = "^[0-9]{11}$";
    /**
     * Matches exactly one digit, because of the anchors and the missing quantifier.
     */
    private String digtalPattern = "^[0-9]$";

    /**
     * These keys must equal the literal strings startLogin writes into the intent, or the extras
     * read in onCreate come back empty.
     */
    private static final String FORCELOGIN = "forcelogin";
    private static final int SHOWDIALOG = 1001;
    private static final String SHOW_MESSAGE = "showMessage";
    private static final String BUSINESS_MESSAGE = "businessMsg";
    private static final String BUSINESS_TYPE = "businessType";
    private static final String LOGIN_REQUIRE = "loginRequire";

    /**
     * Set by the global-layout listener in onCreate to tell whether the soft keyboard is showing
     * now.
     */
    private boolean isSoftKeyBoardShow = false;

    /**
     * Becomes true only on a shown-to-hidden change and returns to false when the keyboard appears
     * again.
     */
    private boolean lastSoftKeyBoardStatus = false;

    private SettingConfigDao configDao;
    /**
     * Time of the last shown-to-hidden change, or 0 while the keyboard is up.
     */
    private long softKeyBoardHidenTime = 0;
    private String businessMsg;
    private int businessType;

    /**
     * True from a third-party onStart, other than the system route, until the success, error or
     * cancel callback.
     */
    private boolean isStartThirdLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view with findViewById.
        setContentView(R.layout.login_code);

        mContext = this;

        // init runs before the extras and preferences are read, since the pre-fill below writes
        // into account_et.
        init();

        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }

        if (bundle != null) {
            forceLogin = bundle.getBoolean(FORCELOGIN);
            // Cleared so the prompt in showMessage is shown once by onResume for this launch.
            hasShow = false;
            message_show = bundle.getString(SHOW_MESSAGE);
            loginrequire = (Loginrequire) bundle.getSerializable(LOGIN_REQUIRE);
            businessMsg = bundle.getString(BUSINESS_MESSAGE);
            businessType = bundle.getInt(BUSINESS_TYPE, -1);
        }
        configDao = new SettingConfigDao(this);
        // 上次不是第三方登录时，账号不超过11位才自动填写
        if (!SharedPreferencesUtil.getInstance().isLastestLoginISThirdpart()) {
            loginAccout = SharedPreferencesUtil.getInstance().getAccount();
            loginPass = SharedPreferencesUtil.getInstance().getPassword();
            // Only accounts of at most 11 characters are filled in, e.g. an 11-digit phone number;
            // a longer stored account leaves the field empty.
            if (!TextUtils.isEmpty(loginAccout) && loginAccout.length() < 12) {
                account_et.setText(loginAccout);
                account_et.setSelection(loginAccout.length());
            }
            if (configDao.getRememberPass()) {
            }
        }
        // Must precede any event that could come from the third-party view. The onEventMainThread
        // methods receive ThirdLoginEvent and LoginSuccessEvent until onDestroy unregisters.
        EventControler.getDefault().register(this);
        dealThirdLogin();

        final View activityRootView = findViewById(R.id.loginactivityrootlayout);

        // 根据可见区域高度变化判断软键盘是否弹出
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        // Compares the root view height with the visible frame height. For
                        // example, a 1920 px root with a 1000 px visible frame gives 920, above
                        // 100, so the keyboard counts as shown; a small gap such as a status bar
                        // stays below the threshold.
                        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                        if (heightDiff > 100) {
                            isSoftKeyBoardShow = true;
                            lastSoftKeyBoardStatus = false;
                            softKeyBoardHidenTime = 0;
                        } else {
                            // A timestamp is recorded only when the keyboard was showing before,
                            // so repeated layouts while it stays hidden keep the first hide time.
                            if (isSoftKeyBoardShow) {
                                lastSoftKeyBoardStatus = true;
                                softKeyBoardHidenTime = System.currentTimeMillis();
                            }
                            isSoftKeyBoardShow = false;
                        }
                    }
                });
        // Runs after the preference pre-fill, so an account from the scheme store takes precedence
        // over the stored login account.
        setInitData();
    }

    private void dealThirdLogin() {
        // Looked up through the component registry; the result is null when no third-party login
        // component is present.
        loginProvider = (IThirdLoginProvider) ImplerControl.getInstance().getImpl(ThirdLoginConstants.ThirdLogin, "IThirdLoginProvider", null);
        //有实现，并且需要显示
        if (loginProvider != null && loginProvider.hasShowCondition()) {
            thirdView = loginProvider.getThirdLoginView(this);
            thirdView.addData(1);
            thirdView.setLoginStatusChangeListener(new IThirdLoginStatusChange() {
                @Override
                public void onSucess(ThirdLoginType type) {
                    showToast("\u767b\u5f55\u6210\u529f");
                    isStartThirdLogin = false;
                    hideLoading();
                    // Posting LoginSuccessEvent makes this activity's own handler set RESULT_CODE
                    // and finish.
                    LoginSuccessEvent event = new LoginSuccessEvent();
                    EventControler.getDefault().post(event);
                }

                @Override
                public void onStart(ThirdLoginType type) {
                    // The "systemJH" type sends the user to the account/password screen instead of
                    // a third-party flow, so no loading dialog is shown.
                    if ("systemJH".equals(type.toString())) {
                        startActivity(LoginPasswordActivity.getIntent(LoginActivity.this, businessMsg, businessType));
                    } else {
                        showLoading("\u767b\u5f55\u9a8c\u8bc1\u4e2d...");
                        isStartThirdLogin = true;
                    }
                }

                @Override
                public void onError(ThirdLoginType type, String msg) {
                    showToast("\u767b\u5f55\u5931\u8d25");
                    isStartThirdLogin = false;
                    hideLoading();
                }

                @Override
                public void onCancel(ThirdLoginType type) {
                    showToast("\u767b\u5f55\u53d6\u6d88");
                    isStartThirdLogin = false;
                    hideLoading();
                }

                @Override
                public void onBind(ThirdLoginType type) {
                    // A bind result closes the screen without setting RESULT_CODE.
                    hideLoading();
                    finish();
                }
            }); //设置登陆状态变化回调

            if (thirdView != null) {
                thirdloginViewLL.removeAllViews();
                // A View can have only one parent. The provider's view is detached from any
                // earlier parent first, or addView would throw IllegalStateException; all of that
                // parent's children are removed along with it.
                if (((View) thirdView).getParent() != null) {
                    ((ViewGroup) ((View) thirdView).getParent()).removeAllViews();
                }
                thirdloginViewLL.addView((View) thirdView);
            }
        } else {
            // With no provider, or one whose hasShowCondition is false, the account/password
            // switch inflated in init takes the same container.
            thirdloginViewLL.addView(changeLoginView); //无第三方
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the third-party view finish an authorization flow that returned through
        // an activity result.
        if (thirdView != null)
            thirdView.onActivityResult(requestCode, resultCode, data); //分发结果到第三方登陆
    }

    private void setInitData() {
        SharePreferenceScheme schemeShared = SharePreferenceScheme.getInstance(this);
        String account = schemeShared.getAccount();
        if (!TextUtils.isEmpty(account)) {
            account_et.setText(account);
            // The cursor moves to the end only for accounts of up to 11 characters.
            if (account.length() <= 11) {
                account_et.setSelection(account.length());
            }
        }

        // Clearing makes the scheme-supplied account apply to a single opening of the screen.
        schemeShared.clear();
    }

    @Override
    public void init() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle("\u624b\u673a\u53f7\u7801\u767b\u5f55");
        titleView.setRightText("\u6ce8\u518c");
        titleView.setRightVisible(View.VISIBLE);
        titleView.setOnLoginTitleViewListener(this);
        loginBt = (TextView) findViewById(R.id.get_code_btn);
        normalColor = loginBt.getCurrentTextColor();
        loginBt.setOnClickListener(this);
        phoneClearView = (ImageView) findViewById(R.id.phone_clear_view);
        phoneClearView.setOnClickListener(this);
        // Inflated with no parent; onCreate later adds it to thirdloginViewLL only when no
        // third-party view is used.
        changeLoginView = LayoutInflater.from(this).inflate(R.layout.change_login_type, null);
        changeLoginContainer = (LinearLayout) changeLoginView.findViewById(R.id.change_login_container);
        changeLoginContainer.setOnClickListener(this);
        ImageView logoView = (ImageView) changeLoginView.findViewById(R.id.change_logo_view);
        logoView.setBackgroundResource(R.drawable.login_password_logo);
        TextView textView = (TextView) changeLoginView.findViewById(R.id.change_text_view);
        textView.setText("\u8d26\u53f7\u5bc6\u7801");

        account_et = (EditText) findViewById(R.id.load_account);
        // Captures the field's text once, during setup; the value is not updated as the user
        // types.
        account = account_et.getText().toString().trim();

        account_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = s.toString();
                // The clear icon follows the field, visible whenever it holds any text.
                if (!TextUtils.isEmpty(phoneNum)) {
                    phoneClearView.setVisibility(View.VISIBLE);
                } else {
                    phoneClearView.setVisibility(View.GONE);
                }
                // isCheckAccount alone decides whether the button is enabled. The format toast
                // appears only when a full 11-character entry fails the check, e.g. 10 digits
                // keeps the button disabled with no toast.
                if (LoginKeyBoardUtil.isCheckAccount(phoneNum)) {
                    loginBt.setEnabled(true);
                } else {
                    loginBt.setEnabled(false);
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                        showToast(R.string.input_correct_number_format);
                    }
                }
            }
        });
        ViewUtils.setEditTextHintFont(account_et, account_et.getHint(), 18);
        // Receives either the provider's third-party view or the change-login switch from
        // dealThirdLogin.
        thirdloginViewLL = (LinearLayout) findViewById(R.id.thirdloginViewLL);
        // The ZSH notice view is shown only when isZSHPro is true.
        if (BusinessUtil.isZSHPro()) {
            findViewById(R.id.zsh_login_notify).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.println("login onNewIntent");

        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        // Refreshes forceLogin, the message and the auto-login data, but leaves hasShow and the
        // business fields as they were, so a prompt already shown is not shown again for a new
        // message.
        if (bundle != null) {
            forceLogin = bundle.getBoolean(FORCELOGIN);
            message_show = bundle.getString(SHOW_MESSAGE);
            loginrequire = (Loginrequire) bundle.getSerializable(LOGIN_REQUIRE);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.println("login onSaveInstanceState");

        // Only the typed account is saved; nothing else is written to the state bundle.
        outState.putString("loginAccount", account_et.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.println("login onRestoreInstanceState");

        loginAccout = savedInstanceState.getString("loginAccount");
        loginPass = savedInstanceState.getString("loginPass");
        account_et.setText(loginAccout);
        if (account.length() <= 11) {
            account_et.setSelection(loginAccout.length());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private static String defaultNewsId;

    public static String getDefaultNewsId() {
        // The app id is cached after the first non-empty read. While it is empty nothing is
        // cached, null is returned, and the next call reads again.
        if (TextUtils.isEmpty(defaultNewsId)) {
            String appId = AppSystem.getInstance().getAppId();
            if (TextUtils.isEmpty(appId))
                return null;
            else
                defaultNewsId = appId;
        }
        return defaultNewsId;
    }

    public static boolean existDefaultNewsId() {
        return getDefaultNewsId() != null;
    }

    @Override
    public void onClick(View v) {
        if (v == loginBt) {
            // isActive reports whether an input method is attached to the app, which may hold when
            // the keyboard is not visible.
            if (inputMethodManagerisShow()) {
                LoginKeyBoardUtil.hideSoftInputMethod(this);
            }
            // Passes the trimmed number and the business extras through to CodeActivity, where
            // code login continues.
            startActivity(CodeActivity.getIntent(this, account_et.getText().toString().trim(), businessMsg, businessType, 3));
        } else if (v == phoneClearView) {
            account_et.setText("");
        } else if (v == changeLoginContainer) {
            startActivity(LoginPasswordActivity.getIntent(this, businessMsg, businessType));
        }
    }

    // 当前任务栈中只剩本界面时重新启动应用主界面
    private void dealStartApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The first entry is the current task. When it holds at most one activity, this screen is
        // the only one, so the launcher activity is started to keep the app open after it closes.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(2);
        if (runningTaskInfos == null || runningTaskInfos.get(0).numActivities <= 1) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * 输入法是否处于激活状态
     *
     * @return
     */
    private boolean inputMethodManagerisShow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        return isOpen;
    }

    /**
     * 隐藏输入方法
     *
     * @param con
     */
    public static void hideSoftInputMethod(Context con) {
        // The context must be an Activity; nothing happens when no view holds focus or its window
        // token is null.
        if (con != null && ((Activity) con).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder binder = ((Activity) con).getCurrentFocus().getWindowToken();
            if (binder != null) {
                imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Static, so every loginSuccessInitSocket call queues its OrgLoginTask on this one shared
     * executor.
     */
    private static ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);

    /**
     * 登录成功后初始化socket并进行组织登录
     */
    public static void loginSuccessInitSocket() {
        String contextString = ContextDTO.getOriginString();
        // With no original context string, neither the socket nor the organisation login is
        // started.
        if (contextString != null) {
            String userId = ContextDTO.getInstance().getLoginUserID();
            // Parses the raw response, takes the inner ContextDTO and serializes it again, so the
            // task gets only that object's JSON.
            ContextDTO.ReturnInfo returnInfo = GsonUtil.parseMessage(contextString, ContextDTO.ReturnInfo.class);
            ContextDTO contextDto = returnInfo.getContextDTO();
            contextString = GsonUtil.format(contextDto);
            // 初始化socket
            SocketApi.getInstance(AppSystem.getInstance().getContext()).
                    initSocket(AppSystem.getInstance().getAppId(), ContextDTO.getUserId());

            // The task is built before the user id check below; the socket above has already been
            // started even when that check fails.
            OrgLoginTask orgLoginTask = new OrgLoginTask(AppSystem.getInstance().getContext(),
                    userId, contextString, new ITaskCallBack() {
                @Override
                public void success(Object result) {
                    // Success marks the last user with status code 1, then tells listeners through
                    // a CCP event and an InitSocketEvent of type "oa_msg".
                    UpdateOrgInfoUtils.getInstance().setUserStatusCode(AppSystem.getInstance().getContext(),
                            ILoginService.getIntance().getLastUserId(), 1);
                    LoginSuccessNotifyCCPEvent ccpEvent = new LoginSuccessNotifyCCPEvent();
                    EventControler.getDefault().post(ccpEvent);
                    InitSocketEvent initSocketEvent = new InitSocketEvent();
                    Context context = AppSystem.getInstance().getContext();
                    initSocketEvent.setContext(context);
                    initSocketEvent.setMsgType("oa_msg");
                    EventControler.getDefault().post(initSocketEvent);
                }

                @Override
                public void fail(Object error) {
                    LoginFailNotifyCCPEvent ccpEvent = new LoginFailNotifyCCPEvent();
                    // The error is cast to String, so OrgLoginTask must report failures as
                    // strings.
                    ccpEvent.setError((String) error);
                    EventControler.getDefault().post(ccpEvent);
                }
            });
            // The task is queued only for a non-empty user id; otherwise a JHException is thrown
            // and caught right away, which only prints its stack trace.
            if (!TextUtils.isEmpty(userId)) {
                excutor.appendTask(orgLoginTask);
            } else {
                try {
                    throw new JHException("Network_requests_userId_is_empty");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(ThirdLoginEvent event) {
        // A completed third-party login triggers the same socket and organisation login as a
        // regular login.
        loginSuccessInitSocket();
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // The result is set before finish so that a caller using startLoginForResult receives
        // RESULT_CODE.
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            case SHOWDIALOG:
                // A single-button dialog showing message_show; the button only dismisses it.
                final NewsPushDialog dia = new NewsPushDialog(this, false);
                dia.setTitle("\u63d0\u793a");
                dia.setLeftMsg("\u786e\u5b9a");
                dia.setMessage(message_show);
                dia.setLeftButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dia.dismiss();
                    }
                });
                dia.setRightVisibility(View.GONE);
                dialog = dia;
                break;

            default:
                dialog = super.onCreateDialog(id, args);
        }
        return dialog;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        // hasShow limits the prompt to one showing per message read in onCreate.
        if (!hasShow && !TextUtils.isEmpty(message_show)) {
            hasShow = true;
            showDialog(SHOWDIALOG, null);
        }
        // Auto-login fills in the account and clicks the button, which opens CodeActivity.
        // Clearing loginrequire afterwards keeps a return to this screen from repeating the click.
        if (loginrequire != null) {
            account_et.setText(loginrequire.getLogin_account());
            if (account.length() <= 11) {
                account_et.setSelection(loginrequire.getLogin_account().length());
            }
            loginBt.performClick();
            loginrequire = null;
        }

        super.onResume();
    }

    @Override
    public void onLeftClick() {
        // The cancel notice is sent before the forceLogin check, so it goes out even when the
        // screen stays open.
        ILoginService.getIntance().sendLoginCancel(mContext);
        if (inputMethodManagerisShow()) {
            hideSoftInputMethod(this);
        }
        // In a forced login the screen cannot be left from here; only a toast is shown.
        if (forceLogin) {
            showToast(R.string.login_first);
        } else {
            dealStartApp();
            // The stored callback is dropped so that a later login does not report to this
            // canceled caller.
            LoginTask.setLoginCallBack(null);
            finish();
        }
    }

    @Override
    public void onRightClick() {
        Intent intent = RegisterActivity.getIntent(this);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

}
