package com.jh.amapcomponent.mapgroup.impl;

/**
 * 单次定位的结果
 */
public interface ILocationResultCallBack {
    /**
     * None of the three carries a position or an error message.
     */
    void success();

    void fail();

    void timeOut();
}
