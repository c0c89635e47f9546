/*
 * Registers a new account from a phone number, password and verification code and reports the
 * result to InterfaceRegisterView. register builds a UserDTO inside a RegisterReqestDTO carrying
 * the app id and code. It runs RegisterTask through executeExclude and forwards each callback
 * branch to the matching view method.
 */
package com.jh.common.login.presenter;

import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.interfaceview.InterfaceRegisterView;
import com.jh.common.login.task.RegisterTask;
import com.jh.common.regisiter.bean.RegisterReqestDTO;
import com.jh.common.regisiter.bean.UserDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.fragment.BaseActivity;

public class RegisterPresenter {
    private InterfaceRegisterView registerView;

    private BaseActivity context;

    public RegisterPresenter(BaseActivity context, InterfaceRegisterView registerView) {
        this.context = context;
        this.registerView = registerView;
    }

    public void register(String phoneNumber, String password, String code) {

        UserDTO userInfo = new UserDTO();
        // The phone number doubles as the user name. The id from ContextDTO is copied only when it
        // is non-empty, otherwise it stays unset, and the account type is fixed at 0.
        userInfo.setName(phoneNumber);
        if (!TextUtils.isEmpty(ContextDTO.getUserId())) {
            userInfo.setId(ContextDTO.getUserId());
        }

        userInfo.setPassword(password);
        userInfo.setAccountType(0);

        RegisterReqestDTO reqDto = new RegisterReqestDTO();
        reqDto.setAuthCode(code);
        reqDto.setAppId(AppSystem.getInstance().getAppId());
        reqDto.setUserInfoDTO(userInfo);

        RegisterTask registerTask = new RegisterTask(context, reqDto, new resultCallBack<String>() {
            @Override
            public void success(String result) {
                registerView.onRegisterSuccess(result);
            }

            @Override
            public void failed(String errMsg) {
                registerView.onRegisterfailed(errMsg);
            }

            @Override
            public void failed(String errMsg, String statusCode) {
                // Unlike the one-argument branch, this one passes the status code on to the view
                // along with the message.
                registerView.onRegisterfailed(errMsg, statusCode);
            }
        });
        context.executeExclude(registerTask);
    }

    private static ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);
}
