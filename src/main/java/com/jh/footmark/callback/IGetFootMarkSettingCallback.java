package com.jh.footmark.callback;

/**
 * Callback for loading a footmark setting; fail gets only a message, with no partial result.
 */
public interface IGetFootMarkSettingCallback<T> {
	void success(T t);
	
	void fail(String message);
}
