package com.jh.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网址解析：取出网址 "?" 之后的参数。
 */
public class UrlResolution {

	/**
	 * 解析网址中的参数。
	 * <p>
	 * 取第一个 "?" 之后的部分（没有 "?" 时取第一个 "&" 之后的部分），按 "&" 分成各项，每项在第一个 "=" 处分成名和值（没有 "=" 时值为 ""）。
	 * 名和值都保持网址里的原样（不做解码）；"#" 之后的内容不截掉，归入最后一个参数的值。
	 * 参数按在网址中的顺序排列，同名参数取最后一个的值。
	 *
	 * @return 参数表；网址为空或没有参数时为空表，不为 null
	 */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (TextUtils.isEmpty(url)) {
			return params;
		}
		int index = queryStart(url);
		if (index < 0) {
			return params;
		}
		// For example, "a?x=1&y=&z&=v&x=2#f" gives x="2#f", y="", z="". "=v" is skipped, and x
		// keeps its first position.
		String query = url.substring(index + 1);
		for (String item : query.split("&")) {
			if (item.length() == 0) {
				continue;
			}
			int eq = item.indexOf('=');
			String name = eq < 0 ? item : item.substring(0, eq);
			String value = eq < 0 ? "" : item.substring(eq + 1);
			if (name.length() == 0) {
				continue;
			}
			params.put(name, value);
		}
		return params;
	}

	/** 参数部分开始处：第一个 "?"，没有 "?" 时第一个 "&"；都没有时为 -1 */
	public static int queryStart(String url) {
		int index = url.indexOf('?');
		// Without a "?", a url such as "a&x=1" still yields x.
		return index < 0 ? url.indexOf('&') : index;
	}
}
