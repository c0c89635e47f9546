package com.jh.newsinterface.constants;

/**
 * 新闻组件名。
 */
public class NewsConstants {

	/**
	 * All lookups of the news component must use this exact string.
	 */
	public static final String NEWS_COMPONENT_NAME = "news";
}
