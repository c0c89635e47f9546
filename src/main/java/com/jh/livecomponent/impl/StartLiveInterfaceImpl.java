package com.jh.livecomponent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.ResSingleDetail;
import com.jh.amapcomponent.supermap.presenter.MapCommonPresenter;
import com.jh.common.app.application.AppSystem;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.livecomponent.activity.LiveStoreDetailActivity;
import com.jh.liveinterface.businterface.IStoreDetailViewCallback;
import com.jh.liveinterface.dto.ChangeMapCommonData;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.liveinterface.interfaces.ILiveViewCallback;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.util.DensityUtil;
import com.jh.view.IListView;

/**
 * 直播组件（LiveContants.LIVECOMCONTANTS）的 IStartLiveInterface：地图点标记后底部卡片的门店视图
 * （服务器的门店信息：名称、地址、电话），门店详情（LiveStoreDetailActivity：同样的门店信息）。
 * 看店回放、全屏播放、积分商城、导航、门店阳光、区域切换、示范区、电梯状态等界面本应用没有，那些成员提示
 * “不支持此功能”，和组件缺席时调用方的空分支一样。
 */
public class StartLiveInterfaceImpl implements IStartLiveInterface {

	/**
	 * 门店卡片。参数按调用方（MapCommonViewUtils.getStoreDetailView）的顺序：标题、门店ID、门店状态、
	 * 场景、门店类型、appId。取不到门店时回调 null。
	 */
	@Override
	public void getLiveDetailView(final Context context, String title, String storeId, int storeStatus, int netScene,
			int storeType, String appId, final IStoreDetailViewCallback liveStoreViewCallback) {
		// Every path calls the callback exactly once. It gets null on failure, on an empty
		// response, or when the response has no content.
		MapCommonPresenter.getHttpData(new ICallBack<ResSingleDetail>() {
			@Override
			public void success(ResSingleDetail result) {
				ResSingleDetail.Content store = result == null ? null : result.getContent();
				liveStoreViewCallback.onViewCall(store == null ? null : card(context, store));
			}

			@Override
			public void fail(String error, boolean isNoNetWork) {
				liveStoreViewCallback.onViewCall(null);
			}
		}, storeId);
	}

	/**
	 * Lines are name, address and phone, and empty ones are skipped. Index 0 always gets the title
	 * style (16sp, #333333), so a missing name leaves the address in the plain 13sp style rather
	 * than promoting it.
	 */
	private static View card(Context context, ResSingleDetail.Content store) {
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		// 12dp of padding, converted to pixels for this screen's density.
		int padding = DensityUtil.dip2px(context, 12);
		card.setPadding(padding, padding, padding, padding);
		String[] lines = {store.getStoreName(), store.getAddress(), store.getLinkTel()};
		for (int i = 0; i < lines.length; i++) {
			if (!TextUtils.isEmpty(lines[i])) {
				TextView line = new TextView(context);
				line.setText(lines[i]);
				line.setTextSize(i == 0 ? 16 : 13);
				line.setTextColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#666666"));
				card.addView(line);
			}
		}
		return card;
	}

	/** 本应用没有的界面：和调用方的空分支一样提示 */
	static void unsupported() {
		// Only a short toast is shown, and the call returns normally so callers carry on.
		JHToastUtils.showShortToast("不支持此功能");
	}

	/**
	 * 门店详情。调用方（BottomNearView、BottomRecommendView、MapCommonFragment、PatrolStoreInfoControl）
	 * 都按 (应用appId, 门店ID, 门店appId, 纬度, 经度, ...) 的顺序传参，门店ID 在第二个参数 appId 里。
	 */
	private static void startStoreDetail(String storeId) {
		// Started from the application context, which has no task of its own, hence
		// FLAG_ACTIVITY_NEW_TASK.
		Context context = AppSystem.getInstance().getContext();
		context.startActivity(new Intent(context, LiveStoreDetailActivity.class)
				.putExtra(LiveStoreDetailActivity.STORE_ID, storeId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	public void toPlayBackActivity(Context context, String videoUrl, String storeId, String storeName, int storeType) {
		unsupported();
	}

	@Override
	public void startFullScreenActivity(Context context, int mRequestCode, String videoUrl) {
		unsupported();
	}

	@Override
	public void startIntegralStoreActivity(Context context) {
		unsupported();
	}

	@Override
	public void startLiveDetailActivity(Context context, StartNaviDetailParams naviDetailParams) {
		unsupported();
	}

	/**
	 * No live source list exists, so null is returned.
	 */
	@Override
	public IListView getLiveSourcesView(Context context) {
		return null;
	}

	@Override
	public void startStoreSunShineActivity(Context context, String appId, String onlineId, String storeId) {
		unsupported();
	}

	@Override
	public void getLiveDetailView(Context context, String storeId, String appId, int showType, int type,
			IStoreDetailViewCallback mListener) {
	}

	@Override
	public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,
			String videoUrl, String imgUrls, int showType, String durl) {
		// appId, not storeId, carries the store ID (see startStoreDetail). Every overload below
		// does the same and ignores the other arguments.
		startStoreDetail(appId);
	}

	@Override
	public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,
			String videoUrl, String imgUrls, int showType, String durl, boolean isXupRecord) {
		// Same mapping as above: appId is passed as the store ID.
		startStoreDetail(appId);
	}

	@Override
	public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,
			String videoUrl, String imgUrls, int showType, String durl, boolean isXupRecord, boolean extraFlag) {
		startStoreDetail(appId);
	}

	@Override
	public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,
			String videoUrl, String imgUrls, int showType, String filterType, int bussinessState) {
		// Same mapping as above: appId is passed as the store ID.
		startStoreDetail(appId);
	}

	@Override
	public void startLiveStoreDetailActivityNew(String storeId, String appId, String merchantAppid, String iphoneType,
			String videoUrl, String imgUrls, int showType, String filterType, int bussinessState, String extension) {
		// Same mapping as above: appId is passed as the store ID.
		startStoreDetail(appId);
	}

	@Override
	public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,
			String videoUrl, String imgUrls, int showType, String durl, String extension, int deliverable) {
		startStoreDetail(appId);
	}

	@Override
	public void getResponsibilityCompanyView(Context context, String storeId, String appid, int page, int pagesize,
			int showType, String urlName, String ruddeMerchantId, IStoreDetailViewCallback liveStoreViewCallback) {
	}

	@Override
	public void getResponsibilityCompanyView(Context context, String storeId, String appid, int page, int pagesize,
			int showType, String showName, String ruddeMerchantId, ILiveViewCallback liveStoreViewCallback) {
	}

	@Override
	public void getResponsibilityCompanyView(Context context, String storeId, String appId, int pageNum,
			ILiveViewCallback liveStoreViewCallback) {
	}

	@Override
	public void toCommonAreaActivity(Context context, String areaCode, String manageAreaStr, String areaName,
			int showType, int requestCode, String storeId) {
		unsupported();
	}

	@Override
	public void toCommonAreaActivity(Context context, String areaCode, String manageAreaStr, String areaName,
			int showType, String storeId) {
		unsupported();
	}

	@Override
	public void toStartDemonActivity(Context context, String appId, String onlineId, String storeId,
			ChangeMapCommonData commonData) {
		unsupported();
	}

	@Override
	public void toUpdateElevatorStateActivity(Activity activity, int requestCode, String storeId, int state) {
		unsupported();
	}
}
