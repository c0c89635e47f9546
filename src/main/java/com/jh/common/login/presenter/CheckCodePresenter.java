/*
 * Sends a typed verification code to the server for checking and passes the outcome to
 * InterfaceCheckCodeView. checkCode fills a CheckCodeParam with the app id, phone number, code and
 * code type, then runs CheckCodeTask through the given activity's executeExclude.
 */
package com.jh.common.login.presenter;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.bean.CheckCodeParam;
import com.jh.common.login.interfaceview.InterfaceCheckCodeView;
import com.jh.common.login.task.CheckCodeTask;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.fragment.BaseActivity;

public class CheckCodePresenter {


    private InterfaceCheckCodeView checkCodeView;

    private BaseActivity context;

    public CheckCodePresenter(BaseActivity context, InterfaceCheckCodeView codeView) {
        this.context = context;
        this.checkCodeView = codeView;
    }

    public void checkCode(final BaseActivity context, String phoneNum, String code, int codeType) {

        CheckCodeParam checkParam = new CheckCodeParam();
        checkParam.setAppId(AppSystem.getInstance().getAppId());
        checkParam.setAccount(phoneNum);
        checkParam.setAuthCode(code);
        checkParam.setGenAuthCodeType(codeType);
        // Success and the one-argument failure both reach onCheckCodeSuccess, with true plus the
        // result or false plus the message. Only the failure that carries a status code goes to
        // onCheckCodefailed, and the status code itself is dropped.
        CheckCodeTask codeTask = new CheckCodeTask(context, checkParam, new resultCallBack<String>() {
            @Override
            public void success(String result) {
                checkCodeView.onCheckCodeSuccess(true, result);
            }

            @Override
            public void failed(String errMsg) {
                checkCodeView.onCheckCodeSuccess(false, errMsg);
            }

            @Override
            public void failed(String errMsg, String statusCode) {
                checkCodeView.onCheckCodefailed(errMsg);
            }
        });
        context.executeExclude(codeTask);
    }
}
