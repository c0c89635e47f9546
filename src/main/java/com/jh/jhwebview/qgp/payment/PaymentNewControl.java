/*
 * Starts a payment for an order described by a web page, then points the hosting web view at the
 * page's success or failure URL. onStart unwraps the request JSON into NewShopPayInfoBean, looks
 * up IOpenPayManager through ImplerControl, maps the pay client code and opens the payment with a
 * callback. The callback prefers jhWebView over jhx5WebView; a cancel only shows a toast and loads
 * nothing.
 */
package com.jh.jhwebview.qgp.payment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.qgp.bean.NewShopPayInfoBean;
import com.jh.jhwebview.view.JHWebView;
import com.jh.jhwebview.x5web.JHX5WebView;
import com.jh.paymentcomponentinterface.callback.IOpenPayManager;
import com.jh.paymentcomponentinterface.callback.PayInfoCallBack;
import com.jh.util.GsonUtil;

public class PaymentNewControl implements IBusinessDeal {
    private JHWebView jhWebView;
    private JHX5WebView jhx5WebView;
    private Context mContext;

    public PaymentNewControl(View view, Context context){
        this.mContext = context;
        // A view that is not a JHWebView is cast to JHX5WebView, so any other view type throws
        // ClassCastException.
        if(view instanceof JHWebView){
            jhWebView = (JHWebView) view;
        } else {
            jhx5WebView = (JHX5WebView) view;
        }
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        NewShopPayInfoBean newShopPayInfoBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(), NewShopPayInfoBean.class);
        if(newShopPayInfoBean != null){
            // Looked up again on every onStart call; a null result gives the not-found toast and
            // no payment is opened.
            IOpenPayManager iOpenPayManager = (IOpenPayManager) ImplerControl.getInstance().getImpl("payment", "IOpenPayManager", null);
            if(iOpenPayManager != null){
                // 按支付客户端类型（10、20）选择支付方式，其余为默认
                int payClient = 0;
                // Example: a payClient of 10 becomes 1, 20 becomes 2, and any other value becomes
                // 0.
                if (newShopPayInfoBean.getPayClient() == 10) {
                    payClient = 1;
                } else if (newShopPayInfoBean.getPayClient() == 20) {
                    payClient = 2;
                }
                // The payment opens on mContext cast to Activity, not on the activity passed to
                // onStart, so the constructor's context must be an Activity or this cast throws.
                iOpenPayManager.openPayManaher((Activity) mContext, newShopPayInfoBean.getOrderId(), payClient, new PayInfoCallBack() {
                    @Override
                    public void success() {
                        // Both fields are null only when the constructor got a null view, since
                        // the cast of null succeeds; the result URL is then dropped without
                        // notice.
                        if (jhWebView != null) {
                            jhWebView.loadUrl(newShopPayInfoBean.getCallbackSuccessURL());
                        }else {
                            if (jhx5WebView != null){
                                jhx5WebView.loadUrl(newShopPayInfoBean.getCallbackSuccessURL());
                            }
                        }
                    }

                    @Override
                    public void failed(int code, String message) {
                        // Logs the code and message under the tag ttt before loading the failure
                        // URL.
                        Log.e("ttt", code+"//"+message);
                        if (jhWebView != null) {
                            jhWebView.loadUrl(newShopPayInfoBean.getCallbackFailURL());
                        }else {
                            if (jhx5WebView != null){
                                jhx5WebView.loadUrl(newShopPayInfoBean.getCallbackFailURL());
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                        BaseToast.getInstance(mContext, "支付取消").show();
                    }
                });
            } else {
                BaseToast.getInstance(mContext, "未找到支付组件").show();
            }
        } else {
            BaseToast.getInstance(mContext, "支付信息缺失").show();
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
