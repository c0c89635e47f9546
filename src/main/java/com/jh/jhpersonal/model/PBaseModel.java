/*
 * Holds the logged-in user's basic info and a ReqDto parsed from a QR-code result for the personal
 * page. initUserInfo attaches a cache observer once and reads the current user. From then on the
 * observer keeps user current and notifies the presenter callback. initUserQRCode queues a
 * GetQRUrlTask on the executor and parses its JSON result into reqDto. onDestory detaches the
 * observer and clears this state.
 */
package com.jh.jhpersonal.model;

import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.app.util.IResultCallBack;
import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.jhpersonal.base.interfaces.BaseModel;
import com.jh.jhpersonal.ipersonal.IPBaseCallback;
import com.jh.mypersonalpager.GetQRUrlTask;
import com.jh.mypersonalpager.entity.ReqDto;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GsonUtil;

/**
 * 个人页基础信息的model层
 */
public class PBaseModel extends BaseModel{

    private BasicUserInfo user;

    private IPBaseCallback mPCallback;

    private ReqDto reqDto;

    /**
     * Keeps initUserInfo from attaching the observer and re-reading the user more than once;
     * onDestory resets it.
     */
    private boolean isAttachObserver = false;

    //任务执行类
    private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);
    public PBaseModel(IPBaseCallback pCallback) {
        super(pCallback);
    }

    public BasicUserInfo getUserInfo() {
        return user;
    }

    public ReqDto getReqDto() {
        return reqDto;
    }

    public void setReqDto(ReqDto reqDto) {
        this.reqDto = reqDto;
    }

    @Override
    public void getPresenterCallback() {
        // mPCallback stays null until this runs, which is why the observer checks it before each
        // call.
        mPCallback = (IPBaseCallback) mBasePresenterCallback;
    }

    //获取用戶基本信息
    public void initUserInfo() {
        if (!isAttachObserver) {
            isAttachObserver = true;//已添加接受数据的观察者
            user = UserInfoController.getDefault().getBaseAndAttachObserver(basicUserinfoObserver);
        }
    }

    //获取用户app二维码
    public void initUserQRCode() {
        // Without a user no task is queued and reqDto keeps its previous value.
        if (null != user) {
            GetQRUrlTask getQRUrlTask = new GetQRUrlTask(user.getHeadIcon(),
                    new IResultCallBack<String>() {

                        public void success(String qrUrl) {
                            // An empty result is ignored, and a parse exception is swallowed, so
                            // reqDto is only replaced by a successful parse.
                            if(!TextUtils.isEmpty(qrUrl)) {
                                try{
                                    reqDto = GsonUtil.parseMessage(qrUrl, ReqDto.class);
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void fail(String s) {
                        }
                    });
            concurrenceExcutor.addTask(getQRUrlTask);
        }
    }

    public void onDestory() {
        // Detached before the observer field is nulled below, since detaching needs that
        // reference.
        UserInfoController.getDefault().detachBasicUserinfoObserver(basicUserinfoObserver);
        mPCallback = null;

        user = null;
        basicUserinfoObserver = null;
        reqDto = null;

        concurrenceExcutor.clearall();
        concurrenceExcutor = null;
        isAttachObserver = false;
    }

    //用户login 之后获取登陆用户的基本信息的观察者
    private CacheObjectObserver basicUserinfoObserver = new CacheObjectObserver() {
        @Override
        public void update(CacheState state) {
            // CHANGEED re-reads the user and CLEAR drops it; any other state leaves user as it
            // was, yet the success callback still fires.
            if (state == CacheState.CHANGEED) {
                user = UserInfoController.getDefault().getBasicUserInfo();
            } else if (state == CacheState.CLEAR) {
                user = null;
            }
            if (null != mPCallback) {
                mPCallback.initUserInfoSuccess();
            }
        }

        @Override
        public void error(String message) {
            if (null != mPCallback) {
                mPCallback.initUserInfoError(message);
            }
        }
    };
}
