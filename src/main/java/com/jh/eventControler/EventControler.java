package com.jh.eventControler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 进程内的事件总线。订阅者按方法名接收事件（只有一个参数的 public 方法）：
 * <ul>
 * <li>onEvent / onEventSync / onEventPostPro：在发送事件的线程里直接执行；</li>
 * <li>onEventMainThread：在主线程执行（在主线程发送时直接执行，否则经主线程 Handler）；</li>
 * <li>onEventBackgroundThread：在后台执行（在主线程发送时交给唯一的后台线程，否则直接执行）；</li>
 * <li>onEventAsync：总是交给后台线程池执行。</li>
 * </ul>
 * 事件按它的类以及所有父类、接口分发。postEventSync 另外收集在发送线程里执行的处理方法的非空返回值。
 * postSticky 为每个事件类保留最后一个事件，registerSticky 注册时立即收到保留的事件。
 */
public class EventControler {

	private static final String TAG = "EventControler";

	private static final int MODE_POSTING = 0;
	private static final int MODE_MAIN = 1;
	private static final int MODE_BACKGROUND = 2;
	private static final int MODE_ASYNC = 3;

	/** 处理方法名 -> 执行线程 */
	private static final Map<String, Integer> HANDLER_NAMES = new HashMap<String, Integer>();
	static {
		// Only these exact names are handlers. Renaming a method silently stops it receiving
		// events.
		HANDLER_NAMES.put("onEvent", MODE_POSTING);
		HANDLER_NAMES.put("onEventSync", MODE_POSTING);
		HANDLER_NAMES.put("onEventPostPro", MODE_POSTING);
		HANDLER_NAMES.put("onEventMainThread", MODE_MAIN);
		HANDLER_NAMES.put("onEventBackgroundThread", MODE_BACKGROUND);
		HANDLER_NAMES.put("onEventAsync", MODE_ASYNC);
	}

	/**
	 * Volatile is required for the double-checked locking in getDefault.
	 */
	private static volatile EventControler defaultInstance;

	/** 订阅者类 -> 它的处理方法（含父类的），缓存避免重复反射 */
	private static final Map<Class<?>, List<HandlerMethod>> methodCache = new ConcurrentHashMap<Class<?>, List<HandlerMethod>>();
	/** 事件类 -> 它自己、父类和所有接口 */
	private static final Map<Class<?>, List<Class<?>>> eventTypesCache = new ConcurrentHashMap<Class<?>, List<Class<?>>>();

	/** 事件类型 -> 订阅（按注册顺序） */
	private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByType = new HashMap<Class<?>, CopyOnWriteArrayList<Subscription>>();
	/** 已注册的订阅者（按对象身份）-> 它订阅的事件类型 */
	private final Map<Object, List<Class<?>>> typesBySubscriber = new IdentityHashMap<Object, List<Class<?>>>();
	/** 事件类 -> 最后一次 postSticky 的事件 */
	private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<Class<?>, Object>();

	/**
	 * A cached pool: onEventAsync calls may run in parallel, with no order between them.
	 */
	private final ExecutorService asyncExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("EventControler-async"));
	/**
	 * A single thread: onEventBackgroundThread calls posted from the main thread run one at a
	 * time, in post order.
	 */
	private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("EventControler-background"));

	public static EventControler getDefault() {
		if (defaultInstance == null) {
			synchronized (EventControler.class) {
				if (defaultInstance == null) {
					defaultInstance = new EventControler();
				}
			}
		}
		return defaultInstance;
	}

	/**
	 * 注册订阅者。同一个对象重复注册不会重复接收事件。
	 */
	public void register(Object subscriber) {
		subscribe(subscriber);
	}

	/**
	 * 注册订阅者，并立即把已保留的粘性事件发给它能处理的方法。
	 */
	public void registerSticky(Object subscriber) {
		List<Subscription> added = subscribe(subscriber);
		// Each stored event whose class fits the parameter type is delivered. When several fit a
		// supertype parameter, their order is not defined.
		if (added.isEmpty() || stickyEvents.isEmpty()) {
			return;
		}
		boolean mainThread = isMainThread();
		for (Subscription subscription : added) {
			for (Object sticky : stickyEvents.values()) {
				if (subscription.method.eventType.isInstance(sticky)) {
					deliver(subscription, sticky, mainThread);
				}
			}
		}
	}

	public void unregister(Object subscriber) {
		if (subscriber == null) {
			return;
		}
		synchronized (this) {
			// Lookups go by object identity, so subscribers that are equal() but distinct are
			// tracked separately.
			List<Class<?>> types = typesBySubscriber.remove(subscriber);
			if (types == null) {
				return;
			}
			for (Class<?> type : types) {
				CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByType.get(type);
				if (subscriptions == null) {
					continue;
				}
				// Removing while iterating is allowed, because copy-on-write iteration works on a
				// snapshot.
				for (Subscription subscription : subscriptions) {
					if (subscription.subscriber == subscriber) {
						// Clearing active makes deliveries already queued on the main or
						// background thread skip this subscriber.
						subscription.active = false;
						subscriptions.remove(subscription);
					}
				}
			}
		}
	}

	/**
	 * 发送事件，每个订阅方法按它的名字决定在哪个线程执行。
	 */
	public void post(Object event) {
		dispatch(event, null);
	}

	/**
	 * 保留该事件（每个事件类只保留最后一个）并发送。
	 */
	public void postSticky(Object event) {
		if (event == null) {
			return;
		}
		// Events are keyed by their exact class, so a subclass event never replaces a stored
		// base-class event.
		stickyEvents.put(event.getClass(), event);
		post(event);
	}

	/**
	 * 发送事件，并返回在调用线程里同步执行的处理方法（onEvent / onEventSync / onEventPostPro）
	 * 的非空返回值，按注册顺序排列；没有则返回空列表。
	 */
	public List<Object> postEventSync(Object event) {
		List<Object> results = new ArrayList<Object>();
		dispatch(event, results);
		return results;
	}

	private void dispatch(Object event, List<Object> results) {
		if (event == null) {
			return;
		}
		boolean mainThread = isMainThread();
		// Handlers for the class, its superclasses and interfaces all receive the event. A
		// subscriber with handlers for two of these types gets it once per type.
		for (Class<?> type : eventTypes(event.getClass())) {
			CopyOnWriteArrayList<Subscription> subscriptions;
			// The map is a plain HashMap and needs the same lock as register/unregister. The
			// copy-on-write list is then iterated outside the lock.
			synchronized (this) {
				subscriptions = subscriptionsByType.get(type);
			}
			if (subscriptions == null) {
				continue;
			}
			for (Subscription subscription : subscriptions) {
				// Any handler run directly on this thread contributes its non-null result. This
				// includes onEventMainThread when posting from the main thread and
				// onEventBackgroundThread when posting off it.
				Object result = deliver(subscription, event, mainThread);
				if (results != null && result != null) {
					results.add(result);
				}
			}
		}
	}

	/**
	 * 按订阅方法的线程要求投递事件；在当前线程执行时返回方法的返回值，否则返回 null。
	 */
	private Object deliver(final Subscription subscription, final Object event, boolean mainThread) {
		switch (subscription.method.mode) {
		case MODE_MAIN:
			if (mainThread) {
				return invoke(subscription, event);
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					invoke(subscription, event);
				}
			});
			return null;
		case MODE_BACKGROUND:
			if (!mainThread) {
				return invoke(subscription, event);
			}
			backgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					invoke(subscription, event);
				}
			});
			return null;
		case MODE_ASYNC:
			asyncExecutor.execute(new Runnable() {
				@Override
				public void run() {
					invoke(subscription, event);
				}
			});
			return null;
		default:
			return invoke(subscription, event);
		}
	}

	private Object invoke(Subscription subscription, Object event) {
		// 投递排队期间订阅者可能已注销
		if (!subscription.active) {
			return null;
		}
		try {
			return subscription.method.method.invoke(subscription.subscriber, event);
		} catch (InvocationTargetException e) {
			// A throwing handler is only logged. The remaining subscribers still receive the
			// event.
			Log.e(TAG, "Could not dispatch event " + event.getClass().getName() + " to "
					+ subscription.subscriber.getClass().getName() + "." + subscription.method.method.getName(),
					e.getCause());
		} catch (IllegalAccessException e) {
			Log.e(TAG, "Could not access " + subscription.method.method, e);
		}
		return null;
	}

	private List<Subscription> subscribe(Object subscriber) {
		List<Subscription> added = new ArrayList<Subscription>();
		if (subscriber == null) {
			return added;
		}
		// Reflection runs outside the lock. Its results are cached per class.
		List<HandlerMethod> methods = findHandlerMethods(subscriber.getClass());
		synchronized (this) {
			// Registering again is a no-op. Registration is decided by identity, not by handler
			// set.
			if (typesBySubscriber.containsKey(subscriber)) {
				// 已注册过：不重复订阅
				return added;
			}
			List<Class<?>> types = new ArrayList<Class<?>>();
			for (HandlerMethod method : methods) {
				CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByType.get(method.eventType);
				if (subscriptions == null) {
					subscriptions = new CopyOnWriteArrayList<Subscription>();
					subscriptionsByType.put(method.eventType, subscriptions);
				}
				Subscription subscription = new Subscription(subscriber, method);
				subscriptions.add(subscription);
				added.add(subscription);
				if (!types.contains(method.eventType)) {
					types.add(method.eventType);
				}
			}
			typesBySubscriber.put(subscriber, types);
		}
		return added;
	}

	/**
	 * 找出订阅者类及其父类中按名字约定的处理方法；子类覆盖的方法只算一次。
	 */
	private static List<HandlerMethod> findHandlerMethods(Class<?> subscriberClass) {
		List<HandlerMethod> cached = methodCache.get(subscriberClass);
		if (cached != null) {
			return cached;
		}
		List<HandlerMethod> methods = new ArrayList<HandlerMethod>();
		Set<String> seen = new HashSet<String>();
		Class<?> clazz = subscriberClass;
		while (clazz != null) {
			String name = clazz.getName();
			// The walk stops at platform classes, so their methods are never handlers and are
			// never reflected over.
			if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
					|| name.startsWith("androidx.")) {
				break;
			}
			Method[] declared;
			try {
				declared = clazz.getDeclaredMethods();
			} catch (Throwable e) {
				// 某些类引用了当前系统没有的类型
				Log.w(TAG, "Could not inspect " + name, e);
				break;
			}
			for (Method method : declared) {
				Integer mode = HANDLER_NAMES.get(method.getName());
				if (mode == null) {
					continue;
				}
				int modifiers = method.getModifiers();
				if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || method.isBridge()
						|| method.isSynthetic()) {
					continue;
				}
				Class<?>[] params = method.getParameterTypes();
				if (params.length != 1) {
					continue;
				}
				// Subclasses are scanned first, so an override shadows the superclass method.
				// Overloads with other parameter types are kept.
				String key = method.getName() + ">" + params[0].getName();
				if (!seen.add(key)) {
					continue;
				}
				try {
					// 匿名类或非 public 类里的 public 方法也要能调用
					method.setAccessible(true);
				} catch (SecurityException ignored) {
				}
				methods.add(new HandlerMethod(method, params[0], mode));
			}
			clazz = clazz.getSuperclass();
		}
		// Two threads may both compute the list. Either result is equivalent, and the last one
		// stored wins.
		methodCache.put(subscriberClass, methods);
		return methods;
	}

	/**
	 * 事件类本身、所有父类以及它们实现的接口。
	 */
	private static List<Class<?>> eventTypes(Class<?> eventClass) {
		List<Class<?>> types = eventTypesCache.get(eventClass);
		if (types != null) {
			return types;
		}
		Set<Class<?>> all = new LinkedHashSet<Class<?>>();
		Class<?> clazz = eventClass;
		while (clazz != null) {
			// This order decides dispatch order: the class, its interfaces, then each superclass
			// with its interfaces.
			all.add(clazz);
			addInterfaces(all, clazz.getInterfaces());
			clazz = clazz.getSuperclass();
		}
		types = new ArrayList<Class<?>>(all);
		eventTypesCache.put(eventClass, types);
		return types;
	}

	private static void addInterfaces(Set<Class<?>> all, Class<?>[] interfaces) {
		for (Class<?> itf : interfaces) {
			// add() returns false for an interface already reached through another path, so shared
			// parents are walked once.
			if (all.add(itf)) {
				addInterfaces(all, itf.getInterfaces());
			}
		}
	}

	private static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	private static final class HandlerMethod {
		final Method method;
		final Class<?> eventType;
		final int mode;

		HandlerMethod(Method method, Class<?> eventType, int mode) {
			this.method = method;
			this.eventType = eventType;
			this.mode = mode;
		}
	}

	private static final class Subscription {
		final Object subscriber;
		final HandlerMethod method;
		volatile boolean active = true;

		Subscription(Object subscriber, HandlerMethod method) {
			this.subscriber = subscriber;
			this.method = method;
		}
	}

	private static final class NamedThreadFactory implements ThreadFactory {
		private final String name;
		private int count;

		NamedThreadFactory(String name) {
			this.name = name;
		}

		@Override
		public synchronized Thread newThread(Runnable r) {
			// Threads are named like "EventControler-async-1".
			Thread thread = new Thread(r, name + "-" + (++count));
			// Daemon threads do not keep the process alive on exit.
			thread.setDaemon(true);
			return thread;
		}
	}
}
