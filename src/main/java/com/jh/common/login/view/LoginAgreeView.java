/*
 * Login consent row made of a toggle image that starts selected and a sentence whose two bracketed
 * titles are clickable links. Toggling flips the image's selected state and reports the new value
 * to OnAgreeClickListener. Tapping a link reads an address from the assets file appId.xml, or
 * falls back to a path under the IuStoreAddress base. It then opens that address in a web view
 * component found through ImplerControl, and shows a toast instead when there is no network.
 */
package com.jh.common.login.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.net.NetStatus;
import com.jh.util.Base64Util;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

public class LoginAgreeView extends LinearLayout implements View.OnClickListener {

    private OnAgreeClickListener listener;

    private Context context;
    private View view;

    private TextView agreeView;
    private ImageView agreeSwitchView;

    public LoginAgreeView(Context context) {
        super(context);
        this.initView(context);
    }

    public LoginAgreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public LoginAgreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_login_agree, this);

        agreeView = (TextView) view.findViewById(R.id.agree_view);
        agreeSwitchView = (ImageView) view.findViewById(R.id.agree_switch_view);

        agreeSwitchView.setOnClickListener(this);

        // Selected means agreed, so consent starts as given and the first tap reports false.
        agreeSwitchView.setSelected(true);

        SpannableString str = new SpannableString("登录代表同意《用户协议》和《隐私政策》");
        // Offsets count characters of the sentence. 6 to 12 covers 《用户协议》 at indexes 6 through 11,
        // and 13 to 19 covers 《隐私政策》 up to the last index, 18. Changing the wording means both
        // ranges must be worked out again.
        str.setSpan( new AgreeClickSpan(context), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan( new PolicyClickSpan(context), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        agreeView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮

        agreeView.setText(str);
    }

    public void setSwitchViewVisible(int visible){
        agreeSwitchView.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {

        // The listener gets the state after the flip, read from the image itself, so the image is
        // the only place the choice is stored.
        boolean selected = agreeSwitchView.isSelected();

        agreeSwitchView.setSelected(!selected);

        if(listener!=null){
            listener.onAgreeClick(!selected);
        }

    }

    private void turnToWebView(String url, String title) {

        //判断网络是否连接
        if (NetStatus.hasNet(getContext())) {
            // The bytes of the app name are Base64-encoded and appended to the address with
            // ?appname=.
            JHWebViewData jhWebViewData = new JHWebViewData(url + "?appname=" + Base64Util.encode(AppSystem.getInstance().getAPPName().getBytes
                    ()), title);
            IStartJHWebViewActivity webViewActivity = (IStartJHWebViewActivity) ImplerControl
                    .getInstance()
                    .getImpl(JHWebviewConstants.COMPONENTNAME,
                            "IStartJHWebViewActivity", null);
            // If no web view launcher implementation is registered, the tap does nothing.
            if (webViewActivity != null) {
                webViewActivity.startJHWebViewActivity(getContext(), jhWebViewData, false);
            }
        } else {
            BaseToastV.getInstance(getContext()).showToastShort("无网络连接，请检查网络！");
        }
    }

    /**
     * Inner rather than static, so onClick can call the enclosing view's turnToWebView.
     */
    public class AgreeClickSpan extends ClickableSpan{

        private Context mContext;

        public AgreeClickSpan(Context context){
            mContext = context;
        }

        @Override
        public void onClick(@NonNull View widget) {

            // A non-empty UserAgreement_Address in appId.xml is used first. Otherwise the page
            // under the IuStoreAddress base is used, and the web view title becomes 服务协议 instead
            // of 用户协议.
            String agreement_address=AppSystem.getInstance().readXMLFromAssets("appId.xml", "UserAgreement_Address");
            if(!TextUtils.isEmpty(agreement_address))
            {
                turnToWebView(agreement_address,"用户协议");
            }
            else
            {
                String address = AddressConfig.getInstance().getAddress("IuStoreAddress");
                String agreementAdress = address + "BusinessEnterHtml/index.html";
                turnToWebView(agreementAdress,"服务协议");
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // These override the link color and underline that super.updateDrawState applies.
            ds.setColor(Color.parseColor("#428BFE"));//设置超链接颜色
            ds.setUnderlineText(false);//设置超链接下划线，false为不显示
        }
    }

    public class PolicyClickSpan extends ClickableSpan{

        private Context mContext;

        public PolicyClickSpan(Context context){
            mContext = context;
        }

        @Override
        public void onClick(@NonNull View widget) {

            // Same lookup as the agreement span, with the Privacy_Address key and the
            // AppPrivacy.html fallback. Both branches use the title 隐私政策.
            String agreement_address=AppSystem.getInstance().readXMLFromAssets("appId.xml", "Privacy_Address");
            if(!TextUtils.isEmpty(agreement_address))
            {
                turnToWebView(agreement_address,"隐私政策");
            }
            else
            {
                String address = AddressConfig.getInstance().getAddress("IuStoreAddress");
                String agreementAdress = address + "BusinessEnterHtml/AppPrivacy.html";
                turnToWebView(agreementAdress,"隐私政策");
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#428BFE"));//设置超链接颜色
            ds.setUnderlineText(false);//设置超链接下划线，false为不显示
        }
    }

    public void setOnAgreeClickListener(OnAgreeClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreeClickListener{

        void onAgreeClick(boolean isAgree);

    }
}
