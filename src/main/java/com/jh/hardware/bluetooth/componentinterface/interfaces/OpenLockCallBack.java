package com.jh.hardware.bluetooth.componentinterface.interfaces;

/**
 * 蓝牙开锁的结果
 */
public interface OpenLockCallBack {
    void success();

    /**
     * One fail method covers every failure; the flag is the only detail given.
     */
    void fail(boolean isOpenFail);
}
