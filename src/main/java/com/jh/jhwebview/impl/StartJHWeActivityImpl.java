package com.jh.jhwebview.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * 打开网页页面（组件键 "IStartJHWebViewActivity"）
 */
public class StartJHWeActivityImpl implements IStartJHWebViewActivity {

    @Override
    public void startJHWebViewActivity(Context context, JHWebViewData data, boolean newPage) {
        Intent intent = new Intent(context, JHWebViewActivity.class);
        intent.putExtra(JHWebviewConstants.PASSDATA, data);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
