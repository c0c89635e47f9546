/*
 * Fetches playable video information for one camera by posting its id and region to the play-info
 * endpoint, then hands the parsed response to a caller-supplied listener. On success the response
 * object is passed through unchanged. Any failure, including having no network, is reported as
 * null, so the listener must treat null as failure. A null listener turns the call into
 * fire-and-forget.
 */
package com.jh.liveinterface.utils;

import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.liveinterface.verification.ReqGetPlayInfoByIpcId;
import com.jh.liveinterface.verification.ResGetPlayInfoByIpcId;

public class EastLiveUtils {
    /**
     * 点击播放，获取可以播放的视频信息
     *
     * @param IpcId            视频的ipcid（视频id）
     * @param Region           视频所属地区
     * @param myGetLivePlayUrlListener 播放信息回调监听
     */
    public static void getLivePlayUrl(String IpcId, String Region, GetLivePlayUrlListener myGetLivePlayUrlListener) {
        ReqGetPlayInfoByIpcId reqGetPlayInfoByIpcId = new ReqGetPlayInfoByIpcId();
        ReqGetPlayInfoByIpcId.ParamBean paramBean = new ReqGetPlayInfoByIpcId.ParamBean();
        paramBean.setIpcId(IpcId);
        paramBean.setRegion(Region);
        // pushTime is always sent as the fixed string "1000"; callers cannot change it through
        // this method.
        paramBean.setPushTime("1000");
        reqGetPlayInfoByIpcId.setParam(paramBean);
        HttpRequestUtils.postHttpData(reqGetPlayInfoByIpcId, HttpVideoUtils.GetPlayInfoByIpcIdUrl(), new ICallBack<ResGetPlayInfoByIpcId>() {

            @Override
            public void success(ResGetPlayInfoByIpcId obj) {
                if(myGetLivePlayUrlListener != null) {
                    myGetLivePlayUrlListener.onGetLivePlayUrl(obj);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if(myGetLivePlayUrlListener != null) {
                    // errMsg and isNoNetWork are dropped here, so the listener cannot tell a
                    // network outage from a server error.
                    myGetLivePlayUrlListener.onGetLivePlayUrl(null);
                }
            }

        }, ResGetPlayInfoByIpcId.class);

    }

    public interface GetLivePlayUrlListener {
        /**
         * 视频回调监听
         * @param resGetPlayInfoByIpcId 返回的信息
         */
        void onGetLivePlayUrl(ResGetPlayInfoByIpcId resGetPlayInfoByIpcId);
    }
}
