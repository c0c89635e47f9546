/*
 * Downloads department and user data changed since a given time and records when that download
 * happened. doTask chooses the endpoint from the C+UserSync setting and the stored app service
 * type, then parses the reply into a GetDeptUserInfoDTO field. success() passes that object to the
 * callback and saves its server date as the update time for the current user. The setting read in
 * doTask is kept in a field, so success() picks the same user-id source that the request path
 * used. A 401 reply is routed to CPlusTask's sessionInvalid() handling instead of being retried.
 */
package com.jh.ccp.dao.task;

import android.text.TextUtils;

import com.jh.ccp.bean.DeptAndUserInfoReqDTO;
import com.jh.ccp.bean.GetDeptUserInfoDTO;
import com.jh.ccp.dao.UpdateTimeDao;
import com.jh.ccp.utils.HttpUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.SessionInvalidException;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

public class DeptAndUserInfoTask extends CPlusTask {

    private DeptAndUserInfoReqDTO reqDTO;

    private ITaskCallBack callBack;
    private GetDeptUserInfoDTO mDeptUserInfo;
    private String result;
    /**
     * C+UserSync value cached by doTask for success(); it is null if doTask never reached the
     * read.
     */
    private String value;

    public DeptAndUserInfoTask(DeptAndUserInfoReqDTO reqDTO,
                               ITaskCallBack callBack) {
        this.reqDTO = reqDTO;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient jhHttpClient = ContextDTO.getWebClient();
            // One retry, and 401 replies are thrown as SessionInvalidException so the catch below
            // can hand them to sessionInvalid().
            jhHttpClient.setRetryTimes(1);
            jhHttpClient.setThrow401(true);
            value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
            if("0".equalsIgnoreCase(value)){
                String appServiceType = CPlusLoginResultSharePreference.getInstance(getContext()).getAppServiceType();
                if (appServiceType.equals("jc6")) {
                    String saasOrgId = CPlusLoginResultSharePreference.getInstance(getContext()).getSaasOrgId();
                    String access_token = CPlusLoginResultSharePreference.getInstance(getContext()).getAccessToken();
                    // Overwrites orgId on the caller's own DTO object with the SaaS org id before
                    // serializing it.
                    reqDTO.setOrgId(saasOrgId);
                    String domain = getDomain();
                    if (!TextUtils.isEmpty(domain)) {
                        result = jhHttpClient.request(domain+"api/UserSelect/GetWXDepartAndUserDatas?access_token="+access_token, GsonUtil.format(reqDTO));
                    }
                } else if (appServiceType.equals("c6")) {
                    // "c6" sends a separate body holding only the since-time from reqDTO and the
                    // saved login account, not reqDTO itself.
                    DeptAndUserInfoReqDTOForC6 reqDTOForC6 = new DeptAndUserInfoReqDTOForC6();
                    reqDTOForC6.setStrDateTime(reqDTO.getStrDateTime());
                    reqDTOForC6.setLoginCode(CPlusSharePreference.getInstance(getContext()).getLoginAccount());
                    String domain = getDomain();
                    if (!TextUtils.isEmpty(domain)) {
                        result = jhHttpClient.request(domain+"api/UserSelect/GetWXDepartAndUserDatas", GsonUtil.format(reqDTOForC6));
                    }
                }
            }else {
                // With any setting other than "0", the original reqDTO is posted unchanged to the
                // fixed GET_USERDEPT_NEW_INFO endpoint.
                result = jhHttpClient.request(HttpUtils.GET_USERDEPT_NEW_INFO,
                        GsonUtil.format(reqDTO));
            }
            mDeptUserInfo = GsonUtil.parseMessage(result, GetDeptUserInfoDTO.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (SessionInvalidException e) {
            // mDeptUserInfo stays null here, so a later success() passes null to the callback and
            // saves no update time.
            sessionInvalid();
        }
    }

    @Override
    public void success() {
        super.success();
        if (callBack != null){
            // The callback receives the result even when it is null; the update time is saved only
            // afterwards, and only for a non-null result.
            callBack.success(mDeptUserInfo);

            if (mDeptUserInfo != null){
                // Must match the branch taken in doTask. When the setting is "0", the time is
                // keyed by the ContextDTO user id; otherwise it uses ILoginService's login user
                // id.
                if("0".equalsIgnoreCase(value)){
                    // Stores curServerDate, the server's date from the reply, rather than the
                    // device clock.
                    UpdateTimeDao.getInstance(AppSystem.getInstance().getContext())
                            .saveUpdateTime(ContextDTO.getCurrentUserId("tallelin"),
                                    mDeptUserInfo.getCurServerDate());
                }else {
                    UpdateTimeDao.getInstance(AppSystem.getInstance()
                            .getContext()).saveUpdateTime(ILoginService.getIntance().getLoginUserId(),
                            mDeptUserInfo.getCurServerDate());
                }
            }
        }
    }

    @Override
    public void fail(String exceptionMessage) {
        super.fail(exceptionMessage);
        if (callBack != null){
            callBack.fail(exceptionMessage);
        }
    }

    /**
     * Same lookup as the employee task: the component-cache domain first, then c+ipaddress from
     * appId.xml. An empty result makes the caller skip the request, leaving result null.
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

    /**
     * 部门和人员信息请求（c6）
     */
    public class DeptAndUserInfoReqDTOForC6 {
        /**
         * Gson uses field names as JSON keys by default, so the capitalized names go out as
         * "StrDateTime" and "LoginCode".
         */
        private String StrDateTime;

        public String getStrDateTime() {
            return StrDateTime;
        }

        public void setStrDateTime(String strDateTime) {
            StrDateTime = strDateTime;
        }

        private String LoginCode;

        public String getLoginCode() {
            return LoginCode;
        }

        public void setLoginCode(String loginCode) {
            LoginCode = loginCode;
        }
    }
}
