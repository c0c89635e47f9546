/*
 * Fetches the signed-in user's profile with the stored access token and parses it into a
 * UserResultInfo. doTask keeps the parsed object, and success() passes it to the optional
 * callback. fail() passes only the error message.
 */
package com.pelmedor.jc6native.task;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.SessionInvalidException;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.jc6native.Interface.IUserInfoCallBack;
import com.pelmedor.jc6native.domain.UserResultInfo;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.util.HashMap;

public class JC6UserInfoTask extends CPlusTask {
    private UserResultInfo userResultInfo;
    private IUserInfoCallBack callBack;
    // 获取IPublicClientCache实例 公共client端缓存类
    private IPublicClientCache publicClientCache;
    private String token;
    private String tokenType;

    public JC6UserInfoTask(IUserInfoCallBack callBack) {
        this.callBack = callBack;
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                "IPublicClientCache", null);
    }

    @Override
    public void doTask() throws JHException {
        String domain = "";
        // If no domain is set, the URL stays the relative path "api/login/saasUserInfo".
        if (!TextUtils.isEmpty(CommonUtils.getDomain())) {

            domain = CommonUtils.getDomain();
        }
        String url = domain + "api/login/saasUserInfo";
        token = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessToken();
        tokenType = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessTokenType();

        try {
            JHHttpClient client = ContextDTO.getWebClient();
            client.setThrow401(true);
            client.setRetryTimes(1);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            // If the token type or token is null, the header contains the literal text "null".
            headers.put("Authorization", tokenType + " " + token);
            client.setHeaders(headers);
            String json = client.request(url, "");
            userResultInfo = GsonUtil.parseMessage(json, UserResultInfo.class);

        } catch (ContextDTO.UnInitiateException e1) {
            // A client that is not initiated is only printed, which leaves userResultInfo null for
            // a later success().
            e1.printStackTrace();
        } catch (SessionInvalidException e) {
            sessionInvalid();
        }

    }

    @Override
    public void success() {
        super.success();
        // The callback is optional; with null, the parsed profile is kept only in this task.
        if (callBack != null) {
            callBack.success(userResultInfo);
        }
    }

    @Override
    public void fail(JHException err) {
        super.fail(err);
        if (callBack != null) {
            // Only the message string is passed on, and it can be null for an exception built
            // without one.
            callBack.fail(err.getMessage());
        }
    }

}
