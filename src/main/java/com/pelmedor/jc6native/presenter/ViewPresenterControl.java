package com.pelmedor.jc6native.presenter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;
import com.pelmedor.jc6native.Interface.ICallBack;
import com.pelmedor.jc6native.View.HeaderUserInfoView;
import com.pelmedor.jc6native.View.ModuleView;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.model.ViewDataModel;

import java.util.List;

/**
 * 按模块数据画办公页：类型 1 为办公磁贴，类型 3 为“我的”（上方为用户信息）
 */
public class ViewPresenterControl {

	/** 每行磁贴数 */
	private static final int COLUMNS = 4;

	private static ViewPresenterControl instance;

	private ViewPresenterControl() {
	}

	public static synchronized ViewPresenterControl getInstance() {
		if (instance == null) {
			instance = new ViewPresenterControl();
		}
		return instance;
	}

	/**
	 * 先画缓存中的模块；没有缓存时等接口返回后按新缓存画
	 */
	public void drawView(final LinearLayout content, final int type) {
		ViewDataModel.getInstance().getViewData(type, new ICallBack() {
			@Override
			public void success(List<ModuleInfo> res) {
				// A non-null list is drawn directly.
				if (res != null) {
					draw(content, type, res);
				} else {
					// 接口返回后按新缓存画；回调可能来自后台线程（404 时），所以回到主线程再画
					ViewDataModel.getInstance().getNetData(type, new ICallBack() {
						@Override
						public void success(List<ModuleInfo> res) {
							content.post(new Runnable() {
								@Override
								public void run() {
									// This draws from the cache rather than res, so modules the
									// user hid are filtered out.
									draw(content, type, ViewDataCache.getInstance().getModule(type));
								}
							});
						}

						@Override
						public void fail(String msg) {
						}
					});
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}

	private void draw(LinearLayout content, int type, List<ModuleInfo> groups) {
		Context context = content.getContext();
		// The whole content is rebuilt on every draw.
		content.removeAllViews();
		// Type 3 keeps the user header even when there are no modules.
		if (type == 3) {
			content.addView(new HeaderUserInfoView(context));
		}
		if (groups == null) {
			return;
		}
		for (ModuleInfo group : groups) {
			List<ModuleInfo> sons = group.getSonModule();
			if (sons == null || sons.isEmpty()) {
				// A group without children is shown as a single tile with no title.
				addTiles(content, java.util.Collections.singletonList(group));
				continue;
			}
			TextView title = new TextView(context);
			title.setText(group.getModuName());
			title.setTextColor(context.getResources().getColor(R.color.black_slight));
			// 10dp in pixels, e.g. 20 px at density 2.0; the bottom padding is half of that.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			title.setPadding(padding, padding, padding, padding / 2);
			content.addView(title);
			addTiles(content, sons);
		}
	}

	private void addTiles(LinearLayout content, List<ModuleInfo> modules) {
		LinearLayout row = null;
		for (int i = 0; i < modules.size(); i++) {
			// A new row starts every 4 tiles, and each tile has weight 1 of 4. Example: 6 tiles
			// give rows of 4 and 2, and the last row leaves 2 slots empty.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(content.getContext());
				row.setWeightSum(COLUMNS);
				content.addView(row);
			}
			ModuleView view = new ModuleView(content.getContext());
			view.setData(modules.get(i));
			row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
