package com.jh.publicshareinterface.interfaces;

/**
 * 分享组件的“分享给好友”面板
 */
public interface IShareToOthersView {
}
