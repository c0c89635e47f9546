package com.jh.hardware.bluetooth.componentinterface.contstants;

/**
 * Used as a lookup key, so it must equal the name the component registers with.
 */
public class BluetoothHardwareContstants {
    /** 蓝牙硬件组件名 */
    public static final String BLUETOOTH_HARDWARE_COMPONENT_NAME = "BluetoothHardware";
}
