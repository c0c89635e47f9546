package com.jh.liveinterface.interfaces;

import com.jh.liveinterface.dto.StoreBaseInfo;

/**
 * 当前门店的读取和保存
 */
public interface ISelectStoreCallback {
    StoreBaseInfo getStoreInfo();

    /**
     * Pairs with getStoreInfo; the saved info becomes the current store.
     */
    void saveStoreInfo(StoreBaseInfo info);
}
