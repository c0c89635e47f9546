package com.jh.jhwebview.qgp.manager;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;

/**
 * 打开钱包（openBMWallet）：由钱包组件完成，本应用没有集成，回传 functionNotSupport
 */
public class GoToWalletPageControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        BaseToastV.getInstance(context).showToastShort("暂不支持此功能");
        WebEvent.postError(ResultTypeEnum.functionNotSupport, urlTag);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
