package com.jh.ccp.utils;

import com.jh.ccp.bean.DeptInfoDTO;

import java.util.Comparator;

/**
 * 部门按排序号
 */
public class DeptComparator implements Comparator<DeptInfoDTO> {
	/**
	 * Ascending by sort number: a smaller sort number comes first.
	 */
	@Override
	public int compare(DeptInfoDTO one, DeptInfoDTO two) {
		return one.getSort() - two.getSort();
	}
}
