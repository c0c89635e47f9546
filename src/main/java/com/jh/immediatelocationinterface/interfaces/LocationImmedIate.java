package com.jh.immediatelocationinterface.interfaces;

/**
 * 即时定位组件的组件名。
 */
public class LocationImmedIate {

	/**
	 * A lookup key that must match the registered name exactly, including case.
	 */
	public static final String ComponentName = "immediatelocation";
}
