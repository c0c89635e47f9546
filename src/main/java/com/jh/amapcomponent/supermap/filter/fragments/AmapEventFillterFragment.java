/*
 * One tab of the filter panel: it fetches filter definitions through AMapDecoratePresenter and
 * then builds one filter view per column into a vertical layout. The MapType argument picks the
 * source: 0 uses the map's filter columns and 1 appends the columns of every event entry. Columns
 * of source type 20, 31 or 32 get a RectSelectView that calls back onSelct. onSelct stores the
 * column in FilterDataCache and forwards it to the host listener, which can open the multi-select
 * screen. The built views are kept in a list so reset can reach them, and they are dropped when
 * the view is destroyed.
 */
package com.jh.amapcomponent.supermap.filter.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.amapcomponent.supermap.filter.FilterDataCache;
import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.filter.inter.OnSelectMostListener;
import com.jh.amapcomponent.supermap.filter.singleview.BussinessView;
import com.jh.amapcomponent.supermap.filter.singleview.ClientBussinessView;
import com.jh.amapcomponent.supermap.filter.singleview.RectSelectView;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.amapcomponent.supermap.presenter.AMapDecoratePresenter;
import com.jh.jhtool.toast.JHToastUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class AmapEventFillterFragment extends Fragment implements OnSelectMostListener{
    private RecyclerView rvAmapState;
    private TabLayout tabs;
    private LinearLayout linearLayout;
    public static final String MAP_TYPE = "MapType";
    /**
     * Type 0 is the map tab and 1 the event tab; the fetch callback builds nothing for any other
     * value.
     */
    public static AmapEventFillterFragment getInstance(int type) {
        AmapEventFillterFragment amapEventFillterFragment = new AmapEventFillterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MAP_TYPE,type);
        amapEventFillterFragment.setArguments(bundle);
        return amapEventFillterFragment;
    }
    /**
     * Every filter view added to the layout, in order. It is null until the first build and again
     * after onDestroyView.
     */
    private List<AFilterView> mContentViews;
    private int mMapType;
    /**
     * Host to notify when a column asks for multi-select. When it is null, onSelct only fills the
     * cache.
     */
    private OnSelectMostListener onSelectMostListener;

    public OnSelectMostListener getOnSelectMostListener() {
        return onSelectMostListener;
    }

    public void setOnSelectMostListener(OnSelectMostListener onSelectMostListener) {
        this.onSelectMostListener = onSelectMostListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_fillter_amap,container,false);
        tabs = v.findViewById(R.id.tab_event_head);
        linearLayout = v.findViewById(R.id.llayout_content);
        // The argument is read here so that mMapType is set before onActivityCreated starts the
        // fetch that uses it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMapType = bundle.getInt(MAP_TYPE);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are built only in the fetch callback, once the activity exists.
        setMapFillterDatas();
    }

    /**
     * 数据获取
     */
    public void setMapFillterDatas() {
        AMapDecoratePresenter.getFilterMapAndSet(new AMapDecoratePresenter.OnFilterState() {
            @Override
            public void onState(boolean issuccess , boolean isNoNet) {
                // A page left before the answer came has no activity or layout to build into.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                // A network failure takes priority over the success flag and shows its own
                // message.
                if (isNoNet){
                    JHToastUtils.showShortToast("网络异常");
                }else if(issuccess){
                    if (mMapType == 0) {
                        setMapFillterData(MapProjectData.getInstance().mMapInfoListBean);
                    }else if(mMapType == 1){
                        setEventFilteData(MapProjectData.getInstance().mEventInfoListBean);
                    }
                }else{
                    JHToastUtils.showShortToast("获取筛选项错误");
                }
            }
        });
    }

    /**
     * 设置筛选项地图
     */
    private void setMapFillterData(CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean) {
        //设置地图的筛选项内容
        if (mapInfoListBean != null) {
            // A null map info, body or column list, or an empty column list, leaves the tab empty.
            ResMapFilterData.ColumnItemsBeanX mMapBody = mapInfoListBean.getMapFilterData();
            if (mMapBody != null && mMapBody.getColumnItems() != null) {
                List<ResMapFilterData.ColumnItemsBean> list = mMapBody.getColumnItems();
                if (list != null && list.size() > 0) {
                    //设置内容模板
                    initContentView(list);
                }
            }
        }
    }

    /**
     * 事件
     */
    public void setEventFilteData(List<CategoryMapData.ContentBean.MapInfoListBean> data) {
        // Entries are handled in order and each one appends its own views, so the event tab lists
        // the columns of all entries one after another.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean = data.get(i);
                if (mapInfoListBean != null && mapInfoListBean.getMapFilterData() != null) {
                    ResMapFilterData.ColumnItemsBeanX mMapBody = mapInfoListBean.getMapFilterData();
                    if (mMapBody != null && mMapBody.getColumnItems() != null) {
                        List<ResMapFilterData.ColumnItemsBean> list = mMapBody.getColumnItems();
                        if (list != null && list.size() > 0) {

                            // A new list holding the same column objects; initContentView still
                            // writes labels onto them.
                            List<ResMapFilterData.ColumnItemsBean> listTmp = new ArrayList<>();
                            listTmp.addAll(list);
                            initContentView(listTmp);
                        }
                    }
                }
            }
        }
    }



    /**
     * Appends to the layout and never clears it, so a second fetch adds a second set of views.
     * Null columns are skipped.
     */
    private synchronized void initContentView(List<ResMapFilterData.ColumnItemsBean> list) {
        if (mContentViews == null) {
            mContentViews = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ResMapFilterData.ColumnItemsBean flag = list.get(i);
            if (null == flag){
                continue;
            }
            AFilterView aFilterView;
            int type = flag.getColumn_SourceType();
            //业务表归属区域
            if (type == 20 || type == 31 || type == 32) {
                // These three types open the multi-select screen through onSelct. nextChooseName,
                // set below, becomes that screen's title.
                aFilterView = new RectSelectView(getActivity(), true, false, true, 2, type);
                aFilterView.setOnSelectMost(this);
                if (type == 20) {
                    flag.chooseName = "选择区域";
                    flag.nextChooseName = "按区域筛选";
                } else if (type == 31) {
                    flag.chooseName = "选择单位";
                    flag.nextChooseName = "按使用单位筛选";
                } else if (type == 32) {
                    flag.chooseName = "选择建筑";
                    flag.nextChooseName = "按建筑筛选";
                }
            }else if(type == 11){
                // Types 11 and 10 each get a dedicated view class, built with only the activity.
                aFilterView = new ClientBussinessView(getActivity());
            } else if (type == 10) {
                aFilterView = new BussinessView(getActivity());
            }else {
                // Every other type gets a plain RectSelectView built with different flags and 1 in
                // place of 2, and no multi-select listener.
                aFilterView = new RectSelectView(getActivity(), true, true, false, 1, type);
            }
            aFilterView.setData(flag);
            mContentViews.add(aFilterView);
            linearLayout.addView(aFilterView);

        }
    }

    /**
     * 重置所有筛选项
     */
    public void tranSelectParamsTrue(boolean b) {
        // The flag is never read; every view built so far gets resetView.
        if (mContentViews != null) {
            for (AFilterView aFilterView : mContentViews) {
                aFilterView.resetView();
            }
        }
    }

    @Override
    public void onSelct(ResMapFilterData.ColumnItemsBean cache,AFilterView view) {//主界面点击跳转多选界面
        // The cache is filled before the host is told, because the choose screen reads it when its
        // view is created.
        FilterDataCache.getInstance().setFilterData(cache);
        if(onSelectMostListener != null){
            onSelectMostListener.onSelct(cache,view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        if(mContentViews != null){
            // Set back to null, so a later build starts a new list for the new layout.
            mContentViews.clear();
            mContentViews = null;
        }
    }
}
