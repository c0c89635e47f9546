package com.jh.footmark.location;

import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.footmark.callback.IGetFootMarkSettingCallback;
import com.jh.footmark.callback.IPutFootMarkDataCallback;
import com.jh.footmark.db.FootMarkDBHelper;
import com.jh.footmark.db.dto.FootMarkDataDTO;
import com.jh.footmark.utils.HttpUtils;
import com.jh.footmarkinterface.dto.FootMarkSettingDTO;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 足迹设置的读取和足迹点的上传
 */
public class FootMarkLocationHelper {

	private static final String TAG = "FootMarkLocationHelper";

	private static FootMarkLocationHelper instance;

	private FootMarkLocationHelper() {
	}

	public static synchronized FootMarkLocationHelper getInstance() {
		if (instance == null) {
			instance = new FootMarkLocationHelper();
		}
		return instance;
	}

	/**
	 * 在后台重传本地保存的足迹点：上传成功的点删除，失败的点留待下次。
	 * 同时只有一次重传在进行，同一个点不会被发送两次。
	 */
	public void uploadFailedData() {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				// Tasks run under the helper's lock, so a second resend reads the table only after
				// the first has deleted what it uploaded. This keeps a point from being sent
				// twice.
				synchronized (FootMarkLocationHelper.this) {
					uploadAll();
				}
			}
		});
	}

	private void uploadAll() {
		String url = HttpUtils.getPutFootMarkDataUrl();
		// Without an address nothing is sent, and all points stay stored.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final FootMarkDBHelper db = FootMarkDBHelper.getInstance();
		// Points are sent one after another on this task's thread. A failed point is logged and
		// the loop continues with the next.
		for (FootMarkDataDTO data : db.selectAllFootMarkData()) {
			putFootMarkData(url, data, new IPutFootMarkDataCallback<FootMarkDataDTO>() {
				@Override
				public void success(FootMarkDataDTO data) {
					db.deleteFootMarkData(data.get_id());
				}

				@Override
				public void fail(FootMarkDataDTO data, String message) {
					Log.w(TAG, "upload failed, kept: " + message);
				}
			});
		}
	}

	/**
	 * 在后台取当前用户的足迹设置（{"userId"}），保存到本地后回调（主线程）
	 */
	public void loadFootMarkSetting(final IGetFootMarkSettingCallback<FootMarkSettingDTO> callback) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private FootMarkSettingDTO setting;

			@Override
			public void doTask() throws JHException {
				String url = HttpUtils.getFootMarkSettingUrl();
				if (TextUtils.isEmpty(url)) {
					throw new JHException("no address");
				}
				JHHttpClient client = new JHHttpClient();
				client.setRetryTimes(1);
				String result = client.request(url, GsonUtil.format(
						Collections.singletonMap("userId", ContextDTO.getCurrentUserId("tallelin"))));
				SettingResult answer = GsonUtil.parseMessage(result, SettingResult.class);
				// A missing reply, IsSuccess false or no Content all end in fail(). The reported
				// message may be null.
				if (answer == null || !answer.IsSuccess || answer.Content == null) {
					throw new JHException(answer == null ? "empty" : answer.Message);
				}
				setting = answer.Content;
				// The setting is stored before success is reported, so the callback sees it
				// already saved.
				FootMarkDBHelper.getInstance().saveFootMarkSetting(setting);
			}

			@Override
			public void success() {
				callback.success(setting);
			}

			@Override
			public void fail(String errorMessage) {
				callback.fail(errorMessage);
			}
		});
	}

	/** loadFootMarkSet 的返回 */
	private static class SettingResult {
		/**
		 * Field names are capitalized to match the response keys, as the "IsSuccess" lookup in
		 * putFootMarkData also expects.
		 */
		private boolean IsSuccess;
		private String Message;
		private FootMarkSettingDTO Content;
	}

	/**
	 * 上传一个足迹点（在调用线程中同步请求）
	 */
	private void putFootMarkData(String url, FootMarkDataDTO data, IPutFootMarkDataCallback<FootMarkDataDTO> callback) {
		try {
			JHHttpClient client = new JHHttpClient();
			client.setRetryTimes(1);
			String result = client.request(url, GsonUtil.format(data));
			// A reply that is not JSON reaches fail() through JSONException, and the point stays
			// stored.
			JSONObject json = new JSONObject(result);
			// A missing IsSuccess reads as false, so the point counts as failed and is kept.
			if (json.optBoolean("IsSuccess")) {
				callback.success(data);
			} else {
				callback.fail(data, json.optString("Message"));
			}
		} catch (JHException e) {
			callback.fail(data, e.getMessage());
		} catch (JSONException e) {
			callback.fail(data, e.getMessage());
		}
	}
}
