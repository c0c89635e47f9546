package com.jh.placerTemplate.activity;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.getcode.GetCodeManager;
import com.jh.getcode.GetCodeResponseDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 模板的工具：给链接加上授权码、复制文件。
 */
public class Util {

	/**
	 * 取授权码，加在网页地址和本地地址后（code=），再回调
	 */
	public void viewLinkAddCode(Context context, final String url, final String localUrl, final Object callParams,
			final RelpaceCallBack callBack) {
		GetCodeManager.getCode(new ReplaceInitWebParameters.ReplaceCallBack(url) {
			@Override
			public void success(GetCodeResponseDTO obj) {
				// A null reply or an empty code is treated as failure, so success never receives a
				// url without a code.
				if (obj == null || TextUtils.isEmpty(obj.getCode())) {
					callBack.fail();
				} else {
					// The local url comes first in the arguments to success, then the web url.
					callBack.success(addCode(localUrl, obj.getCode()), addCode(url, obj.getCode()), callParams);
				}
			}

			@Override
			public void fail(String errMsg) {
				callBack.fail();
			}
		});
	}

	private static String addCode(String url, String code) {
		// Uses & when the url already has a query. For example, with code 9, a.html?x=1 gives
		// a.html?x=1&code=9, and a.html gives a.html?code=9.
		return url + (url.contains("?") ? "&" : "?") + "code=" + code;
	}

	/**
	 * @return 1 复制成功，0 源文件不存在或复制失败
	 */
	public static int copyFile(String src, String dst) {
		// Returns 0 instead of throwing, both for a missing source and for any I/O error.
		File file = new File(src);
		if (!file.exists()) {
			return 0;
		}
		try {
			InputStream in = new FileInputStream(file);
			OutputStream out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int n;
			// Copies in chunks of up to 8192 bytes until read returns -1. A 20000-byte file needs
			// at least three reads.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public interface RelpaceCallBack {
		/**
		 * Both urls already carry the code parameter. callParams is passed back unchanged.
		 */
		void success(String localUrl, String url, Object callParams);

		void fail();
	}
}
