package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * 直播组件接口的参数（本应用只传递，不读取其内容）
 */
public class LocationDto implements Serializable {
}
