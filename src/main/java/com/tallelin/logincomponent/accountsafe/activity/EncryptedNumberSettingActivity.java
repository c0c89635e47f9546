/*
 * Screen for setting or changing the account's security phone number. The title_type extra picks
 * the mode: "0" means change and shows the existing number read-only, while any other non-empty
 * value means first-time setup and hides my_number_ll. A graphics code image is loaded on start.
 * An SMS code is requested for the chosen number once the number and graphics code checks pass.
 * Then SetMobileSecurityTask submits the graphics code, number and SMS code. On success the number
 * goes back to the caller with result code 10002. A 120-second countdown blocks repeat SMS
 * requests, and a progress dialog covers the submit.
 */
package com.tallelin.logincomponent.accountsafe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.callback.ICallBack;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.DeviceUtils;
import com.tallelin.logincomponent.accountsafe.task.GetGraphicsCodeTask;
import com.tallelin.logincomponent.accountsafe.task.GetMsgCodeTask;
import com.tallelin.logincomponent.accountsafe.task.SetMobileSecurityTask;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.utils.TextFontUtils;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;
import com.pelmedor.commonlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 描    述：设置密保手机号
 */

public class EncryptedNumberSettingActivity extends BaseCollectActivity implements View.OnClickListener {
    private JHTopTitle topview;
    private IWidget back;
    private EditText mobileNember_et,new_number_et;
    private TextView my_number_tv;
    private RelativeLayout my_number_ll;
    private EditText verificationcode_et,msg_verificationcode_et;
    private LinearLayout verificationcode_ll,msg_verificationcode_ll;
    private ImageView verificationcode_iv;
    private TextView msg_validationcode_tv;
    private TextView confirm;

    /**
     * number holds the phone chosen at the last SMS-code click; onConfirm sends and returns this
     * field rather than re-reading the inputs.
     */
    private String title_type,account,encrypted_number,number;
    private ProgressDialog mProgressDialog;

    /**
     * Runs 120000 ms with 1000 ms ticks; onFinish makes the SMS button clickable again and
     * restores its look.
     */
    CountDownTimer timer = new CountDownTimer(120000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            msg_verificationcode_ll.setClickable(false);
            msg_validationcode_tv.setTextColor(Color.parseColor("#999999"));
            // Integer division shows whole seconds, for example 118500 ms remaining prints 118.
            msg_validationcode_tv.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            msg_verificationcode_ll.setClickable(true);
            // The background is re-themed because the click handler swapped in the pressed
            // drawable when the countdown started.
            TextFontUtils.setViewBackByTheme(EncryptedNumberSettingActivity.this,msg_verificationcode_ll);
            msg_validationcode_tv.setTextColor(Color.parseColor("#ffffff"));
            msg_validationcode_tv.setText("重新获取");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encryptedmobilesetting_activity);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without extras title_type stays null, and setOnClickView then applies neither mode.
            title_type = intent.getStringExtra("title_type");
            encrypted_number = intent.getStringExtra("encrypted_number");
        }
        // The account is read before getImageCode so the graphics code request can carry it.
        account = CPlusSharePreference.getInstance(AppSystem.getInstance().getContext()).getLoginAccount();
        // The image request is queued before the views are looked up; its success callback loads
        // into verificationcode_iv.
        getImageCode();
        topview = (JHTopTitle) findViewById(R.id.my_top);
        mobileNember_et = (EditText) findViewById(R.id.old_number_et);
        new_number_et = (EditText) findViewById(R.id.new_number_et);
        my_number_tv = (TextView) findViewById(R.id.my_number_tv);
        my_number_ll = (RelativeLayout) findViewById(R.id.my_number_ll);
        verificationcode_et = (EditText) findViewById(R.id.validationcode_et);
        verificationcode_ll = (LinearLayout) findViewById(R.id.validationcode_ll);
        verificationcode_iv = (ImageView) findViewById(R.id.validationcode_iv);
        msg_verificationcode_et = (EditText) findViewById(R.id.msg_validationcode_et);
        msg_verificationcode_ll = (LinearLayout) findViewById(R.id.msg_validationcode_ll);
        msg_validationcode_tv = (TextView) findViewById(R.id.msg_validationcode_tv);
        confirm = (TextView) findViewById(R.id.confirm_tv);
        back = topview.getWidget(1);
        back.setVisible(View.VISIBLE);
        setOnClickView();
    }

    private void setOnClickView() {
        back.setOnDefaultClickListener(0);
        if (!TextUtils.isEmpty(title_type)) {
            if (title_type.equals("0")) {
                topview.setText(0,"更换密保手机");
                if (!TextUtils.isEmpty(encrypted_number)) {
                    // In change mode the old number is filled in and made non-focusable, so the
                    // user enters only the new one.
                    mobileNember_et.setText(encrypted_number);
                    mobileNember_et.setFocusable(false);
                }
            }else {
                topview.setText(0,"设置密保手机");
                my_number_ll.setVisibility(View.GONE);
                my_number_tv.setText("密保手机号");
            }
        }
        TextFontUtils.setViewBackByTheme(this,msg_verificationcode_ll);
        TextFontUtils.setViewBackByTheme(this,confirm);
        // The edit texts also get this listener, but onClick acts only on the two graphics code
        // views, the SMS button and confirm; other ids do nothing.
        mobileNember_et.setOnClickListener(this);
        verificationcode_et.setOnClickListener(this);
        verificationcode_ll.setOnClickListener(this);
        verificationcode_iv.setOnClickListener(this);
        msg_verificationcode_et.setOnClickListener(this);
        msg_verificationcode_ll.setOnClickListener(this);
        new_number_et.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.validationcode_ll) {
            getImageCode();
        } else if (id == R.id.validationcode_iv) {
            getImageCode();
        } else if (id == R.id.msg_validationcode_ll) {
            // In change mode the number comes from new_number_et, otherwise from old_number_et; an
            // empty input leaves number at its earlier value.
            if (!TextUtils.isEmpty(title_type)) {
                if (title_type.equals("0")) {
                    String newNumber = new_number_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(newNumber)) {
                        number = newNumber;
                    }
                }else {
                    String oldNumber = mobileNember_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(oldNumber)) {
                        number = oldNumber;
                    }
                }
            }
            // The empty check and the format check both look at number as chosen above.
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(verificationcode_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入图形码", Toast.LENGTH_SHORT).show();
            }else if(!validatePhoneNumber(number)){
                Toast.makeText(getApplicationContext(), "手机号不合法", Toast.LENGTH_SHORT).show();
            }else {
                // The button is set to the pressed look and the countdown starts before the SMS
                // request is queued, so it runs whatever the request's outcome.
                msg_verificationcode_ll.setBackground(getResources().getDrawable(R.drawable.cplus_accountsafe_onclick_bg));
                timer.start();
                getVerificationCode();
            }
        } else if (id == R.id.confirm_tv) {
            // Confirm checks only that the SMS code is filled in; the graphics code and number are
            // taken as already checked by the SMS step.
            if (TextUtils.isEmpty(msg_verificationcode_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入确认码", Toast.LENGTH_SHORT).show();
            }else {
                onConfirm();
            }
        }
    }

    /**
     * 判断手机号是否合法
     */
    public static boolean validatePhoneNumber(String mobiles){
        // Accepts exactly 11 digits: a 3-digit prefix and then 8 digits. For example "13812345678"
        // matches, while "15412345678" fails because 15[^4] excludes 154. matches() needs the
        // whole string to match.
        String telRegex = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 确认
     */
    private void onConfirm() {
            // The dialog is shown before the task is queued and is dismissed by either callback.
            initProgressDialog(EncryptedNumberSettingActivity.this);
            ICallBack<String> CallBack = new ICallBack<String>() {
                @Override
                public void success(boolean success) {
                    // Only success(true) dismisses the dialog and returns; the safe_number extra
                    // carries number back with result code 10002.
                    if (success){
                        dialogDismiss(EncryptedNumberSettingActivity.this);
                        //验证成功
                        Intent intent = new Intent();
                        intent.putExtra("safe_number", number);
                        setResult(10002, intent);
                        finish();
                    }
                }

                @Override
                public void fail(String msg) {
                    dialogDismiss(EncryptedNumberSettingActivity.this);
                    Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
                }
            };
            // The task is queued only when a login account is stored.
            if (!TextUtils.isEmpty(account)){
                SetMobileSecurityTask setMobileSecurityTask = new SetMobileSecurityTask(EncryptedNumberSettingActivity.this,
                                                                                        account,
                                                                                        verificationcode_et.getText().toString().trim(),
                                                                                        number,
                                                                                        msg_verificationcode_et.getText().toString().trim(),
                                                                                        CallBack);
                JHTaskExecutor.getInstance().addTask(setMobileSecurityTask);
            }
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        ICallBack<String> CallBack = new ICallBack<String>() {
            @Override
            public void success(boolean success) {
                // The toast reports that the code was sent; the countdown is already running.
                Toast.makeText(getApplicationContext(), "已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String msg) {

            }
        };
        // Like the submit, the SMS request needs a non-empty account.
        if (!TextUtils.isEmpty(account)){
            GetMsgCodeTask msgCodeTask = new GetMsgCodeTask(this,account,verificationcode_et.getText().toString().trim(),number,CallBack);
            JHTaskExecutor.getInstance().addTask(msgCodeTask);
        }
    }

    /**
     * 获取图像验证码
     */
    private void getImageCode() {
        ICPlusLoginCallBack<String> accPolicyIofoCallBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String resultObject, boolean success) {
                // 图像验证码加载方式
                JHImageLoader.with(EncryptedNumberSettingActivity.this).url(resultObject).scale(2).into(verificationcode_iv);
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(EncryptedNumberSettingActivity.this, "获取图形码失败", Toast.LENGTH_SHORT).show();
            }
        };
        UserDeivceInfo req = new UserDeivceInfo();
        //设备类型固定为1
        req.setMobileType("1");
        // The device id is added only when non-empty, and the account is added under the same
        // rule.
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            req.setMobileNo(deviceId);
        }
        //设备名称
        String deviceName = Build.MODEL;
        req.setMobileName(deviceName);
        if (!TextUtils.isEmpty(account)){
            req.setUserAccounts(account);
        }
        GetGraphicsCodeTask graphicsCodeTask = new GetGraphicsCodeTask(this,req,accPolicyIofoCallBack);
        JHTaskExecutor.getInstance().addTask(graphicsCodeTask);
    }

    /**
     * The existing dialog is reused if present. Cancelling clears the field, so the next call
     * builds a new one.
     */
    public void initProgressDialog(Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(R.string.accountSafe_configuration));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mProgressDialog = null;
            }
        });
        // Show is skipped if the dialog is already showing or the activity is finishing.
        if (!mProgressDialog.isShowing() && activity != null
                && !activity.isFinishing()) {
            mProgressDialog.show();
        }

    }

    public void dialogDismiss(Activity activity) {
        // The dismiss and the clearing of the field happen only while the activity is not
        // finishing.
        if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
