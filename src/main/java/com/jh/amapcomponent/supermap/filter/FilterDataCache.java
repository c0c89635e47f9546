/*
 * Holds a working deep copy of one filter column's items while the user edits them, so the edits
 * can be committed back or dropped. setFilterData copies the column's saved full list when one
 * exists, otherwise its current list, and initData then resets the copy's selection flags to match
 * the current selection. The UI edits the list from getCopyData. setCopyToData writes only the
 * selected items back as the column's current list, saving the full list the first time. clearData
 * drops the copy without writing anything back.
 */
package com.jh.amapcomponent.supermap.filter;

import android.text.TextUtils;

import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FilterDataCache {
	/**
	 * Working copy edited by the UI; null before setFilterData and after clearData or
	 * setCopyToData.
	 */
	private List<ResMapFilterData.DataFieldItemBean> mCopyData;
	private List<ResMapFilterData.DataFieldItemBean> mCopyDataReset;
	/**
	 * The column being edited; setCopyToData writes the result back into it.
	 */
	private ResMapFilterData.ColumnItemsBean parent;
	private FilterDataCache (){};
	private static FilterDataCache cache;
	/**
	 * Created lazily without locking, so one cache is shared by all callers.
	 */
	public static FilterDataCache getInstance() {
		if (cache == null) {
			cache = new FilterDataCache();
		}
		return cache;
	}

	public void clearData() {
		parent = null;
		mCopyData = null;
	}

	public void setFilterData(ResMapFilterData.ColumnItemsBean bean) {
		parent = bean;
		// Once a commit has happened, Data_FieldItemInit holds the full option list and
		// Data_FieldItem only the selected subset, so the copy is built from the full list. When
		// there is no init list, initData receives init true and clears every flag.
		if (bean.getData_FieldItemInit() == null) {
			mCopyData = (List<ResMapFilterData.DataFieldItemBean>) copy(bean.getData_FieldItem());
		} else {
			mCopyData = (List<ResMapFilterData.DataFieldItemBean>) copy(bean.getData_FieldItemInit());
		}
		initData (mCopyData, bean.getData_FieldItem(), bean.getData_FieldItemInit() == null, bean.getColumn_SourceType());
	}

	public List<ResMapFilterData.DataFieldItemBean> getCopyData() {
		return mCopyData;
	}

	public void setCopyToData() {
		if (parent != null) {
			// On the first commit the full list is saved as the init list, so later sessions can
			// rebuild every option from it.
			if (parent.getData_FieldItemInit() == null) {
				parent.setData_FieldItemInit(parent.getData_FieldItem());
			}
			List<ResMapFilterData.DataFieldItemBean> lists = new ArrayList<ResMapFilterData.DataFieldItemBean>();
			// The column's current list becomes just the selected items; mCopyData is nulled, so
			// getCopyData returns null until the next setFilterData.
			parent.setData_FieldItem(filterData(parent.getColumn_SourceType(), mCopyData, lists));
			mCopyData = null;
		}
		
	}

	/**
	 * For type 20 the tree is walked: a selected node with at least one selected child is replaced
	 * by its selected descendants, and a selected node with none is added as the original object.
	 * For example, A selected with child B selected and child C not selected yields [B]. For other
	 * types only the top level is scanned, and each selected item is copied field by field,
	 * without subData.
	 */
	private List<ResMapFilterData.DataFieldItemBean> filterData(int type, List<ResMapFilterData.DataFieldItemBean> srcdata, List<ResMapFilterData.DataFieldItemBean> des) {
		if (srcdata != null && srcdata.size() > 0) {
			if (type == 20) {
				for (ResMapFilterData.DataFieldItemBean flag : srcdata) {
					boolean isFlag = false;
					if (flag != null && flag.isIsSelected()) {
						if (flag.getSubData() != null) {
							for (ResMapFilterData.DataFieldItemBean flag1 : flag.getSubData()) {
								if (flag1 != null && flag1.isIsSelected()) {
									isFlag = true;
									break;
								}
							}
							// only descend when at least one child is selected
							if (isFlag) {
								filterData(type, flag.getSubData(), des);
							}
						}
					}
					if (!isFlag &&flag.isIsSelected()) {
						des.add(flag);
					}
				}
			} else {
				for (ResMapFilterData.DataFieldItemBean flag : srcdata) {
					if (flag != null && flag.isIsSelected()) {
						ResMapFilterData.DataFieldItemBean de = new ResMapFilterData.DataFieldItemBean();
						de.setKey(flag.getKey());
						de.setValue(flag.getValue());
						de.setIsSelected(flag.isIsSelected());
						de.setLevel(flag.getLevel());
						de.setParentKey(flag.getParentKey());
						de.setIcon(flag.getIcon());
						des.add(de);
					}
				}
			}
		}
		return des;
	}

	public ResMapFilterData.ColumnItemsBean getChooseData() {
		if (parent != null) {
			return parent;
		} else {
			return null;
		}
	}

	/**
	 *
	 * 对象复制
	 *
	 * @param old 原始对象,可以是任意类型
	 * @return 新对象，与原对象的类型一致
	 **/
	public static Object copy(Object old) {
		// Round-trips the object through Java serialization, so every object in its graph must be
		// Serializable; on any failure it prints the stack trace and returns null.
		Object clazz = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(old);

			ByteArrayInputStream bais = new ByteArrayInputStream(baos
					.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			clazz = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clazz;
	}
	// 适配新老的筛选数据
	private void initData(List<ResMapFilterData.DataFieldItemBean> copyData, List<ResMapFilterData.DataFieldItemBean> current, boolean init, int type) {
		if (copyData != null) {
			for (ResMapFilterData.DataFieldItemBean flag : copyData) {
				if (flag != null) {
					boolean isSet = false;
					if (!init && current != null && current.size() != 0 && !TextUtils.isEmpty(flag.getKey())) {
						for (ResMapFilterData.DataFieldItemBean currentData : current) {
							if (currentData != null && !TextUtils.isEmpty(currentData.getKey()) && currentData.getKey().equalsIgnoreCase(flag.getKey())) {
								if (type == 20) {
									flag.setAreaManage(flag.isIsSelected());
									flag.setIsSelected(false);
								} else {
                                    flag.setIsSelected(currentData.isIsSelected());
                                }
								initData(flag.getSubData(), current, init, type);
								isSet = true;
								break;
							}
						}
					}
					if (!isSet) {
						if (type == 20) {
							flag.setAreaManage(flag.isIsSelected());
						}
						flag.setIsSelected(false);
						initData(flag.getSubData(), current, init, type);
					}

				}
			}
		}
	}

	/**
	 * Clears the selection on every item at every depth; null lists and null items are skipped.
	 */
	public void reSetData(List<ResMapFilterData.DataFieldItemBean> data) {
		if (data != null) {
			for (ResMapFilterData.DataFieldItemBean flag :data) {
				if (flag != null) {
					flag.setIsSelected(false);
					reSetData(flag.getSubData());
				}
			}
		}
	}
}
