package com.jh.liveinterface.verification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 取加密播放地址的请求：设备号、UTC 时间戳和签名
 */
public class ReqVideoUrlVerification {
    private String Sn;
    private String Ts;
    private String Sign;

    public ReqVideoUrlVerification(String sn) {
        Sn = sn;
    }

    /** 当前 UTC 时间，yyyyMMddHHmmss */
    public static String getUTCTimeStr() {
        // Locale.US keeps the digits ASCII, and UTC makes the 14-digit stamp independent of the
        // device time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** 签名原文：设备号与时间戳 */
    public static String getSingStr(String sn, String ts) {
        // Order and spelling must match what is signed. For example, "A1" and "T" give
        // "sn=A1&ts=T", and a null prints as "null".
        return "sn=" + sn + "&ts=" + ts;
    }

    public String getSn() {
        return Sn;
    }

    public void setTs(String ts) {
        Ts = ts;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
