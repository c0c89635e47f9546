package com.jh.news.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.news.news.model.ReturnNewsDTO;
import com.pelmedor.commonlib.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻正文：栏目名、标题，正文从新闻服务取。
 */
public class NewsContentActivity extends Activity {
	/**
	 * Extra keys shared by the starter and onCreate. Subclasses opened through
	 * startNewsContentActivitywithClass read the same keys.
	 */
	public static final String NEWS = "news";
	public static final String COLUMN_NAME = "columnName";
	public static final String FROM = "from";

	private TextView content;

	public static void startNewsContentActivity(Activity context, ReturnNewsDTO news, String columnName, String from,
			int requestCode) {
		// Always opens the base class. The withClass variant takes a subclass such as
		// NewsContentActivity_forVideo.
		startNewsContentActivitywithClass(context, news, columnName, from, requestCode, NewsContentActivity.class);
	}

	/**
	 * @param cls 打开的页面：NewsContentActivity 或其子类
	 */
	public static void startNewsContentActivitywithClass(Activity context, ReturnNewsDTO news, String columnName,
			String from, int requestCode, Class<? extends NewsContentActivity> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(NEWS, news);
		intent.putExtra(COLUMN_NAME, columnName);
		intent.putExtra(FROM, from);
		// Always started for a result, with requestCode passed through unchanged.
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_content);
		// final so the background task can read the news id.
		final ReturnNewsDTO news = (ReturnNewsDTO) getIntent().getSerializableExtra(NEWS);
		((TextView) findViewById(R.id.news_column)).setText(getIntent().getStringExtra(COLUMN_NAME));
		((TextView) findViewById(R.id.news_title)).setText(news.getTitle());
		content = (TextView) findViewById(R.id.news_content);
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			private String text;

			@Override
			public void doTask() throws JHException {
				try {
					JSONObject req = new JSONObject();
					req.put("NewsId", news.getNewsId());
					JSONObject res = new JSONObject(new JHHttpClient().request(
							AddressConfig.getInstance().getAddress("INFOAddress") + "News/GetNewsContent", req.toString()));
					// A reply where IsSuccess is not true counts as a failure, and its Message
					// becomes the error text.
					if (!res.optBoolean("IsSuccess")) {
						throw new JHException(res.optString("Message"));
					}
					// Unlike optString, getString throws when Content is missing, and that is
					// wrapped in a JHException below.
					text = res.getString("Content");
				} catch (JSONException e) {
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				content.setText(text);
			}

			@Override
			public void fail(String errorMessage) {
				// Any failure shows a fixed load-failed text instead of the error message.
				content.setText("加载失败");
			}
		});
	}
}
