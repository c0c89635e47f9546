package com.jh.mypersonalpager;

import com.jh.app.util.BaseTask;
import com.jh.app.util.IResultCallBack;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 取当前用户的应用二维码信息：POST CBC 地址 + "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserQRUrl"，
 * 请求体 {"userId","appId","headIcon"}，返回二维码信息的 JSON（ReqDto）
 */
public class GetQRUrlTask extends BaseTask {

    private static final String SERVICE = "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserQRUrl";

    private String headIcon;
    private IResultCallBack<String> callBack;
    private String result;

    /**
     * callBack is used without a null check in success and fail.
     */
    public GetQRUrlTask(String headIcon, IResultCallBack<String> callBack) {
        this.headIcon = headIcon;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        Map<String, String> body = new HashMap<String, String>();
        body.put("userId", ContextDTO.getCurrentUserId());
        body.put("appId", AppSystem.getInstance().getAppId());
        body.put("headIcon", headIcon);
        try {
            // The CBC address is joined directly with SERVICE; no separator is added.
            result = ContextDTO.getWebClient().request(AddressConfig.getInstance().getCBCAddress() + SERVICE,
                    GsonUtil.format(body));
        } catch (ContextDTO.UnInitiateException e) {
            // Wrapped so that the missing context fits the JHException declared by doTask.
            throw new JHException(e);
        }
    }

    @Override
    public void success() {
        // The raw JSON text is handed on; turning it into ReqDto is up to the callback.
        callBack.success(result);
    }

    @Override
    public void fail(String errorMessage) {
        callBack.fail(errorMessage);
    }
}
