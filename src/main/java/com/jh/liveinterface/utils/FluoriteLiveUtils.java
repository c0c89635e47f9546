/*
 * Runs a three-step chain of HTTP posts to obtain a live video stream: getLiveToken exchanges the
 * app key and secret for an access token, getLivePlayUrl uses that token to fetch play addresses,
 * and reqBackToService reports device, token, user and line to the store server. One
 * ReqFluoriteLive object is mutated and handed along, so each step reads fields written by the
 * step before. The caller hears back through FluoriteLiveRequestInterface; the final report sends
 * nothing back to it.
 */
package com.jh.liveinterface.utils;

import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.liveinterface.verification.ReqFluoriteLive;
import com.jh.liveinterface.verification.ResFluoriteLiveDto;
import com.jh.liveinterface.verification.ResFluoritePlayUrlDto;
import com.jh.network.netconent.JHHttpsClient;

public class FluoriteLiveUtils {

    /**
     * In one chain success is called with null once the token arrives and again with the first
     * play entry once addresses arrive; failure receives a message string.
     */
    public interface FluoriteLiveRequestInterface{
        /**
         * 校验视频
         * @param dataBean  视频播放返回数据
         */
        void verificationRequestSuccess(ResFluoritePlayUrlDto.DataBean dataBean);

        /**
         * 校验视频
         */
        void verificationRequestFailed(String errMsg);
    }

    //获取请求视频的token
    public static void getLiveToken(final ReqFluoriteLive smartLive, final FluoriteLiveRequestInterface liveInterface) {
        // Key and secret travel in the query string while smartLive itself is posted as the body.
        StringBuffer url = new StringBuffer("");
        url.append(HttpVideoUtils.GetFluoriteTokenUrl());
        url.append("?appKey=");
        url.append(smartLive.getAppKey());
        url.append("&appSecret=");
        url.append(smartLive.getAppSecret());

        // The request is switched to form-encoded (WWW) format on the object postHttpData returns,
        // and the reply is parsed as ResFluoriteLiveDto.
        HttpRequestUtils.postHttpData(smartLive, url.toString(), new ICallBack<ResFluoriteLiveDto>() {

            @Override
            public void success(ResFluoriteLiveDto obj) {
                if (obj != null) {
                    // Only code "200" with non-null data counts as success; any other code
                    // forwards the server message, so a null message becomes the text "null".
                    if ("200".equals(obj.getCode()) && obj.getData() != null) {
                        liveInterface.verificationRequestSuccess(null);
                        //去请求播放地址
                        smartLive.setAccessToken(obj.getData().getAccessToken());
                        // The same token also fills token, which reqBackToService reads, while
                        // accessToken set just above is read by getLivePlayUrl.
                        smartLive.setToken(obj.getData().getAccessToken());
                        // Chains straight into the play-address request with the updated object.
                        getLivePlayUrl(smartLive, liveInterface);
                    } else {
                        if(liveInterface != null) {
                            liveInterface.verificationRequestFailed("" + obj.getMsg());
                        }
                    }
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                // Transport failure: only the message is forwarded and isNoNetWork is dropped.
                if(liveInterface != null) {
                    liveInterface.verificationRequestFailed(errMsg);
                }
            }

        }, ResFluoriteLiveDto.class).setClientDataFormat(JHHttpsClient.DATAFORMAT.WWW);

    }

    //获取播放地址
    public static void getLivePlayUrl(final ReqFluoriteLive smartLive, final FluoriteLiveRequestInterface liveInterface) {
        // Built from the access token written by getLiveToken and the caller-supplied source.
        StringBuffer url = new StringBuffer("");
        url.append(HttpVideoUtils.GetFluoritePlayUrl());
        url.append("?accessToken=");
        url.append(smartLive.getAccessToken());
        url.append("&source=");
        url.append(smartLive.getSource());

        HttpRequestUtils.postHttpData(smartLive, url.toString(), new ICallBack<ResFluoritePlayUrlDto>() {

            @Override
            public void success(ResFluoritePlayUrlDto obj) {
                if (obj != null) {
                    if ("200".equals(obj.getCode()) && obj.getData() != null) {
                        // Only the first entry of the returned list is used; an empty list is
                        // reported as a failure.
                        if(obj.getData().size() > 0) {
                            liveInterface.verificationRequestSuccess(obj.getData().get(0));
                            // The first entry's status becomes line, which reqBackToService reads
                            // when building its report.
                            smartLive.setLine(obj.getData().get(0).getStatus());
                            reqBackToService(smartLive);
                        } else {
                            liveInterface.verificationRequestFailed("获取信息失败");
                        }
                    } else {
                        if(liveInterface != null) {
                            liveInterface.verificationRequestFailed("" + obj.getMsg());
                        }
                    }
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if(liveInterface != null) {
                    liveInterface.verificationRequestFailed(errMsg);
                }
            }

        }, ResFluoritePlayUrlDto.class).setClientDataFormat(JHHttpsClient.DATAFORMAT.WWW);

    }

    //回调主服务器
    public static void reqBackToService(ReqFluoriteLive smartLive) {
        // Every value here comes from smartLive, so the caller's equipment and user ids plus the
        // token and line from earlier steps must already be set.
        ReqFluoriteLive.ReqFluoriteBack back = new ReqFluoriteLive.ReqFluoriteBack(smartLive.getEquipmentId(), smartLive.getToken(), smartLive.getUid(), smartLive.getLine());
        // Posted in default format to the store server; the reply reaches no caller.
        HttpRequestUtils.postHttpData(back, HttpVideoUtils.GetBackServiceUrl(), new ICallBack<ResFluoriteLiveDto>() {

            @Override
            public void success(ResFluoriteLiveDto obj) {
                if (obj != null) {
                    if ("200".equals(obj.getCode())) {

                    }
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {

            }

        }, ResFluoriteLiveDto.class);

    }

}
