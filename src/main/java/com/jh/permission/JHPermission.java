package com.jh.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态权限申请入口。
 * <p>
 * JHPermission.getInstance(context).request(options, listener)：申请的权限都已授予时立即
 * （在调用线程上）回调 onGranted；否则打开透明的 JHPermissionActivity 向系统申请尚未授予的权限，
 * 结果在主线程回调：全部授予 onGranted，否则 onDenied(未授予的权限)。
 * 可以在任意线程、用任意 Context（包括 Application）调用。
 */
public class JHPermission {

	/**
	 * volatile so the double-checked getInstance never sees a half-built instance.
	 */
	private static volatile JHPermission instance;

	/** 等待系统结果的申请，按申请编号保存 */
	private static final Map<Integer, PermissionListener> PENDING = new HashMap<Integer, PermissionListener>();
	/**
	 * Starts at 1. Ids are handed out only while holding the PENDING lock.
	 */
	private static int nextRequestId = 1;

	private final Context context;

	private JHPermission(Context context) {
		this.context = context;
	}

	public static JHPermission getInstance(Context context) {
		if (instance == null) {
			synchronized (JHPermission.class) {
				if (instance == null) {
					// Keeps the application context when there is one, so the singleton does not
					// hold an Activity. The first caller's context is the one kept.
					instance = new JHPermission(context.getApplicationContext() != null
							? context.getApplicationContext() : context);
				}
			}
		}
		return instance;
	}

	/**
	 * 申请 options 中的权限，结果通过 listener 返回。
	 */
	public void request(PermissionOptions options, PermissionListener listener) {
		// Null options mean no permissions. That counts as all granted, so onGranted is called at
		// once.
		String[] permissions = options == null ? new String[0] : options.getPermissions();
		List<String> denied = getDeniedPermissions(context, permissions);
		if (denied.isEmpty()) {
			if (listener != null) {
				listener.onGranted();
			}
			return;
		}
		int requestId;
		synchronized (PENDING) {
			requestId = nextRequestId++;
			// A null listener is stored too. dispatchResult later finds null and simply returns.
			PENDING.put(requestId, listener);
		}
		try {
			JHPermissionActivity.start(context, requestId, denied.toArray(new String[denied.size()]));
		} catch (Exception e) {
			// 无法打开申请页面（例如未在清单中注册）时按拒绝处理
			e.printStackTrace();
			dispatchResult(requestId, denied);
		}
	}

	/**
	 * 返回 permissions 中尚未授予的权限，保持原顺序。
	 */
	static List<String> getDeniedPermissions(Context context, String[] permissions) {
		List<String> denied = new ArrayList<String>();
		if (permissions == null) {
			return denied;
		}
		for (String permission : permissions) {
			// Null and duplicate names are skipped, so each denied permission appears once. For
			// example, an ungranted [CAMERA, null, CAMERA] gives [CAMERA].
			if (permission == null || denied.contains(permission)) {
				continue;
			}
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		return denied;
	}

	/**
	 * 由 JHPermissionActivity 在得到系统结果后调用；每个申请只回调一次。
	 */
	static void dispatchResult(int requestId, List<String> denied) {
		PermissionListener listener;
		synchronized (PENDING) {
			// Removing under the lock means only the first call for a requestId reaches the
			// listener. Later calls find nothing.
			listener = PENDING.remove(requestId);
		}
		if (listener == null) {
			return;
		}
		// A null or empty denied list counts as all granted.
		if (denied == null || denied.isEmpty()) {
			listener.onGranted();
		} else {
			listener.onDenied(denied);
		}
	}
}
