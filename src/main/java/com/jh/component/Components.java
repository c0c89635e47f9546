package com.jh.component;

import com.jh.common.app.application.AppSystem;

/**
 * 组件是否集成（即是否登记在 assets/components.xml 中）。
 */
public class Components {

	/** C+ 组件名所在的常量类与字段 */
	private static final String CPLUS_CONSTANTS = "com.tallelin.logincomponentinterface.constants.CPlusConstants";
	private static final String CPLUS_FIELD = "CPLUS_COMPONENT_NAME";

	private static String cplusName;

	public static boolean hasComponent(String name) {
		return Configuration.getInstance(AppSystem.getInstance().getContext()).getComponentByName(name) != null;
	}

	/**
	 * 是否集成 C+ 登录组件；组件名取自 CPlusConstants.CPLUS_COMPONENT_NAME（该常量类不在时视为未集成）
	 */
	public static boolean hasCPlus() {
		if (cplusName == null) {
			try {
				// Read by reflection so this class needs nothing from the login component at
				// compile time.
				cplusName = (String) Class.forName(CPLUS_CONSTANTS).getField(CPLUS_FIELD).get(null);
			} catch (Exception e) {
				// A failed lookup is not cached, so every call tries the lookup again.
				return false;
			}
		}
		// A null constant value counts as not integrated.
		return cplusName != null && hasComponent(cplusName);
	}

	/**
	 * 是否集成金币组件 gold
	 */
	public static boolean hasGold() {
		return hasComponent("gold");
	}
}
