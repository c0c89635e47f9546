/*
 * Runs the sign-in screen, a pre-login account policy check, the login request and the follow-up
 * setup. The login button (or auto-login at startup) goes loginOnClick → login → realLogin →
 * getAccPolicyIofo, whose callback goes through requestLocationPermission into Jc6LoginSuccess.
 * That method either stops, sends the user to AccountSafeSettingActivity, or calls oaLogin. A
 * successful oaLogin loads a clear-store page into a hidden WebView, and only when that page
 * finishes does loginSuccess save preferences, sync and fetch a token through getTokenOfOA, ending
 * in dealSuccessData. The fields account, passEncrypt, passEncrypt_ras and result carry values
 * between these asynchronous steps, and the handler reports timeouts and errors on the main
 * thread.
 */
package com.tallelin.logincomponent.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ImageFactory;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.ULoginStatus;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.constants.JCConstants;
import com.jh.eventControler.EventControler;
import com.jh.footmarkinterface.constants.FootMarkConstants;
import com.jh.footmarkinterface.interfaces.IFootMark;
import com.jh.net.NetworkUtils;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.util.BaseEncrypt;
import com.jh.util.DeviceUtils;
import com.jh.utils.UpdateOrgInfoUtils;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.event.VerificationEvent;
import com.tallelin.logincomponent.impl.CbcServiceImpl;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;
import com.tallelin.logincomponent.login.dto.AccPolicyIofo;
import com.tallelin.logincomponent.login.dto.CPlusLoginReqDTO;
import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;
import com.tallelin.logincomponent.login.dto.LoginReq;
import com.tallelin.logincomponent.login.dto.TelPhoneInfo;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.CPlusLoginTask;
import com.tallelin.logincomponent.login.task.GetAccPolicyIofoTask;
import com.tallelin.logincomponent.login.task.GetTokenTask;
import com.tallelin.logincomponent.login.task.IResultCallBack;
import com.tallelin.logincomponent.service.TimerService;
import com.tallelin.logincomponent.utils.DataCleanManager;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.tallelin.logincomponent.utils.RSAUtil;
import com.tallelin.logincomponent.utils.SharedPreferencesUtils;
import com.tallelin.logincomponent.view.ClientConfigurationDialog;
import com.tallelin.logincomponentinterface.constants.CplusAppIdUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;

import java.io.File;
import java.util.List;

public class CPlusLoginActivity extends BaseCollectActivity implements View.OnClickListener {

    private EditText login_account;
    private EditText login_password;
    private CheckBox remberCheckbox;
    private CheckBox autoLoginCheckBox;
    /**
     * Makes the message dialog show only once per launch; onResume sets it after showing, and init
     * resets it only when the intent has extras.
     */
    private boolean hasShow;
    /**
     * Text for the SHOWDIALOG dialog, read from the "showmessage" extra; onResume shows the dialog
     * only when this is non-empty.
     */
    private String message_show;
    private ImageView vpnConfiguration;
    private TextView vpnconfiguration_tv;
    private SVPNInterface iSvpnInterface;
    private Dialog dialog;
    /**
     * Set from the "auto_login" extra; together with the saved auto-login flag it makes init start
     * a login without a tap.
     */
    private boolean auto_login;


    private CbcServiceImpl service;
    private CPlusSharePreference sp;
    private CPlusLoginResultSharePreference csp;
    /**
     * Trimmed account captured in initReqDto; getTokenOfOA later sends it with passEncrypt, so the
     * token request depends on oaLogin having built its request first.
     */
    private String account;

    private String password;
    /**
     * Login response kept by the oaLogin success callback until the hidden WebView finishes the
     * clear-store page, where onPageFinished passes it to loginSuccess.
     */
    private CPlusLoginResDTO result;
    private ProgressDialog mProgressDialog;
    /**
     * Hidden WebView that is never added to the layout; it loads the clear-store page after login,
     * and its page callbacks decide whether loginSuccess runs.
     */
    private WebView web_cplus_deltoken;
    /**
     * Dialog id passed to showDialog in onResume and matched in onCreateDialog.
     */
    private static final int SHOWDIALOG = 1001;

    /**
     * RSA-encrypted original password plus timestamp, produced in initReqDto when a server public
     * key exists; saveLoginInfo stores it as the remembered password in that case.
     */
    private String passEncrypt_ras;
    /**
     * True while the password box holds the stored hex value filled in from preferences rather
     * than typed text, so saveLoginInfo keeps it as is instead of hashing it again.
     */
    private boolean mIsAutoInputPassEncrypt = false;
    /**
     * SHA hex of the cached original password, set in initReqDto; used as the sign when there is
     * no public key and always passed to GetTokenTask.
     */
    String passEncrypt = "";
    /**
     * Resolved once when the class loads; delectFileData deletes a folder named after the package
     * under this directory.
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both preference helpers are created before init because init reads saved account,
        // password and checkbox states from sp.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cplus_login);
        sp = CPlusSharePreference.getInstance(CPlusLoginActivity.this);
        csp = CPlusLoginResultSharePreference.getInstance(this);
        setCPlusPagerImg();
        init();
        // Registers this activity as the root and as the current context, then subscribes it to
        // SVPNConnectEvent and VerificationEvent; onDestroy unregisters it.
        AppManager.setRootActivity(this);
        WidgetControler.clearAndDes();
        AppSystem.getInstance().setContext(this);
        EventControler.getDefault().register(this);

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void init() {
        // Extras are optional; without them message_show and auto_login keep their defaults and no
        // message dialog appears.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                hasShow = false;
                this.message_show = (String) extras.get("showmessage");
                auto_login = extras.getBoolean("auto_login", false);
            }
        }
        service = new CbcServiceImpl();
        login_account = (EditText) findViewById(R.id.login_account);
        login_password = (EditText) findViewById(R.id.login_password);
        remberCheckbox = (CheckBox) findViewById(R.id.remberCheckbox);
        autoLoginCheckBox = (CheckBox) findViewById(R.id.autoLoginCheckbox);
        web_cplus_deltoken = new WebView(getApplicationContext());
        WebSettings webSettings = web_cplus_deltoken.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_cplus_deltoken.getSettings().setJavaScriptEnabled(true);
        web_cplus_deltoken.getSettings().setAllowContentAccess(true);
        web_cplus_deltoken.getSettings().setAllowFileAccessFromFileURLs(true);
        web_cplus_deltoken.getSettings().setAppCacheEnabled(true);
        web_cplus_deltoken.getSettings().setLoadWithOverviewMode(true);
        web_cplus_deltoken.getSettings().setUseWideViewPort(true);
        web_cplus_deltoken.getSettings().setPluginState(WebSettings.PluginState.ON);
        web_cplus_deltoken.getSettings().setDomStorageEnabled(true);
        web_cplus_deltoken.setWebChromeClient(new WebChromeClient());

        web_cplus_deltoken.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page load starts a 60000 ms (60 s) timer; if message 0 arrives before the
                // page finishes, the handler sets isTimeOut and loginSuccess is skipped.
                isTimeOut = false;
                handler.sendEmptyMessageDelayed(0, 60000);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The pending timeout is cancelled, and the stored login result is finished only
                // when neither the timer nor a load error has set isTimeOut.
                handler.removeMessages(0);
                if (!isTimeOut) {
                    loginSuccess(result);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error replaces the pending timer with an immediate message 0, so the
                // handler shows the failure toast and marks the attempt as timed out.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        });
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.configuration).setOnClickListener(this);
        addTextChanged();
        checkboxOnCheckedChange();
        // Order matters here: setting the account fires the account watcher, which empties the
        // password box, so the saved password must be filled in after this line, not before.
        login_account.setText(sp.getLoginAccount());
        login_account.setSelection(login_account.getText().length());
        remberCheckbox.setChecked(sp.getIsRemberPassword());
        String passEncrypt = sp.getLoginPassEncrypt();
        // The saved value is the stored hash or RSA text, not the typed password;
        // mIsAutoInputPassEncrypt records that the box holds this stored form.
        if (remberCheckbox.isChecked() && !TextUtils.isEmpty(passEncrypt)) {
            mIsAutoInputPassEncrypt = true;
            login_password.setText(passEncrypt);
        }
        autoLoginCheckBox.setChecked(sp.getIsAutoLogin());
        vpnConfiguration = (ImageView) findViewById(R.id.vpnconfiguration);
        vpnconfiguration_tv = (TextView) findViewById(R.id.vpnconfiguration_tv);
        vpnConfiguration.setOnClickListener(this);
        vpnconfiguration_tv.setOnClickListener(this);

        // The VPN option stays visible only when an SVPNInterface implementation is registered; a
        // null lookup hides the text entry, and onClick ignores VPN taps while it is null.
        PublicClientConfiguration.configuration(this);
        iSvpnInterface = (SVPNInterface) ImplerControl.getInstance().getImpl(
                "SVPNComponent", "SVPNInterface", null);
        if (null == iSvpnInterface) {
            vpnconfiguration_tv.setVisibility(View.GONE);
        }
        String type = AppSystem.getInstance().getClientType();
        // For client type "1" the client-configuration button is hidden; the same type also
        // changes how onEventMainThread handles VPN events.
        if ("1".equals(type)) {
            findViewById(R.id.configuration).setVisibility(View.GONE);
        }
        // 若自动登录,直接登录OA
        if (auto_login || sp.getIsAutoLogin()) {
            // Runs the full login path straight away, with the same network and empty-field checks
            // as a button tap.
            loginOnClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the WebViewClient means a page that finishes after destruction no longer
        // reaches loginSuccess.
        service.setLoginResult(null);
        web_cplus_deltoken.setWebViewClient(null);
        EventControler.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        // dialogDismiss does nothing when the activity is finishing, so this call only closes the
        // progress dialog when the activity is destroyed without finishing.
        dialogDismiss(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each id is checked separately, and both VPN views open the same login dialog.
        int id = v.getId();
        if (id == R.id.login_button) {
            loginOnClick();
        }
        if (id == R.id.configuration) {
            ClientConfigurationDialog.dialog(this);
        }
        if (id == R.id.vpnconfiguration && null != iSvpnInterface) {
            iSvpnInterface.SVPNLoginDialogShow(this);
        }

        if (id == R.id.vpnconfiguration_tv && null != iSvpnInterface) {
            iSvpnInterface.SVPNLoginDialogShow(this);
        }
    }

    private void addTextChanged() {
        login_account.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the account, including a setText from code, empties the password box
                // so a remembered password is never sent for a different account.
                login_password.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        login_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares trimmed, lower-cased text with the stored value; once the box differs
                // (for example after the account watcher empties it), the text is treated as typed
                // and will be hashed before saving.
                if (!s.toString().trim().toLowerCase().equals(sp.getLoginPassEncrypt().trim().toLowerCase())) {
                    mIsAutoInputPassEncrypt = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressLint("NewApi")
    private void checkboxOnCheckedChange() {
        // Turning auto-login on also turns on remember-password, because auto-login needs a saved
        // password.
        autoLoginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    remberCheckbox.setChecked(true);
                }

            }
        });
        remberCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While auto-login is checked, remember-password is forced back to checked and
                // saved as true; otherwise the new state is saved as is.
                if (autoLoginCheckBox.isChecked() == true) {
                    remberCheckbox.setChecked(true);
                    sp.saveIsRemberPassword(true);
                } else {
                    sp.saveIsRemberPassword(isChecked);
                }

            }
        });
    }

    @SuppressLint("NewApi")
    private void loginOnClick() {
        // With no network only a toast is shown; no progress dialog is opened and no request is
        // made.
        if (!NetworkUtils.isNetworkAvailable(CPlusLoginActivity.this)) {
            Toast.makeText(CPlusLoginActivity.this, getString(R.string.errcode_network_unavailable),
                    Toast.LENGTH_SHORT).show();
        } else {
            login();
        }
    }

    private void login() {
        // validity returns true for a blank field, so these branches show the "empty account" or
        // "empty password" message and stop.
        if (validity(login_account)) {
            showToast(getString(R.string.login_account_isnull));
        } else if (validity(login_password)) {
            showToast(getString(R.string.login_psw_isnull));
        } else {
            initProgressDialog(this);

            // Login continues only when PublicClientConfiguration.dialogPrompt returns false; when
            // it returns true, no request is sent from here.
            if (!PublicClientConfiguration.dialogPrompt(this)) {
                // 长度小于35的输入按原始密码保存
                if (login_password.getText().toString().trim().length() < 35) {
                    // Only trimmed input shorter than 35 characters replaces the cached original
                    // password; for example "abc123" (6 characters) is saved, while a 40-character
                    // string is not.
                    PublicClientConfiguration.saveOriginalPsd(login_password.getText().toString().trim());
                }
                realLogin();
            }
        }
    }

    /**
     * 获取需要的返回信息
     */
    private void getAccPolicyIofo() {
        // A policy reply goes through the location-permission step; a failed policy request goes
        // directly to oaLogin, so login still goes ahead without the device check.
        ICPlusLoginCallBack<AccPolicyIofo> accPolicyIofoCallBack = new ICPlusLoginCallBack<AccPolicyIofo>() {
            @Override
            public void success(AccPolicyIofo result, boolean isSuccess) {
                requestLocationPermission(result, isSuccess);
            }

            @Override
            public void fail(String errorMessage) {
                oaLogin();
            }
        };
        // The policy request carries mobile type "1", the model, and the device id and account
        // only when they are non-empty.
        UserDeivceInfo req = new UserDeivceInfo();
        req.setMobileType("1");
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId))
            req.setMobileNo(deviceId);

        req.setMobileName(Build.MODEL);
        String userAccount = login_account.getText().toString().trim();
        if (!TextUtils.isEmpty(userAccount))
            req.setUserAccounts(userAccount);
        GetAccPolicyIofoTask accPolicyIofoTask = new GetAccPolicyIofoTask(this, req, accPolicyIofoCallBack);
        JHTaskExecutor.getInstance().addTask(accPolicyIofoTask);
    }


    /**
     * jc6登录
     *
     * @param result
     * @param isSuccess
     */
    private void Jc6LoginSuccess(AccPolicyIofo result, boolean isSuccess) {
        // When clearData is "1", the cache and download folders are deleted and the flow stops
        // with the progress dialog closed and no login.
        if (result != null && result.getClearData().equals("1")) {
            delectChaceData();
            delectFileData();
            dialogDismiss(this);
        } else if (result != null && !TextUtils.isEmpty(result.getStatus()) && result.getStatus().equals("1")) {
            if (!TextUtils.isEmpty(result.getEquipmentValidation()) && result.getEquipmentValidation().equals("1")) {
                // With device validation on and isValidLogin "0", messageAuthentication and
                // encryptedPhone pick the next step; for example "1" and "0" open the safety page
                // with title_type "0" and an empty phone number.
                if (result.getIsValidLogin().equals("0")) {
//设备校验打开-是第一次登录, isValidLogin=0且messageAuthentication=1且encryptedPhone=0
//isValidLogin=0且messageAuthentication= 1且encryptedPhone= 1
                    if (result.getEquipmentValidation().equals("1") && result.getMessageAuthentication().equals("1") && result.getEncryptedPhone().equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(CPlusLoginActivity.this, AccountSafeSettingActivity.class);
                        intent.setPackage(getPackageName());
                        intent.putExtra("title_type", "0");
                        intent.putExtra("account", login_account.getText().toString().trim());
                        intent.putExtra("phone_number", "");
                        // Request code 10001 is matched in onActivityResult, which starts the
                        // login again when the safety page returns the expected result code.
                        startActivityForResult(intent, 10001);
                        dialogDismiss(this);

                    } else if (result.getEquipmentValidation().equals("1") && result.getMessageAuthentication().equals("1") && result.getEncryptedPhone().equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(CPlusLoginActivity.this, AccountSafeSettingActivity.class);
                        intent.setPackage(getPackageName());
                        intent.putExtra("title_type", "1");
                        intent.putExtra("account", login_account.getText().toString().trim());
                        intent.putExtra("phone_number", result.getUserMobile());
                        startActivityForResult(intent, 10001);
                        dialogDismiss(this);

                    } else if (result.getEquipmentValidation().equals("1") && result.getMessageAuthentication().equals("0")) {
//异地登录并且设备校验总开关开启，不允许异地登陆
//isValidLogin=0且messageAuthentication= 0
                        showDelectDialog();
                        dialogDismiss(this);
                    } else {
                        // Any other combination of codes just closes the progress dialog and
                        // leaves the user on the login screen.
                        dialogDismiss(this);
                    }
                } else {
//同地设备登录 isValidLogin=1直接登录
                    oaLogin();
                }
            } else {
//未开启设备校验，直接登录
                oaLogin();
            }
        } else {
            // A null result or a status other than "1" ends the attempt without a message.
            dialogDismiss(this);
        }

    }

    /**
     * 特定应用先申请定位权限，再处理登录结果
     */
    public void requestLocationPermission(AccPolicyIofo result, boolean isSuccess) {
        if (CplusAppIdUtils.checkSpecialAppId()) {
            // For special app ids, both location permissions are requested first; granted or
            // denied, the flow continues the same way, so the answer never blocks login.
            JHPermission.getInstance(AppSystem.getInstance().getContext()).request(new PermissionOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).build(), new PermissionListener() {
                @Override
                public void onGranted() {
                    Jc6LoginSuccess(result, isSuccess);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    Jc6LoginSuccess(result, isSuccess);
                }
            });

        } else {
            Jc6LoginSuccess(result, isSuccess);

        }

    }

    protected void delectFileData() {
        // Builds the path as the download root plus a separator plus the package name and deletes
        // that folder through DataCleanManager.
        String dirPath = DOWNLOAD_PATH + File.separator + this.getPackageName();
        DataCleanManager.DeleteFile(new File(dirPath));
    }

    protected void delectChaceData() {
        // Uses the relative path "data/data/<package>" and deletes it through DataCleanManager.
        String data = "data/data/" + this.getPackageName();
        DataCleanManager.DeleteFile(new File(data));
    }

    private void realLogin() {
        getAccPolicyIofo();
    }

    /**
     * 登陆OA,获取JC6需要的信息
     */
    private void oaLogin() {
        // Clears the shared repeat-login flag before each new request.
        JCConstants.repeatLogin = false;
        ICPlusLoginCallBack<CPlusLoginResDTO> icPlusLoginCallBack = new ICPlusLoginCallBack<CPlusLoginResDTO>() {
            @Override
            public void success(CPlusLoginResDTO result, boolean isSuccess) {
                // Loads the local clearstore.html when it exists and a Cordova launcher
                // implementation is registered, adding a timestamp query to the file URL;
                // otherwise the remote clear-store URL is loaded.
                web_cplus_deltoken.clearHistory();
                String path = AppSystem.getInstance().getContext().getFilesDir().getAbsoluteFile().getPath();
                String clearLocalUrl = path + "/www/OAPlus/view/login/clearstore.html";
                if (clearFileExist(clearLocalUrl) && cordovaExist()) {
                    clearLocalUrl = clearLocalUrl + "?Timestamp=" + System.currentTimeMillis();
                    clearLocalUrl = "file://" + clearLocalUrl;
                    web_cplus_deltoken.loadUrl(clearLocalUrl);
                } else {
                    web_cplus_deltoken.loadUrl(HttpUtils.getClearStoreUrl());
                }

                // The response is kept in the field in the same callback that starts the page
                // load; onPageFinished later passes it to loginSuccess.
                CPlusLoginActivity.this.result = result;
                if (result.getAccountInfo() != null && result.getAccountInfo().getUserId() != null) {
                    // Only the part before the first "@" is saved; for example "u100@org" saves
                    // "u100".
                    String[] userids = result.getAccountInfo().getUserId().split("@");
                    if (userids != null && userids.length > 0) {
                        SharedPreferencesUtil.getInstance().saveJc6LoginUserId(userids[0]);
                    }
                }
            }

            @Override
            public void fail(String errorMessage) {
                dialogDismiss(CPlusLoginActivity.this);
                // On failure the stored app sign is reset and the error text goes to the handler
                // as message 1, where a non-empty text is shown as a toast.
                csp.setAppSign("");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = errorMessage;
                handler.sendMessage(msg);
            }
        };

        CPlusLoginTask loginTask = new CPlusLoginTask(CPlusLoginActivity.this, icPlusLoginCallBack) {
            @Override
            public CPlusLoginReqDTO initReqDto() {
                // Reads the fields when the task builds its request, and fills account and
                // passEncrypt, which getTokenOfOA later reuses.
                account = login_account.getText().toString().trim();
                password = login_password.getText().toString().trim();
                try {
                    // The hash is taken from the cached original password, not the box text; if
                    // hashing throws, passEncrypt keeps its previous value.
                    passEncrypt = String.valueOf(BaseEncrypt.byteTohex(com.jh.util.BaseEncrypt.encryptSHA(PublicClientConfiguration.getOriginalPsd().getBytes())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CPlusLoginReqDTO reqDTO = new CPlusLoginReqDTO();
                String publicKey = PublicClientConfiguration.getServerPublicKey();
                // With a public key the sign is account + "$" + RSA(original password + current
                // millis), so it changes with every attempt; without one it is account + "$" + SHA
                // hex, e.g. "user01$<hex>". The same sign is also stored through csp.setAppSign.
                if (!TextUtils.isEmpty(publicKey)) {
                    passEncrypt_ras = RSAUtil.publicEncrypt(PublicClientConfiguration.getOriginalPsd() + System.currentTimeMillis(), publicKey);
                    csp.setAppSign(account + "$" + passEncrypt_ras);
                    reqDTO.setSign(account + "$" + passEncrypt_ras);
                } else {
                    csp.setAppSign(account + "$" + passEncrypt);
                    reqDTO.setSign(account + "$" + passEncrypt);
                }
                LoginReq req = new LoginReq();
                TelPhoneInfo telPhoneInfo = new TelPhoneInfo();
                String deviceId = DeviceUtils.getDeviceId();
                telPhoneInfo.setPhoneDeviceId(deviceId);
                telPhoneInfo.setPhoneModel("测试Android");
                req.setTelPhoneInfo(telPhoneInfo);
                reqDTO.setLoginReq(req);
                return reqDTO;
            }

        };
        JHTaskExecutor.getInstance().addTask(loginTask);
    }

    private boolean clearFileExist(String url) {
        boolean isExist = false;
        // Returns false for a null or empty path and for a path with no file.
        if (!TextUtils.isEmpty(url)) {
            File file = new File(url);
            if (file.exists()) {
                isExist = true;
            }
        }
        return isExist;
    }

    private boolean cordovaExist() {
        // True when a Cordova launcher implementation is registered; oaLogin uses the local
        // clear-store page only in that case.
        boolean isExist = true;
        IStartCordovaActivity jcimpl = (IStartCordovaActivity) ImplerControl.getInstance().getImpl(
                CordovaConstants.CORDOVA_COMPONENT_NAME, "IStartCordovaActivity", null);
        if (jcimpl == null) {
            isExist = false;
        }
        return isExist;

    }

    private boolean validity(EditText str) {
        // Returns true when the trimmed text is empty; for example "   " gives true and " a "
        // gives false.
        return str.getText().toString().trim().length() == 0;
    }

    /**
     * 清除页面缓存完成后，保存登录信息并获取令牌
     *
     * @param result
     */
    public void loginSuccess(CPlusLoginResDTO result) {
        // clearCookies must run before saveLoginInfo, because it compares the entered account with
        // the previously saved one that saveLoginInfo overwrites.
        SharedPreferencesUtils.saveData(this, "auto_login_jc6", true);
        clearCookies();
        saveLoginResultInfo(result);
        // The saved login flag is true only when the response's success code equals 1.
        saveLoginInfo(result.getSuccess() == 1);
        SharedPreferencesUtil.getInstance().saveUserIdentity(2);
        SharedPreferencesUtil.getInstance().saveLoginTag(true);
        // Assumes the account info is present; the user id is passed to the sync call and the flow
        // then continues to the token request.
        service.Sync(this, result.getAccountInfo().getUserId());
        getTokenOfOA(result);
    }

    private void dealSuccessData(CPlusLoginResDTO result) {
        // The socket is started only when the chat component is registered and the "C+UserSync"
        // value in appId.xml is "0" (checked without regard to case); a missing ContextDTO is
        // created first.
        String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
        IInterface ischpa = (IInterface) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
        // 若允许通信，则初始化socket，并设置登录人的userid
        if (ischpa != null && "0".equalsIgnoreCase(value)) {
            ILoginService.getIntance().setLastLoginType(ULoginStatus.orglogin);
            if (ContextDTO.getInstance() == null) {
                ContextDTO.setContext(new ContextDTO());
            }
            ContextDTO.getInstance().setLoginUserID(ContextDTO.getCurrentUserId("tallelin"));
            ContextDTO.getInstance().setLoginUserName(result.getAccountInfo().getUserName());
            ContextDTO.getInstance().setEmployeeId(result.getAccountInfo().getSaasOrgId());
            UpdateOrgInfoUtils.getInstance().setUserStatusCode(this, ContextDTO.getCurrentUserId("tallelin"), 1);
            ischpa.loginSuccessInitSocket(CPlusLoginActivity.this);// socket初始化
        }
        // The timer service is started only when the saved app service type is "jc6".
        if (csp.getAppServiceType().equals("jc6")) {
            TimerService.getConnet(this);
        }
        IFootMark footmark = (IFootMark) ImplerControl.getInstance().getImpl(
                FootMarkConstants.FOOTMARK_COMPONENT_NAME,
                "IFootMark", null);
        if (footmark != null) {
            footmark.startService();
        }
    }

    private void getTokenOfOA(final CPlusLoginResDTO result) {
        // The token is saved only on success, but both outcomes continue to dealSuccessData, so a
        // token failure does not stop the login.
        IResultCallBack iResultCallBack = new IResultCallBack() {

            @Override
            public void success(String accessToken) {
                csp.saveAccessToken(accessToken);
                dealSuccessData(result);
            }

            @Override
            public void fail(String errorMessage) {
                dealSuccessData(result);
            }
        };
        GetTokenTask getTokenTask = new GetTokenTask(this, account, passEncrypt, iResultCallBack);
        JHTaskExecutor.getInstance().addTask(getTokenTask);
    }

    /**
     * Created on the main thread with the activity, so both messages are handled there: 0 marks a
     * timeout or load error and shows a fixed failure toast, and 1 shows the error text from
     * oaLogin.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isTimeOut = true;
                // 登陆OA失败
                BaseToastV.getInstance(CPlusLoginActivity.this).showToastShort("登陆失败");
            } else if (msg.what == 1) {
                String errorMessage = (String) msg.obj;
                if (!TextUtils.isEmpty(errorMessage)) {
                    showToast(errorMessage);
                }
            }
        }

        ;
    };

    /**
     * Set by message 0 and reset by onPageStarted; onPageFinished calls loginSuccess only while it
     * is false.
     */
    private boolean isTimeOut;

    private void clearCookies() {
        String account = login_account.getText().toString().trim();
        // The cookie manager is initialised only when the entered account differs from the saved
        // one.
        if (!account.equals(sp.getLoginAccount())) {
            CookieSyncManager.createInstance(this);
        }
    }

    private void saveLoginInfo(boolean isLogin) {
        sp.saveIsLogin(isLogin);
        sp.saveLoginAccount(login_account.getText().toString().trim());
        String password = login_password.getText().toString().trim();
        // This local value shadows the field: auto-filled text is kept unchanged, and typed text
        // is hashed to SHA hex, staying empty if hashing throws.
        String passEncrypt = "";
        if (mIsAutoInputPassEncrypt) {
            passEncrypt = password;
        } else {
            try {
                passEncrypt = String.valueOf(com.jh.util.BaseEncrypt.byteTohex(com.jh.util.BaseEncrypt.encryptSHA(password
                        .getBytes())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String publicKey = PublicClientConfiguration.getServerPublicKey();
        // With a server key the RSA text from initReqDto is remembered instead, so the value later
        // filled into the box depends on which sign was used.
        if (!TextUtils.isEmpty(publicKey)) {
            sp.saveLoginPassEncrypt(passEncrypt_ras);
        } else {
            sp.saveLoginPassEncrypt(passEncrypt);
        }
        sp.saveIsRemberPassword(remberCheckbox.isChecked());
        sp.saveIsAutoLogin(autoLoginCheckBox.isChecked());
    }

    private void saveLoginResultInfo(CPlusLoginResDTO result) {
        csp.saveSecurityOther(result.getSecurityOther());
        csp.saveAccountInfo(result.getAccountInfo());
        csp.saveIwcode(result.getIwcode());
    }

    public void setCPlusPagerImg() {

        // The local sp here is the "FACEIMGURL" preferences, not the login preference field.
        SharedPreferences sp = getSharedPreferences("FACEIMGURL", 0);
        String ImageUrl = sp.getString("appPackFaceCPlusImgUrl", "");
        boolean hasImage = false;
        String saveLocation;
        // 存在且大小大于０
        if (!ImageUrl.equals("")) {
            String saveLocation_sd = FileCache.getInstance(this).getLocalFileAbsoluteName(ImageUrl,
                    FileCache.FileEnum.IMAGE);
            File Image = new File(saveLocation_sd);
            if (Image != null && Image.exists() && Image.length() > 0) {
                saveLocation = saveLocation_sd;
            } else {
                saveLocation = setData_Data_Path();
            }
            hasImage = setBackground(saveLocation);
        } else {
            saveLocation = setData_Data_Path();
            hasImage = setBackground(saveLocation);
        }

        if (!hasImage) {
            int defaultImage = sp.getInt("defaultImage", 0);
            if (defaultImage != 0) {
                getWindow().setBackgroundDrawableResource(defaultImage);
            } else {
                getWindow().setBackgroundDrawableResource(R.drawable.cplus_all_background);
            }
        }
    }


    private String setData_Data_Path() {
        // The name is the MD5 of "CPlusImg" plus ".jpg" in the files directory; null is returned
        // when that file is missing or empty.
        String Data_Data = AppSystem.getInstance().getContext().getFilesDir() + "/" + Md5Util.getMD5Str("CPlusImg") + ".jpg";
        File Imag = new File(Data_Data);
        if (Imag == null || !Imag.exists() || Imag.length() <= 0) {
            Data_Data = null;
        }
        return Data_Data;
    }

    private boolean setBackground(String saveLocation) {
        boolean hasImage = false;
        // Decodes the image at up to twice the screen width and height; for example a 1080×1920
        // screen gives 2160×3840. A null path or a failed decode returns false.
        if (saveLocation != null) {
            HardwareInfo hardwareInfo = new HardwareInfo(this);
            Bitmap bitmap = ImageFactory.getFileBitmapNoException(saveLocation, hardwareInfo.getScreenWidth() * 2,
                    hardwareInfo.getScreenHeight() * 2, CPlusLoginActivity.this);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                this.getWindow().setBackgroundDrawable(drawable);
                hasImage = true;
            }
        }
        return hasImage;
    }

    @Override
    public void onBackPressed() {
        // When Components.hasCPlus() is false, Back sends the user to the home screen instead of
        // closing the login screen.
        if (!Components.hasCPlus()) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        } else {
            super.onBackPressed();
        }

    }

    public static void startCplusLoginActivity(Context context, String showMessage) {
        try {
            Intent intent = new Intent();
            // The passed text only decides whether a message is shown; the extra always holds the
            // fixed remote-login notice.
            if (!TextUtils.isEmpty(showMessage)) {
                intent.putExtra("showmessage", "账户异地登录请重新登录");
            }
            intent.setClass(context, CPlusLoginActivity.class);
            intent.setPackage(context.getPackageName());
            // Prefers the current AppSystem context when it is an Activity, then the given
            // context; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and any exception is
            // only printed.
            Context context_ = AppSystem.getInstance().getContext();
            if (context_ instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context_).startActivity(intent);
            } else if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Any startActivity through this activity also finishes it, unless isDestory() reports it
        // destroyed. startActivityForResult does not pass through here, so the login screen stays
        // alive for onActivityResult.
        if (!this.isDestory()) {
            super.startActivity(intent);
            finish();
        }
    }

    public static void startActivity(Context context) {
        Intent i = new Intent(context, CPlusLoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }


    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        switch (id) {
            case SHOWDIALOG:
                // Shows message_show in a dialog with a single confirm button that only closes it.
                final NewsPushDialog dia = new NewsPushDialog(this, false);
                dialog = dia;
                dia.setTitle("提示");
                dia.setLeftMsg("确定");
                dia.setMessage(message_show);
                dia.setLeftButtonOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dia.dismiss();
                    }
                });
                dia.setRightVisibility(View.GONE);
                break;
            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        // The dialog is shown at most once while hasShow stays true.
        if (!hasShow && !TextUtils.isEmpty(message_show)) {
            hasShow = true;
            showDialog(SHOWDIALOG, null);
        }
        super.onResume();
    }


    @Override
    public void finish() {
        super.finish();
    }


    public void onEventMainThread(SVPNConnectEvent event) {
        // Only events whose context is this activity are handled; for client type "1" a successful
        // VPN connection starts the policy request, and a failed one closes the progress dialog.
        if (event.getContext() instanceof CPlusLoginActivity) {
            String type = AppSystem.getInstance().getClientType();
            if ("1".equals(type)) {
                if (event.isSuccess()) {
                    initProgressDialog(this);
                    realLogin();
                } else {
                    dialogDismiss(this);
                }
            } else {
                if (event.isSuccess()) {

                    // For other client types a successful connection only calls dialogPrompt; its
                    // return value is not used.
                    if (PublicClientConfiguration.dialogPrompt(this)) {
                    }
                }

            }
        }

    }

    public void onEventMainThread(VerificationEvent event) {
        if (event.isSuccess()) {
            // Fills in the cached account before the password, because setting the account empties
            // the password box; both values must be non-empty.
            String password = PublicClientConfiguration.getCacheLoginPw();
            String accuout = PublicClientConfiguration.getCacheLoginAccount();
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(accuout)) {
                login_account.setText(accuout);
                login_password.setText(password);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10001 with result code 20180102 starts the login again.
        if (requestCode == 10001 && resultCode == 20180102) {
            loginOnClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initProgressDialog(Activity activity) {
        // Reuses the current dialog; cancelling it clears the field, so the next call creates a
        // new one, and it is shown only when the activity is not finishing.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(R.string.progress_login));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                mProgressDialog = null;
            }
        });

        if (mProgressDialog != null && !mProgressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dialogDismiss(Activity activity) {
        // Does nothing while the activity is finishing or when there is no dialog; otherwise it
        // closes the dialog and clears the field.
        if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    private TextView accountsafe_colse_tv;

    private void showDelectDialog() {
        // getView must bind accountsafe_colse_tv before its listener is set; the dialog is stored
        // in the field so onDestroy can close it.
        View view = View.inflate(this, R.layout.accountsafe_dialog, null);
        getView(view);
        dialog = new Dialog(this, R.style.CPlus_Theme_Transparent);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        accountsafe_colse_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    private void getView(View view) {
        accountsafe_colse_tv = (TextView) view.findViewById(R.id.accountsafe_colse_tv);
    }

}
