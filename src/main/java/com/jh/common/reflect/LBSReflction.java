package com.jh.common.reflect;

import com.jh.component.getImpl.ImplerControl;

import java.lang.reflect.Method;

/**
 * 通过反射访问定位组件（lbscomponent）的工具：取定位组件缓存的当前城市。
 * 应用没有集成定位组件时，各方法返回 null。
 */
public class LBSReflction {

	/** 定位组件名 */
	private static final String LBS_COMPONENT = "lbscomponent";
	/** 定位组件对外接口的键 */
	private static final String LBS_INTERFACE = "ILBSInterfaceManager";

	/**
	 * 定位组件缓存的城市（用户选择或上次定位到的城市）。
	 *
	 * @return 城市信息；没有定位组件、组件中没有缓存的城市（或城市没有编码）或读取失败时为 null
	 */
	public static CityInfo getCacheCityInfo() {
		// getImpl gives null when the app has no location component; that case returns null here
		// without logging.
		Object manager = ImplerControl.getInstance().getImpl(LBS_COMPONENT, LBS_INTERFACE, null);
		if (manager == null) {
			return null;
		}
		try {
			Object city = invoke(manager, "getCacheCityInfo");
			if (city == null) {
				return null;
			}
			// A city without a code counts as no city, so callers never get a CityInfo with a null
			// code.
			Object code = invoke(city, "getCode");
			if (code == null) {
				return null;
			}
			return new CityInfo(String.valueOf(code));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * getMethod finds only public no-argument methods, inherited ones included. Any lookup or call
	 * failure goes to the caller's catch.
	 */
	private static Object invoke(Object target, String methodName) throws Exception {
		Method method = target.getClass().getMethod(methodName);
		return method.invoke(target);
	}

	/**
	 * 城市信息
	 */
	public static class CityInfo {

		private final String code;

		public CityInfo(String code) {
			this.code = code;
		}

		/**
		 * 城市编码
		 */
		public String getCode() {
			return code;
		}
	}
}
