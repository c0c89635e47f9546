package com.jh.jhwebview.dto;

/**
 * 网页通知本地界面的事件（AutoPopuCancelBean），由相应的本地界面订阅
 */
public class AutoPopuCancelBean {
}
