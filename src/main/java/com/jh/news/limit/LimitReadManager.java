package com.jh.news.limit;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.model.ReturnNewsDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读权限：没有权限组和金币组限制的新闻直接打开；有限制的先问新闻服务当前用户能否阅读。
 */
public class LimitReadManager {
	/** 从推荐列表打开正文时的请求码 */
	private static final int WORK_TYPE_RECOMMEND = 5000;

	private Context context;
	private NewsLimitReadCallbackImpl callback;

	public LimitReadManager(Context context) {
		this.context = context;
	}

	/**
	 * Must be set before clickToRecommendContent, because every path ends in a call on this
	 * callback.
	 */
	public void setNewsLimitReadCallback(NewsLimitReadCallbackImpl callback) {
		this.callback = callback;
	}

	public void clickToRecommendContent(final ReturnNewsDTO news) {
		// A news is limited when either the authority group or the gold group is non-empty. Null
		// and empty lists both mean no limit.
		boolean limited = (news.getAuthorityGroupFromJson() != null && !news.getAuthorityGroupFromJson().isEmpty())
				|| (news.getGoldGroupFromJson() != null && !news.getGoldGroupFromJson().isEmpty());
		if (!limited) {
			callback.gotoNewsContent(news, null, WORK_TYPE_RECOMMEND);
			return;
		}
		// Limited news asks the server first. The check runs on the task executor, and its result
		// decides between opening and refusing.
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			private boolean canRead;
			private String message;

			@Override
			public void doTask() throws JHException {
				try {
					JSONObject req = new JSONObject();
					req.put("NewsId", news.getNewsId());
					req.put("UserId", CPlusLoginResultSharePreference.getInstance(context).getUserId());
					JSONObject res = new JSONObject(new JHHttpClient().request(
							AddressConfig.getInstance().getAddress("INFOAddress") + "News/CheckReadLimit", req.toString()));
					// A reply without CanRead reads as false, so an unexpected reply refuses
					// reading.
					canRead = res.optBoolean("CanRead");
					message = res.optString("Message");
				} catch (JSONException e) {
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				if (canRead) {
					callback.gotoNewsContent(news, null, WORK_TYPE_RECOMMEND);
				} else {
					callback.refused(news, message);
				}
			}

			@Override
			public void fail(String errorMessage) {
				// Any request failure refuses with a fixed network message. The server's own
				// message is not shown here.
				callback.refused(news, "网络异常，请稍后再试");
			}
		});
	}
}
