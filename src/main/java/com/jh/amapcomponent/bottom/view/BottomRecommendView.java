/*
 * Shows recommended stores for a map area, fetching its own data rather than receiving a list.
 * updateArguments stores the area code, map level and map id, then fillData posts a request built
 * from them plus the app, org and user ids. The callback fills the adapter and shows the list, or
 * shows the hint text when the result is empty or the request fails. Row taps follow the same
 * network check and detail-page lookup as BottomNearView, passing empty strings where that view
 * passes a name and a second type id.
 */
package com.jh.amapcomponent.bottom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.amapcomponent.bottom.adapter.MapBottomRecommendStoreAdapter;
import com.jh.amapcomponent.supermap.api.HttpUrls;
import com.jh.amapcomponent.supermap.mode.requset.GetRecommendStoreListReq;
import com.jh.amapcomponent.supermap.mode.response.GetRecommendStoreListDto;
import com.jh.amapcomponent.supermap.utils.ParamUtils;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

public class BottomRecommendView extends RelativeLayout {
    private Context mContext;
    private MapBottomRecommendStoreAdapter mAdapter;
    private View view;
    private MyListView listView;
    private TextView textView;//列表底部图


    private TextView tv_tig;
    private String areaCode;//商圈code
    private String mapId;
    /**
     * Sent as the request's level, alongside areaCode as its code.
     */
    private int level;//地图等级



    public BottomRecommendView(Context context) {
        super(context);
        mContext = context;
        createView();
    }

    /**
     * The fields must be set before fillData, which reads them to build the request.
     */
    public void updateArguments(String areaCode, int level, String mapId) {
        this.areaCode = areaCode;
        this.mapId = mapId;
        this.level = level;
        fillData();

    }

    /**
     * Inflates the layout into this view; initView must run before initEvent and initData, which
     * use the list view and the footer it sets.
     */
    public void createView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.map_bottom_recommend_fragment, this, true);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        listView = (MyListView) view.findViewById(R.id.listView);
        tv_tig = (TextView) view.findViewById(R.id.tv_tig);
        textView = new TextView(mContext);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> tadapter, View view, int posit,
                                    long arg3) {
                if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
                    if (mContext != null)
                        BaseToastV
                                .getInstance(mContext)
                                .showToastShort(
                                        mContext.getString(R.string.errcode_network_unavailable_store));
                } else {
                    MapBottomRecommendStoreAdapter adapter;
                    if (tadapter.getAdapter() instanceof HeaderViewListAdapter) {
                        HeaderViewListAdapter hAdapter = (HeaderViewListAdapter) tadapter.getAdapter(); // 获取HeadViewListAdapter对象
                        adapter = (MapBottomRecommendStoreAdapter) hAdapter.getWrappedAdapter(); // 获取自己的Adapter对象
                    } else {
                        adapter = (MapBottomRecommendStoreAdapter) tadapter.getAdapter();
                    }

                    GetRecommendStoreListDto.ContentBean dto = adapter.getItem(posit);
                    if (dto != null) {
                        IStartLiveInterface iShowMapView = (IStartLiveInterface) ImplerControl.getInstance().getImpl(
                                LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
                        if (iShowMapView != null) {
                            // Empty strings stand where BottomNearView passes the store name and
                            // second type id.
                            iShowMapView.startLiveStoreDetailActivityNew(AppSystem.getInstance().getAppId(), dto.getAnnotationId(), dto.getAppId(), dto.getLatitude(),
                                    dto.getLongitude(), dto.getEmImage(), 1, "", 0, "");
                        }
                    }
                }
            }

        });
    }

    private void initData() {
        mAdapter = new MapBottomRecommendStoreAdapter(mContext);
        // The adapter is new and emptied before it is attached, so the list starts with no rows.
        mAdapter.clearData();
        listView.setAdapter(mAdapter);
        textView.setText("我是有底线的");
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, TextUtil.dp2px(mContext, 10), 0, TextUtil.dp2px(mContext, 10));
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(textView);
        }
    }


    private void fillData() {

        // A null or empty mapId sends no request and leaves the current rows and visibility as
        // they are.
        if (!TextUtils.isEmpty(mapId)) {
            GetRecommendStoreListReq param = new GetRecommendStoreListReq();
            param.setMapId(mapId);
            param.setAppId(ParamUtils.getAppId());
            param.setOrgId(ParamUtils.getOrgId());
            param.setUserId(ParamUtils.getUserId());
            param.setCode(areaCode);
            param.setLevel(level);
            // Asynchronous: the views change only inside success or fail, after the reply arrives.
            HttpRequestUtils.postHttpData(param, (HttpUrls.GetRecommendStoreList()), new ICallBack<GetRecommendStoreListDto>() {

                @Override
                public void success(final GetRecommendStoreListDto obj) {
                    // A null or empty content list takes the empty branch.
                    if (obj.getContent() != null && obj.getContent().size() > 0) {
                        if (mAdapter != null) {
                            mAdapter.refreshData(obj.getContent());
                        }
                        if (listView != null) {
                            listView.smoothScrollToPosition(0);
                            // 列表超过一屏时才添加底部提示
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // For example 8 stores with rows 0 to 4 visible gives 5 < 8
                                    // and adds the footer once; nothing here removes it
                                    // afterwards.
                                    if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1 < obj.getContent().size() && listView.getFooterViewsCount() == 0) {
                                        // Not selectable, so the footer takes no item clicks.
                                        listView.addFooterView(textView, null, false);
                                    }
                                }
                            });

                            // Runs right after the post is queued, so the list is made visible
                            // before the footer check runs.
                            tv_tig.setVisibility(GONE);
                            listView.setVisibility(VISIBLE);
                        }
                    } else {
                        // The adapter keeps its previous rows here; they are only hidden while the
                        // hint shows.
                        if (listView != null) {
                            tv_tig.setVisibility(VISIBLE);
                            listView.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void fail(String errMsg, boolean isNetworkError) {
                    // Failures are shown the same way as an empty result; errMsg and
                    // isNetworkError are not used.
                    if (listView != null) {
                        tv_tig.setVisibility(VISIBLE);
                        listView.setVisibility(GONE);
                    }
                }
            }, GetRecommendStoreListDto.class);

        }

    }

    public void resetView() {
        // Only clears the rows: visibility and any footer stay as they were, unlike
        // BottomNearView.resetView, which also shows the hint.
        if (mAdapter != null) {
            mAdapter.refreshData(null);
        }
    }

}
