package com.jh.jhwebview.view;

import com.jh.jhwebview.dto.ResChangeStore;

/**
 * 取当前用户门店的结果
 */
public interface ChangeStoreView {
    void changeStoreSuccess(ResChangeStore result);

    void changeStoreError(String msg);
}
