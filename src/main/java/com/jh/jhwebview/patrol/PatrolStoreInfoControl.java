/*
 * Opens the live component's store detail page for a store picked on a web page, after two chained
 * POST requests resolve the ids it needs. onStart keeps the context and parsed store DTO in
 * fields. loadStoreAppId asks the store service for the store's app id, loadShopAppId turns that
 * app id into a shop id, and turnToStoreInfo launches the page. The progress dialog is shown
 * before the first request and hidden on a failure of either request, on an unusable first answer,
 * or when the second request answers.
 */
package com.jh.jhwebview.patrol;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.patrol.reqbean.GetShopAppIdReq;
import com.jh.jhwebview.patrol.reqbean.TurnStoreInfoReq;
import com.jh.jhwebview.patrol.resDto.ResShopIdDto;
import com.jh.jhwebview.patrol.resDto.StoreAppIdDto;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.util.GsonUtil;

/**
 * 打开门店资料
 */
public class PatrolStoreInfoControl implements IBusinessDeal {
    /**
     * Set in onStart and read by the request callbacks and turnToStoreInfo; each step does nothing
     * while it is null.
     */
    private Context mContext;
    /**
     * Parsed store data from the latest onStart; turnToStoreInfo takes the store id, name and
     * coordinates from it.
     */
    private PatrolTurnSchoolDTO schoolDto;
    /**
     * Created on the first load and reused, so repeated requests show the same dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Both a payload and an Activity are required, since later steps need a context for the
        // dialog and the toast.
        if(!TextUtils.isEmpty(strJson) && context != null){
            mContext = context;
            try {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
                String json = dto.getBusinessJson();
                if(!TextUtils.isEmpty(json)){
                    schoolDto = GsonUtil.parseMessage(json,PatrolTurnSchoolDTO.class);
                    if(schoolDto != null){
                        loadStoreAppId(schoolDto.getStoreId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }

    public String getStoreBaseAddress(){
        // Base URL looked up by key from AddressConfig; the request path is appended directly, so
        // the stored base has to end with a separator.
        return AddressConfig.getInstance().getAddress("WidelyOrganizationAddress");
    }

    public String getShopAppIdAddress(){
        return getStoreBaseAddress() + "gm.api/api/GroupQuery/GetAppJoinedPavilion";
    }

    public String getStoreBaseIuAddress(){
        return AddressConfig.getInstance().getAddress("IuStoreAddress");
    }

    public String getStoreAppIdAddress(){
        return getStoreBaseIuAddress() + "Pelmedor.AMP.Store.SV.SynPatrolSV.svc/GetStoreAppByIdInfo";
    }

    // 通过storeId获取appId
    private void loadStoreAppId(String storeId) {
        if(mContext != null){
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext, "加载中", true);
            }
            progressDialog.show();
            TurnStoreInfoReq req = new TurnStoreInfoReq(storeId, "1");
            HttpRequestUtils.postHttpData(req, getStoreAppIdAddress(), new ICallBack<StoreAppIdDto>() {
                @Override
                public void success(StoreAppIdDto obj) {
                    // Only a successful response with a non-empty app id continues the chain; the
                    // dialog stays visible until the second request ends.
                    if(obj != null && obj.isSuccess() && !TextUtils.isEmpty(obj.getAppId())){
                        loadShopAppId(obj.getAppId());
                    } else {
                        if (progressDialog != null) {
                            progressDialog.hide();
                        }
                    }
                }

                @Override
                public void fail(String errMsg, boolean isNoNetWork) {
                    if (progressDialog != null) {
                        progressDialog.hide();
                    }
                }
            }, StoreAppIdDto.class);
        }
    }

    // 获取ShopId
    private void loadShopAppId(String storeAppId) {
        // No dialog is shown here; the one opened in loadStoreAppId is still on screen.
        if(mContext != null){
            GetShopAppIdReq req = new GetShopAppIdReq(storeAppId);
            HttpRequestUtils.postHttpData(req, getShopAppIdAddress(), new ICallBack<ResShopIdDto>() {
                @Override
                public void success(ResShopIdDto obj) {
                    // The dialog is hidden before the result is checked, so an empty result leaves
                    // no dialog and opens nothing.
                    if (progressDialog != null) {
                        progressDialog.hide();
                    }

                    if(obj != null && obj.isSuccess() && obj.getData() != null && obj.getData().size() > 0){
                        // Only the first entry of the returned list is used; for a list of three,
                        // the second and third are ignored.
                        turnToStoreInfo(obj.getData().get(0).getId());
                    }
                }

                @Override
                public void fail(String errMsg, boolean isNoNetWork) {
                    if (progressDialog != null) {
                        progressDialog.hide();
                    }
                }
            }, ResShopIdDto.class);
        }
    }

    private void turnToStoreInfo(String shopAppId) {
        if(mContext != null && schoolDto != null){
            IStartLiveInterface iShowMapView = (IStartLiveInterface) ImplerControl.getInstance().getImpl(
                    LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
            if(iShowMapView != null){
                // The host app id comes from AppSystem, the shop id from the second request, and
                // the store id, coordinates and name from schoolDto.
                iShowMapView.startLiveStoreDetailActivity(AppSystem.getInstance().getAppId(), schoolDto.getStoreId(), shopAppId,
                        schoolDto.getLatitude(), schoolDto.getLongitude(), "", 1, schoolDto.getStoreName(), 1);
            }else{
                // Shown when the live component is not bundled.
                Toast.makeText(mContext,"没有集成组件",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
