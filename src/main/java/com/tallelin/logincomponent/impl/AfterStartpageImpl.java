/*
 * Decides, after the start page, whether to show a login screen or log in automatically with the
 * account saved from an earlier login. With a saved JD auth code it opens JDLoginActivity.
 * Otherwise, when an account is saved and the auto_login_jc6 flag is set, it chains four steps:
 * token fetch, optional VPN login, an account policy check and the C+ login, each started from the
 * previous step's callback. A step that turns the automatic path down opens CPlusLoginActivity
 * instead. A full success opens the configured main screen and finishes the starting activity. The
 * object stays registered with EventControler from the start of the automatic path until the VPN
 * step is settled.
 */
package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.ULoginStatus;
import com.jh.common.login.callback.ICallBack;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.constants.JCConstants;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.footmarkinterface.constants.FootMarkConstants;
import com.jh.footmarkinterface.interfaces.IFootMark;
import com.jh.net.NetworkUtils;
import com.jh.publicInterfaces.IAfterStartpageInterface;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.svpncomponentinterface.utils.SharePreferenceVPN;
import com.jh.util.DeviceUtils;
import com.jh.utils.UpdateOrgInfoUtils;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.activity.JDLoginActivity;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.AccPolicyIofo;
import com.tallelin.logincomponent.login.dto.CPlusLoginReqDTO;
import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;
import com.tallelin.logincomponent.login.dto.LoginReq;
import com.tallelin.logincomponent.login.dto.TelPhoneInfo;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.CPlusLoginTask;
import com.tallelin.logincomponent.login.task.GetAccPolicyIofoTask;
import com.tallelin.logincomponent.login.task.GetTokenTask;
import com.tallelin.logincomponent.login.task.IResultCallBack;
import com.tallelin.logincomponent.utils.RSAUtil;
import com.tallelin.logincomponent.utils.SharedPreferencesUtils;
import com.pelmedor.commonlib.R;

import java.util.HashMap;

public class AfterStartpageImpl implements IAfterStartpageInterface {
	
	
	/**
	 * Set only when startAfterStartpage gets an Activity; every chained task and callback below
	 * uses it as its context.
	 */
	private Activity context;
	private ICallBack<String> callBack;
	/**
	 * Passed as the auto_login extra to CPlusLoginActivity; it stays false until oaLogin runs, so
	 * a manual screen opened before the policy step gets false and one opened from the policy step
	 * on gets true.
	 */
	private boolean auto_login_type = false;
	private String loginAccount;
	/**
	 * Read from CPlusSharePreference; initReqDto in realLogin overwrites it with a fresh RSA
	 * result when a server public key is set, and that new value also goes into the saved app
	 * sign.
	 */
	private String loginPassEncrypt;
	private String authcode;
	private SVPNInterface iSvpnInterface;

	/**
	 * Each non-automatic path calls callBack.success(true) right after opening a screen; on the
	 * automatic path the callback fires later, from startCplusLoginActivity when a step falls back
	 * or from the C+ login success.
	 */
	public void startAfterStartpage(Context context ,ICallBack<String> callBack) {
		this.callBack = callBack;
		if (!(context instanceof Activity)) {
			// A login asked for outside a screen (the application's context): the login screen in a new task.
			context.startActivity(new Intent(context, CPlusLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			callBack.success(true);
			return;
		}
		// startMainActivity later calls finish() on it.
		this.context = (Activity) context;
		// A saved JD auth code takes priority over any saved account and the auto-login flag.
		authcode = SharedPreferencesUtil.getInstance().getJDAUTHCODE();
		if (!TextUtils.isEmpty(authcode)) {
			Intent intent = new Intent(context,JDLoginActivity.class);
			intent.putExtra("authCode", authcode);
			context.startActivity(intent);
			callBack.success(true);
		}else {
			CPlusSharePreference cp = CPlusSharePreference.getInstance(context);
			loginAccount = cp.getLoginAccount();
			loginPassEncrypt =  cp.getLoginPassEncrypt();
			// Both the saved account and the flag are needed; this class writes the flag true only
			// after a C+ login succeeds in realLogin, so until then the manual screen is used.
			if (!TextUtils.isEmpty(loginAccount) && 
					SharedPreferencesUtils.getData(context, "auto_login_jc6", false)) {
				// Registered before the chain starts so onEventMainThread can receive the VPN
				// result; each branch that leaves the VPN step unregisters.
				EventControler.getDefault().register(this);
				loginOnClick();
			}else {
				startCplusLoginActivity(context, callBack);
			}
		}
	}

	private void startCplusLoginActivity(Context context,ICallBack<String> callBack) {
		Intent intent = new Intent(context,CPlusLoginActivity.class);
		intent.putExtra("auto_login", auto_login_type);
		context.startActivity(intent);
		callBack.success(true);
	}
	
	private void loginOnClick() {
		// Without a network the automatic chain is skipped: the manual screen opens and the event
		// registration from startAfterStartpage is dropped.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, context.getString(R.string.errcode_network_unavailable),
					Toast.LENGTH_SHORT).show();
			startCplusLoginActivity(context, callBack);
			EventControler.getDefault().unregister(this);
		}else {
			//更新获取accesstoken
			login();
		}
	}

	/**
	 * 登录数据请求
	 */
	private void login() {
		// A failed token request does not stop the chain: both outcomes go on to vpnlogin, and
		// only a success stores the new access token.
		IResultCallBack iResultCallBack = new IResultCallBack() {

			@Override
			public void success(String accessToken) {
				CPlusLoginResultSharePreference.getInstance(context)
				.saveAccessToken(accessToken);
				//动态vpn自动登录
				vpnlogin();
			}

			@Override
			public void fail(String errorMessage) {
				vpnlogin();
			}
		};

		GetTokenTask getTokenTask = new GetTokenTask(context,
				loginAccount, loginPassEncrypt,iResultCallBack);
		JHTaskExecutor.getInstance().addTask(getTokenTask); // 添加任务并执行
	}
	
	private void vpnlogin() {
		// The VPN component is looked up at run time; a null result skips the VPN step and goes
		// straight to the policy check.
		iSvpnInterface = (SVPNInterface) ImplerControl.getInstance().getImpl(
				"SVPNComponent",
				"SVPNInterface", null);

		if (iSvpnInterface == null) {
			//不走vpn直接oa登录
			EventControler.getDefault().unregister(this);
			oaLogin();
			return;
		}
		boolean isConnect = iSvpnInterface.SVPNisConnect();
		// Only a disconnected VPN with a stored account and password starts SVPNGotoLogin; this is
		// the one branch that keeps the event registration, and the chain resumes in
		// onEventMainThread. Host and port are passed as stored.
		if (!isConnect) {
			String psd = SharePreferenceVPN.getInstance(context).getPsd();
			String account = SharePreferenceVPN.getInstance(context).getAccount();
			String host = SharePreferenceVPN.getInstance(context).getHost();
			String port = SharePreferenceVPN.getInstance(context).getPort();
			if (!TextUtils.isEmpty(psd) && !TextUtils.isEmpty(account)) {
				iSvpnInterface.SVPNGotoLogin(account, psd, host, port, context);
			}else {
				EventControler.getDefault().unregister(this);
				oaLogin();
			}
		}else {
			EventControler.getDefault().unregister(this);
			oaLogin();
		}
	}
	
	private void oaLogin() {
		auto_login_type = true;
		getAccPolicyIofo();
	}
	
	private void getAccPolicyIofo() {
        // 获取账号策略后，决定进入登录页或直接登录
        ICPlusLoginCallBack<AccPolicyIofo> accPolicyIofoCallBack = new ICPlusLoginCallBack<AccPolicyIofo>() {

            // Only one outcome, with ClearData not "1", leads to realLogin: status "1" with either
            // device validation off or the device not marked invalid. Example: status "1",
            // equipmentValidation "1", isValidLogin "1" logs in; the same with isValidLogin "0"
            // opens the manual screen whatever the message settings are.
            @Override
            public void success(AccPolicyIofo result, boolean isSuccess) {

                // If ClearData is "1", the manual screen is forced. A null result, or a status
                // other than "1", also shows the manual screen.
                if(result!=null&&result.getClearData().equals("1")){
                	startCplusLoginActivity(context, callBack);
                     return;
                }else if(result!=null&&!TextUtils.isEmpty(result.getStatus())&&result.getStatus().equals("1")){

                    /**
                     * 是否开通设备验证  1 开通，0 未开通
                     */
                    if(!TextUtils.isEmpty(result.getEquipmentValidation())&&
                    		result.getEquipmentValidation().equals("1")){
                    	/**
                    	 * 是否为合法设备 1 合法，0 为非合法
                    	 */
                    	if(result.getIsValidLogin().equals("0")){
                            /**
                             * 开通消息验证
                             */
                            if(result.getEquipmentValidation().equals("1")&&result.getMessageAuthentication().equals("1")
                            		&& result.getEncryptedPhone().equals("0")){
                            	// All four sub-branches for a device marked invalid open the same
                            	// manual screen.
                            	startCplusLoginActivity(context, callBack);
                            }else if(result.getEquipmentValidation().equals("1")&&result.getMessageAuthentication().equals("1")
                            		&& result.getEncryptedPhone().equals("1")){
                            	startCplusLoginActivity(context, callBack);
                       		/**
                             * 未开通消息验证
                             */
                            }else if(result.getEquipmentValidation().equals("1")&&result.getMessageAuthentication().equals("0"))
                            {
                            	startCplusLoginActivity(context, callBack);
                            }else{
                            	startCplusLoginActivity(context, callBack);
                            }
                        }else{
                        	//进入登录
                        	realLogin();
                        }
                    }else{
                    	//进入登录
                    	realLogin();
                    }
                }else{
                	startCplusLoginActivity(context, callBack);
                }
            }

            @Override
            public void fail(String errorMessage) {
            	// A failed policy request does not block the login; realLogin runs as if no policy
            	// applied.
            	realLogin();
            }
        };

        UserDeivceInfo req = new UserDeivceInfo();
        req.setMobileType("1");
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
        	// Device id and account are set only when non-empty, so empty values are left unset
        	// rather than sent as empty strings.
        	req.setMobileNo(deviceId);
		}
        req.setMobileName(Build.MODEL);
        if (!TextUtils.isEmpty(loginAccount)) {
        	req.setUserAccounts(loginAccount);
		}

        GetAccPolicyIofoTask accPolicyIofoTask = new GetAccPolicyIofoTask(context, req, accPolicyIofoCallBack);
        JHTaskExecutor.getInstance().addTask(accPolicyIofoTask);
    }

    /**
    * 真正登录
    */
    private void realLogin(){
        JCConstants.repeatLogin = false;//标志位，每次登录清除

        ICPlusLoginCallBack<CPlusLoginResDTO> icPlusLoginCallBack
                = new ICPlusLoginCallBack<CPlusLoginResDTO>() {
            // The socket event is posted with the activity before startMainActivity finishes it,
            // and the caller's callback is told only after the main screen has been started.
            @Override
            public void success(CPlusLoginResDTO result, boolean isSuccess) {
                SharedPreferencesUtil.getInstance().saveUserIdentity(2);//企业用户
                SharedPreferencesUtil.getInstance().saveLoginTag(true);
                startSocket(context);

				// 获取app分配类型
				startMainActivity(context);
				callBack.success(true);
				String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
				IInterface ischpa = (IInterface) ImplerControl
						.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
								"IInterface", null);
				// ContextDTO is filled and the chat platform socket started only when C+UserSync
				// in appId.xml is "0" and a chat platform component is found.
				if(ischpa != null && "0".equalsIgnoreCase(value)){
					ILoginService.getIntance().setLastLoginType(ULoginStatus.orglogin);
					ContextDTO.getInstance().setLoginUserName(result.getAccountInfo().getUserName());
					ContextDTO.getInstance().setLoginUserID(ContextDTO.getCurrentUserId("tallelin"));
					ContextDTO.getInstance().setEmployeeId(result.getAccountInfo().getSaasOrgId());
					UpdateOrgInfoUtils.getInstance().setUserStatusCode(context, ContextDTO.getCurrentUserId("tallelin"), 1);
					ischpa.loginSuccessInitSocket(context);
				}

                if(CPlusLoginResultSharePreference.getInstance(context).getAPPSERVER().equals("jc6")){
                }
                IFootMark footmark = (IFootMark) ImplerControl
				.getInstance().getImpl(FootMarkConstants.FOOTMARK_COMPONENT_NAME, "IFootMark", null);
				if (footmark != null) {
					footmark.startService();
				}

				// Set last, so the next startAfterStartpage with a saved account takes the
				// automatic path.
				SharedPreferencesUtils.saveData(context, "auto_login_jc6", true);
            }

            @Override
            public void fail(String errorMessage) {
            	// A failed C+ login falls back to the manual screen, which also reports success to
            	// the caller.
            	startCplusLoginActivity(context, callBack);
            }
        };

        //C+登录
        CPlusLoginTask cPlusLoginTask = new CPlusLoginTask(context,icPlusLoginCallBack){
            @Override
            public CPlusLoginReqDTO initReqDto() {
                CPlusLoginReqDTO reqDTO = new CPlusLoginReqDTO();
                String serverPublicKey = PublicClientConfiguration.getServerPublicKey();
                if(!TextUtils.isEmpty(serverPublicKey)){
                    //加密后
                    loginPassEncrypt = RSAUtil.publicEncrypt(PublicClientConfiguration.getOriginalPsd() + System.currentTimeMillis(), serverPublicKey);
                }
                CPlusLoginResultSharePreference.getInstance(context).
                        setAppSign(loginAccount + "$" + loginPassEncrypt);
                reqDTO.setSign(loginAccount + "$" + loginPassEncrypt);
                LoginReq req = new LoginReq();
                TelPhoneInfo telPhoneInfo = new TelPhoneInfo();
                // The device id is sent empty and the model as fixed text, not the real device
                // values.
                telPhoneInfo.setPhoneDeviceId("");
                telPhoneInfo.setPhoneModel("测试Android");
                req.setTelPhoneInfo(telPhoneInfo);
                reqDTO.setLoginReq(req);
                return reqDTO;
            }
        };
        JHTaskExecutor.getInstance().addTask(cPlusLoginTask); // 添加任务并执行
    }

    private void startSocket(Activity activity) {
		// Starts no socket itself: it posts an InitSocketEvent of type jc_msg, with the activity
		// as its context, through EventControler.
		InitSocketEvent initEvent = new InitSocketEvent();
		initEvent.setMsgType("jc_msg");
		initEvent.setContext(activity);
		EventControler.getDefault().post(initEvent);
	}

    private void startMainActivity(Activity activity) {
		Intent intent=new Intent();
		HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
		String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
    	// The main screen's class name comes from the Format keyed by the layoutType value in
    	// appId.xml and is loaded by reflection.
    	String ac = formats.get(layoutType).getActivity();
    	 
		Class<?> clas = null;
		try {
			clas = Class.forName(ac);
			intent.setClass(activity, clas);
			intent.setPackage(activity.getPackageName());
			activity.startActivity(intent);
			activity.finish();
		} catch (ClassNotFoundException e) {
			// If that class cannot be loaded, nothing is started and the activity is not finished.
			e.printStackTrace();
		}
		
	}

	/**
	 * Receives the VPN login result while registered: success resumes at oaLogin, failure opens
	 * the manual screen, and either way the registration ends here.
	 */
	public void onEventMainThread(SVPNConnectEvent event) {
		if (event.isSuccess()) {
			oaLogin();
		}else {
			startCplusLoginActivity(context, callBack);
		}
		EventControler.getDefault().unregister(this);
	}
}
