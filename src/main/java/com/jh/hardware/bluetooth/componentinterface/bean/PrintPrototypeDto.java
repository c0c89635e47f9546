package com.jh.hardware.bluetooth.componentinterface.bean;

/**
 * 蓝牙打印的内容（网页传来的 JSON）
 */
public class PrintPrototypeDto {
}
