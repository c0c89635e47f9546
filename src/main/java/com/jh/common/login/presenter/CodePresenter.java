/*
 * Requests a verification code for a phone number, either directly or together with an image code,
 * and reports back through InterfaceCodeView. Both methods build a CodeBean with the code type,
 * the phone number as NewAccount and the app id. Each wraps the bean in CodeParam and runs its
 * task through the stored activity's executeExclude.
 */
package com.jh.common.login.presenter;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.bean.CodeBean;
import com.jh.common.login.bean.CodeParam;
import com.jh.common.login.interfaceview.InterfaceCodeView;
import com.jh.common.login.task.CodeByImageTask;
import com.jh.common.login.task.CodeTask;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.fragment.BaseActivity;

public class CodePresenter {

    private InterfaceCodeView codeView;

    private BaseActivity context;

    public CodePresenter(BaseActivity context, InterfaceCodeView codeView) {
        this.context = context;
        this.codeView = codeView;
    }

    public void getCode(String phoneNum, int codeType) {

        CodeBean bean = new CodeBean();
        bean.setGenAuthCodeType(codeType);
        bean.setNewAccount(phoneNum);
        bean.setAppId(AppSystem.getInstance().getAppId());

        CodeParam param = new CodeParam();
        param.setChangeAccountDTO(bean);

        // The first constructor argument is passed as null.
        CodeTask codeTask = new CodeTask(null, context, param, new resultCallBack<String>() {
            @Override
            public void success(String result) {
                codeView.onCodeSuccess(result);
            }

            @Override
            public void failed(String errMsg) {
                // A one-argument failure with a null or empty message is dropped, so the view
                // hears nothing for it.
                if (!TextUtils.isEmpty(errMsg)) {
                    codeView.onFild(errMsg);
                }
            }

            @Override
            public void failed(String errMsg, String statusCode) {
                // Status code "201" is routed to onCodeMax; any other code, including null, goes
                // to onFild.
                if ("201".equals(statusCode)) {
                    codeView.onCodeMax(errMsg);
                } else {
                    codeView.onFild(errMsg);
                }
            }
        });
        context.executeExclude(codeTask);
    }


    /**
     * Follows the same flow as getCode but adds the picture code in PicAuthCode and sends it
     * through CodeByImageTask. Every failure here reaches onFild, even one with an empty message,
     * and "201" has no separate route.
     */
    public void getCodeByImage(String phoneNum, String imageCode, int codeType) {
        CodeBean bean = new CodeBean();
        bean.setGenAuthCodeType(codeType);
        bean.setNewAccount(phoneNum);
        bean.setPicAuthCode(imageCode);
        bean.setAppId(AppSystem.getInstance().getAppId());

        CodeParam param = new CodeParam();
        param.setChangeAccountDTO(bean);

        CodeByImageTask codeByImageTask = new CodeByImageTask(null, context, param, new resultCallBack<String>() {
            @Override
            public void success(String result) {
                codeView.onCodeByImageScuccess(result);
            }

            @Override
            public void failed(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {

                }
                codeView.onFild(errMsg);
            }

            @Override
            public void failed(String errMsg, String statusCode) {
                codeView.onFild(errMsg);
            }
        });
        context.executeExclude(codeByImageTask);

    }
}
