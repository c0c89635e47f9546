/*
 * Forwards a submission from the hot page. The whole strJson is parsed directly as a
 * LabelCommitEvent, with no outer wrapper, and posted on the EventControler bus.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;
import android.util.Log;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.LabelCommitEvent;
import com.jh.util.GsonUtil;

/**
 * 在热门页面内提交数据接口
 */

public class LabelSubmitController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        Log.e("wlj","strJson:" +strJson);
        // Only null is skipped; an empty string still reaches the parser, and any exception is
        // logged rather than thrown.
        if (strJson != null) {
            try {
                LabelCommitEvent labelCommitEvent = GsonUtil.parseMessage(strJson, LabelCommitEvent.class);
                EventControler.getDefault().post(labelCommitEvent);

            } catch (Exception e) {
                Log.e("wlj" ,"labelCommintEvent:" +e.toString());

            }
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
