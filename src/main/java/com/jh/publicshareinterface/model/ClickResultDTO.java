package com.jh.publicshareinterface.model;

/**
 * 分享点击的结果
 */
public class ClickResultDTO {
}
