package com.jh.jhwebview.qgp.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.qgp.bean.NewShopPayInfoBean;
import com.jh.jhwebview.view.JHBaseWebView;
import com.jh.paymentcomponentinterface.callback.IOpenPayManager;
import com.jh.paymentcomponentinterface.callback.PayInfoCallBack;
import com.jh.util.GsonUtil;

/**
 * 支付（payFunction）：业务数据为订单（NewShopPayInfoBean），交给支付组件，成功或失败后打开订单给出的地址；没有支付组件时提示并回传 functionNotSupport
 */
public class PaymentControl implements IBusinessDeal {

    private JHBaseWebView jhWebView;

    public PaymentControl(JHBaseWebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        // An empty input or body gives parseDTOError before the payment component is looked up.
        final NewShopPayInfoBean order = TextUtils.isEmpty(json) ? null : GsonUtil.parseMessage(json, NewShopPayInfoBean.class);
        if (order == null) {
            WebEvent.postError(ResultTypeEnum.parseDTOError, urlTag);
            return;
        }
        // Looked up by component name at run time; null means the payment component is absent.
        IOpenPayManager payManager = (IOpenPayManager) ImplerControl.getInstance().getImpl("payment", "IOpenPayManager", null);
        if (payManager == null) {
            BaseToastV.getInstance(context).showToastShort("未集成支付组件");
            WebEvent.postError(ResultTypeEnum.functionNotSupport, urlTag);
            return;
        }
        // order is final because the callbacks read its return addresses after payment ends.
        payManager.openPayManaher(context, order.getOrderId(), order.getPayClient(), new PayInfoCallBack() {
            @Override
            public void success() {
                jhWebView.loadUrl(order.getCallbackSuccessURL());
            }

            @Override
            public void failed(int code, String message) {
                jhWebView.loadUrl(order.getCallbackFailURL());
            }

            // Cancel keeps the current page and sends nothing to it.
            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
