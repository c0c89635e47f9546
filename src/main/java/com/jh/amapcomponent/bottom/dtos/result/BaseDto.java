package com.jh.amapcomponent.bottom.dtos.result;

import java.io.Serializable;

/**
 * 接口返回数据的基类
 */
public class BaseDto implements Serializable {
}
