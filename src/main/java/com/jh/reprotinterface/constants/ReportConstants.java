package com.jh.reprotinterface.constants;

/**
 * 上报组件的组件名
 */
public class ReportConstants {
    public static final String COMPONENTNAME = "reportcomponent";
}
