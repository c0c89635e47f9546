package com.jh.liveinterface.contants;

/**
 * 门店类型
 */
public enum StoreType {
}
