package com.tallelin.logincomponent.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHIOException;
import com.jh.util.GsonUtil;

/**
 * C+ 服务的地址和请求。服务地址为客户端配置（ClientConfigurationDialog）中的地址，
 * 没有配置时取 appId.xml 的 "c+ipaddress"，再没有时取 CBC 地址；都没有时为空字符串。
 */
public class HttpUtils {

	private static final String SERVICE = "Pelmedor.OA.SV.CPlusLoginSV.svc/";

	public static String getBaseUrl() {
		String base = com.tallelin.logincomponent.view.ClientConfigurationDialog.getServerAddress();
		if (TextUtils.isEmpty(base)) {
			base = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
		}
		if (TextUtils.isEmpty(base)) {
			base = AddressConfig.getInstance().getCBCAddress();
		}
		// Adds a trailing "/" so SERVICE and page paths can be appended. An empty base is returned
		// empty, without a "/".
		return TextUtils.isEmpty(base) || base.endsWith("/") ? base : base + "/";
	}

	/**
	 * 登录后清除网页端缓存的页面，加载完成即登录完成
	 */
	public static String getClearStoreUrl() {
		return getBaseUrl() + "OAPlus/view/login/clearstore.html";
	}

	/**
	 * 向 C+ 服务的 method 提交 body（JSON），返回解析后的结果
	 */
	public static <T> T post(String method, Object body, Class<T> type) throws JHException {
		JHHttpClient client = new JHHttpClient();
		// The connection must open within 15 s, and the reply must be read within 30 s.
		client.setConnectTimeout(15000);
		client.setReadTimeout(30000);
		String result;
		try {
			result = client.request(getBaseUrl() + SERVICE + method, GsonUtil.format(body));
		} catch (JHIOException e) {
			// An IO failure and an unparsable reply end in the same message, so callers cannot
			// tell them apart.
			throw new JHException("网络请求失败");
		}
		T dto = GsonUtil.parseMessage(result, type);
		if (dto == null) {
			throw new JHException("网络请求失败");
		}
		return dto;
	}
}
