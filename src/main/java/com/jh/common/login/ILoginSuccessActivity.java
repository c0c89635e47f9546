package com.jh.common.login;

import android.content.IntentFilter;
import android.os.Bundle;

import com.jh.common.receiver.QGPSmsInterceptReceiverListener;
import com.jh.fragment.JHBaseSkinActivity;

/**
 * 登录成功监听页面
 *
 */
public class ILoginSuccessActivity extends JHBaseSkinActivity implements ILoginSuccess,
        QGPSmsInterceptReceiverListener.OnReceiveSmsListener {

    public static QGPSmsInterceptReceiverListener.OnReceiveSmsListener smsReceiverListener;
    QGPSmsInterceptReceiverListener receiverListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().addListener(this);
        // The static field points at the newest created instance until another one replaces it.
        smsReceiverListener = this;
        registerSMSReceiver();
    }
    @Override
    protected void onDestroy() {
        // Removing the listener before destruction stops success from reaching a finished page.
        LoginManager.getInstance().removeListener(this);
            // Unregisters the same receiver object made in registerSMSReceiver, which onCreate
            // always calls, so the pair stays matched.
            unregisterReceiver(receiverListener);
        super.onDestroy();
    }

    @Override
    public void success() {
        // Any login success closes this page.
        finish();
    }


    //注册广播接收器
    private void registerSMSReceiver() {
        receiverListener = new QGPSmsInterceptReceiverListener();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority places this receiver first among ordered SMS_RECEIVED receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(receiverListener, intentFilter);
    }
    @Override
    public void ReceiverSms(String msg,String mobile){

    }
}
