package com.jh.lbscomponentinterface.interfaces;

/**
 * 定位组件（"lbscomponent"）；主界面只看它是否存在。
 */
public interface ILBSInterfaceManager {
}
