package com.pelmedor.newsRecommendInterface;

import android.content.Context;
import android.view.View;

import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.io.Serializable;

/**
 * 推荐列表的一种行：先 getView 建视图，再 setData 绑定一条新闻，最后 drawView 加载图片
 *
 * @param <T> 栏目信息（栏目名或栏目）
 */
public interface INewsListItem<T extends Serializable> {

	/**
	 * Called once per row before setData; the returned view is the one setData and drawView then
	 * fill.
	 */
	View getView(Context context);

	void setData(ANewsDTO news, T part);

	void drawView();
}
