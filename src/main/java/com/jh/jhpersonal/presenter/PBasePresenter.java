/*
 * Presenter for the personal page's basic info, sitting between an IPBaseFragment view and a
 * PBaseModel. The constructor registers with EventControler and with LoginReceiver. On login the
 * user info and QR code are reloaded before the view is told; logout is passed straight to the
 * view. QR-code events replace the model's ReqDto, and the model's user-info results are forwarded
 * to the view. onDestory releases the view and model and undoes both registrations, and two
 * helpers shorten names and accounts for display.
 */
package com.jh.jhpersonal.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.jhpersonal.base.interfaces.BasePresenter;
import com.jh.jhpersonal.ipersonal.IPBaseCallback;
import com.jh.jhpersonal.iview.IPBaseFragment;
import com.jh.jhpersonal.model.PBaseModel;
import com.jh.mypersonalpager.entity.ReqDto;
import com.jh.templateinterface.event.QRcodeUrlEvent;
import com.jh.userinfo.BasicUserInfo;
import com.jh.util.GsonUtil;

/**
 * 个人页基础信息的presenter层
 */
public class PBasePresenter extends BasePresenter implements IPBaseCallback{

    private PBaseModel mModel;

    private IPBaseFragment mViewCallback;

    public PBasePresenter(Context context, IPBaseFragment viewCallback) {
        super(context, viewCallback);
        //注册事件控制器
        EventControler.getDefault().register(this);

        loginCallback = new LoginCallback() {

            @Override
            public void logout(String id) {
                mViewCallback.logout(id);
            }

            @Override
            public void login(String id, boolean isAnon) {
                // initUserInfo runs first because initUserQRCode queues nothing while the model
                // has no user.
                mModel.initUserInfo();
                mModel.initUserQRCode();
                mViewCallback.login(id, isAnon);
            }

            @Override
            public void loginCancel() {

            }
        };
        LoginReceiver.getInstance(mContext);
        LoginReceiver.registerCallBack(mContext,loginCallback);
    }

    //监听生成App二维码
    public void onEventAsync(QRcodeUrlEvent event) {
        // A null parse result leaves the model's existing ReqDto untouched.
        ReqDto reqDto = GsonUtil.parseMessage(event.getImgUrl(), ReqDto.class);
        if(reqDto!=null){
            mModel.setReqDto(reqDto);
        }
    }

    /**
     * The same loginCallback instance registered in the constructor is used to unregister, so it
     * is nulled only after that.
     */
    public void onDestory(){
        mViewCallback = null;
        mModel.onDestory();
        mModel = null;

        //注销事件控制器
        EventControler.getDefault().unregister(this);
        LoginReceiver.getInstance(mContext);
        LoginReceiver.unregisterCallBack(mContext,loginCallback);
        loginCallback = null;
    }

    public boolean isLogin(){
        return ILoginService.getIntance().isUserLogin();
    }

    public BasicUserInfo getUserInfo(){
        return mModel.getUserInfo();
    }

    @Override
    public void getViewCallback() {
        mViewCallback = (IPBaseFragment) mBaseViewCallback;
    }

    /**
     * No initializer, so the value assigned in the constructor is not overwritten.
     */
    private LoginCallback loginCallback;

    @Override
    public void getModel() {
        mModel = new PBaseModel(this);
    }

    //获取用户信息
    public void initUserInfo(){
        mModel.initUserInfo();
    }

    public ReqDto getReqDto() {
        return mModel.getReqDto();
    }

    //用户信息获取成功
    @Override
    public void initUserInfoSuccess() {
        mViewCallback.initUserInfoSuccess();
    }

    @Override
    public void initUserInfoError(String message) {
        mViewCallback.initUserInfoError(message);
    }

    /**
     * 初始化用户二维码
     */
    public void initUserQRCode(){
        mModel.initUserQRCode();
    }

    /**
     * Example: with name empty, logged in, and account "12345678", the masking gives "1234" plus
     * "****", which is "1234****", and the shortening then gives "1234...". A name "Alice" becomes
     * "Alic..." and "Bob" stays "Bob".
     */
    public String getUserName(String name) {
        String phoneName = name;
        if(TextUtils.isEmpty(phoneName) && ILoginService.getIntance().isUserLogin()) {
            phoneName = ILoginService.getIntance().getAccount();
            if(phoneName != null){
                int phoneNumberLength = phoneName.length();
                if(phoneNumberLength > 4){
                    String name1 = phoneName.substring(0, 4);//中间实际隐藏号码
                    // The regex "." turns each character into "*"; dropping the first four stars
                    // keeps the total length equal to the account's.
                    String name2 = phoneName.replaceAll(".", "*");
                    name2 = name2.substring(4);
                    phoneName = name1 + name2;
                }
            }
        }

        // Reached when name is null and either no user is logged in or the account is null.
        if(phoneName == null){
            return "";
        }
        int phoneNumberLength = phoneName.length();
        String name1 = phoneName;
        // Any result longer than four characters is cut to four plus "...", so the masked stars
        // are never shown.
        if(phoneNumberLength > 4){
            name1 = phoneName.substring(0, 4) + "...";
        }

        return name1;
    }

    public String getUserAccount() {
        String account = ILoginService.getIntance().getAccount();
        // Accounts longer than 11 characters are cut to 11 plus "..."; null or empty accounts are
        // returned unchanged.
        if(!TextUtils.isEmpty(account) && account.length()>11){
            account = account.substring(0,11)+"...";
        }
        return account;
    }
}
