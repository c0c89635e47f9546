package com.jh.jhwebview.qrcode;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;

/**
 * 扫码（scanCode / scanCodeForOA / JHCommonScan）：打开二维码组件的扫码界面，结果（请求码 2017）由网页页面交给网页（ScanningInfo）；没有二维码组件时提示并回传 functionNotSupport
 */
public class JHcommonScanController implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        IStartQRcodeActivity qrcode = (IStartQRcodeActivity) ImplerControl.getInstance().getImpl("qrcode", "IStartQRcodeActivity", null);
        if (qrcode != null) {
            qrcode.startQRcodeActivityForResult(context, 2017);
        } else {
            BaseToastV.getInstance(context).showToastShort("未集成二维码扫描功能！");
            WebEvent.postError(ResultTypeEnum.functionNotSupport, urlTag);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
