/*
 * Adds client info to JSON request bodies and passes image Uri lookups on to URIUtils.
 */
package com.jh.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.jh.common.app.util.URIUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 提供文本转化的工具类
 * 
 */
public class TextUtil {

	/**
	 * 转化请求字符串处理
	 * 
	 * @param json
	 * @param versionNum
	 * @return
	 */
	public static String parseHttpVersionRequst(JSONObject json, int versionNum) {
		String params = "";
		if (null == json) {
			return params;
		}
		try {
			// Changes the caller's json in place and replaces any existing clientInfo; the version
			// string is fixed while versionNum comes from the caller. Any exception leaves params
			// empty, the same result as a null json.
			JSONObject jso = new JSONObject();
			jso.put("device", "android");
			jso.put("version", "v1.1.0");
			jso.put("versionNum", versionNum);
			json.put("clientInfo", jso);
			Log.e("reqlog", jso.toString());
			params = json.toString();
		} catch (Exception e) {
		}
		return params;
	}


	/**
	 * 返回需要上传图片的Uri
	 *
	 * @param uri
	 * @return
	 */
	public static Uri getUriForUri(Context context, Uri uri) {
		return URIUtils.getUriForUri(context, uri);
	}

	/**
	 * 返回需要上传图片的Uri
	 *
	 * @param file
	 * @return
	 */
	public static Uri getUriForFile(Context context, File file) {
		return URIUtils.getImageContentUri(context, file);
	}

}
