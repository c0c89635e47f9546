package com.jh.ordermealinterface.interfaces;

import com.jh.ordermealinterface.bean.RefreshTokenResponse;

/**
 * 智慧餐饮组件：刷新令牌
 */
public interface IOpenOrderMealInterface {
    /**
     * The refreshed token arrives through callBack, not as a return value.
     */
    void refreshToken(ICallBack<RefreshTokenResponse> callBack);
}
