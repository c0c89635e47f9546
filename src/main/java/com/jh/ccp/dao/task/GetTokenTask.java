/*
 * Requests an OAuth password-grant access token from the server in mDomain, stores it in shared
 * preferences and reports the result to a callback. doTask checks connectivity and sets up the
 * shared web client. It then builds the request in one of three forms, chosen by the stored app
 * service type and public key, and parses the JSON reply into a token DTO. Any non-empty access
 * token is saved and kept in a field for success() to hand to the callback, while fail() passes on
 * a message, using a default when it is empty.
 */
package com.jh.ccp.dao.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.app.util.IResultCallBack;
import com.jh.ccp.dao.CPlusLoginTokenDto;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetTokenTask extends ImmediateTask {
    public static final String URL_TOKEN = "oauth/token?grant_type=password&username=";
    public static final String URL_TOKEN1 = "oauth/token";
    public static final String URL_REQ =  "&client_id=m1&client_secret=s1";
    private static final String ERRMSG = "请求失败";
    private String mAccount;
    private String mPsw;
    private String mDomain;
    private IResultCallBack<String> callback;
    private String result;
    private String access_token;
    private Context mContext;

    public GetTokenTask(Context context, String account, String psw, String domain,
            IResultCallBack<String> callback) {
        super();
        mContext = context;
        mAccount = account;
        mPsw = psw;
        this.mDomain = domain;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            JHHttpClient jhHttpClient = ContextDTO.getWebClient();
            jhHttpClient.setConnectTimeout(10000); // 设置连接超时时间
            jhHttpClient.setRetryTimes(1);
            // Only the case where both are null is rejected; if just one is null, encodeParam
            // returns null and string concatenation puts the text "null" into the request.
            if(mAccount==null&&mPsw==null){
                throw new JHException(ERRMSG);
            }
            String url = "";
            // With an empty domain no request is sent, so result stays null on a fresh task and
            // the check below throws ERRMSG.
            if (!TextUtils.isEmpty(mDomain)) {
                String appType =  CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType();
                if (appType.equals("jc6")) {
                    String  publicKey =   CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getPublicKey();
                    if (!TextUtils.isEmpty(publicKey)) {
                        // Plus signs in the stored sign are escaped to %2B so the query string
                        // does not read them as spaces.
                        String sign = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppSign().replaceAll("\\+", "%2B");
                        if (!TextUtils.isEmpty(sign)) {
                            // With a public key present, the sign takes the place of the user name
                            // and the password is sent empty.
                            url = mDomain + URL_TOKEN + sign + "&password=" + "" + URL_REQ;
                        }
                    }else{
                        // Without a public key, account and password are URL-encoded into the
                        // query, so "a b&c" becomes "a+b%26c".
                        url = mDomain + URL_TOKEN + encodeParam(mAccount) + "&password=" + encodeParam(mPsw) + URL_REQ;
                    }
                    result = jhHttpClient.request(url, "");
                } else {
                    // Other service types send the same fields as a request body to oauth/token
                    // instead of in the URL.
                    String urlc6 = mDomain + URL_TOKEN1;
                    String reqc6 = "grant_type=password&username=" + encodeParam(mAccount) + "&password=" + encodeParam(mPsw) + URL_REQ;
                    result = jhHttpClient.request(urlc6, reqc6.trim().toString());
                }
            }
            if(result==null)
                throw new JHException(ERRMSG);
            // If the reply has no access_token, the field stays null and success() then skips the
            // callback.
            CPlusLoginTokenDto loginTokenDto = GsonUtil.parseMessage(result,CPlusLoginTokenDto.class);
            if(loginTokenDto!=null){
                access_token = loginTokenDto.getAccess_token();
                if(!TextUtils.isEmpty(access_token)){
                    CPlusLoginResultSharePreference.getInstance(mContext).saveAccessToken(access_token);
                }
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            // Only an uninitiated web client is caught here; a JHException thrown above goes back
            // to the task framework.
            fail(ERRMSG);
        }
    }

    /**
     * Returns null for null input; UTF-8 is a required Java charset, so the IllegalStateException
     * branch is not expected to run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void success() {
        super.success();

        if (callback != null) {
            // A successful task with an empty token produces no callback at all.
            if (!TextUtils.isEmpty(access_token))
                callback.success(access_token);
        }
    }

    @Override
    public void fail(String exceptionMessage) {
        super.fail(exceptionMessage);

        if (callback != null) {
            if (TextUtils.isEmpty(exceptionMessage)) {
                exceptionMessage = ERRMSG;
            }
            callback.fail(exceptionMessage);
        }
    }

}
