/*
 * Shows the privacy consent dialog: two text links open the service agreement and the privacy
 * policy in the component web view, and two buttons accept or decline. Accepting saves the consent
 * flag through SharedPreferencesUtil, dismisses the dialog and then calls isKnowZ. Declining only
 * calls toNonSure and leaves the dialog open, so the callback must decide what to do with it.
 * Outside touches and the back key cannot close the dialog; back posts a MultiDexEvent instead.
 */
package com.jh.startpage.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.multidex.event.MultiDexEvent;
import com.jh.net.NetStatus;
import com.jh.util.Base64Util;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

public class PrivacyPermissionDialogUtils extends Dialog implements View.OnClickListener {

    private TextView serviceAgreement;
    private TextView pivacyPolicy;
    private FrameLayout flSure;
    /**
     * Callback for the accept and decline buttons. It may be null: accept then only saves and
     * dismisses, and decline does nothing.
     */
    private isKnow isKnow;
    private FrameLayout flNonSure;
    private boolean isShow;
    private DialogInterface.OnKeyListener keylistener;

    public PrivacyPermissionDialogUtils(@NonNull Context context) {
        super(context);
    }

    public PrivacyPermissionDialogUtils(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PrivacyPermissionDialogUtils(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_permission_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        // This must run after initView, because the listeners are attached to the views that
        // initView looks up.
        initListener();
    }

    private void initView() {
        serviceAgreement = findViewById(R.id.dialog_service_agreement);
        pivacyPolicy = findViewById(R.id.dialog_pivacy_policy);
        flSure = findViewById(R.id.fl_sure);
        flNonSure = findViewById(R.id.fl_nonsure);
    }

    private void initListener() {
        serviceAgreement.setOnClickListener(this);
        pivacyPolicy.setOnClickListener(this);
        flSure.setOnClickListener(this);
        flNonSure.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Same back handling as the hint dialog: the key is consumed and an event is posted, so
        // the dialog is never cancelled by back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MultiDexEvent appExitEvent = new MultiDexEvent("", 2);
            EventControler.getDefault().post(appExitEvent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_service_agreement) {
            // Clears any OnKeyListener registered on the dialog before the agreement page is
            // opened.
            setOnKeyListener(null);
            // An address set under UserAgreement_Address in the appId.xml asset is used first. A
            // null or empty result falls back to the IuStoreAddress base followed by
            // BusinessEnterHtml/index.html.
            String agreement_address = AppSystem.getInstance().readXMLFromAssets("appId.xml", "UserAgreement_Address");
            if (!TextUtils.isEmpty(agreement_address)) {
                turnToWebView(agreement_address,"服务协议");
            }else {
                turnToWebView(AddressConfig.getInstance().getAddress("IuStoreAddress") + "BusinessEnterHtml/index.html", "服务协议");
            }
        } else if (v.getId() == R.id.dialog_pivacy_policy) {
            setOnKeyListener(null);
            // Same lookup for the policy page: Privacy_Address first, otherwise the IuStoreAddress
            // base plus BusinessEnterHtml/AppPrivacy.html.
            String agreement_address = AppSystem.getInstance().readXMLFromAssets("appId.xml", "Privacy_Address");
            if (!TextUtils.isEmpty(agreement_address)) {
                turnToWebView(agreement_address,"隐私政策");
            }else {
                turnToWebView(AddressConfig.getInstance().getAddress("IuStoreAddress") + "BusinessEnterHtml/AppPrivacy.html", "隐私政策");
            }
        } else if (v.getId() == R.id.fl_sure) {
            // Consent is stored before dismiss and before the callback, so code running in isKnowZ
            // already sees the saved true status.
            SharedPreferencesUtil.getInstance().savePrivacyPermissionStatus(true);
            dismiss();
            if (isKnow != null) {
                isKnow.isKnowZ();
            }
        } else if (v.getId() == R.id.fl_nonsure) {
                // Decline stores nothing and does not dismiss.
                if (isKnow != null) {
                    isKnow.toNonSure();
                }
        }
    }

    public interface isKnow {
        void isKnowZ();
        void toNonSure();
    }

    public void setIsKnow(isKnow isKnow) {
        this.isKnow = isKnow;
    }

    /**
     * Opens url with the app name appended as an appname query parameter. For example,
     * ".../index.html" becomes ".../index.html?appname=" followed by the Base64 of the app name's
     * bytes, which getBytes takes in the platform default charset. The name argument is passed to
     * the web view data as the page title.
     */
    private void turnToWebView(String url,String name) {
        // With no network, only a short toast is shown and no page is opened.
        if(NetStatus.hasNet(this.getContext())) {
            JHWebViewData data = new JHWebViewData(url + "?appname="
                    + Base64Util.encode(AppSystem.getInstance().getAPPName().getBytes()),name);
            // The web view starter is resolved at run time by component name and interface name.
            // If the lookup returns null, only an error line goes to stderr.
            IStartJHWebViewActivity jhWebViewActivity = ((IStartJHWebViewActivity)ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null));
            if(jhWebViewActivity != null) {
                jhWebViewActivity.startJHWebViewActivity(this.getContext(), data, false);
            }else {
                System.err.println("start jhwebactivity error");
            }
        }else {
            BaseToastV.getInstance(this.getContext())
                    .showToastShort("无网络连接，请检查网络！");
        }
    }
}
