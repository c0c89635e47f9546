/*
 * Static formatting helpers for store and live screens. They turn a metre distance string into a
 * whole-metre "m" or one-decimal "km" label, shorten counts of 10000 or more into whole thousands
 * with a "k" suffix, and ask the input method service to show the soft keyboard for a view.
 */
package com.jh.amapcomponent.supermap.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

public class StoresLiveUtils {

	public static int BASECOUNT = 75;

	/**
	 * 根据距离相隔转换成2km或者500m
	 * @param distance
	 * @return
	 */
	public static String changeDiatanceNew(String distance) {
		String realDistance = null;
		if (TextUtils.isEmpty(distance)) {
			realDistance = "";
		}else{
			// Non-numeric text makes parseDouble throw NumberFormatException. The 1000 split is
			// tested before rounding, so "999.6" becomes "1000m", while "1234" becomes 1.234 and
			// formats as "1.2km".
			double dist = Double.parseDouble(distance);
			if (dist < 1000) {
				DecimalFormat myformat = new DecimalFormat("0");
				realDistance = myformat.format(dist)+ "m";
			}else if(dist >= 1000){
				DecimalFormat myformat = new DecimalFormat("0.0");
				realDistance = myformat.format(dist/1000) + "km";
			}
		}
		return realDistance;
	}
	
	/**
	 * 数量达到10000及以上时转换成以k为单位的写法
	 * @param num
	 * @return
	 */
	public static String changeNum(int num) {
		String realDistance = java.lang.Integer.toString(num);
		if (num >= 10000) {
			DecimalFormat myformat = new DecimalFormat("0");
			// num/1000 is integer division, so the fraction is cut off before formatting: 15678
			// gives 15 and then "15k". Values below 10000 keep their plain decimal form.
			realDistance = myformat.format(num/1000) + "k";
		}
		return realDistance;
	}

	/**
	 * 显示键盘
	 * @param mContext
	 * @param etSearch
	 */
	public static void showInputMethod(Context mContext,View etSearch) {
		// mContext must be able to return the input method service.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
