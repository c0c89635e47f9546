/*
 * Lets a user either set a security phone number for an account or verify the current device
 * against the stored one, chosen by the title_type extra. "0" selects set mode, and any other
 * non-empty value selects verify mode. On start it reads the account and phone extras and queues a
 * graphic-code request. The typed graphic code is needed to request an SMS code, which starts a
 * two-minute countdown on the SMS button. Confirm then queues either MobileSecurityTask or
 * ValidMoibleTask through JHTaskExecutor, and on success the screen returns result code 20180102
 * and finishes.
 */
package com.tallelin.logincomponent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.DeviceUtils;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.GetGraphicsCodeTask;
import com.tallelin.logincomponent.login.task.GetMsgCodeTask;
import com.tallelin.logincomponent.login.task.MobileSecurityTask;
import com.tallelin.logincomponent.login.task.ValidMoibleTask;
import com.tallelin.logincomponent.utils.TextFontUtils;
import com.pelmedor.commonlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置或验证密保手机号
 */

public class AccountSafeSettingActivity extends BaseCollectActivity implements View.OnClickListener {
    private ProgressDialog       mProgressDialog;
    private EditText             mobileNember_et;//手机号
    private EditText             verificationcode_et;//图形验证码
    private LinearLayout         verificationcode_ll;
    private ImageView            verificationcode_iv;//验证码图
    private EditText             msg_verificationcode_et;//动态验证码输入框
    private LinearLayout         msg_verificationcode_ll;//获取验证码容器
    private TextView             mobileSafeText_tv;//手机号展示
    private TextView             msg_verificationcode_tv;//获取验证码提示
    private TextView             confirm;//确认按钮
    private JHTopTitle           topview;
    private IWidget              back;
    private String               title_type;//标题类型
    private String               account;//账号
    private String               phone_number;//密保手机号
    private String               mobileNo;//设备号
    private String               phoneNum;//可编辑获取短信的手机号
    private String               lastPN;//请求获取短信的手机号
    /**
     * Counts down 120 seconds in one-second ticks and is started from the SMS branch of onClick.
     * Each tick makes the SMS button unclickable and shows the whole seconds left by integer
     * division, so 45600 ms remaining shows 45. onFinish makes the button clickable again and
     * restores the themed background.
     */
    CountDownTimer               timer              = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            msg_verificationcode_ll.setClickable(false);
            msg_verificationcode_tv.setTextColor(Color.parseColor("#999999"));
            msg_verificationcode_tv.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            msg_verificationcode_ll.setClickable(true);
            TextFontUtils.setViewBackByTheme(AccountSafeSettingActivity.this,msg_verificationcode_ll);
            msg_verificationcode_tv.setTextColor(Color.parseColor("#ffffff"));
            msg_verificationcode_tv.setText("重新获取");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingencryptedmobile_activity);
        initView();
    }

    /**
     * The extras are read first because setOnClickView picks the title and the masking from
     * title_type and phone_number. The graphic-code request is queued before the views are looked
     * up. The back control is widget 1 of the top title.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title_type = intent.getStringExtra("title_type");
            account = intent.getStringExtra("account");
            phone_number = intent.getStringExtra("phone_number");
        }
        getImageCode();
        topview = (JHTopTitle) findViewById(R.id.my_top);
        mobileNember_et = (EditText) findViewById(R.id.mobileNember_et);
        verificationcode_et = (EditText) findViewById(R.id.verificationcode_et);
        verificationcode_ll = (LinearLayout) findViewById(R.id.verificationcode_ll);
        verificationcode_iv = (ImageView) findViewById(R.id.verificationcode_iv);
        msg_verificationcode_et = (EditText) findViewById(R.id.msg_verificationcode_et);
        msg_verificationcode_ll = (LinearLayout) findViewById(R.id.msg_verificationcode_ll);
        mobileSafeText_tv = (TextView) findViewById(R.id.mobileSafeText_tv);
        msg_verificationcode_tv = (TextView) findViewById(R.id.msg_verificationcode_tv);
        confirm = (TextView) findViewById(R.id.confirm);
        back = topview.getWidget(1);
        back.setVisible(View.VISIBLE);
        setOnClickView();
    }

    private void setOnClickView() {
        back.setOnDefaultClickListener(0);
        // Set mode ("0") only changes the title. Any other non-empty type switches to verify mode:
        // the stored number is shown masked in the phone field, and the confirm label becomes the
        // verify text. An empty type leaves the layout defaults.
        if (!TextUtils.isEmpty(title_type)) {
            if (title_type.equals("0")) {
                topview.setText(0, "设置密保手机");
            } else {
                if (!TextUtils.isEmpty(phone_number)) {
                    hidePhoneNumber(phone_number);
                }
                topview.setText(0, "验证设备");
                mobileSafeText_tv.setVisibility(View.VISIBLE);
                confirm.setText("验证");
            }
        }
        TextFontUtils.setViewBackByTheme(this,msg_verificationcode_ll);
        TextFontUtils.setViewBackByTheme(this,confirm);
        mobileNember_et.setOnClickListener(this);
        verificationcode_et.setOnClickListener(this);
        verificationcode_ll.setOnClickListener(this);
        verificationcode_iv.setOnClickListener(this);
        msg_verificationcode_et.setOnClickListener(this);
        msg_verificationcode_ll.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verificationcode_ll || id == R.id.verificationcode_iv) {//获取图形验证码
            getImageCode();
        } else if (id == R.id.msg_verificationcode_ll) {//获取验证码
            // phoneNum is the number validated below. In verify mode it is the stored
            // phone_number, because the field holds only its masked copy; otherwise it is the
            // typed number. If title_type is empty, phoneNum keeps any earlier value, or null.
            if (!TextUtils.isEmpty(title_type)) {
                if (title_type.equals("1")) {
                    if (!TextUtils.isEmpty(phone_number)) {
                        phoneNum = phone_number;
                    }
                } else {
                    phoneNum = mobileNember_et.getText().toString().trim();
                }
            }
            // The checks run in order and stop at the first failure. The background change,
            // countdown and SMS request therefore happen only once the phone field and graphic
            // code are non-empty and phoneNum passes validatePhoneNumber.
            if (TextUtils.isEmpty(mobileNember_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(verificationcode_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入图形码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (phoneNum == null || !validatePhoneNumber(phoneNum)) {
                Toast.makeText(getApplicationContext(), "手机号不合法", Toast.LENGTH_SHORT).show();
                return;
            }
            msg_verificationcode_ll.setBackground(getResources().getDrawable(R.drawable.cplus_accountsafe_onclick_bg));
            // While the timer ticks, the SMS button stays unclickable, so further taps do not
            // reach this branch until onFinish.
            timer.start();//倒计时
            getVerificationCode();
        } else if (id == R.id.confirm) {
            if (TextUtils.isEmpty(msg_verificationcode_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入确认码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Confirm dispatches on the same title_type: "0" saves the typed number, and any other
            // non-empty value verifies the device. With no type, nothing is sent.
            if (!TextUtils.isEmpty(title_type)) {
                if (title_type.equals("0")) {//保存
                    onConfirm();
                } else {//验证
                    onValidMoible();
                }
            }
        }
    }

    /**
     * 设置密保
     */
    private void onConfirm() {
        // Sends the account, graphic code, typed phone number and SMS code to MobileSecurityTask.
        // Only a success with isSuccess true closes the dialog, sets result 20180102 and finishes.
        // fail closes the dialog and shows a failure toast. The task is queued only when account
        // is non-empty.
        initProgressDialog(this, R.string.accountSafe_configuration);
        ICPlusLoginCallBack<String> CallBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String result, boolean isSuccess) {
                if (isSuccess) {
                    dialogDismiss(AccountSafeSettingActivity.this);
                    setResult(20180102);
                    finish();
                }
            }

            @Override
            public void fail(String errorMessage) {
                dialogDismiss(AccountSafeSettingActivity.this);
                Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
            }
        };
        if (!TextUtils.isEmpty(account)) {
            MobileSecurityTask setMobileSecurityTask = new MobileSecurityTask(this, account, verificationcode_et.getText().toString().trim(), mobileNember_et.getText().toString().trim(), msg_verificationcode_et.getText().toString().trim(), CallBack);
            JHTaskExecutor.getInstance().addTask(setMobileSecurityTask);
        }

    }

    /**
     *  验证手机号是否合法
     */
    public static boolean validatePhoneNumber(String mobiles) {
        // Requires the whole string to match: a three-character prefix from the listed groups
        // (13x, 15 not followed by 4, 18x, 170 to 178, 147 or 145), then exactly eight digits. For
        // example, 13812345678 matches. 12345678901 fails on its prefix, and a ten-digit number
        // fails on length.
        String telRegex = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 验证密保手机号
     */
    private void onValidMoible() {
        // Uses the same dialog and callback handling as onConfirm. The request carries mobileNo,
        // the device id, where onConfirm passes the typed phone number.
        initProgressDialog(this, R.string.accountSafe_configuration);
        ICPlusLoginCallBack<String> CallBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String result, boolean isSuccess) {
                if (isSuccess) {
                    dialogDismiss(AccountSafeSettingActivity.this);
                    setResult(20180102);
                    finish();
                }
            }

            @Override
            public void fail(String errorMessage) {
                dialogDismiss(AccountSafeSettingActivity.this);
                Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
            }
        };
        // mobileNo keeps its previous value, null at first, when no device id is returned.
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            mobileNo = deviceId;
        }
        if (!TextUtils.isEmpty(account)) {
            ValidMoibleTask setMobileSecurityTask = new ValidMoibleTask(this, account, verificationcode_et.getText().toString().trim(), mobileNo, msg_verificationcode_et.getText().toString().trim(), CallBack);
            JHTaskExecutor.getInstance().addTask(setMobileSecurityTask);
        }
    }

    /**
     * 手机号处理展示星号  隐藏手机号第4至9位
     */
    private void hidePhoneNumber(String phoneNumber) {
        // Masks indices 3 through 8 and keeps every other character. For example, 13812345678
        // becomes 138******78, and the seven-character 1234567 becomes 123****. Values of six
        // characters or fewer are left out of the field entirely.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phoneNumber.length(); i++) {
                char c = phoneNumber.charAt(i);
                if (i >= 3 && i <= 8) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            mobileNember_et.setText(sb.toString());
            // Making the field unfocusable keeps the user from editing the masked text.
            mobileNember_et.setFocusable(false);
        }

    }


    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        ICPlusLoginCallBack<String> CallBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String result, boolean isSuccess) {
                Toast.makeText(getApplicationContext(), "已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String errorMessage) {

            }
        };
        // lastPN repeats the phoneNum choice made in onClick, so the number sent is the one that
        // was just validated. The sent toast appears on every success callback, whatever isSuccess
        // holds.
        if (!TextUtils.isEmpty(title_type)) {
            if (title_type.equals("1")) {
                if (!TextUtils.isEmpty(phone_number)) {
                    lastPN = phone_number;
                }
            } else {
                lastPN = mobileNember_et.getText().toString().trim();
            }
        }
        if (!TextUtils.isEmpty(account)) {
            GetMsgCodeTask msgCodeTask = new GetMsgCodeTask(this, account, verificationcode_et.getText().toString().trim(), lastPN, CallBack);
            JHTaskExecutor.getInstance().addTask(msgCodeTask);
        }
    }

    /**
     * 获取图形验证码
     */
    private void getImageCode() {
        // The success result is used as an image address. It is set on the view as a URI and also
        // loaded through JHImageLoader with scale 2. Taps on the image or its container call this
        // again for a new code.
        ICPlusLoginCallBack<String> accPolicyIofoCallBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String result, boolean isSuccess) {
                verificationcode_iv.setImageURI(Uri.parse(result));
                JHImageLoader.with(AccountSafeSettingActivity.this).url(result).scale(2).into(verificationcode_iv);
            }

            @Override
            public void fail(String errorMessage) {
                Toast.makeText(AccountSafeSettingActivity.this, "获取图形码失败", Toast.LENGTH_SHORT).show();
            }
        };
        // The request describes the device: type "1", the device id when one is returned, the
        // model name from Build.MODEL, and the account when it is non-empty.
        UserDeivceInfo req = new UserDeivceInfo();
        req.setMobileType("1");//手机类型
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            req.setMobileNo(deviceId);//手机串号
        }
        req.setMobileName(Build.MODEL);
        if (!TextUtils.isEmpty(account)) {
            req.setUserAccounts(account);
        }
        GetGraphicsCodeTask graphicsCodeTask = new GetGraphicsCodeTask(this, req, accPolicyIofoCallBack);
        JHTaskExecutor.getInstance().addTask(graphicsCodeTask);
    }

    /**
     * 初始化进度框
     *
     * @param id       提示语
     */
    public void initProgressDialog(Activity activity, int id) {
        // One dialog is reused; a new one is built only after dismissal or cancel has cleared the
        // field. Cancelling by the back key clears the field through the listener below, so the
        // next call creates a fresh dialog. The message is replaced on each call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(id));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mProgressDialog = null;
            }
        });
        // The dialog is shown only when it is not already visible and the activity is not
        // finishing.
        if (!mProgressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            mProgressDialog.show();
        }
    }


    /**
     * 关闭进度框
     */
    public void dialogDismiss(Activity activity) {
        // Does nothing while the activity is finishing, and the field stays set. Otherwise it
        // dismisses the dialog and clears the field so that initProgressDialog builds a new one
        // next time.
        if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


}
