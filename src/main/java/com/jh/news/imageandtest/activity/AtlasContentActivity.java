package com.jh.news.imageandtest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集：显示一组新闻中的一条的标题和图片（给了图片地址时用它，否则用新闻封面）。
 */
public class AtlasContentActivity extends Activity {

	/**
	 * Image is the only constant; it travels as a Serializable extra under the key type.
	 */
	public enum AtlasType {
		Image
	}

	/**
	 * @param position   显示 newsList 中的第几条
	 * @param isCollect  是否从收藏进入
	 * @param pageIndex  列表的页码
	 * @param workType   打开方式
	 * @param part       所属栏目，可为 null
	 * @param requestCode 大于等于 0 时等待结果
	 * @param url        图片地址，为空时用封面
	 */
	public static void ShowAtlasContentActivity(Context context, int position, List<ReturnNewsDTO> newsList,
			boolean isCollect, int pageIndex, AtlasType type, int workType, PartDTO part, int requestCode, String url) {
		Intent intent = new Intent(context, AtlasContentActivity.class);
		intent.putExtra("position", position);
		// The list is copied into an ArrayList so it can go in the Intent as a Serializable extra.
		// onCreate reads it back as a List.
		intent.putExtra("newsList", new ArrayList<ReturnNewsDTO>(newsList));
		intent.putExtra("type", type);
		intent.putExtra("url", url);
		// A result is awaited only when requestCode is zero or more and context is an Activity.
		// Otherwise the page is started without a result.
		if (requestCode >= 0 && context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atlas_content);
		List<ReturnNewsDTO> newsList = (List<ReturnNewsDTO>) getIntent().getSerializableExtra("newsList");
		// position indexes into the passed list and defaults to 0 when absent, so it must be
		// within the list's size.
		ReturnNewsDTO news = newsList.get(getIntent().getIntExtra("position", 0));
		String url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.atlas_title)).setText(news.getTitle());
		// A null or empty url falls back to the news cover. The default drawable shows while
		// loading and on error.
		JHImageLoader.with(this).url(TextUtils.isEmpty(url) ? news.getNewsPhoto() : url)
				.placeHolder(R.drawable.default_news).error(R.drawable.default_news)
				.into((ImageView) findViewById(R.id.atlas_img));
	}
}
