/*
 * Fetches the rotating-picture list for a user and hands it to a callback. doTask posts the
 * request DTO as JSON to the list service and parses the reply into resultDto. In one parameter
 * mode, an empty list is padded with a single entry whose image is the store logo, or a bundled
 * drawable if the logo cannot be found. success and fail read the fields that doTask wrote, so
 * they see whatever doTask managed to set before it finished or threw.
 */
package com.jh.turnview.turnview.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.getparameter.GetParameterManager;
import com.jh.net.JHHttpClient;
import com.jh.turnview.turnview.dto.RequestTurnViewDto;
import com.jh.turnview.turnview.dto.ResultTurnViewDto;
import com.jh.turnview.turnview.model.StoreDataModel;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

/**
 * 获取滚动图片数据的task
 */
public class GetTurnViewPicTask extends JHBaseTask {
    /**
     * Request body; its arg must carry a non-empty userId.
     */
    private RequestTurnViewDto dto;
    private ICallBack<ResultTurnViewDto> callBack;
    /**
     * Raw reply of the most recent request; the store-logo lookup in checkDto overwrites it.
     */
    private String result;
    /**
     * Parsed list. It stays null if doTask throws before parsing.
     */
    private ResultTurnViewDto resultDto;

    public GetTurnViewPicTask(RequestTurnViewDto dto, ICallBack<ResultTurnViewDto> callBack) {
        this.dto = dto;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            // This check runs before any network call, so a missing user id fails the task without
            // sending a request.
            if (TextUtils.isEmpty(dto.getArg().getUserId())) {
                throw new JHException("Network_requests_userId_is_empty");
            }

            // The service path is appended to the base address stored under "LBPAddress".
            String address = AddressConfig.getInstance().getAddress("LBPAddress")
                    + "Pelmedor.AMP.LBP.SV.QuerySV.svc/GetLBList";
            result = webClient.request(address, GsonUtil.format(dto));
            LogUtil.println("JHHttpClient_turn_result:" + result);
            resultDto = GsonUtil.parseMessage(result, ResultTurnViewDto.class);
            if(GetParameterManager.isResetVigorous()){
                //校企模式下，轮播为空时用店铺logo补位
                checkDto(resultDto,webClient);
            }
        } catch (ContextDTO.UnInitiateException e) {
            // Turns the uninitialised-client exception into a JHException so the task fails
            // through the usual path.
            e.printStackTrace();
            throw new JHException();
        }
    }

    private void checkDto(ResultTurnViewDto resultDto,JHHttpClient webClient) {
        // Padding happens only when the parse produced an object and its list is empty; a
        // non-empty list is left as returned.
        if(resultDto != null && resultDto.getNewsDTOs().size() <= 0){
            //未查询到轮播，则组装成默认轮播
            TurnViewsDTO turnViewsDTO = new TurnViewsDTO();
            // The entry is added first and filled afterwards; because it is the same object, the
            // later setters still show up in the list.
            resultDto.getNewsDTOs().add(turnViewsDTO);
            turnViewsDTO.setTitle("学校展示图片");
            //找到店铺id去找到storelogo当作轮播图
            String storeId = GetParameterManager.getParameter().getStoreId();
            if(storeId == null){
                //读取失败，放入本地图片
                turnViewsDTO.setImageUrl("res://drawable/"
                        + R.drawable.icon_store_defaut);
                return;
            }
                //读取店铺图片
            String address = AddressConfig.getInstance().getAddress("StoreAddress") + "Pelmedor.AMP.Store.SV.StoreDetailSV.svc/GetStoreLogoById";
            // Backslashes are escaped before quotes so that the backslash added for a quote is not
            // doubled again; for example, a"b becomes a\"b. This keeps the hand-built JSON string
            // well formed.
            String escapedStoreId = storeId.replace("\\", "\\\\").replace("\"", "\\\"");
            String mStoreLogoDto = "{\n" +
                    "    \"storeId\":\"" + escapedStoreId + "\"\n" +
                    "}";
            result = webClient.request(address, mStoreLogoDto);
            StoreDataModel dataModel = GsonUtil.parseMessage(result,StoreDataModel.class);
            // If the logo reply cannot be parsed, the entry falls back to the same bundled
            // drawable used when there is no store id.
            if(dataModel != null){
                turnViewsDTO.setImageUrl(dataModel.getContent());
            } else {
                turnViewsDTO.setImageUrl("res://drawable/"
                        + R.drawable.icon_store_defaut);
            }
        }
    }

    @Override
    public void success() {
        super.success();
        // The callback is not told of a success that produced no parsed result.
        if (callBack != null && resultDto != null) {
            callBack.success(resultDto);
        }
    }

    @Override
    public void fail(String error) {
        super.fail(error);
        if (callBack != null) {
            // resultDto may be null here when the failure happened before parsing.
            callBack.fail(resultDto);
        }

    }
}
