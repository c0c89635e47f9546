package com.pelmedor.cordova.common;

import com.pelmedor.cordova.core.ICopyFileCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件文件复制结果的监听者（在主线程回调）
 */
public class ComFilesCopyControl {

	private static ComFilesCopyControl instance;

	private final List<ICopyFileCallBack> callBacks = new ArrayList<>();

	private ComFilesCopyControl() {
	}

	public static synchronized ComFilesCopyControl getInstance() {
		if (instance == null) {
			instance = new ComFilesCopyControl();
		}
		return instance;
	}

	public void register(ICopyFileCallBack callBack) {
		// Duplicate registrations are ignored, so each listener is notified once per event.
		if (!callBacks.contains(callBack)) {
			callBacks.add(callBack);
		}
	}

	public void unRegister(ICopyFileCallBack callBack) {
		callBacks.remove(callBack);
	}

	public void notifyCompleted(String comName, boolean fromUpdate) {
		// Iterating over a copy lets a callback register or unregister itself during notification
		// without a ConcurrentModificationException.
		for (ICopyFileCallBack callBack : new ArrayList<>(callBacks)) {
			callBack.onCompleted(comName, fromUpdate);
		}
	}

	public void notifyFaild(String comName, String errorMsg, boolean fromUpdate) {
		for (ICopyFileCallBack callBack : new ArrayList<>(callBacks)) {
			callBack.onFaild(comName, errorMsg, fromUpdate);
		}
	}

	public void notifyAllCompleted() {
		for (ICopyFileCallBack callBack : new ArrayList<>(callBacks)) {
			callBack.onAllCompleted();
		}
	}
}
