package com.jh.placerTemplate.placer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.getparameter.GetParameterManager;
import com.jh.getparameter.GetParameterResponseDTO;
import com.jh.turnview.dots.view.DotsViewImpleAlignCenter;
import com.jh.turnview.turnview.dto.RequestTurnViewDto;
import com.jh.turnview.turnview.dto.ResultTurnViewDto;
import com.jh.turnview.turnview.task.GetTurnViewPicTask;
import com.jh.turnview.turnview.task.ICallBack;
import com.jh.turnview.turnviewpage.adapter.TurnViewPagerAdapter;
import com.jh.turnview.turnviewpage.viewcontrol.PageViewImpl_NoTitle;
import com.jh.turnview.turnviewpage.viewcontrol.PageViewImpl_ShowTitle;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.util.DensityUtil;

import java.util.List;

/**
 * 轮播图：取图（GetLBList）后每 3 秒翻一页，圆点跟随（最多 7 个）。取不到图时不显示。
 */
public class TurnViewWidget extends FrameLayout implements ViewPager.OnPageChangeListener {

	private static final int TURN_TIME = 3000;
	private static final int MAX_DOTS = 7;

	private ViewPager pager;
	private DotsViewImpleAlignCenter dots;
	private TurnViewPagerAdapter adapter;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Posts itself again each cycle until stop removes it; with one page it only waits.
	 */
	private Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (adapter.getCount() > 1) {
				// Wraps to the first page after the last, e.g. 3 pages go 0, 1, 2, 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
			}
			handler.postDelayed(this, TURN_TIME);
		}
	};

	public TurnViewWidget(Context context, boolean showTitle) {
		super(context);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 180)));
		pager = new ViewPager(context);
		adapter = new TurnViewPagerAdapter(context, showTitle ? new PageViewImpl_ShowTitle() : new PageViewImpl_NoTitle());
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(this);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new DotsViewImpleAlignCenter(context);
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 16), Gravity.BOTTOM));
		// Hidden until loadData brings at least one picture.
		setVisibility(View.GONE);
	}

	/** 请求轮播图 */
	public void loadData() {
		RequestTurnViewDto dto = new RequestTurnViewDto();
		dto.getArg().setAppId(AppSystem.getInstance().getAppId());
		dto.getArg().setUserId(ContextDTO.getCurrentUserId());
		GetParameterResponseDTO parameter = GetParameterManager.getParameter();
		// Without business parameters the request carries no store id.
		dto.getArg().setStoreId(parameter == null ? null : parameter.getStoreId());
		JHTaskExecutor.getInstance().addTask(new GetTurnViewPicTask(dto, new ICallBack<ResultTurnViewDto>() {
			@Override
			public void success(ResultTurnViewDto result) {
				show(result.getNewsDTOs());
			}

			@Override
			public void fail(ResultTurnViewDto result) {
			}
		}));
	}

	private void show(List<TurnViewsDTO> list) {
		// Stops the old cycle first so repeated loads never run two timers.
		stop();
		if (list == null || list.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		adapter.setData(list);
		for (int i = 0; i < MAX_DOTS; i++) {
			// A single picture shows no dots; with more than seven pictures only seven dots exist.
			dots.showDotView(i, list.size() > 1 && i < list.size());
		}
		pager.setCurrentItem(0);
		// Called directly because setCurrentItem(0) may fire no callback when the pager is already
		// on page 0.
		onPageSelected(0);
		handler.postDelayed(turn, TURN_TIME);
	}

	/** 停止翻页 */
	public void stop() {
		handler.removeCallbacks(turn);
	}

	@Override
	public void onPageSelected(int position) {
		dots.initDotStatus();
		dots.selectDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
