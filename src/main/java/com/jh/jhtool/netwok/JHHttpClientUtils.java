/*
 * Builds JHHttpsClient instances that carry the ApplicationContext header, and builds JSON request
 * bodies. When the caller passes an empty context string, both factories load it through
 * ContextDTO, validating the login session first if no string is cached. getWebClient also sets
 * the user id and posts app validation to ContextDTO's validation thread. parseHttpVersionRequst
 * serializes a request object and adds a clientInfo block holding device, version and app id.
 */
package com.jh.jhtool.netwok;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.common.update.AppValidSetting;
import com.jh.network.netconent.JHHttpsClient;
import com.jh.system.application.AppSystem;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

public class JHHttpClientUtils {
    /**
     * 创建httpClient，并在后台线程中进行应用验证
     *
     * @throws com.jh.common.bean.ContextDTO.UnInitiateException
     */
    public static JHHttpsClient getWebClient(String encodedString) throws ContextDTO.UnInitiateException {
        // Bound to the main looper, so work that validateApp or checkUpdateFailed posts to it runs
        // on the UI thread whatever thread builds the client.
        final Handler handler = new Handler(Looper.getMainLooper());
        final AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance().getContext());
        try {
            // The caller's string wins; only when it is empty is the context read from ContextDTO,
            // after the login session is validated if nothing is cached.
            if (TextUtils.isEmpty(encodedString)) {
                ContextDTO currentDto = ContextDTO.getInstance();
                // 本地缓存中没有保存上下文字符串的情况下，只能调用service接口重新获取
                if (!ContextDTO.hasContextString())
                    ContextDTO.validateLoginSession();
                encodedString = ContextDTO.getInstance().getEncodedString();
            }
            // Validation is only queued, and the client is returned without waiting for it.
            ContextDTO.validateAppThreadHandler.post(new Runnable() {
                public void run() {
                    try {
                        ContextDTO.getInstance().validateApp(handler, appSet);
                    } catch (ContextDTO.UnInitiateException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ContextDTO.UnInitiateException e) {
            // The failure goes to the update check first and is then rethrown, so the caller still
            // gets the exception and no client is built.
            ContextDTO.getInstance().checkUpdateFailed(appSet, null, handler, e);
            throw e;
        }

        JHHttpsClient httpClient = new JHHttpsClient();
        httpClient.setUserid(ContextDTO.getInstance().getCurrentUserId());
        // Every request from this client carries the context string in this header.
        httpClient.addHeader("ApplicationContext", encodedString);
        return httpClient;
    }
    /**
     * 创建没有验证的httpClient
     * @param encodedString ContextDTO获取或传入的上下文
     * @throws com.jh.common.bean.ContextDTO.UnInitiateException
     */
    public static JHHttpsClient getNoValidateClient(String encodedString) throws ContextDTO.UnInitiateException {

        // Same context lookup as getWebClient, but no app validation is queued and no user id is
        // set.
        if (TextUtils.isEmpty(encodedString)) {
            ContextDTO currentDto = ContextDTO.getInstance();
            // 本地缓存中没有保存上下文字符串的情况下，只能调用service接口重新获取
            if (!ContextDTO.hasContextString())
                ContextDTO.getInstance().validateLoginSession();
            encodedString = ContextDTO.getInstance().getEncodedString();
        }

        JHHttpsClient httpClient = new JHHttpsClient();

        httpClient.addHeader("ApplicationContext", encodedString);
        return httpClient;
    }

    /**
     * 在post 的数据中加入客户端信息clientInfo
     * @param obj post 的数据
     * @return  eg: {"clientInfo":{"appid":"0","device":"android","version":"1.0","versionNum":"160"}}
     */
    public static String parseHttpVersionRequst( Object obj){
        String object = "";
        // A null request gives an empty body.
        if (obj == null ){
            return object;
        }
        try {
            String json ;
            if (obj instanceof String){
                json = (String) obj;
            } else {
                json = GsonUtil.format(obj);
            }
            // The input must be a JSON object: {"a":1} becomes {"a":1,"clientInfo":{...}}, while a
            // string like "[1]" throws here and yields the empty body.
            JSONObject jsonTemp = new JSONObject(json);
            JSONObject clientInfoTemp = new JSONObject();
            clientInfoTemp.put("device","android");
            clientInfoTemp.put("version",AppSystem.getInstance().getVersionName());
            clientInfoTemp.put("versionNum","160");
            clientInfoTemp.put("appid", AppSystem.getInstance().getAppId());
            jsonTemp.put("clientInfo",clientInfoTemp);
            object = jsonTemp.toString();
        }catch (Exception e){

        }
        return object;

    }

}
