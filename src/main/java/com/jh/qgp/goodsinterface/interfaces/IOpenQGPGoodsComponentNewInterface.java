package com.jh.qgp.goodsinterface.interfaces;

import android.content.Context;

/**
 * Lookup key for this interface; implementations are found by this exact string, so renaming it
 * breaks the lookup.
 */
public interface IOpenQGPGoodsComponentNewInterface {
	
	static final String interfacename = "IOpenQGPGoodsComponentNewInterface";
	/**
	 * 
	 * @description:打开线下店商品详情页
	 * @param context
	 * @param appId 应用ID
	 * @param objId
	 * @param invitePath
	 * @param isJoin
	 */
	public void openQGPGoodsDetailNewActivity(Context context,
			String appId,
			String objId, String invitePath,
			boolean isJoin);
	
}
