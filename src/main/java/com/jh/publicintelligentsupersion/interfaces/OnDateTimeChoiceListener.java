package com.jh.publicintelligentsupersion.interfaces;

import com.jh.publicintelligentsupersion.model.DataString;

/**
 * 时间选择框选定后的回调
 */
public interface OnDateTimeChoiceListener {
	void onDateChoice(DataString date);
}
