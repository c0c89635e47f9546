package com.jh.ccp.utils;

import com.jh.ccp.bean.UserInfoDTO;

import java.util.Comparator;

/**
 * 部门内人员按排序号
 */
public class DeptInfoComparator implements Comparator<UserInfoDTO> {
	/**
	 * Ascending by sort number: a smaller sort number comes first.
	 */
	@Override
	public int compare(UserInfoDTO one, UserInfoDTO two) {
		return one.getSort() - two.getSort();
	}
}
