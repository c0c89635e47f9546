/*
 * Parses an H5 request to open a Bluetooth lock and forwards it to the Bluetooth hardware
 * component. The outcome goes back to the page through bluetoothLockOpenCallback. The request JSON
 * is an envelope whose businessJson string holds the lock details, and a MAC address is required.
 * Results are coded 0 for opened, 1 for a failure without the open-fail flag, and 2 for an open
 * failure. Code 2 is also posted when parsing fails or input is missing.
 */
package com.jh.jhwebview.controller.bluetoothcontrol;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.hardware.bluetooth.componentinterface.bean.BlueToothLockDto;
import com.jh.hardware.bluetooth.componentinterface.contstants.BluetoothHardwareContstants;
import com.jh.hardware.bluetooth.componentinterface.interfaces.IOpenBluetoothHardwareInterface;
import com.jh.hardware.bluetooth.componentinterface.interfaces.OpenLockCallBack;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

@SuppressWarnings("all")
public class OpenBluetoothLockController implements IBusinessDeal
{

	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		try{
			if(!TextUtils.isEmpty(strJson)){
				WVBusinessDTO accessTokenDto = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
				if(accessTokenDto != null && !TextUtils.isEmpty(accessTokenDto.getBusinessJson())){
					BlueToothLockDto blueToothLockDto = GsonUtil.parseMessage(
							accessTokenDto.getBusinessJson(), BlueToothLockDto.class);
					if(blueToothLockDto != null && !TextUtils.isEmpty(blueToothLockDto.getMacAddress())) {
						IOpenBluetoothHardwareInterface openBluetoothHardwareInterface = (IOpenBluetoothHardwareInterface) ImplerControl.getInstance().getImpl(
								BluetoothHardwareContstants.BLUETOOTH_HARDWARE_COMPONENT_NAME,
								"IOpenBluetoothHardwareInterface",
								null);
						if (openBluetoothHardwareInterface != null) {
							openBluetoothHardwareInterface.openOKLOKLock(context, blueToothLockDto, new OpenLockCallBack() {
								@Override
								public void success() {
									postState(0);
								}

								@Override
								public void fail(boolean isOpenFail) {
									// The isOpenFail flag selects between the two failure codes:
									// true posts 2, false posts 1.
									if (isOpenFail) {
										postState(2);
									} else {
										postState(1);
									}
								}
							});
						} else {
							BaseToast.getInstance(context, "未集成组件").show();
						}
						// This return keeps a valid request from falling through to the generic
						// failure below. When the component is missing, only a toast is shown and
						// nothing is posted to the page.
						return;
					}
				}
			}
		} catch (GsonUtil.JSONException e) {
			LogUtil.println("parse json error");
		}
		// Reached on empty input, a null envelope, empty businessJson, a null DTO, a missing MAC
		// address or a Gson parse error, and each of these reports 2.
		postState(2);
	}

	private void postState(int value){
		WebEvent wevent = new WebEvent();
		String jsToWeb = "javascript:bluetoothLockOpenCallback("+ value +")";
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
