package com.jh.jhwebview.oabusiness.picsaveforh5;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;

/**
 * 从组织进入聊天（jhOrganizationToIM）：由即时通讯组件完成，本应用没有集成，回传 functionNotSupport
 */
public class OrganizationToIMControl implements IBusinessDeal {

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
