/*
 * Answers a web page's questions about login state and user info by posting JavaScript calls back
 * through the event bus. onStart stores the context, urlTag and parsed request, then
 * dispatchMethods branches on the request's businessType. When types 2 or 3 find no logged-in
 * user, it starts the login screen, and the reply comes later through the LoginCallback login
 * method, which reads the businessType saved by the earlier request. One shared instance is
 * reached through getInstance; it registers with the event bus and LoginReceiver when built and
 * unregisters in onDestory.
 */
package com.jh.jhwebview.userlogin.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.userlogin.bean.UserInfoResDTO;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginInfoManager implements IBusinessDeal,LoginCallback{
	/**
	 * Created lazily in getInstance; onDestory clears it, so the next getInstance builds a new
	 * instance that registers again.
	 */
	private static UserLoginInfoManager mInstance = null;
	public static UserLoginInfoManager getInstance() {
		if (mInstance == null) {
			mInstance = new UserLoginInfoManager();
		}
		return mInstance;
	}
	
	/**
	 * These fields hold the latest request's state, and the later login and logout callbacks use
	 * them, so a second onStart before a callback arrives replaces the urlTag and businessType
	 * that reply will carry.
	 */
	private Context context;
	private WVBusinessDTO req;
	private int businessType;
	private String urlTag;
	private String resJson;

	public UserLoginInfoManager(){
		EventControler.getDefault().register(this);
		LoginReceiver.registerCallBack(context, this);
	}
	
	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		this.context = context;
		this.urlTag = urlTag;
		if (TextUtils.isEmpty(strJson)) {
			//请求数据为空
			resJson = "javascript:setUserLoginInfo("+ResultTypeEnum.parseURLError.getCode()+",'"+ResultTypeEnum.parseURLError.getMessage()+"',"+urlTag+")";
			postEvent(resJson);
		}else{
			// A null result means the JSON could not be mapped to WVBusinessDTO, so the page gets
			// parseDTOError instead.
			req = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			if (req == null) {
				//数据解析errror
				resJson = "javascript:setUserLoginInfo("+ResultTypeEnum.parseDTOError.getCode()+",'"+ResultTypeEnum.parseDTOError.getMessage()+"',"+urlTag+")";
				postEvent(resJson);
			}else{
				//数据解析成功
				dispatchMethods();
			}
		}
	}

	private void dispatchMethods() {
		//1为获取当前登录状态，2为获取用户登录信息或进入登录流程（如果登录了返回用户信息，如未登录进入登录）
		//3、外接服务的获取用户信息，暂时只用于外接订单那边
		businessType = req.getBusinessType();
		// Type 1 puts "1" or "0" in objInfo for logged in or not, and always uses the ok code.
		if (businessType==1) {
			ClientBusinessDTO resDTO ;
			if (ILoginService.getIntance().isUserLogin()) {
				resDTO = getResDTO("1");
			}else{
				resDTO = getResDTO("0");
			}
			
			resJson = GsonUtil.format(resDTO);
			resJson = "javascript:setUserLoginInfo("+resJson +","+urlTag+")";
			postEvent(resJson);
		}else if(businessType==2){
			if (ILoginService.getIntance().isUserLogin()) {
				String userid = ILoginService.getIntance().getLoginUserId();
				if(userid != null) {
					// orgId is read from appId.xml in the assets, and the same value fills orgId,
					// changeOrg and curChangeOrg.
					String orgId = AppSystem.getInstance()
							.readXMLFromAssets("appId.xml", "orgId");
					JsonObject jsonObject = new JsonObject();

					jsonObject.addProperty("userId",
							ILoginService.getIntance().getLoginUserId());
					jsonObject.addProperty("appId",
							AppSystem.getInstance().getAppId());
					jsonObject.addProperty("sessionId",
							ContextDTO.getCurrentSessionId());
					jsonObject.addProperty("orgId", orgId);
					jsonObject.addProperty("changeOrg", orgId);
					jsonObject.addProperty("curChangeOrg", orgId);
					resJson = GsonUtil.format(getResDTO(jsonObject.toString()));
					resJson = "javascript:setUserLoginInfo(" + resJson
							+ "," + urlTag + ")";
				} else {
					resJson = GsonUtil.format(getResDTO("用户信息获取失败"));
					// When the user id is null, the page receives getInfoError's code and message.
					resJson = "javascript:setUserLoginInfo("
							+ ResultTypeEnum.getInfoError.getCode() + ",'"
							+ ResultTypeEnum.getInfoError.getMessage() + "',"
							+ urlTag + ")";
				}
				postEvent(resJson);
			}else{
				//调用login
				LoginActivity.startLogin(context);
			}
		}else if (businessType==3) {
			if (ILoginService.getIntance().isUserLogin()) {
				String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
				JsonObject jsonObject = new JsonObject();
				
				jsonObject.addProperty("userId", ILoginService.getIntance().getLoginUserId());
				jsonObject.addProperty("appId", AppSystem.getInstance().getAppId());
				jsonObject.addProperty("sessionId", ContextDTO.getCurrentSessionId());
				jsonObject.addProperty("orgId", orgId);
				jsonObject.addProperty("changeOrg", orgId);
				jsonObject.addProperty("curChangeOrg", orgId);
				// Calls the login callback directly with isAnon false, so a user who is already
				// logged in gets the same token-enriched reply as one who just logged in.
				this.login(jsonObject.toString(),false);
			}else {
				//调用login
				LoginActivity.startLogin(context);
			}
		}
	}
	

	public void notLogin() {
		resJson = GsonUtil.format(getResDTO("未登录"));
		resJson = "javascript:setUserLoginInfo("+resJson +","+urlTag+")";
		postEvent(resJson);
	}
	
	/**
	 * 用户注销
	 */
	private void userLogout(String userid){
		BaseToastV.getInstance(context).showToastLong("注销啦。。。");
		resJson = GsonUtil.format(getLogoutResDTO(userid));
		// The reply is built by getLogoutResDTO, which carries businessType 4 and the userLogout
		// code rather than the current request's type.
		resJson = "javascript:setUserLoginInfo("+resJson +","+")";
		postEvent(resJson);
	}
	
	
	@Override
	public void onBack() {
		
	}

	@Override
	public void onDestory() {
		// Undoes both registrations from the constructor, and resets the shared instance only if
		// this object is still it.
		LoginReceiver.unregisterCallBack(context, this);
		EventControler.getDefault().unregister(this);
		if (mInstance == this) {
			mInstance = null;
		}
	}

	/**
	 * The JavaScript string is wrapped in a WebEvent and posted on the event bus for a subscriber
	 * to run in the web page.
	 */
	private void postEvent(String resJson) {
		WebEvent webEvent = new WebEvent();
		webEvent.setJsToWeb(resJson);
		EventControler.getDefault().post(webEvent);
	}

	@Override
	public void logout(String userid) {
		// A null or empty id is ignored; "4" posts CloseEvent, and any other id sends a logout
		// reply.
		if (!TextUtils.isEmpty(userid)) {

			if (userid.equals("4")) {
				changeUser();
			} else {
				userLogout(userid);
			}
		}
	}

	private void changeUser() {
		EventControler.getDefault().post(new CloseEvent());
	}

	@SuppressWarnings("static-access")
	@Override
	public void login(String obj, boolean isAnon) {
		// Anonymous logins produce no reply.
		if(!isAnon){
			if (businessType==3) {
				//外接订单返回Token的方法
				String json = GsonUtil.format(getOrderMealResDTO(obj));
				json = "javascript:setUserLoginInfo("+json+","+urlTag+")";
				postEvent(json);
			}else{
				resJson = GsonUtil.format(getResDTO(obj));
				resJson = "javascript:setUserLoginInfo("+resJson +","+urlTag+")";
				postEvent(resJson);
			}
		}
	}
	@Override
	public void loginCancel() {
	}

	private ClientBusinessDTO getOrderMealResDTO(String obj){
		UserInfoResDTO resDto = new UserInfoResDTO();
		try {
			// The stored token message has four "@@"-separated parts; for example "a@@b@@c@@d"
			// gives refresheEpireTime a, refreshToken b, tokenExpireTime c and token d. If there
			// are fewer parts or obj is not JSON, the exception is caught, objInfo stays unset,
			// and the reply still uses the ok code.
			String[] splite = SharedPreferencesUtil.getInstance().getTokeMsg().split("@@");
			String refresheEpireTime = splite[0];
			String refreshToken = splite[1];
			String tokenExpireTime = splite[2];
			String token = splite[3];
			JSONObject jsonObj = new JSONObject(obj);
			jsonObj.put("account", ContextDTO.getUserName());
			jsonObj.put("token", token);
			jsonObj.put("tokenExpireTime", tokenExpireTime);
			jsonObj.put("refreshToken", refreshToken);
			jsonObj.put("refresheEpireTime", refresheEpireTime);
			resDto.setObjInfo(jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
		}
		ClientBusinessDTO businessDTO = new ClientBusinessDTO();
		businessDTO.setBusinessType(businessType);
		businessDTO.setCode(ResultTypeEnum.ok.getCode());
		businessDTO.setMessage(ResultTypeEnum.ok.getMessage());
		businessDTO.setBusinessJson(GsonUtil.format(resDto));
		return businessDTO;
	}
	
	/**
	 * obj becomes objInfo, and that DTO is serialized into businessJson, so the page receives JSON
	 * nested as a string inside the outer JSON, tagged with the current businessType.
	 */
	private ClientBusinessDTO getResDTO(String obj) {
		UserInfoResDTO resDto = new UserInfoResDTO();
		resDto.setObjInfo(obj);
		ClientBusinessDTO businessDTO = new ClientBusinessDTO();
		businessDTO.setBusinessType(businessType);
		businessDTO.setCode(ResultTypeEnum.ok.getCode());
		businessDTO.setMessage(ResultTypeEnum.ok.getMessage());
		businessDTO.setBusinessJson(GsonUtil.format(resDto));
		return businessDTO;
	}
	
	private ClientBusinessDTO getLogoutResDTO(String obj) {
		UserInfoResDTO resDto = new UserInfoResDTO();
		resDto.setObjInfo(obj);
		ClientBusinessDTO businessDTO = new ClientBusinessDTO();
		businessDTO.setBusinessType(4);//4为用户注销状态
		businessDTO.setCode(ResultTypeEnum.userLogout.getCode());
		businessDTO.setMessage(ResultTypeEnum.userLogout.getMessage());
		businessDTO.setBusinessJson(GsonUtil.format(resDto));
		return businessDTO;
	}
	
}
