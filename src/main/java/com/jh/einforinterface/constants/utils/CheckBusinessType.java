package com.jh.einforinterface.constants.utils;

import com.jh.common.app.application.AppSystem;

public class CheckBusinessType {

	/**
	 * 判断类型
	 * 
	 * @return operateType为之前定义的编码
	 */
	public static String checkType(String OperateTypeId) {
		// Any id not matched below, including null, falls back to "002004".
		String operateType = "002004";
		if ("b1d907f1-9e7a-437f-bbed-9d3d8703f4ac".equals(OperateTypeId)) {
			operateType = "002004";
		} else if ("f80df7da-6a4a-40dd-9c98-41d2c6796ab9"
				.equals(OperateTypeId)) {
			operateType = "002003";
		} else if ("2d1afbaa-fa13-4407-93fd-64a32269529e"
				.equals(OperateTypeId)
				|| "54babb89-27cd-4979-bdb2-bb70a70747af"
						.equals(OperateTypeId)) {
			// Both of these ids map to "002002"; they are the same pair that isHavePharmacistType
			// accepts.
			operateType = "002002";
		} else {
			operateType = "002004";
		}
		return operateType;
	}
	/**
	 * 判断配置是否拥有OperateTypeId对应入驻
	 * */
	public static boolean isHaveType(String OperateTypeId){
		boolean isHave=false;
		// Returns false for every id unless the assets config value is exactly "1".
		String SettlementConfigType=AppSystem.getInstance().readXMLFromAssets("storeConfigure.xml","SettlementConfigType");
		if("1".equals(SettlementConfigType)){
			// This list also includes an id that checkType does not map, so it gets the default
			// code there.
			if ("2d1afbaa-fa13-4407-93fd-64a32269529e".equals(OperateTypeId)
					||"54babb89-27cd-4979-bdb2-bb70a70747af".equals(OperateTypeId)
					||"fdf02602-ec7f-4c48-8256-4a4eac585fe2".equals(OperateTypeId)
					||"b1d907f1-9e7a-437f-bbed-9d3d8703f4ac".equals(OperateTypeId)
					||"f80df7da-6a4a-40dd-9c98-41d2c6796ab9".equals(OperateTypeId)) {
				isHave = true;
			}
		}
		return isHave;
	}
	
	/**
	 * 判断类型是否是药师工作室和药师
	 */
	public static boolean isHavePharmacistType(String OperateTypeId) {
		boolean isPharmacist = false;
		if ("2d1afbaa-fa13-4407-93fd-64a32269529e".equals(OperateTypeId)
		        || "54babb89-27cd-4979-bdb2-bb70a70747af"
		                .equals(OperateTypeId)) {
			isPharmacist = true;
		}
		return isPharmacist;
	}

}
