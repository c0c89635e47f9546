/*
 * Percent-encodes URLs and rebuilds their query strings. encode and appendParams share escape and
 * differ only in which ASCII punctuation stays as is: whole URLs keep & and #, while parameter
 * values do not. appendParams relies on UrlResolution.queryStart to find where the parameters
 * begin, and it keeps any trailing fragment. getQueryParameterNames parses a Uri's encoded query
 * by hand to list the decoded names in order.
 */
package com.jh.common.download;

import android.net.Uri;
import android.text.TextUtils;

import com.jh.utils.UrlResolution;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 网址编码工具：整条网址的编码、用参数表重建网址的参数部分、按顺序取参数名。
 */
public class UriEncoder {

	/**
	 * Uppercase hex digits are used for the %XX output.
	 */
	private static final String HEX = "0123456789ABCDEF";

	/** 整条网址中保留不编码的字符（同 JavaScript 的 encodeURI） */
	private static final String URI_KEEP = "-_.!~*'();/?:@&=+$,#";

	/** 参数值中保留不编码的字符："&" 会切断参数、"#" 会开始片段，都不在其中 */
	private static final String VALUE_KEEP = "-_.!~*'();/?:@=+$,";

	/**
	 * 编码整条网址：字母、数字和网址中有意义的符号（: / ? & = # 等）保持不变，
	 * 其他字符（中文、空格等）按 UTF-8 编成 %XX；已有的 %XX 转义保持不变。
	 */
	public static String encode(String url) throws UnsupportedEncodingException {
		if (url == null) {
			return null;
		}
		return escape(url, URI_KEEP);
	}

	/**
	 * 同 appendParams(params, url, null)
	 */
	public static String appendParams(Map<String, String> params, String url) {
		return appendParams(params, url, null);
	}

	/**
	 * 用参数表重建网址的参数部分：网址第一个 "?"（没有 "?" 时第一个 "&"）之前的部分不变，后面换成 params 中的各项
	 * （按 params 的顺序，名=值，以 "&" 连接），参数后原有的 "#..." 片段接在最后。参数值中不能直接出现在网址里的字符按 UTF-8
	 * 编成 %XX，已有的 %XX 转义保持不变；excludePath 中的参数（如本身是地址的 serviceUrl）的值原样写入。
	 *
	 * @param params 参数表，为空时结果不带参数
	 * @param url 原网址
	 * @param excludePath 值原样写入、不编码的参数名，可以为 null
	 */
	public static String appendParams(Map<String, String> params, String url, Set<String> excludePath) {
		if (url == null) {
			return null;
		}
		int index = UrlResolution.queryStart(url);
		// A negative index means the URL has no parameters, so all of it is the base.
		String base = index < 0 ? url : url.substring(0, index);
		// 参数之后的 "#..." 片段放回结果末尾（UrlResolution 把它归入了最后一个参数的值）
		int hash = index < 0 ? -1 : url.indexOf('#', index);
		String fragment = hash < 0 ? "" : url.substring(hash);
		if (params == null || params.isEmpty()) {
			return base + fragment;
		}
		StringBuilder sb = new StringBuilder(base);
		sb.append('?');
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String name = entry.getKey();
			// Entries whose name is null or empty are skipped without adding a separator.
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			// A null value is written as name= with nothing after it.
			String value = entry.getValue() == null ? "" : entry.getValue();
			// The fragment may also end a value copied from this URL, so it is stripped there to
			// avoid writing it twice; url a?x=1#top with params {x: 1#top} gives a?x=1#top.
			if (fragment.length() > 0 && value.endsWith(fragment)) {
				value = value.substring(0, value.length() - fragment.length());
			}
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(name).append('=');
			// Excluded values are written raw, including any & or # they contain.
			if (excludePath != null && excludePath.contains(name)) {
				sb.append(value);
			} else {
				try {
					sb.append(escape(value, VALUE_KEEP));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 总是可用
					sb.append(value);
				}
			}
		}
		return sb.append(fragment).toString();
	}

	/**
	 * 网址中各参数的名（已解码），按在网址中出现的顺序，不重复。
	 *
	 * @return 没有参数或不是分层网址时为空集合
	 */
	public static Set<String> getQueryParameterNames(Uri uri) {
		if (uri == null || uri.isOpaque()) {
			return Collections.emptySet();
		}
		String query = uri.getEncodedQuery();
		if (query == null) {
			return Collections.emptySet();
		}
		Set<String> names = new LinkedHashSet<String>();
		int start = 0;
		// For a=1&&b&c=2 this yields a, b, c: the empty segment between && is skipped, and b,
		// which has no =, takes the whole segment as its name. An empty query yields an empty set.
		do {
			int next = query.indexOf('&', start);
			int end = next == -1 ? query.length() : next;
			int separator = query.indexOf('=', start);
			if (separator > end || separator == -1) {
				separator = end;
			}
			String name = query.substring(start, separator);
			if (name.length() > 0) {
				names.add(Uri.decode(name));
			}
			start = end + 1;
		} while (start < query.length());
		return Collections.unmodifiableSet(names);
	}

	/**
	 * 字母、数字、keep 中的字符和合法的 %XX 保持不变，其余字符按 UTF-8 编成 %XX。
	 */
	private static String escape(String s, String keep) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (isAsciiLetterOrDigit(c) || keep.indexOf(c) >= 0) {
				sb.append(c);
				i++;
			} else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
				sb.append(s, i, i + 3);
				i += 3;
			} else {
				// A surrogate pair is taken as one code point so its UTF-8 bytes are encoded
				// together; a space becomes %20 and a Chinese character three %XX triplets.
				int end = i + Character.charCount(s.codePointAt(i));
				for (byte b : s.substring(i, end).getBytes("UTF-8")) {
					// Masking with 0xF after the shift removes the sign extension of negative
					// bytes.
					sb.append('%').append(HEX.charAt((b >> 4) & 0xF)).append(HEX.charAt(b & 0xF));
				}
				i = end;
			}
		}
		return sb.toString();
	}

	private static boolean isAsciiLetterOrDigit(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
	}

	private static boolean isHex(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
	}
}
