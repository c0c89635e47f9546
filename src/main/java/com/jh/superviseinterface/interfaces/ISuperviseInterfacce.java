package com.jh.superviseinterface.interfaces;

import android.content.Context;

/**
 * Entry points of the supervise component. InterfaceName holds this interface's name as a string.
 */
public interface ISuperviseInterfacce {
	/**
	 * 接口名称
	 */
	public static final String InterfaceName = "ISuperviseInterfacce";

	/**
	 * 跳转到直接老板页
	 * componentName:组件名
	 * interfaceName:接口名
	 * impl:接口实现类
	 * paramStoreId：门店ID。（第一次进入页面必传），如果为空赋值为1
	 * paramStoreName：门店名称（第一次进入页面必传）
	 * paramStorePageId：配置Id
	 */
	public void startDirectBossActivity(Context context, String paramStoreId, String paramStoreName,
										String paramNavigateNote, double olat, double olog, String paramStorePageId);

	/**
	 * Same as the overload above, with an extra paramType argument. The remaining parameters keep
	 * the same meaning.
	 */
	public void startDirectBossActivity(Context context, int paramType, String paramStoreId,
										String paramStoreName, String paramNavigateNote, double olat, double olog, String paramStorePageId);

	/**
	 * 跳转到用户的监督留言列表页
	 * componentName:组件名
	 * interfaceName:接口名
	 * impl:接口实现类
	*/
	public void startMyLetterActivity(Context context);

	/**
	 * 跳转监督列表页
	 * @param context
	 * @param storeId
	 * @param shopname
	 * @param pageId
	 */
	public void startUserLetterListActivity(Context context, String storeId, String shopname, String pageId);

	/**
	 * @param context
	 * @param storeId
	 */
	public void startUserComplaintActivity(Context context, String storeId);

	/**
	 * 获取用户监督留言的Fragment
	 * @param context
	 */
	public IUserLettersFragment getUserLettersFragment(Context context);

	/**
	 * 跳转到用户曝光门店列表页
	 * componentName:组件名
	 * interfaceName:接口名
	 * impl:接口实现类
	 */
	public void startStoreExposureActivity(Context context, String storeId, String storeName, String pageId);
}
