/*
 * Runs the account-and-password login screen. It refills the account, and the password when
 * remembering is on, from stored preferences or saved state. It keeps the login button enabled
 * only while the typed password passes LoginKeyBoardUtil.isCheckPassword, and passes a checked
 * submit to LoginPresenter. An optional third-party login view, or else a phone-login switch,
 * fills the bottom container, and its status callbacks drive the loading indicator and closing.
 * The activity registers with EventControler in onCreate and unregisters in onDestroy: a
 * LoginSuccessEvent closes it, and a ThirdLoginEvent runs the static loginSuccessInitSocket, which
 * starts the long connection and queues an org login task on a shared executor.
 */
package com.jh.common.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.ReturnInfo;
import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.login.interfaceview.InterfaceLoginView;
import com.jh.common.login.presenter.LoginPresenter;
import com.jh.common.login.task.OrgLoginTask;
import com.jh.common.login.view.LoginTitleView;
import com.jh.common.login.view.LoginTitleView.OnLoginTitleViewClickListener;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.scheme.utils.SharePreferenceScheme;
import com.jh.common.utils.LoginKeyBoardUtil;
import com.jh.common.utils.SettingConfigDao;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.GetWebIP;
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

public class LoginPasswordActivity extends ILoginSuccessActivity implements OnClickListener, OnLoginTitleViewClickListener, InterfaceLoginView {
    public static final String LOGIN_BROADCAST = "com.jh.login.broadcast";
    public static final String LOGIN_BROADCAST_CONTENT = "login_content";
    private EditText account_et, password_et;
    private TextView forgetPasswordTv;
    private View changeLoginView;
    public static final Integer RESULT_CODE = 2000;
    private LoginTitleView titleView;
    private SettingConfigDao configDao;
    private String loginAccout;
    private String loginPass;
    private String account;
    private String pass;
    private static String defaultNewsId;
    static GetWebIP getIPservice;

    private  TextView loginBt;
    private ImageView phoneClearView;
    private ImageView passwordSwitchView;
    private Context mContext;
    private int unnormalColor = Color.GRAY;
    private int normalColor;
    private LinearLayout changeLoginContainer;
    private boolean isSoftKeyBoardShow = false;// 软键盘是否弹出
    private boolean lastSoftKeyBoardStatus = false;// 前一个软键盘状态
    private long softKeyBoardHidenTime = 0;// 软键盘刚关闭的时间[作用：关闭软键盘时，点击其他未关闭的输入框，软键盘并不会关闭]
    /**
     * Shared by every instance and by the static loginSuccessInitSocket, which appends its
     * OrgLoginTask here.
     */
    private static ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);
    private IThirdLoginView thirdView;

    private IThirdLoginProvider loginProvider;

    private LinearLayout thirdloginViewLL;
    /**
     * Set true by a third-party onStart that does not close the screen, and reset to false by the
     * success, error and cancel callbacks.
     */
    private boolean isStartThirdLogin = false;

    /**
     * Extras are added only when meaningful, so an empty message or a type of -1 is left out;
     * onCreate reads a missing type with a default of -1, so both cases look the same.
     */
    public static Intent getIntent(Context context, String businessMsg, int businessType) {
        Intent intent = new Intent(context, LoginPasswordActivity.class);
        if (!TextUtils.isEmpty(businessMsg)) {
            intent.putExtra("businessMsg", businessMsg);
        }
        if (businessType != -1) {
            intent.putExtra("businessType", businessType);
        }
        return intent;
    }

    private String businessMsg;
    private int businessType;
    private String message_show;
    private LoginPresenter loginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_password);
        mContext = this;
        // init must run first, because it looks up the edit texts, the button and the third-party
        // container that every later step writes to.
        init();
        Intent intent = getIntent();
        businessMsg = intent.getStringExtra("businessMsg");
        businessType = intent.getIntExtra("businessType", -1);
        configDao = new SettingConfigDao(this);
        // Stored credentials are prefilled only when the last login was not a third-party one.
        if (!SharedPreferencesUtil.getInstance().isLastestLoginISThirdpart()){
            loginAccout = SharedPreferencesUtil.getInstance().getAccount();
            loginPass = SharedPreferencesUtil.getInstance().getPassword();

            // The account is set before the password on purpose: the account watcher empties the
            // password on every change, so the reverse order would wipe the remembered password.
            account_et.setText(loginAccout);
            // The cursor is moved to the end only for accounts of at most 11 characters; longer
            // text keeps the default cursor position.
            if (!TextUtils.isEmpty(loginAccout) && loginAccout.length() <= 11) {
                account_et.setSelection(loginAccout.length());
            }
            if (configDao.getRememberPass()) {
                password_et.setText(loginPass);
            } else {
                password_et.setText("");
            }
        }
        // Needed for the onEventMainThread handlers below; undone in onDestroy.
        EventControler.getDefault().register(this);
        dealThirdLogin();
        final View activityRootView = findViewById(R.id.loginactivityrootlayout);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
//                r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r);

                // Root height minus the visible frame height. For example, a 1920 px root with a
                // visible frame from 0 to 1100 gives 820, which is above 100, so the keyboard
                // counts as shown. A visible frame ending at 1860 gives 60 and counts as hidden.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) {
                    isSoftKeyBoardShow = true;
                    lastSoftKeyBoardStatus = false;
                    softKeyBoardHidenTime = 0;
                } else {
                    // Only a shown-to-hidden change records the closing time and sets
                    // lastSoftKeyBoardStatus; further layouts while already hidden leave both as
                    // they are.
                    if (isSoftKeyBoardShow) {
                        lastSoftKeyBoardStatus = true;
                        softKeyBoardHidenTime = System.currentTimeMillis();
                    }
                    isSoftKeyBoardShow = false;
                }
            }
        });

        // Runs after the stored account is applied, so a scheme account replaces it; setting that
        // text fires the account watcher, which empties the password field.
        setInitData();


        // Created last, once configDao and the business extras have been read, because the
        // presenter takes them in its constructor.
        loginPresenter = new LoginPresenter(this,this,configDao,businessMsg,businessType);
    }

    private void dealThirdLogin() {

        // The provider is found at runtime and may be null when no implementation is registered;
        // then the phone-login switch is shown instead.
        loginProvider = (IThirdLoginProvider) ImplerControl
                .getInstance().getImpl(
                        ThirdLoginConstants.ThirdLogin, "IThirdLoginProvider",
                        null);
        // Even with a provider present, its view is used only when hasShowCondition allows it.
        if (loginProvider!= null && loginProvider.hasShowCondition()){
            thirdView = loginProvider.getThirdLoginView(this);
            thirdView.addData(0);
            thirdView.setLoginStatusChangeListener(new IThirdLoginStatusChange() {
                @Override
                public void onSucess(ThirdLoginType type) {
                    showToast("登录成功");
                    isStartThirdLogin = false;
                    hideLoading();
                    LoginSuccessEvent event = new LoginSuccessEvent();
                    EventControler.getDefault().post(event);
                }

                @Override
                public void onStart(ThirdLoginType type) {
                    // A start whose type prints as "systemJH" closes this screen at once instead
                    // of showing the loading indicator.
                    if ("systemJH".equals(type.toString())){
                        finish();
                    }else {
                        showLoading("登录验证中...");
                        isStartThirdLogin = true;
                    }
                }

                @Override
                public void onError(ThirdLoginType type, String errorMessage) {
                    showToast("登录失败");
                    isStartThirdLogin = false;
                    hideLoading();
                }

                @Override
                public void onCancel(ThirdLoginType type) {
                    showToast("登录取消");
                    isStartThirdLogin = false;
                    hideLoading();
                }

                @Override
                public void onBind(ThirdLoginType type) {
                    // Binding hides the loading indicator and closes the screen without a toast or
                    // a success event.
                    hideLoading();
                    finish();
                }
            });
            if (thirdView != null){
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise. So the container is emptied and any previous parent of the
                // third-party view is cleared before it is attached.
                thirdloginViewLL.removeAllViews();
                if (((View) thirdView).getParent() != null){
                    ((ViewGroup) (((View) thirdView).getParent())).removeAllViews();
                }
                thirdloginViewLL.addView((View) thirdView);
            }
        }else {
            thirdloginViewLL.addView(changeLoginView);
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the third-party view; thirdView is null when no
        // provider view was created.
        if (null != thirdView){
            thirdView.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void setInitData() {
        String account = SharePreferenceScheme.getInstance(this).getAccount();
        if (!TextUtils.isEmpty(account) && account.length() <= 11) {
            account_et.setText(account);
            account_et.setSelection(account.length());
        }
        // The scheme preferences are cleared right after reading, so a scheme account is applied
        // only once.
        SharePreferenceScheme.getInstance(this).clear();
    }

    @Override
    public void init() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle("账号密码登录");
        titleView.setRightText("注册");
        titleView.setRightVisible(View.VISIBLE);
        titleView.setOnLoginTitleViewListener(this);

        phoneClearView = (ImageView) findViewById(R.id.phone_clear_view);
        passwordSwitchView = (ImageView)findViewById(R.id.password_switch_view);
        phoneClearView.setOnClickListener(this);
        passwordSwitchView.setOnClickListener(this);

        // Inflated without a parent and attached by dealThirdLogin only when no third-party view
        // is shown; a click on its container closes this screen.
        changeLoginView = LayoutInflater.from(this).inflate(R.layout.change_login_type, null);
        changeLoginContainer = (LinearLayout)changeLoginView.findViewById(R.id.change_login_container);
        changeLoginContainer.setOnClickListener(this);
        ImageView logoView = (ImageView)changeLoginView.findViewById(R.id.change_logo_view);
        logoView.setBackgroundResource(R.drawable.change_login_phone_logo);
        TextView tv = (TextView)changeLoginView.findViewById(R.id.change_text_view);
        tv.setText("手机号");

        loginBt = (TextView) findViewById(R.id.login_btn);
        // Captures the button's text colour as set by the layout.
        normalColor = loginBt.getCurrentTextColor();

        loginBt.setOnClickListener(this);
        forgetPasswordTv = (TextView) findViewById(R.id.forget_password_view);
        forgetPasswordTv.setOnClickListener(this);
        account_et = (EditText) findViewById(R.id.load_account);
        // account and pass are read right after lookup, before any text is restored, so they hold
        // the layout's initial text.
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
                // Every account change, including setText from code, empties the password.
                // password_et is assigned further down in init, before any edit can fire this
                // watcher.
                password_et.setText("");
                String phoneNum = s.toString().trim();
                if (!TextUtils.isEmpty(phoneNum)){
                    phoneClearView.setVisibility(View.VISIBLE);
                }else {
                    phoneClearView.setVisibility(View.GONE);
                }
                // The password was just cleared, so this check sees an empty string; the button is
                // enabled here only if isCheckPassword accepts an empty password.
                if (!TextUtils.isEmpty(phoneNum)
                        && LoginKeyBoardUtil.isCheckPassword(password_et.getText().toString()
                        .trim())){
                    loginBt.setEnabled(true);
                }else {
                    loginBt.setEnabled(false);
                }
            }
        });
        password_et = (EditText) findViewById(R.id.load_password);
        pass = password_et.getText().toString().trim();
        password_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pass = s.toString().trim();
                if (!TextUtils.isEmpty(pass)){
                    passwordSwitchView.setVisibility(View.VISIBLE);
                }else {
                    passwordSwitchView.setVisibility(View.GONE);
                }
                // The button state follows the password alone; the account is not checked in this
                // watcher.
                if (LoginKeyBoardUtil.isCheckPassword(pass)){
                    loginBt.setEnabled(true);
                }else {
                    loginBt.setEnabled(false);
                }
                if (!TextUtils.isEmpty(pass)){
                    // Past 16 characters the format reminder is shown again on each further
                    // change; input is not blocked here.
                    if (pass.length() > 16){
                        showToast(getResources().getString(R.string.password_format_remind));
                    }
                }
            }
        });
        ViewUtils.setEditTextHintFont(account_et, account_et.getHint(), 18);
        ViewUtils.setEditTextHintFont(password_et, password_et.getHint(), 18);

        thirdloginViewLL = (LinearLayout)findViewById(R.id.thirdloginViewLL);
        if (BusinessUtil.isZSHPro()){//定制的文案 只有pro环境才显示
            findViewById(R.id.zsh_login_notify).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.println("login onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both fields are saved untrimmed and put back in onRestoreInstanceState.
        outState.putString("loginAccount", account_et.getText().toString());
        outState.putString("loginPass", password_et.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        loginAccout = savedInstanceState.getString("loginAccount");
        loginPass = savedInstanceState.getString("loginPass");
        // Account before password, for the same watcher reason as in onCreate.
        account_et.setText(loginAccout);
        password_et.setText(loginPass);
        if (!TextUtils.isEmpty(loginAccout) && loginAccout.length() <= 11){
            account_et.setSelection(loginAccout.length());
        }
        // As with the account, the cursor moves to the end only for passwords of at most 16
        // characters.
        if (!TextUtils.isEmpty(loginPass) && loginPass.length() <= 16) {
            password_et.setSelection(loginPass.length());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            if (inputMethodManagerisShow()) {
                hideSoftInputMethod(LoginPasswordActivity.this);
            }
            // The submit uses isPasswordFormat, a separate check from the isCheckPassword that
            // enables the button. A failing password only shows the reminder, and nothing is sent.
            if (!LoginKeyBoardUtil.isPasswordFormat(password_et.getText().toString().trim())){
                showToast(getResources().getString(R.string.password_format_remind));
            }else {
                showLoading(getString(R.string.logining_holdon), true);
                account = account_et.getText().toString().trim();
                // The trimmed account is stored in the field first; the trailing false goes to the
                // presenter unchanged.
                loginPresenter.loadApp(account, password_et.getText().toString().trim(),false);
            }
        }else if (id == R.id.forget_password_view) {
            startActivity(ForgetPasswordActivity.getIntent(this,account_et.getText().toString().trim()));
        }else if (id == R.id.phone_clear_view) {
            account_et.setText("");
        }else if (id == R.id.password_switch_view) {
            // A selected switch means the password is currently visible, so selected goes back to
            // masked input and unselected reveals it.
            boolean isSelected = passwordSwitchView.isSelected();
            passwordSwitchView.setSelected(!isSelected);
            if (isSelected){
                password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }else {
                password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end for
            // passwords of at most 16 characters.
            String password = password_et.getText().toString().trim();
            if (!TextUtils.isEmpty(password) && password.length() <= 16){
                password_et.setSelection(password.length());
            }
        }else if (id == R.id.change_login_container) {
            // Closing returns to whichever screen started this one.
            finish();
        }
    }

    private void dealStartApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read. If the list is null or that task holds at most one activity,
        // this screen is alone in it, so the app's launch intent is started with
        // FLAG_ACTIVITY_CLEAR_TOP to leave a screen behind after finish.
        List<RunningTaskInfo> taskList = activityManager.getRunningTasks(2);
        if (null == taskList || taskList.get(0).numActivities <= 1) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 判断软键盘是否打开
     *
     * @return
     */
    private boolean inputMethodManagerisShow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is active in the input method; here
        // that serves as the keyboard-open test.
        boolean isOpen = imm.isActive();
        return isOpen;
    }

    /**
     * 隐藏软件盘
     *
     * @param con
     */
    public static void hideSoftInputMethod(Context con) {
        // The context is cast to Activity, so callers must pass one. A null context or no focused
        // view returns without hiding anything.
        if ((con == null) || (((Activity) con).getCurrentFocus() == null)) return;
        InputMethodManager imm = (InputMethodManager) con.getSystemService(INPUT_METHOD_SERVICE);
        IBinder binder = ((Activity) con).getCurrentFocus().getWindowToken();
        if (binder != null) {
            // HIDE_NOT_ALWAYS closes the keyboard unless the user opened it explicitly.
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * @Description: 登录成功后初始化Socket
     */
    public static void loginSuccessInitSocket() {
        // When no raw context string is stored, the method does nothing at all.
        String contextString = ContextDTO.getOriginString();
        if (contextString != null) {
            String userId = ContextDTO.getInstance().getLoginUserID();
            ReturnInfo returnInfo = GsonUtil.parseMessage(
                    contextString, ReturnInfo.class);
            // The full ReturnInfo is parsed only to pull out its ContextDTO, which is serialized
            // again and handed to OrgLoginTask.
            contextString = GsonUtil.format(returnInfo.getContextDTO());
            // 启动长连接
            SocketApi.getInstance(AppSystem.getInstance().getContext()).initSocket(AppSystem.getInstance().getAppId(), ContextDTO.getUserId());
            // The long connection above starts before the user id check below, so it runs even
            // when this task is never queued.
            OrgLoginTask orgLoginTask = new OrgLoginTask(
                    AppSystem
                            .getInstance().getContext(), userId, contextString, new ITaskCallBack() {
                @Override
                public void success(Object obj) {
                    //登录处理
                    UpdateOrgInfoUtils.getInstance().setUserStatusCode(
                            AppSystem.getInstance().getContext(),
                            ILoginService.getIntance().getLastUserId(),
                            1);

                    // On success the last user's status code is first set to 1. Then listeners are
                    // told through LoginSuccessNotifyCCPEvent and an InitSocketEvent of type
                    // "oa_msg".
                    LoginSuccessNotifyCCPEvent event = new LoginSuccessNotifyCCPEvent();
                    EventControler.getDefault().post(event);
                    InitSocketEvent mEvent = new InitSocketEvent();
                    mEvent.setContext(AppSystem.getInstance().getContext());
                    mEvent.setMsgType("oa_msg");
                    EventControler.getDefault().post(mEvent);
                }

                @Override
                public void fail(Object obj) {
                    LoginFailNotifyCCPEvent event = new LoginFailNotifyCCPEvent();
                    // The failure object is cast to String, so the task must report failure with a
                    // String or null.
                    event.setError((String) obj);
                    EventControler.getDefault().post(event);
                }
            });
            // With an empty user id the task is skipped. The JHException is thrown and caught
            // right here only to print its stack trace, so callers see no error.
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
        // Delivered through the registration made in onCreate; runs the static post-login setup
        // after a third-party login.
        loginSuccessInitSocket();
    }


    private static final int SHOWDIALOG = 1001;
    /**
     * Keeps the notice dialog to at most one showing per activity instance.
     */
    private boolean hasShow = false;

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        switch (id) {
            case SHOWDIALOG: {
                // Used as a one-button notice: the left button shows the confirm text and
                // dismisses, and the right button is hidden.
                final NewsPushDialog dia = new NewsPushDialog(this, false);
                dialog = dia;
                // 设置文本内容
                dia.setTitle("提示");
                dia.setLeftMsg("确定");
                dia.setMessage(message_show);

                dia.setLeftButtonOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dia.dismiss();
                    }
                });
                dia.setRightVisibility(View.GONE);
                break;
            }
            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        // Shown only when message_show has text and the dialog has not been shown yet.
        if (!hasShow && !TextUtils.isEmpty(message_show)) {
            hasShow = true;
            showDialog(SHOWDIALOG, null);
        }
        super.onResume();
    }


    @Override
    public void onLeftClick() {
        // Cancel runs in this order: notify the login service, hide the keyboard, relaunch the app
        // if this is the task's last activity, clear the static login callback, then finish.
        ILoginService.getIntance().sendLoginCancel(mContext);
        if (inputMethodManagerisShow()) {
            hideSoftInputMethod(LoginPasswordActivity.this);
        }
        dealStartApp();
        LoginTask.setLoginCallBack(null);
        finish();
    }

    @Override
    public void onRightClick() {
         startActivity(RegisterActivity.getIntent(this));
    }


    /**
     * Any LoginSuccessEvent closes this screen, including the one posted by the third-party
     * onSucess callback.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public void onLoginSuccess() {
        // Both presenter callbacks only hide the loading indicator shown in onClick; neither one
        // closes the screen.
        hideLoading();
    }

    @Override
    public void onLoginFild(String errMsg) {
        hideLoading();
    }
}
