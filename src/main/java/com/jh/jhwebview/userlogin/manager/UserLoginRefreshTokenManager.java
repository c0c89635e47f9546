/*
 * Handles a web page's request to refresh its access token. onStart parses the JSON request, then
 * looks up the order-meal component at run time and asks it to refresh the token. Either outcome
 * goes back to the page as a JavaScript call, posted on the event bus. If the component is absent,
 * a short toast is shown instead.
 */
package com.jh.jhwebview.userlogin.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.ordermealinterface.bean.RefreshTokenResponse;
import com.jh.ordermealinterface.contstants.OrderMealContstants;
import com.jh.ordermealinterface.interfaces.ICallBack;
import com.jh.ordermealinterface.interfaces.IOpenOrderMealInterface;
import com.jh.util.GsonUtil;

/**
 * 刷新accessToken
 *
 */
public class UserLoginRefreshTokenManager implements IBusinessDeal {
	private static UserLoginRefreshTokenManager mInstance = null;
	/**
	 * Created lazily on the first call, then the same instance serves every request, so context
	 * and req hold the latest call's values.
	 */
	public static UserLoginRefreshTokenManager getInstance() {
		if (mInstance == null) {
			mInstance = new UserLoginRefreshTokenManager();
		}
		return mInstance;
	}
	
	private Context context;
	private WVBusinessDTO req;

	private UserLoginRefreshTokenManager(){

	}
	
	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		this.context = context;
		if (TextUtils.isEmpty(strJson)) {
			//请求数据为空

		}else{
			req = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			// A null result means the JSON could not be parsed, and then nothing is sent back to
			// the page.
			if (req == null) {
				//数据解析errror

			}else{
				//数据解析成功
				dispatchMethods();
			}
		}
	}

	private void dispatchMethods() {
		IOpenOrderMealInterface iOpen = (IOpenOrderMealInterface) ImplerControl.getInstance().getImpl(OrderMealContstants.ORDER_MEAL_COMPONENT_NAME,
				"IOpenOrderMealInterface", null);
		if (iOpen != null) {
			iOpen.refreshToken(new ICallBack<RefreshTokenResponse>() {
				@Override
				public void success(RefreshTokenResponse obj) {
					String json = GsonUtil.format(obj);
					// Wraps the serialized response as a javascript: URL, for example
					// javascript:setRefreshedToken({...}).
					json = "javascript:setRefreshedToken(" + json + ")";
					postEvent(json);
				}

				@Override
				public void fail(String errMsg, boolean isNoNetWork) {
					// An empty response is serialized so the page still gets its setRefreshedToken
					// call. errMsg and isNoNetWork are not passed on.
					String json = GsonUtil.format(new RefreshTokenResponse());
					json = "javascript:setRefreshedToken(" + json + ")";
					postEvent(json);
				}
			});
		} else {
			BaseToastV.getInstance(context).showToastShort("未集成智慧餐饮组件");
		}
	}



	@Override
	public void onBack() {}

	@Override
	public void onDestory() {
	}

	/**
	 * Wraps the script in a WebEvent and posts it through the default EventControler.
	 */
	private void postEvent(String resJson) {
		WebEvent webEvent = new WebEvent();
		webEvent.setJsToWeb(resJson);
		EventControler.getDefault().post(webEvent);
	}


}
