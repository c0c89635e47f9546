package com.jh.jhwebview.message.model;

/**
 * 收到新消息后刷新消息列表界面
 */
public class OnFastPassCodeRefreshEvent {
    private int type;

    /**
     * NoticeListActivity reloads on any instance, whatever its type.
     */
    public OnFastPassCodeRefreshEvent(int type) {
        this.type = type;
    }

}
