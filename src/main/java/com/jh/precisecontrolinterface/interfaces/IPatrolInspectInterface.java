package com.jh.precisecontrolinterface.interfaces;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.precisecontrolinterface.event.GoToTabEvent;
import com.jh.precisecontrolinterface.model.RefreshCheckImg;
import com.jh.precisecontrolinterface.model.RefreshExamineImg;

/**
 * 精准管控组件的巡查接口，组件 PreciseConstants.COMPONENTNAME 以键 "IPatrolInspectInterface" 注册。
 */
public interface IPatrolInspectInterface {

	/**
	 * 从地图进入店铺的巡查页面
	 *
	 * @param storeId    店铺 ID
	 * @param storeState 店铺状态
	 * @param lat        店铺纬度
	 * @param lng        店铺经度
	 * @param extra      附加参数
	 */
	void goToTabEventView(Activity activity, GoToTabEvent event, String storeId, int storeState, String lat,
			String lng, String extra);

	/**
	 * 打开切换店铺页面，选中结果（ResChangeStore.DataBean）以 "ResChangeStore" 回到 fragment 的 onActivityResult
	 *
	 * @param from 来源（网页页面传 1，地图传 2）
	 */
	void toChangeStoreActivity(Fragment fragment, String storeId, String url, String title, int from, int requestCode);

	/**
	 * 打开切换店铺页面
	 *
	 * @param from 来源（网页页面传 1，地图传 2）
	 */
	void toChangeStoreActivity(Context context, String storeId, String url, String title, int from);

	/**
	 * 打开巡查录入页面
	 */
	void gotoPatrolInputInfoActivity(Activity activity, String storeId, String subTaskId, String extra);

	/**
	 * 打开检查拍照页面，重新拍摄指定的图片
	 */
	void gotoPatrolCheckPhotoActivity(Context context, RefreshCheckImg refreshImg);

	/**
	 * 打开自查自纠拍照页面，重新拍摄指定的图片或视频
	 */
	void gotoPatrolSelfGuidePhotoActivity(Context context, RefreshExamineImg refreshImg);

	/**
	 * @param type 拍摄类型（视频为 "4"）
	 */
	void gotoPatrolSelfGuidePhotoActivity(Context context, RefreshExamineImg refreshImg, String type);
}
