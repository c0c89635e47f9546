package com.jh.qrcodecomponentinterface;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 二维码组件打开扫码页面的接口，组件 "qrcode" 以键 "IStartQRcodeActivity" 注册。
 * 带结果打开时，扫码结果在返回 Intent 的 "result_qrcode" 中。
 */
public interface IStartQRcodeActivity {

	/**
	 * 打开扫码页面，扫码结果由二维码组件自行处理
	 */
	void startQRcodeActivity(Activity activity);

	/**
	 * 打开扫码页面，结果回到 activity 的 onActivityResult
	 */
	void startQRcodeActivityForResult(Activity activity, int requestCode);

	/**
	 * 打开扫码页面，结果回到 fragment 的 onActivityResult
	 *
	 * @param type 扫码类型，由二维码组件解释
	 */
	void startQRcodeActivityForResult(Fragment fragment, int requestCode, int type);
}
