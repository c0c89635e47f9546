/*
 * Shows a caller-supplied list of MapModel stores under the map. updateArguments stores the list
 * and a type, then fillData pushes them to the adapter and switches between the list and a hint
 * text whose wording depends on the type; resetView runs the same path with no data. Tapping a
 * row, when the device has a network, looks up an IStartLiveInterface implementation and opens
 * that store's detail page. A footer text is attached once the loaded rows no longer fit on
 * screen.
 */
package com.jh.amapcomponent.bottom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.amapcomponent.bottom.adapter.MapBottomLiveStoreAdapter;
import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class BottomNearView extends RelativeLayout {
    private Context mContext;
    private MapBottomLiveStoreAdapter mAdapter;
    private View view;
    private MyListView listView;
    /**
     * Built in code and reused as the only footer this class adds, so the getFooterViewsCount
     * checks refer to this one view.
     */
    private TextView textView;//列表底部图
    private List<MapModel> mMapDatas;

    private TextView tv_tig;
    /**
     * A value of 5 selects the first of the two empty-list messages in fillData; any other value
     * gets the second.
     */
    private int type;

    public BottomNearView(Context context) {
        super(context);
        mContext = context;

        // With attachToRoot true the layout becomes this view's child and inflate returns this
        // view, so the lookups in initView search the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.map_bottom_fragment, this, true);
        initView();
        initEvent();
        // initView must run first, since initEvent and initData both use the list view and the
        // footer it creates.
        initData();
    }

    public void updateArguments(List<MapModel> mMapDatas, int type) {
        this.mMapDatas = mMapDatas;
        this.type = type;
        fillData();
    }

    private void initView() {
        listView = (MyListView) view.findViewById(R.id.listView);
        tv_tig = (TextView) view.findViewById(R.id.tv_tig);
        textView = new TextView(mContext);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> tadapter, View view, int position,
                                    long arg3) {
                // Offline taps only show a toast; no page is opened.
                if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
                    if (mContext != null)
                        BaseToastV
                                .getInstance(mContext)
                                .showToastShort(
                                        mContext.getString(R.string.errcode_network_unavailable_store));
                } else {
                    MapBottomLiveStoreAdapter adapter;
                    // Once a footer is added the ListView wraps the adapter in a
                    // HeaderViewListAdapter, so the real adapter is unwrapped; no header is added
                    // here, so position still indexes the wrapped rows.
                    if (tadapter.getAdapter() instanceof HeaderViewListAdapter) {
                        HeaderViewListAdapter hAdapter = (HeaderViewListAdapter) tadapter.getAdapter(); // 获取HeadViewListAdapter对象
                        adapter = (MapBottomLiveStoreAdapter) hAdapter.getWrappedAdapter(); // 获取自己的Adapter对象
                    } else {
                        adapter = (MapBottomLiveStoreAdapter) tadapter.getAdapter();
                    }

                    MapModel dto = adapter.getItem(position);
                    if (dto != null) {
                        // If the lookup yields null the tap does nothing.
                        IStartLiveInterface iShowMapView = (IStartLiveInterface) ImplerControl.getInstance().getImpl(
                                LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
                        if (iShowMapView != null) {
                            iShowMapView.startLiveStoreDetailActivityNew(AppSystem.getInstance().getAppId(), dto.getAnnotationId(), dto.getAppId(), dto.getOrdinateLat(), dto.getOrdinateLon(), dto.getEmImage(), 1
                                    , dto.getEmName(), 0, dto.getStoreSecTypeId());
                        }
                    }
                }
            }

        });
    }

    private void initData() {
        if (mAdapter == null) {
            mAdapter = new MapBottomLiveStoreAdapter(mContext);
            listView.setAdapter(mAdapter);
        }

        textView.setText("我是有底线的");
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(0, TextUtil.dp2px(mContext, 10), 0, TextUtil.dp2px(mContext, 10));
        textView.setGravity(Gravity.CENTER);

        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(textView);
        }
    }

    private void fillData() {
        if (mAdapter != null) {
            // Also called with null when resetView clears the data.
            mAdapter.refreshData(mMapDatas);
            if (mMapDatas != null && mMapDatas.size() > 0) {
                tv_tig.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
            } else {
                if (type == 5) {
                    tv_tig.setText("该示范街下暂时没有门店");

                } else {
                    tv_tig.setText("您查看的区域没有门店\n请选择其他区域");
                }
                tv_tig.setVisibility(VISIBLE);
                listView.setVisibility(GONE);
            }
        }
        // Skipped for a null list, so resetView neither scrolls nor touches the footer.
        if (listView != null && mMapDatas != null) {
            listView.smoothScrollToPosition(0);

            // Posted so the visible-row count is read after the list lays out the new rows; with
            // 10 stores and rows 0 to 5 visible, 6 < 10 adds the footer, while 4 stores that all
            // fit add none. Nothing here removes the footer, so it stays after a later, shorter
            // list.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (mMapDatas != null && listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1 < mMapDatas.size() && listView.getFooterViewsCount() == 0) {
                        // Added as not selectable, so the footer takes no item clicks.
                        listView.addFooterView(textView, null, false);
                    }
                }
            });
        }
    }

    public void resetView() {
        mMapDatas = null;
        fillData();
    }
}
