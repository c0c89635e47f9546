package com.jh.jhwebview.toast;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;

/**
 * 网页要求显示提示（showToastFunction）：业务数据即提示文字
 */
public class ShowToastControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        // The business data is the message text itself, not JSON to parse.
        String json = dto == null ? null : dto.getBusinessJson();
        // Missing or empty text shows nothing and sends no callback.
        if (!TextUtils.isEmpty(json)) {
            BaseToastV.getInstance(context).showToastShort(json);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
