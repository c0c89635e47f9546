package com.jh.jhwebview.qrcode;

/**
 * 扫码（scanCode / scanCodeForOA / JHCommonScan）：打开二维码组件的扫码界面，结果（请求码 2017）由网页页面交给网页（ScanningInfo）；没有二维码组件时提示并回传 functionNotSupport
 */
public class JHcommonScanController extends QrCodeController {
}
