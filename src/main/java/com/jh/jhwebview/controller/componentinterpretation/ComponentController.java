/*
 * Answers an H5 query about whether a named Android component implementation is present. It calls
 * setComponentExistState with 1 when the lookup returns an object and 0 otherwise. The query
 * arrives as an envelope whose businessJson decodes to a ComponentDto, and only its Android names
 * are used.
 */
package com.jh.jhwebview.controller.componentinterpretation;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

public class ComponentController implements IBusinessDeal {

	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		try {
			if (!TextUtils.isEmpty(strJson)) {
				WVBusinessDTO accessTokaccessTokenDtoenDto = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
				// A missing envelope or empty businessJson reports 0 at once, the same answer as
				// an absent component.
				if (accessTokaccessTokenDtoenDto == null || TextUtils.isEmpty(accessTokaccessTokenDtoenDto.getBusinessJson())) {
					postState(0);
					return;
				}
				ComponentDto componentDto = GsonUtil.parseMessage(
						accessTokaccessTokenDtoenDto.getBusinessJson(), ComponentDto.class);
				if (componentDto != null) {
					// Only existence is tested and the returned implementation is discarded. For
					// example, a name pair with nothing registered yields null, so 0 is posted.
					Object object = ImplerControl.getInstance().getImpl(
							componentDto.getAndroidComponentName(),
							componentDto.getAndroidInterfaceName(),
							null);
					int value = 0;
					if(null != object)
						value = 1;
					postState(value);
					return;
				}
			}
		} catch (GsonUtil.JSONException e) {
			LogUtil.println("parse json error");
		}
		// Reached on empty input, a null ComponentDto or a Gson parse error, all answered with 0.
		postState(0);
	}

	private void postState(int data) {
		WebEvent wevent = new WebEvent();
		String jsToWeb = "javascript:setComponentExistState(" + data + ")";
		wevent.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(wevent);
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {

	}
}
