package com.jh.hardware.bluetooth.componentinterface.bean;

/**
 * 蓝牙锁：MAC 地址
 */
public class BlueToothLockDto {
    /**
     * No setter, so the value can only arrive through reflection, such as a JSON parser.
     */
    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }
}
