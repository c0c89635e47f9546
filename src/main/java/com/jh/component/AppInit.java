package com.jh.component;

import android.app.Application;

/**
 * 组件启动钩子：在 assets/components.xml 的 &lt;init class="..."/&gt; 中登记，
 * 由 {@link Configuration#initApp(Application, String)} 在应用启动时实例化并调用。
 */
public interface AppInit {

	/**
	 * @param application 应用
	 * @param config 传给 Configuration.initApp 的配置串，可为 null
	 */
	void initApp(Application application, String config);
}
