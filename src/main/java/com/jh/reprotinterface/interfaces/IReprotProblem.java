package com.jh.reprotinterface.interfaces;

import android.content.Context;

import com.jh.reprotinterface.data.GetConfigData;

/**
 * Entry points of the report component; looked up by INTERFACE_NAME, so keep that string
 * unchanged.
 */
public interface IReprotProblem {

	String INTERFACE_NAME = "IReprotProblem";
	
	/**
	 * 
	 * @description:
	 * @param context
	 * @param referrerType
	 * @return void
	 */
	public void startReportTaskTypesActivity(Context context, int referrerType);
	/**
	 * Overload that also passes element type, size, spacing and manage id; referrerType comes last
	 * here but second in the short form.
	 */
	public void startReportTaskTypesActivity(Context context, String elementType, double elementSize, double elementSpace, String manageId,int referrerType);
	/**
	 * 
	 * @description:
	 * @param context
	 * @param id：举报／诉求／投诉ID
	 * @param type
	 * @param description：审核意见
	 * @param content
	 * @param createTime
	 * @return void
	 */
	public void startReprotDetailActivity(Context context, int id, String type, String description, String content, String createTime);
	
	/**
	 * 
	 * @description:启动拍照页面，电梯入口
	 * @param context
	 * @return void
	 */
	public void startReportPhotoActivityDianTi(Context context, int type,
											   boolean isAutoAssign, String elementId, String elementName,
											   double elementSize, double elementSpace);
	/**
	 * 
	 * @description:获取配置项
	 * @return GetConfigData
	 */
	public GetConfigData getConfigData();
	/**
	 * 
	 * @description:获取配置项
	 * @param callBack
	 * @return void
	 */
	public void getConfigData(OnReportConfigCallBack callBack);
	
	/**
	 * 
	 * @description:我的贡献页面
	 * @param activity
	 * @return void
	 */
	public void StartMyContributionActivity(Context activity);
	
	/**
	 * 
	 * @description:启动位置查询工具
	 * @param activity
	 * @return void
	 */
	public void startLocationUtils(Context activity);
	
	/**
	 * 
	 * @description:启动问题详情
	 * @param activity
	 * @return void
	 */
	public void startReprotDetailActivity(Context activity, String id);
	
	/**
	 * Result arrives through the callback, not as a return value.
	 */
	public void getTodayByPersonageData(Context activity, OnReportTodayByPersonageCallBack callBack);
}
