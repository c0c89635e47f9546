/*
 * Parses an H5 print request and passes the decoded PrintPrototypeDto to the Bluetooth hardware
 * component's printPrototypeInfo. The request JSON is an envelope whose businessJson string holds
 * the print data, decoded in two Gson passes. No result is sent back to the page. Parse errors are
 * only logged, other invalid input is dropped without notice, and a missing component only shows a
 * toast.
 */
package com.jh.jhwebview.controller.bluetoothcontrol;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.hardware.bluetooth.componentinterface.bean.PrintPrototypeDto;
import com.jh.hardware.bluetooth.componentinterface.contstants.BluetoothHardwareContstants;
import com.jh.hardware.bluetooth.componentinterface.interfaces.IOpenBluetoothHardwareInterface;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

@SuppressWarnings("all")
public class PrintBluetoothPrinterController implements IBusinessDeal
{
	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		try {
			if(!TextUtils.isEmpty(strJson)){
				WVBusinessDTO accessTokenDto = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
				if(accessTokenDto != null && !TextUtils.isEmpty(accessTokenDto.getBusinessJson())){
					PrintPrototypeDto printPrototypeDto = GsonUtil.parseMessage(
							accessTokenDto.getBusinessJson(), PrintPrototypeDto.class);
					// No field of the print DTO is checked before it is passed on; only a null DTO
					// is rejected.
					if(printPrototypeDto != null) {
						IOpenBluetoothHardwareInterface openBluetoothHardwareInterface = (IOpenBluetoothHardwareInterface) ImplerControl.getInstance().getImpl(
								BluetoothHardwareContstants.BLUETOOTH_HARDWARE_COMPONENT_NAME,
								"IOpenBluetoothHardwareInterface",
								null);
						if (openBluetoothHardwareInterface != null) {
							openBluetoothHardwareInterface.printPrototypeInfo(context, printPrototypeDto);
						} else {
							// The toast text says the component is not integrated.
							BaseToast.getInstance(context, "未集成组件").show();
						}
					}
				}
			}
		} catch (GsonUtil.JSONException e) {
			LogUtil.println("parse json error");
		}
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {

	}
}
