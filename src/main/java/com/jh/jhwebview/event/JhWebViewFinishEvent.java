package com.jh.jhwebview.event;

/**
 * 关闭网页页面
 */
public class JhWebViewFinishEvent {
}
