package com.jh.liveinterface.businterface;

import android.view.View;

/**
 * 直播组件生成门店详情视图后的回调
 */
public interface IStoreDetailViewCallback {
    /**
     * view is null when no store data could be loaded, so implementations must handle null.
     */
    void onViewCall(View view);
}
