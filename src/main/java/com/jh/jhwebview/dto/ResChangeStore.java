package com.jh.jhwebview.dto;

import java.util.List;

/**
 * Stores the change-store request returns for the current user. A single DataBean is also posted
 * as an event when a store is chosen. The store fields are those of the patrol component's
 * ResChangeStore.DataBean.
 */
public class ResChangeStore {

	/**
	 * Null when the response has no data field.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * This empty subclass carries the component's store fields unchanged under this package's
	 * type.
	 */
	public static class DataBean extends com.jh.precisecontrolinterface.model.ResChangeStore.DataBean {
	}
}
