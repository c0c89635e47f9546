/*
 * Starts the common map screen from an id string of the form "categoryId:menuName". A logged-in
 * user goes straight to MapCommonActivity. Otherwise a progress dialog shows while the server is
 * asked, for that category and organization, whether login is needed, and the answer opens either
 * LoginActivity or the map screen. startMapCommonActivityTwo parses the id again itself, so it
 * also works when called directly.
 */
package com.jh.amapcomponent.supermap.impl;

import android.content.Context;
import android.content.Intent;

import com.jh.amapcomponent.supermap.api.HttpUrls;
import com.jh.amapcomponent.supermap.api.MapHttpUtil;
import com.jh.amapcomponent.supermap.mode.MapCommonStartParm;
import com.jh.amapcomponent.supermap.mode.requset.CategoryRequest;
import com.jh.amapcomponent.supermap.mode.requset.CheckLoginRequest;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mode.response.CheckLoginData;
import com.jh.amapcomponent.supermap.ui.MapCommonActivity;
import com.jh.amapcomponent.supermap.utils.ParamUtils;
import com.jh.amapcomponent.supermap.utils.ProgressDialogUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;

public class MapCommonAchieve {

	public void startMapCommonActivity(Context context,String layoutId) {

		MapCommonStartParm mapCommonStartParm = new MapCommonStartParm();
		// Without a colon, as with "1", no category or menu name is set. With extra colons only
		// the first two parts are used; for example, "12:Shops:x" gives category 12 and menu
		// Shops.
		if(layoutId.contains(":")) {
			String[] get = layoutId.split(":");
			mapCommonStartParm.setCategoryId(get[0]);
			mapCommonStartParm.setMenuName(get[1]);
		}
		if (ILoginService.getIntance().isUserLogin()) {
			startMapCommonActivityTwo(context, layoutId);
		}else{
			final ProgressDialog progressDialog = ProgressDialogUtils.getDialog(context,"加载中...");
			progressDialog.show();
			CheckLoginRequest checkLoginRequest = new CheckLoginRequest();
			checkLoginRequest.setMapCategoryId(mapCommonStartParm.getCategoryId());
			checkLoginRequest.setOrgId(ParamUtils.getOrgId());
			checkLoginRequest.setDefeatData();
			HttpRequestUtils.postHttpData(checkLoginRequest, HttpUrls.GetIsNeedLogin(), new ICallBack() {
				@Override
				public void success(Object o) {
					progressDialog.dismiss();
					// A null response, like a failure, only closes the dialog and starts nothing.
					if (o !=null) {
						CheckLoginData checkLoginData = (CheckLoginData) o;
						// content true means the server requires a login for this category.
						boolean isLogin = checkLoginData.isContent();
						if (isLogin){
							// Started from the application context, as in getCategoryMap, so in a new task.
							Intent intent = new Intent(context, LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							AppSystem.getInstance().getContext().startActivity(intent);
						} else {
							startMapCommonActivityTwo(context, layoutId);
						}
					}
				}

				@Override
				public void fail(String s, boolean b) {
					progressDialog.dismiss();
				}
			},CheckLoginData.class);
		}
	}

	public void startMapCommonActivityTwo(Context context,String layoutId) {

		MapCommonStartParm mapCommonStartParm = new MapCommonStartParm();
		if(layoutId.contains(":")) {
			String[] get = layoutId.split(":");
			mapCommonStartParm.setCategoryId(get[0]);
			mapCommonStartParm.setMenuName(get[1]);
		}
		MapCommonActivity.startMapCommonActivity(context, mapCommonStartParm);
	}

	/**
	 * For a logged-out user this opens LoginActivity; otherwise it shows a progress dialog and
	 * requests the category map data.
	 */
	private void getCategoryMap(final Context context) {
		if (!ILoginService.getIntance().isUserLogin()){
			Intent intent = new Intent(context, LoginActivity.class);
			AppSystem.getInstance().getContext().startActivity(intent);
		} else {
			final ProgressDialog progressDialog = ProgressDialogUtils.getDialog(context,"加载中...");
			progressDialog.show();

			CategoryRequest categoryRequest = new CategoryRequest();
			MapHttpUtil.getHttpData(categoryRequest, HttpUrls.getCategoryUrl(), new com.jh.amapcomponent.supermap.api.callbacks.ICallBack() {

				@Override
				public void success(Object o) {
				}

				@Override
				public void fail(String s, boolean b) {
				}
			}, CategoryMapData.class);
		}
	}
}
