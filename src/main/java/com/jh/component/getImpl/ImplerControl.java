package com.jh.component.getImpl;

import com.jh.common.app.application.AppSystem;
import com.jh.component.Configuration;

/**
 * 组件实现查找：按组件名和键（assets/components.xml 中 impl 的 key）取得实现对象。
 */
public class ImplerControl {

	private static ImplerControl instance = new ImplerControl();

	private ImplerControl() {

	}

	public static ImplerControl getInstance() {
		return instance;
	}

	/**
	 * @param component 组件名
	 * @param key 实现的键，多为接口名
	 * @param param 传给实现类单参数构造的参数，通常为 null
	 * @return 实现对象；组件未集成、键未登记或无法实例化时为 null
	 */
	public Object getImpl(String component, String key, Object param) {
		// Before the application context exists, every lookup returns null.
		Configuration.Component c = Configuration.getInstance(AppSystem.getInstance().getContext())
				.getComponentByName(component);
		return c == null ? null : c.getImpl(key, param);
	}
}
