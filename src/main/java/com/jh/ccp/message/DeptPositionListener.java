package com.jh.ccp.message;

/**
 * 组织树展开后，要把列表滚到的位置
 */
public interface DeptPositionListener {
	/**
	 * position is a row index in the organisation tree list.
	 */
	void onMyPositionChange(int position);
}
