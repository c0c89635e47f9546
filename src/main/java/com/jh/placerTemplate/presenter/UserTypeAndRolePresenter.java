/*
 * Fetches the current user's groups and employee roles from two web services and caches each
 * non-empty raw response through OrgAuthPreferencesManger. Both methods build the same request
 * from the app id, the last logged-in user id and the orgId read from the appId.xml asset. Each
 * posts that request asynchronously and, on success, stores the response string and marks org
 * authorisation as obtained. The two calls are independent, so either may finish first. Failures
 * do nothing and leave earlier cached values in place.
 */
package com.jh.placerTemplate.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.pelmedor.PlacerTemplateInterface.Interface.IUserTypeAndRole;
import com.pelmedor.PlacerTemplateInterface.model.QureyUserGroupReq;

public class UserTypeAndRolePresenter {
    private  Context context;
    private  IUserTypeAndRole interfaceView;

    public UserTypeAndRolePresenter(Context context, IUserTypeAndRole interfaceView){
        this.context = context;
        this.interfaceView = interfaceView;
    }

    /**
     * Posts the user-group query and saves the raw string given to success without parsing it; an
     * empty body leaves the stored user type unchanged.
     */
    public void getUserType() {
        QureyUserGroupReq dto = new QureyUserGroupReq();
        dto.setAppId(AppSystem.getInstance().getAppId());
        dto.setUserId(ILoginService.getIntance().getLastUserId());
        dto.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        String URL = AddressConfig.getInstance().getAddress("APIEBCAddress") + "ugm.api/Pelmedor.AMP.SNS.SV.AppGroupUserQuerySV.svc/GetUserGroups";
        HttpRequestUtils.postHttpData(dto,URL,new ICallBack<String>() {
            @Override
            public void success(String response) {
                if (!TextUtils.isEmpty(response)){
                    // Writes through the application context from AppSystem, not the context
                    // passed to the constructor.
                    OrgAuthPreferencesManger.getInstances().saveUserType(AppSystem.getInstance().getContext(), response);
                    OrgAuthPreferencesManger.getInstances().saveOrgAuthObtain(AppSystem.getInstance().getContext(), true);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
            }
        },String.class);
    }

    /**
     * Sends the same request as getUserType to the employee-role endpoint; a non-empty response
     * replaces the stored role string and also sets the obtained flag, so either call alone turns
     * that flag on.
     */
    public void getUserRole() {
        QureyUserGroupReq dto = new QureyUserGroupReq();
        dto.setAppId(AppSystem.getInstance().getAppId());
        dto.setUserId(ILoginService.getIntance().getLastUserId());
        dto.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        String URL = AddressConfig.getInstance().getAddress("APIEBCAddress") + "ebc.api/Pelmedor.AMP.EBC.BP.RoleUserBP.svc/GetEmployeeRoles";
        HttpRequestUtils.postHttpData(dto,URL,new ICallBack<String>() {
            @Override
            public void success(String response) {
                if (!TextUtils.isEmpty(response)){
                    OrgAuthPreferencesManger.getInstances().saveUserRole(AppSystem.getInstance().getContext(), response);
                    OrgAuthPreferencesManger.getInstances().saveOrgAuthObtain(AppSystem.getInstance().getContext(), true);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
            }
        },String.class);
    }
}
