package com.jh.jhwebview.ccp;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;

/**
 * 转发日志选人（transDiary）：由通讯录组件完成，本应用没有集成，回传 functionNotSupport
 */
public class ChooseCCPUserController implements IBusinessDeal {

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
