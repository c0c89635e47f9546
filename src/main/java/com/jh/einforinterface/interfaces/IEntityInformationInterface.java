package com.jh.einforinterface.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * Callers look the implementation up by InterfaceName, so that string value must stay unchanged.
 */
public interface IEntityInformationInterface {
	/**
	 * Lookup key for this interface; changing it breaks callers that resolve the implementation by
	 * name.
	 */
	String InterfaceName = "IEntityInformationInterface";

	/**
	 * 完善企业信息
	 */
	public void toPlatformActivity(Context context);

	/**
	 * 跳转入驻流程
	 */
	public void toStoreEnterStepActivity(Context context, String operateTypeld,
	        int type, String platformId, int fromType, String title, int level);

	/**
	 * 跳转入驻流程Result
	 * 
	 * @param fromActivity
	 *            来自的activity
	 * @param requestCode
	 *            跳转返回标识
	 */
	public void startStoreEnterStepForResultActivity(Activity fromActivity,
	        int requestCode, String operateTypeld, int type, String id,
	        int fromType, String title, int level);

	/**
	 * 跳转店员列表
	 */
	public void toMainPersionListActivity(Context context, String id);

	/**
	 * 跳转入驻入口
	 */
	public void toStoreEnterEntrancesActivity(Context context);

	/**
	 * 启动入驻设置页面
	 */
	public void toStoreSetUpActivity(Context context, int type);

	/**
	 * 店铺入驻 / 申请入驻失败跳转
	 */
	public void toSupplierBusinessInfoActivity(Context context, String id,
	        int type);

	/**
	 * 入驻失败重提 / 开店失败重提 跳转
	 */
	public void toStoreExamineFailActivity(Context context, String id,
	        String reason);
}
