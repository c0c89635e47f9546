package com.actionbarsherlock.internal;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for ActionBarSherlock's internal menu wrappers: a platform menu, item or sub-menu seen
 * through the library's interfaces. Calls go to the platform object; results that are menus or
 * items come back wrapped; the library's click listener is handed on as a platform one.
 */
public final class MenuWrapper implements InvocationHandler {
	private final Object target;

	private MenuWrapper(Object target) {
		this.target = target;
	}

	public static Menu wrap(android.view.Menu menu) {
		return (Menu) wrapAs(menu, Menu.class);
	}

	public static MenuItem wrap(android.view.MenuItem item) {
		return (MenuItem) wrapAs(item, MenuItem.class);
	}

	public static android.view.Menu unwrap(android.view.Menu menu) {
		if (Proxy.isProxyClass(menu.getClass()) && Proxy.getInvocationHandler(menu) instanceof MenuWrapper) {
			return (android.view.Menu) ((MenuWrapper) Proxy.getInvocationHandler(menu)).target;
		}
		return menu;
	}

	private static Object wrapAs(Object target, Class<?> type) {
		if (target == null) {
			return null;
		}
		return Proxy.newProxyInstance(MenuWrapper.class.getClassLoader(), new Class<?>[] { type },
				new MenuWrapper(target));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Class<?>[] types = method.getParameterTypes();
		if (args != null && args.length == 1 && args[0] instanceof MenuItem.OnMenuItemClickListener) {
			final MenuItem.OnMenuItemClickListener listener = (MenuItem.OnMenuItemClickListener) args[0];
			args = new Object[] { new android.view.MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(android.view.MenuItem item) {
					return listener.onMenuItemClick((MenuItem) wrapAs(item, MenuItem.class));
				}
			} };
			types = new Class<?>[] { android.view.MenuItem.OnMenuItemClickListener.class };
		}
		Object result;
		try {
			Method real = target.getClass().getMethod(method.getName(), types);
			real.setAccessible(true);
			result = real.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (result == target) {
			return proxy;
		}
		if (result instanceof android.view.SubMenu) {
			return wrapAs(result, SubMenu.class);
		}
		if (result instanceof android.view.MenuItem) {
			return wrapAs(result, MenuItem.class);
		}
		return result;
	}
}
