/*
 * Obtains a decrypted live stream URL for a device. It first waits for socket data, then posts a
 * signed request and retries on failure. checkSocket polls up to three times, 1200 ms apart, and
 * hands off to startToVerification once data is present. startToVerification stamps a timestamp
 * and MD5 signature, posts the request, and on success decrypts the entry named playRtmpUrl.
 * Failures notify the caller and go through checkToReRequest, which schedules further attempts.
 * The static counters socketTimes and VerificationTimes are shared by every caller.
 */
package com.jh.liveinterface.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.protocal.SocketInitSuccessEvent;
import com.jh.eventControler.EventControler;
import com.jh.jhtool.encryption.DES3Utils;
import com.jh.jhtool.encryption.Md5Util;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.verification.ReqVideoUrlVerification;
import com.jh.liveinterface.verification.ResVideoVerificationDto;

public class VideoUrlVerificationUtils {
    public interface VerificationRequestInterface{
        /**
         * 校验视频
         */
        void verificationRequestSuccess(String url);

        /**
         * 校验视频
         */
        void verificationRequestFailed(String errMsg);
    }

    static int socketTimes = 0;
    /**
     * The Handler binds to the Looper of the thread that first loads this class, so all delayed
     * polls and retries run on that thread.
     */
    static Handler handler = new Handler();
    public static void checkSocket(final ReqVideoUrlVerification smartLive, final VerificationRequestInterface verificationInterface){
        if(!SharedPreferencesUtil.getInstance().checkSocketData()) {
            // Worked example: with no data, the first three calls raise socketTimes to 1, 2 and 3,
            // each waiting 1200 ms. The fourth call takes the else branch, resets the counter to 0
            // and reports failure, about 3.6 s after the first call.
            if(socketTimes < 3) {
                socketTimes ++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once data appears, the counter is pinned at 3 rather than reset. A later
                        // checkSocket whose checkSocketData returns false therefore fails at once
                        // and only then resets to 0.
                        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getSocketData())) {
                            socketTimes = 3;
                            startToVerification(smartLive, verificationInterface);
                        } else {
                            checkSocket(smartLive, verificationInterface);
                        }
                    }
                }, 1200);

            } else {
                socketTimes = 0;
                if(verificationInterface != null) {
                    verificationInterface.verificationRequestFailed("socket data is empty");
                }
            }
        } else {
            startToVerification(smartLive, verificationInterface);
        }
    }

    /**
     * Counts retries scheduled by checkToReRequest. It is reset to 0 only when a successful
     * response with a non-empty data list arrives.
     */
    private static int VerificationTimes = 0;
    //获取直播视频的校验
    public synchronized static void startToVerification(final ReqVideoUrlVerification smartLive, final VerificationRequestInterface verificationInterface) {
        // ts and sign are recomputed on every attempt, so each retry carries a fresh timestamp.
        // The sign is the MD5 of the string built from sn and ts. The synchronized lock covers
        // only this setup and the post, not the later callbacks.
        String ts = ReqVideoUrlVerification.getUTCTimeStr();
        smartLive.setTs(ts);
        smartLive.setSign(Md5Util.getMD5Str(ReqVideoUrlVerification.getSingStr(smartLive.getSn(),ts)));
        try {
            HttpRequestUtils.postHttpData(smartLive, HttpVideoUtils.GetVideoPlayUrl(), new ICallBack<ResVideoVerificationDto>() {

                @Override
                public void success(ResVideoVerificationDto obj) {
                    if (obj != null) {
                        if (obj.isSuccess() && obj.getData() != null) {
                            for(ResLiveKeysDto  resLiveKeysDto:obj.getData()){
                                VerificationTimes =0;
                                //取直播视流
                                if("playRtmpUrl".equals(resLiveKeysDto.getKeyName())){
                                    try {
                                        // The value is trimmed before 3DES ECB decryption with a
                                        // fixed key.
                                        String url = DES3Utils.decryptThreeDESECB(resLiveKeysDto.getKeyValue().trim(), "LIVE_KEY_PLACEHOLDER");
                                        if(verificationInterface != null) {
                                            verificationInterface.verificationRequestSuccess(url);
                                        }
                                        return ;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            if(verificationInterface != null) {
                                verificationInterface.verificationRequestFailed("" + obj.getMessage());
                                // The retry sits inside the listener null check, so a null
                                // listener gets no retries. The same holds in fail below.
                                checkToReRequest(smartLive, verificationInterface);
                            }
                        }
                    }
                }

                @Override
                public void fail(String errMsg, boolean isNoNetWork) {
                    if(verificationInterface != null) {
                        verificationInterface.verificationRequestFailed(errMsg);
                        checkToReRequest(smartLive, verificationInterface);
                    }
                }

            }, ResVideoVerificationDto.class);

        } catch (Exception ex) {

        }
    }

    /**
     * Posts SocketInitSuccessEvent(true) on every call, even after the retry limit is reached.
     * While fewer than three retries have run, it schedules another startToVerification 1200 ms
     * later. The counter is not reset at the limit, so further failures stop retrying until a
     * success resets it.
     */
    public static void checkToReRequest(final ReqVideoUrlVerification smartLive, final VerificationRequestInterface verificationInterface){
        EventControler.getDefault().post(
                new SocketInitSuccessEvent(true));
        if(VerificationTimes < 3) {
            VerificationTimes ++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startToVerification(smartLive, verificationInterface);
                }
            }, 1200);

        }
    }

}
