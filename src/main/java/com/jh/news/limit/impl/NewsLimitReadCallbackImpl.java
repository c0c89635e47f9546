package com.jh.news.limit.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;

/**
 * 阅读权限判断后的回调：可以阅读时打开正文，不能阅读时提示原因
 */
public class NewsLimitReadCallbackImpl {
	/**
	 * Must be an Activity, because gotoNewsContent casts it to start the content page for a
	 * result.
	 */
	protected Context context;

	public NewsLimitReadCallbackImpl(Context context) {
		this.context = context;
	}

	/**
	 * 可以阅读
	 *
	 * @param workType 打开正文的请求码
	 */
	public void gotoNewsContent(ReturnNewsDTO news, PartDTO part, int workType) {
		// The given part's name takes priority. Without a part, the news's own PartName is used.
		NewsContentActivity.startNewsContentActivity((Activity) context, news, part == null ? news.getPartName()
				: part.getPartName(), "", workType);
	}

	/** 不能阅读 */
	public void refused(ReturnNewsDTO news, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
