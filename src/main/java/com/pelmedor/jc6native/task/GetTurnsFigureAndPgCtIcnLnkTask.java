/*
 * Fetches the red-dot data from the server using the stored access token and parses the reply into
 * a GetTurnsFigureAndPgCtIcnLnkDto. doTask stores the parsed result in userResultInfo. success()
 * then posts that same object in a RedDotEvent and writes it into ViewDataCache.
 */
package com.pelmedor.jc6native.task;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.SessionInvalidException;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;
import com.pelmedor.jc6native.event.RedDotEvent;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.util.HashMap;

public class GetTurnsFigureAndPgCtIcnLnkTask extends CPlusTask {
    private GetTurnsFigureAndPgCtIcnLnkDto userResultInfo;
    // 获取IPublicClientCache实例 公共client端缓存类
    private IPublicClientCache publicClientCache;
    private String token;
    private String tokenType;

    public GetTurnsFigureAndPgCtIcnLnkTask() {
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                "IPublicClientCache", null);
    }

    @Override
    public void doTask() throws JHException {

        String domain = CommonUtils.getDomain();
        // The domain is prepended as-is, so it must already end with a path separator for the URL
        // to be well formed.
        String url = domain + "api/Login/GetTurnsFigureAndPgCtIcnLnk";
        token = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessToken();
        tokenType = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessTokenType();
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            client.setThrow401(true);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            // The value is the token type, a space, then the token. If either one is null, Java
            // string concatenation puts the literal text "null" into the header.
            headers.put("Authorization", tokenType + " " + token);
            client.setHeaders(headers);
            client.setRetryTimes(1);
            // The request body is an empty string; all context travels in the headers.
            String json = client.request(url, "");
            userResultInfo = GsonUtil.parseMessage(json, GetTurnsFigureAndPgCtIcnLnkDto.class);
        } catch (ContextDTO.UnInitiateException e1) {
            // If the web client is not initiated, the error is only printed, and userResultInfo
            // stays null.
            e1.printStackTrace();
        } catch (SessionInvalidException e) {
            sessionInvalid();
        }
    }

    @Override
    public void success() {
        super.success();
        RedDotEvent event = new RedDotEvent();
        // Listeners and the cache receive the same object, and it may be null if doTask never
        // parsed a reply.
        event.setDto(userResultInfo);
        EventControler.getDefault().post(event);
        //更新缓存
        ViewDataCache.getInstance().setRedDot(userResultInfo);


    }

    @Override
    public void fail(JHException err) {
        // Adds nothing to the base failure handling: no event is posted and the cache is left
        // untouched.
        super.fail(err);
    }

}
