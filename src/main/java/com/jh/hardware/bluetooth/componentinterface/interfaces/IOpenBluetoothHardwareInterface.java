package com.jh.hardware.bluetooth.componentinterface.interfaces;

import android.app.Activity;

import com.jh.hardware.bluetooth.componentinterface.bean.BlueToothLockDto;
import com.jh.hardware.bluetooth.componentinterface.bean.PrintPrototypeDto;

/**
 * 蓝牙硬件组件：开锁、打印
 */
public interface IOpenBluetoothHardwareInterface {
    /**
     * Nothing is returned; the outcome arrives only through callBack.
     */
    void openOKLOKLock(Activity activity, BlueToothLockDto dto, OpenLockCallBack callBack);

    void printPrototypeInfo(Activity activity, PrintPrototypeDto dto);
}
