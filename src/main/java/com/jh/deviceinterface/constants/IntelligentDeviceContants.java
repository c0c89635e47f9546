package com.jh.deviceinterface.constants;

/**
 * DEVICECOMPONENTNAME is a compile-time constant, so callers inline it and must be recompiled when
 * it changes.
 */
public class IntelligentDeviceContants {
    /** 智能设备组件名 */
    public static final String DEVICECOMPONENTNAME = "IntelligentDevice";
}
