package com.jh.publiccomtactinterface.event;

/**
 * 关闭用户详情页
 */
public class FinishUserDetailEvent {
}
