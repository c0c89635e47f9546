/*
 * Holds the component and interface names a page sends when asking whether a component exists,
 * with one pair for iOS and one for Android. ComponentController reads only the Android pair and
 * passes it to the implementation lookup.
 */
package com.jh.jhwebview.controller.componentinterpretation;

/**
 * 组件状态DTO
 *
 */
public class ComponentDto
{
	//判断iOS组件是否存在
	private String  IosComponentName; //iOS组件名称

	private String  IosInterfaceName; //iOS接口名称

	//判断Android组件是否存在
	private String  AndroidComponentName; //Android组件名称

	/**
	 * Used with AndroidComponentName as the second argument of the implementation lookup.
	 */
	private String  AndroidInterfaceName; //android接口名称


	public String getIosComponentName() {
		return IosComponentName;
	}

	public void setIosComponentName(String iosComponentName) {
		IosComponentName = iosComponentName;
	}

	public String getIosInterfaceName() {
		return IosInterfaceName;
	}

	public void setIosInterfaceName(String iosInterfaceName) {
		IosInterfaceName = iosInterfaceName;
	}

	public String getAndroidComponentName() {
		return AndroidComponentName;
	}

	public void setAndroidComponentName(String androidComponentName) {
		AndroidComponentName = androidComponentName;
	}

	public String getAndroidInterfaceName() {
		return AndroidInterfaceName;
	}

	public void setAndroidInterfaceName(String androidInterfaceName) {
		AndroidInterfaceName = androidInterfaceName;
	}
}
