package com.jh.jhwebview.presenter;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.jhwebview.dto.ResChangeStore;
import com.jh.jhwebview.view.ChangeStoreView;

/**
 * 取当前用户可选的门店（网页地址带 chooseStore=1 时）
 */
public class ChangeStorePresenter {

    private final ChangeStoreView view;

    public ChangeStorePresenter(Context context, ChangeStoreView view) {
        this.view = view;
    }

    public void requestChangeStore() {
        // The service path is appended straight to the IuStoreAddress base, so that base must end
        // with a slash.
        String url = AddressConfig.getInstance().getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.SynPatrolSV.svc/GetUserStoreList";
        // The request body carries only the last user id. Both outcomes go to the view unchecked,
        // and a null result is handled there.
        HttpRequestUtils.postHttpData(new StoreListReq(ILoginService.getIntance().getLastUserId()), url, new ICallBack<ResChangeStore>() {
            @Override
            public void success(ResChangeStore result) {
                view.changeStoreSuccess(result);
            }

            @Override
            public void fail(String error, boolean isNoNetWork) {
                view.changeStoreError(error);
            }
        }, ResChangeStore.class);
    }

    static class StoreListReq {
        private final String userId;

        StoreListReq(String userId) {
            this.userId = userId;
        }
    }
}
