package com.jh.footmark.callback;

/**
 * Callback for uploading data; fail gets back the item that failed, so the caller can keep it or
 * retry.
 */
public interface IPutFootMarkDataCallback<T> {
	
	void success(T t);
	
	void fail(T t, String message);
}
