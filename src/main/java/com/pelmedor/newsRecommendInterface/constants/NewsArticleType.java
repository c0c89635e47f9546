package com.pelmedor.newsRecommendInterface.constants;

/**
 * 推荐列表中文章的类型
 */
public class NewsArticleType {
	/** 新版多媒体文章（由新闻服务管理，举报等操作走新闻服务） */
	public static final int NEWSARTICLETYPE_NEW_MULTIMEDIA = 4;
}
