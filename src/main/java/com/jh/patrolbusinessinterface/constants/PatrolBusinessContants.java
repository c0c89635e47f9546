package com.jh.patrolbusinessinterface.constants;

/**
 * Holds only the patrol business component name.
 */
public class PatrolBusinessContants {
    /** 巡查业务组件名 */
    public static final String FOODSORIGINCOMPONENTNAME = "PatrolBusiness";
}
