package com.pelmedor.thirdlogininterface.event;

/**
 * 第三方登录成功后由第三方登录组件发出的事件（EventControler），登录界面收到后初始化长连接和组织登录。
 */
public class ThirdLoginEvent {
}
