/*
 * Reports third-party login clicks and bind results to DataCollectManager under one fixed triple
 * of event codes. Both public methods turn their int arguments into a description string through
 * getDescInfo. That string starts with the shared info from CollectDataRule and then appends
 * bindstatus, logintype and operatetype, each preceded by "|".
 */
package com.jh.common.login.bean;

import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.collectdata.CollectDataRule;

public class ThirdLoginCollect {
    private final String BINDSTATUS_OK = "ok";
    private final String BINDSTATUS_CANCLE = "cancel";
    private final String BINDSTATUS_ERROR = "error";

    private final String LOGINTYPE_WX = "wx";
    private final String LOGINTYPE_WB = "wb";
    private final String LOGINTYPE_QQ = "qq";

    private final String OPERATETYPE_CLICK = "click";
    private final String OPERATETYPE_BIND = "bind";

    public ThirdLoginCollect() {
    }

    /**
     * @param loginType 3=qq；4=微信；其他=微博；
     */
    public void collectForClick(int loginType) {
        // Passes bindResult 1, so every click record reports bindstatus ok.
        DataCollectManager.collectData("0x0002", "0x0019", "0x0037", null, getDescInfo(loginType, 1, 1));
    }

    /**
     * @param loginType 3=qq；4=微信；其他=微博；
     * @param bindResult 绑定状态：1：成功  2：取消  其他：错误
     */
    public void collectForBind(int loginType, int bindResult) {
        DataCollectManager.collectData("0x0002", "0x0019", "0x0037", null, getDescInfo(loginType, 2, bindResult));
    }

    /**
     * For example, loginType 4, operateType 2 and bindResult 2 give the common prefix followed by
     * "|bindstatus:cancel|logintype:wx|operatetype:bind". Any loginType other than 3 or 4,
     * including 0, is reported as wb, and any operateType other than 1 as bind.
     */
    private String getDescInfo(int loginType, int operateType, int bindResult) {
        //3=qq；4=微信；其他=微博；
        String lType;
        if (loginType == 3) {
            lType = LOGINTYPE_QQ;
        } else if (loginType == 4) {
            lType = LOGINTYPE_WX;
        } else {
            lType = LOGINTYPE_WB;
        }
        //绑定状态：1：成功  2：取消  其他：错误
        String bResult;
        if (bindResult == 1) {
            bResult = BINDSTATUS_OK;
        } else if (bindResult == 2) {
            bResult = BINDSTATUS_CANCLE;
        } else {
            bResult = BINDSTATUS_ERROR;
        }
        //操作类型：1：点击  其他：绑定
        StringBuffer descInfo = new StringBuffer();
        descInfo.append(CollectDataRule.getCollectDescInfo(AppSystem.getInstance().getContext()));
        descInfo.append("|bindstatus:").append(bResult);
        descInfo.append("|logintype:").append(lType);
        descInfo.append("|operatetype:").append(operateType == 1 ? OPERATETYPE_CLICK : OPERATETYPE_BIND);
        return descInfo.toString();

    }
}
