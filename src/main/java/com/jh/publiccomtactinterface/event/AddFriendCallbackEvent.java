package com.jh.publiccomtactinterface.event;

/**
 * 加好友请求已处理（恢复加好友按钮）
 */
public class AddFriendCallbackEvent {
}
