/*
 * Fetches the current user's employee record and decides whether the signed-in account may
 * continue. doTask picks the endpoint from the C+UserSync setting and the stored app service type,
 * and stores the raw reply and its parsed OrgUserInfoDTO in fields. success() reads that parsed
 * object and reports one of three outcomes to the callback: no record, an enabled account, or a
 * disabled account, which is logged out before the failure is reported.
 */
package com.jh.ccp.dao.task;

import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.HasFeatureDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.utils.HttpUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

public class CheckEmployeeManageTask extends BaseTask {

    private HasFeatureDTO hasFeatureReqDTO;
    private ITaskCallBack loginCallBack;
    /**
     * Raw JSON reply; stays null when no branch sends a request, for example when the service type
     * is neither "jc6" nor "c6" or no domain resolves.
     */
    private String result;
    /**
     * Written by doTask and read by success(); a null here makes success() report failure.
     */
    private OrgUserInfoDTO orgUserInfoDTO;

    public CheckEmployeeManageTask(HasFeatureDTO loginReqDTO,
                                   ITaskCallBack loginCallBack) {
        this.hasFeatureReqDTO = loginReqDTO;
        this.loginCallBack = loginCallBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient jhHttpClient = ContextDTO.getWebClient();
            String c6UserType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
            // Only "0" uses the domain-based endpoints. Any other value uses the fixed
            // GET_EMPLOYEE_INFO endpoint with the constructor's DTO, including null, because
            // "0".equalsIgnoreCase(null) is false.
            if("0".equalsIgnoreCase(c6UserType)){
                EmployeeInfoReq employeeInfoReq = new EmployeeInfoReq();
                employeeInfoReq.setUserId(ContextDTO.getCurrentUserId("tallelin"));
                String appServiceType = CPlusLoginResultSharePreference.getInstance(getContext()).getAppServiceType();
                // "jc6" puts the stored access token in the query string, "c6" posts without it,
                // and any other type leaves result unset.
                if (appServiceType.equals("jc6")) {
                    String access_token = CPlusLoginResultSharePreference.getInstance(getContext()).getAccessToken();
                    if (!TextUtils.isEmpty(getDomain())) {
                        result = jhHttpClient.request(getDomain()+"api/UserSelect/GetWXEmployeeInfo?access_token="+access_token, GsonUtil.format(employeeInfoReq));
                    }
                } else if (appServiceType.equals("c6")) {
                    if (!TextUtils.isEmpty(getDomain())) {
                        result = jhHttpClient.request(getDomain()+"api/UserSelect/getPersonInfo", GsonUtil.format(employeeInfoReq));
                    }
                }
            }else {
                result = jhHttpClient.request(HttpUtils.GET_EMPLOYEE_INFO,
                        GsonUtil.format(hasFeatureReqDTO));
            }
            orgUserInfoDTO = GsonUtil.parseMessage(result, OrgUserInfoDTO.class);
            Log.e("checkEmployee", "url=" + HttpUtils.GET_EMPLOYEE_INFO + ", request=" + GsonUtil.format(hasFeatureReqDTO) + ",res=" + result);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(String exceptionMessage) {
        if (loginCallBack != null) {
            loginCallBack.fail();
        }
    }

    @Override
    public void success() {
        if (loginCallBack != null) {
            if(orgUserInfoDTO == null){
                loginCallBack.fail();
            }else if(orgUserInfoDTO.isIsEnable()){
                loginCallBack.success(orgUserInfoDTO);
            }else {
                // The session is ended before the callback runs, so the callback sees an already
                // logged-out state with the disabled-account message.
                CCPAppinit.getInstance(AppSystem.getInstance().getContext()).logOut(false, false);
                loginCallBack.fail("您的账号已经被禁用,请联系管理员");
            }
        }
    }

    /**
     * Request body for the domain endpoints; Gson serializes the private field, so the JSON
     * carries only userId.
     */
    private class EmployeeInfoReq{
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Prefers the domain from the login component's IPublicClientCache and falls back to
     * c+ipaddress in appId.xml. The result can still be empty, in which case callers send no
     * request.
     */
    private static String getDomain() {
        String domain = null;
        IPublicClientCache iPublicClientCache = (com.tallelin.logincomponentinterface.interfaces.IPublicClientCache) ImplerControl
                .getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
        if (iPublicClientCache != null) {
            domain = iPublicClientCache.getDomain();
        }
        if (TextUtils.isEmpty(domain)){
            // fall back to the address configured in appId.xml
            domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        }
        return domain;
    }
}
