package com.jh.component;

import android.app.Application;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.log.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 组件配置：读取 assets/components.xml，得到本应用集成的组件、每个组件按键提供的实现类和启动钩子。
 * 
 * <pre>
 * &lt;components&gt;
 *     &lt;component name="SelfNote"&gt;
 *         &lt;impl key="SelfNoteInterface" class="com.jh.framework.selfnote.impl.SelfNoteImpl"/&gt;
 *         &lt;init class="com.jh.placerTemplate.PlacerTemplateApp"/&gt;
 *     &lt;/component&gt;
 * &lt;/components&gt;
 * </pre>
 * 
 * 实现类与钩子类按以下顺序取得实例，每个类在进程内只取一次：公共静态 getInstance(Context)、
 * 公共静态 getInstance()、公共无参构造。
 */
public class Configuration {

	/** 组件配置文件 */
	private static final String FILE = "components.xml";

	private static Configuration instance;

	/** 类名 -> 实例 */
	private static final Map<String, Object> objects = new ConcurrentHashMap<String, Object>();

	private Context context;
	/** 组件名 -> 组件，按文件顺序；读取前为 null */
	private Map<String, Component> components;
	/** 已执行过的钩子类 */
	private final Set<String> initialized = new HashSet<String>();

	private Configuration(Context context) {
		this.context = context;
	}

	public static synchronized Configuration getInstance(Context context) {
		if (instance == null) {
			// A later call only fills in a missing context. It never replaces one that is already
			// set.
			instance = new Configuration(context);
		} else if (instance.context == null) {
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 读取组件配置文件，生成各组件对象（已读取过则不再读取）
	 */
	public synchronized void initEachComponentObj(Context context) {
		if (components == null) {
			// The argument takes precedence over the stored context. With neither, an empty map is
			// cached and the file is never read again.
			components = load(context != null ? context : this.context);
		}
	}

	/**
	 * @return 组件；未集成时为 null
	 */
	public Component getComponentByName(String name) {
		// Before any context is known, this returns null for every name and caches nothing.
		return getComponents().get(name);
	}

	/**
	 * 按配置文件顺序执行全部组件的启动钩子；每个钩子类在进程内只执行一次，
	 * 某个钩子失败只记录日志，不影响其余钩子。
	 */
	public void initApp(Application application, String config) {
		// Runs in file order because load builds a LinkedHashMap.
		for (Component component : getComponents().values()) {
			runHooks(application, component, config);
		}
	}

	/**
	 * 执行一个组件的启动钩子；component 为 null（未集成）时不做任何事
	 */
	public void initEachCompont(Context context, Component component) {
		if (component == null) {
			return;
		}
		// Accepts any context. A non-Application context is replaced by its application context.
		Application application = context instanceof Application ? (Application) context
				: (Application) context.getApplicationContext();
		runHooks(application, component, null);
	}

	/**
	 * @return 已执行过的启动钩子中属于 type 的实例，每个钩子类一个
	 */
	public <T> List<T> getInits(Class<T> type) {
		List<T> list = new ArrayList<T>();
		// Holds the same lock runHooks takes when adding, so iteration never sees a concurrent
		// change.
		synchronized (initialized) {
			for (String className : initialized) {
				Object hook = objects.get(className);
				// A hook marked as run whose creation failed has no cached object.
				// isInstance(null) is false, so it is skipped.
				if (type.isInstance(hook)) {
					list.add(type.cast(hook));
				}
			}
		}
		return list;
	}

	private synchronized Map<String, Component> getComponents() {
		if (components == null) {
			if (context == null) {
				// 上下文尚未设置：本次视为没有组件，之后再读
				return Collections.emptyMap();
			}
			components = load(context);
		}
		return components;
	}

	private void runHooks(Application application, Component component, String config) {
		for (String className : component.inits) {
			synchronized (initialized) {
				// The class is marked as run before it is created. A failing hook is never
				// retried, and two threads never run the same hook.
				if (!initialized.add(className)) {
					continue;
				}
			}
			try {
				Object hook = getObject(className);
				// Only AppInit instances run. Other objects are logged, and a null result was
				// already logged by create.
				if (hook instanceof AppInit) {
					((AppInit) hook).initApp(application, config);
				} else if (hook != null) {
					log("not an AppInit: " + className, null);
				}
			} catch (Exception e) {
				log("initApp failed: " + className, e);
			}
		}
	}

	private static Map<String, Component> load(Context context) {
		Map<String, Component> map = new LinkedHashMap<String, Component>();
		if (context == null) {
			return map;
		}
		try {
			for (Element element : AppSystem.readXMLElementsFromAssets(context, FILE, "component")) {
				Component component = new Component(element.getAttribute("name"));
				NodeList impls = element.getElementsByTagName("impl");
				for (int j = 0; j < impls.getLength(); j++) {
					Element impl = (Element) impls.item(j);
					// getElementsByTagName searches all descendants. A repeated key keeps the last
					// class.
					component.impls.put(impl.getAttribute("key"), impl.getAttribute("class"));
				}
				NodeList inits = element.getElementsByTagName("init");
				for (int j = 0; j < inits.getLength(); j++) {
					component.inits.add(((Element) inits.item(j)).getAttribute("class"));
				}
				// A repeated component name replaces the earlier entry but keeps its first
				// position in the LinkedHashMap.
				map.put(component.name, component);
			}
		} catch (Exception e) {
			// Components parsed before the failure are still returned, and the caller caches them.
			log("cannot read " + FILE, e);
		}
		return map;
	}

	/**
	 * 取得类的进程内实例（见类说明）；失败时为 null
	 */
	private static Object getObject(String className) {
		// Lock-free fast path. The second lookup under the lock stops two threads from creating
		// the same class.
		Object obj = objects.get(className);
		if (obj != null) {
			return obj;
		}
		synchronized (objects) {
			obj = objects.get(className);
			if (obj == null) {
				obj = create(className);
				// Failures are not stored, so the next request tries to create the class again.
				if (obj != null) {
					objects.put(className, obj);
				}
			}
		}
		return obj;
	}

	private static Object create(String className) {
		try {
			Class<?> cls = Class.forName(className);
			Method method = staticGetInstance(cls, Context.class);
			if (method != null) {
				// Takes the singleton's context, so getInstance(Context) receives null if
				// Configuration has no context yet.
				Context context = instance == null ? null : instance.context;
				if (context != null && context.getApplicationContext() != null) {
					context = context.getApplicationContext();
				}
				return method.invoke(null, context);
			}
			method = staticGetInstance(cls);
			if (method != null) {
				return method.invoke(null);
			}
			return cls.getConstructor().newInstance();
		} catch (Throwable e) {
			log("cannot create " + className, e);
			return null;
		}
	}

	private static Method staticGetInstance(Class<?> cls, Class<?>... types) {
		try {
			Method method = cls.getMethod("getInstance", types);
			// The return type must be the class or a subclass of it, so an unrelated getInstance
			// is not used.
			if (Modifier.isStatic(method.getModifiers()) && cls.isAssignableFrom(method.getReturnType())) {
				return method;
			}
		} catch (NoSuchMethodException e) {
		}
		return null;
	}

	private static void log(String message, Throwable e) {
		Logger.getLogger(Configuration.class, "component").error(message, e, FILE, false);
	}

	/**
	 * 组件：名称、按键登记的实现类、启动钩子类
	 */
	public static class Component {

		private final String name;
		/** 键 -> 实现类名 */
		private final Map<String, String> impls = new LinkedHashMap<String, String>();
		/** 启动钩子类名，按文件顺序 */
		private final List<String> inits = new ArrayList<String>();

		Component(String name) {
			this.name = name;
		}

		/**
		 * 按键取得实现对象。param 不为 null 且实现类有一个可接受它的单参数公共构造时，
		 * 用它新建一个对象；否则返回该类的进程内实例。
		 * 
		 * @return 实现对象；键未登记或无法实例化时为 null
		 */
		public Object getImpl(String key, Object param) {
			String className = impls.get(key);
			// DOM getAttribute returns "" for a missing class attribute, so such an entry counts
			// as unregistered.
			if (className == null || className.length() == 0) {
				return null;
			}
			// With a param, each call builds a new object outside the cache. With no matching
			// constructor, it falls back to the shared instance.
			if (param != null) {
				try {
					// getConstructors gives no defined order, so when several constructors match,
					// any one of them may be used.
					for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
						Class<?>[] types = constructor.getParameterTypes();
						if (types.length == 1 && types[0].isInstance(param)) {
							return constructor.newInstance(param);
						}
					}
				} catch (Throwable e) {
					log("cannot create " + className, e);
					// A failing constructor returns null and does not fall back to the shared
					// instance.
					return null;
				}
			}
			return getObject(className);
		}
	}
}
