package com.jh.ordermealinterface.contstants;

/**
 * Holds only the meal-ordering component name.
 */
public class OrderMealContstants {
    /** 智慧餐饮组件名 */
    public static final String ORDER_MEAL_COMPONENT_NAME = "OrderMeal";
}
