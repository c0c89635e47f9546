package com.gensee.onlinesdkinterface.contans;

/**
 * Keeps the online education component's name as one shared constant.
 */
public class OnliveVideoConstans {
    /** 在线教育组件名 */
    public static final String ONLIVE_COMPONENT_NAME = "OnliveVideo";
}
