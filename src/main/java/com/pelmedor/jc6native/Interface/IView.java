package com.pelmedor.jc6native.Interface;

/**
 * 展示一条数据的视图
 */
public interface IView<T> {

	/**
	 * Fills the view with one item of type T.
	 */
	void setData(T t);
}
