package com.jh.integralinterface.contants;

/**
 * 积分组件的组件名
 */
public class IntegralContants {
    /**
     * A lookup key for the integral component; it must equal its registered name.
     */
    public static final String INTEGRALCOMCONTANTS = "IntegralComponent";
}
