/*
 * Asks the server whether a phone number is already registered and reports the answer to
 * InterfaceCheckAccountView. checkAccount builds an AccountCheckParam with the app id from
 * AppSystem, wraps it in AccountCheckTask and runs it through the activity's executeExclude.
 */
package com.jh.common.login.presenter;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.bean.AccountCheckParam;
import com.jh.common.login.interfaceview.InterfaceCheckAccountView;
import com.jh.common.login.task.AccountCheckTask;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.fragment.BaseActivity;

public class CheckAccountPresenter {

    private InterfaceCheckAccountView checkAccountView;

    private BaseActivity context;

    public CheckAccountPresenter(BaseActivity context, InterfaceCheckAccountView checkAccountView) {
        this.context = context;
        this.checkAccountView = checkAccountView;
    }

    public void checkAccount(final BaseActivity context, String phoneNum) {

        AccountCheckParam checkParam = new AccountCheckParam();
        checkParam.setAppId(AppSystem.getInstance().getAppId());
        checkParam.setPhone(phoneNum);

        // Each callback branch carries its own meaning. Success means the number is not yet
        // registered. The failure that carries a status code means it is registered. The
        // one-argument failure is a check error passed to onCheckFail.
        AccountCheckTask codeTask = new AccountCheckTask(context, checkParam, new resultCallBack<String>() {
            @Override
            public void success(String result) {
                checkAccountView.onCheckRegistered(false, result);
            }

            @Override
            public void failed(String errMsg) {
                checkAccountView.onCheckFail(errMsg);
            }

            @Override
            public void failed(String errMsg, String statusCode) {
                checkAccountView.onCheckRegistered(true, errMsg);
            }
        });
        // Runs on the context passed to this call, not the one stored by the constructor.
        context.executeExclude(codeTask);
    }
}
