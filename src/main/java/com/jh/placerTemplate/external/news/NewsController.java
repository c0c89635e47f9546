package com.jh.placerTemplate.external.news;

import com.jh.component.getImpl.ImplerControl;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;

/**
 * 主界面与新闻组件：新闻组件在应用中时由它处理新闻点击。
 */
public class NewsController {

	private static NewsController instance = new NewsController();

	private INewsInterface news;

	public static NewsController getInstance() {
		return instance;
	}

	/** 取新闻组件（本应用未集成时为 null） */
	public void getNewsData() {
		// Looked up again on each call, and stays null when the news component is not in the app.
		news = (INewsInterface) ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
	}
}
