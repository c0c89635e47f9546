/*
 * Collects the string event ids passed to the analytics calls, grouped by feature such as store
 * patrol, self inspection, visits, communication notices and sharing. The value is the id the
 * service records; most values match their field names, but several differ, so code should use the
 * field and not build the string from the name. The fields are static but not final, so they are
 * not compile-time constants: callers read them at run time and any code can reassign them.
 */
package com.pelmedor.umeng;

/**
 * 统计key值常量
 * 
 *
 */
public class UmengConstant {
	/* ---------------------------- 巡店事件（我的任务-巡店任务） ---------------------------------- */
	/* 巡店任务 */
	public static String patrol_task = "patrol_task";
	/* 巡店任务管理 */
	public static String patrol_task_manager = "patrol_task_manager";
	/* 拍全景图 */
	public static String patrol_task_photo = "patrol_task_photo";
	/* 要巡店的店铺列表 */
	public static String patrol_task_list = "patrol_task_list";
	/* 填写电子巡店表 */
	public static String patrol_task_electronic = "patrol_task_electronic";
	/*AI识别*/
	public static String patrol_task_AI = "patrol_task_ai";

	/* ---------------------------- 店面自查任务 ---------------------------------- */
	/* 自查任务列表 */
	public static String selfInspection_task = "selfInspection_task";
	/* 自查管理主界面 */
	public static String selfInspection_task_manager = "selfInspection_task_manager";
	/* 店面信息录入 */
	public static String selfInspection_task_store = "selfInspection_store";
	/* 营业凭证照片上传 */
	public static String selfInspection_task_img = "selfInspection_img";
	/* 店面整改列表 */
	public static String selfInspection_task_rectify = "selfInspection_rectify";
	/* 店面自查提交后完成，跳回自查管理 */
	public static String selfInspection_manager = "selfInspection_manager";
	/*AI识别*/
	public static String selfInspection_photo = "selfInspection_photo";

	/* ---------------------------- 商户信息拜访事件 （在我的任务 ---拍店小能手） ---------------------------------- */
	/* 商户拜访任务 */
	public static String merchant_client_task = "merchant_client_task";
	/* ---------------------------- 政府工作拜访事件（我的任务-政商拜访任务） ---------------------------------- */
	/* 政府拜访任务 */
	public static String government_client_task = "government_client_task";
	/* ---------------------------- 随机双查（我的任务-拍店小能手） ---------------------------------- */
	/* 抽检党员 */
	public static String double_random_task = "double_random_task";

	/* ---------------------------- 火到院个性化（我的任务-拍店小能手） ---------------------------------- */
	/* 火到院个性化 */
	public static String hdygcy_task = "hdygcy_task";
	/* 	点击-顶部搜索区域 */
	public static String hdygcy_home = "hdygcy_home";
	/*点击-区域列表*/
	public static String hdygcy_home_area = "hdygcy_home_area";
	/*点击-搜索*/
	public static String hdygcy_home_seach = "hdygcy_home_seach";
	/*点击-产地执法*/
	public static String hdygcy_home_city_check = "hdygcy_home_city_check";
	/*点击-商铺列表*/
	public static String hdygcy_store_list = "hdygcy_store_list";
	/*点击-长沙市*/
	public static String hdygcy_store_list_city = "hdygcy_store_list_city";
	/*点击-分类列表*/
	public static String hdygcy_store_list_type = "hdygcy_store_list_type";
	/*点击-区域列表*/
	public static String hdygcy_store_list_area = "hdygcy_store_list_area";
	/*点击-商铺状态*/
	public static String hdygcy_store_list_business = "hdygcy_store_list_business";
	/*点击-某个店铺*/
	public static String hdygcy_store_detail = "hdygcy_store_detail";
	/*点击-直联老板*/
	public static String hdygcy_direct_boss = "hdygcy_direct_boss";
	/*点击-用户详情*/
	public static String hdygcy_user_comment_page = "hdygcy_user_comment_page";
	/*点击-用户评论*/
	public static String hdygcy_user_comment_page_comment = "hdygcy_user_comment_page_comment";
	/*点击-用户点赞*/
	public static String hdygcy_user_comment_page_praise = "hdygcy_user_comment_page_praise";
	/*点击-直播论*/
	public static String hdygcy_online_bug = "hdygcy_online_bug";
	/*点击-监控直播*/
	public static String hdygcy_live_store = "hdygcy_live_store";
	/*点击-定时创建*/
	public static String hdygcy_live_store_create = "hdygcy_live_store_create";
	/*点击-购买摄像头*/
	public static String hdygcy_live_store_buy_camera = "hdygcy_live_store_buy_camera";
	/*点击-配置摄像头*/
	public static String hdygcy_live_store_config_camera = "hdygcy_live_store_config_camera";
	/*点击-创建平台*/
	public static String hdygcy_live_store_platform = "hdygcy_live_store_platform";
	/*点击-憷节设置*/
	public static String hdygcy_menu_mananger = "hdygcy_menu_mananger";
	/*点击-我的设备*/
	public static String hdygcy_mine_device = "hdygcy_mine_device";
	/*点击-回看直播*/
	public static String hdygcy_mine_device_playback = "hdygcy_mine_device_playback";
	/*点击-智占摄像头*/
	public static String hdygcy_mine_device_intelligent = "hdygcy_mine_device_intelligent";
	/*点击-按费缴费*/
	public static String hdygcy_mine_device_payfees = "hdygcy_mine_device_payfees";
	/*头头健康证管理*/
	public static String hdygcy_health_certificate_manager = "hdygcy_health_certificate_manager";
	/*  用户接收到的信息*/
	public static String hdygcy_user_letter = "hdygcy_user_letter";
	/*顶豆设置*/
	public static String hdygcy_pay_bill_set = "hdygcy_pay_bill_set";
	/* 完成店面巡店选择 */
	public static String hdygcy_store_list_select = "hdygcy_store_list_select";
	/* 绑定店面 */
	public static String hdygcy_store_code = "hdygcy_store_code";
	/* 定制修箱 */
	public static String hdygcy_fixbox = "hdygcy_store_code";


	/* 定位失败*/
	public static String fixbox_location_fail = "fixbox_location_fail";
	/* 地址解析失败*/
	public static String fixbox_address_fail = "fixbox_address_fail";

	/* ---------------------------- 智慧通讯通知任务---------------------------------- */
	/* 智慧通讯 */
	public static String intelligent_communicate_task = "intelligent_communicate";
	/* 选择接收通知的人员 */
	public static String intelligent_communicate_select_notity_person = "intelligent_communicate_select_notity_person";
	/* 选择店铺列表 */
	public static String intelligent_communicate_store_list = "intelligent_communicate_store_list";
	/* 创建通知 */
	public static String intelligent_communicate_create_notice = "intelligent_communicate_create_notice";

	/* 文件预览 */
	public static String intelligent_communicate_file_preview = "intelligent_communicate_file_preview";
	/* 视频预览 */
	public static String intelligent_communicate_video_preview = "intelligent_communicate_video_preview";
	/* 收到得通知列表 */
	public static String intelligent_communicate_receive_notify = "intelligent_communicate_receive_notify";
	/* 通知列表-详情 */
	public static String intelligent_communicate_notify_detail = "intelligent_communicate_notify_detail";
	/* 通知列表-搜索 */
	public static String intelligent_communicate_notify_seach = "intelligent_communicate_notify_seach";

	/* 已发通知列表 */
	public static String intelligent_communicate_notify_send_list = "intelligent_communicate_notify_send_list";
	/* 通知内容 */
	public static String intelligent_communicate_notify_content = "intelligent_communicate_notify_content";


	/* ---------------------------- 分享 ---------------------------------- */
	/* 文章内容分享任务 */
	public static String share_task = "share_task";
	/* 分享目标 */
	public static String share_target = "share_target";
	/* 获取分享配置 */
	public static String share_appsharecontentinfos_interface = "share_appsharecontentinfos_interface";
	/* 检查是否是分享链接 */
	public static String share_shareurl_interface = "share_shareurl_interface";
	/* 下载图片 */
	public static String share_downLoad_img = "share_downLoad_img";

	/**
	 * The recorded id is "share_content_even", not the field name, so reports sent under this
	 * constant and under that literal string count as one event.
	 */
	public static String share_content_event = "share_content_even";
	/**
	 * This id, five_video_merge_event and five_video_save_msg are recorded exactly as their field
	 * names.
	 */
	public static String five_video_before_camera_event = "five_video_before_camera_event";
	public static String five_video_merge_event = "five_video_merge_event";
	/**
	 * The id value spells its last word differently from the field name, so queries on the
	 * analytics data must use the value.
	 */
	public static String five_video_upload = "five_video_uoload";
	public static String five_video_save_msg = "five_video_save_msg";

}
