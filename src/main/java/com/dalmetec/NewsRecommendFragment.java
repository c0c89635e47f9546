package com.dalmetec;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐新闻列表：从新闻服务取推荐新闻，每行是一个 CardNewsRecommendItem 卡片。
 * OnlyRecommend 只有本应用的新闻，FollowRecommend 还有关注的应用的新闻。
 */
public class NewsRecommendFragment extends Fragment {
	/**
	 * Bundle key for the business argument. newInstance writes it and onCreateView reads it back.
	 */
	private static final String BUSINESS = "business";

	/**
	 * The adapter's backing list. It is only cleared and refilled in place, so the adapter always
	 * sees this same object.
	 */
	private final List<ReturnNewsDTO> news = new ArrayList<ReturnNewsDTO>();
	private BaseAdapter adapter;
	private TextView empty;

	/**
	 * The business goes through setArguments, so it is still there when the system recreates the
	 * fragment.
	 */
	public static NewsRecommendFragment newInstance(String business) {
		NewsRecommendFragment fragment = new NewsRecommendFragment();
		Bundle args = new Bundle();
		args.putString(BUSINESS, business);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_recommend, container, false);
		ListView list = (ListView) view.findViewById(R.id.news_recommend_list);
		empty = (TextView) view.findViewById(R.id.news_recommend_empty);
		// Until a load finishes, the list is empty and the empty view shows its layout text.
		// success and fail then replace that text.
		list.setEmptyView(empty);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return news.size();
			}

			@Override
			public Object getItem(int position) {
				return news.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CardNewsRecommendItem item;
				// Rows are recycled. The card is kept in the view's tag, so a reused row is
				// rebound instead of built again.
				if (convertView == null) {
					item = new CardNewsRecommendItem(getActivity());
					convertView = item.getView(getActivity());
					convertView.setTag(item);
				} else {
					item = (CardNewsRecommendItem) convertView.getTag();
				}
				item.setData(news.get(position), null);
				item.drawView();
				return convertView;
			}
		};
		list.setAdapter(adapter);
		// This runs on every onCreateView, so coming back from the back stack fetches the list
		// again.
		load(getArguments().getString(BUSINESS));
		return view;
	}

	private void load(final String business) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			private List<ReturnNewsDTO> result;

			@Override
			public void doTask() throws JHException {
				try {
					JSONObject req = new JSONObject();
					req.put("AppId", AppSystem.getInstance().getAppId());
					req.put("Business", business);
					JSONObject res = new JSONObject(new JHHttpClient().request(
							AddressConfig.getInstance().getAddress("INFOAddress") + "News/GetRecommendNews", req.toString()));
					result = GsonUtil.parseList(res.getJSONArray("Data").toString(), ReturnNewsDTO.class);
				} catch (JSONException e) {
					// A body that is not JSON, or has no Data array, ends up in fail().
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				// Replaces the list rather than appending. The empty text changes only here, so
				// "暂无推荐" means the server returned no items.
				news.clear();
				news.addAll(result);
				empty.setText("暂无推荐");
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String errorMessage) {
				// Earlier rows stay as they were. This text shows only while the list has no rows.
				empty.setText("加载失败");
			}
		});
	}
}
