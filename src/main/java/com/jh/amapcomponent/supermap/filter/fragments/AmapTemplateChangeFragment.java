/*
 * Shows a map-settings panel with two three-column grids, one of map templates and one of events,
 * and passes taps on them to an OnMapConfigListener. Both adapters are built inside a post() on
 * the template grid, so the grid has been laid out and its width is known. That width sets the
 * item size for both grids. The panel's data comes from the shared MapProjectData singleton, which
 * is read once when the adapters are created. Until that posted runnable runs, both adapter fields
 * are null.
 */
package com.jh.amapcomponent.supermap.filter.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.filter.adapter.AmapEventAdapter;
import com.jh.amapcomponent.supermap.filter.adapter.AmapTemplateMapAdapter;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

/**
 * 图层
 */
public class AmapTemplateChangeFragment extends Fragment implements AmapEventAdapter.OnMapEventListener , AmapTemplateMapAdapter.OnAmapTemplateListener {
    private View v;
    //选择地图样式
    private RecyclerView rvAmapTemplate;
    //选择事件展示
    private RecyclerView rvAmapEvent;
    private FrameLayout flRootLayout;

    private AmapTemplateMapAdapter mAmapTemplateAdapter;
    private AmapEventAdapter mAmapEventAdapter;
    private int mItemWidth;
    private TextView tvEventNick;


    /**
     * Returns a new fragment with no arguments; the listener must be set separately through
     * setmOnMapConfigListener.
     */
    public static AmapTemplateChangeFragment getInsance(){
        AmapTemplateChangeFragment  amapTemplateChangeFragment = new AmapTemplateChangeFragment();
        return amapTemplateChangeFragment;
    }

    /**
     * Callbacks to the fragment's host: one for a template tap and one for an event tap with its
     * index.
     */
    public interface OnMapConfigListener{
        public void onMapCallBack();
        public void onEventCallBack(int templateType);
    }
    private OnMapConfigListener mOnMapConfigListener;

    /**
     * Taps that arrive while no listener is set are dropped, because both click handlers check for
     * null.
     */
    public void setmOnMapConfigListener(OnMapConfigListener mOnMapConfigListener) {
        this.mOnMapConfigListener = mOnMapConfigListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_change,container,false);
        rvAmapTemplate = (RecyclerView) v.findViewById(R.id.rv_map_template);
        rvAmapEvent = (RecyclerView) v.findViewById(R.id.rv_amap_event);
        flRootLayout = (FrameLayout) v.findViewById(R.id.rl_popup_root);
        tvEventNick = (TextView) v.findViewById(R.id.tv_event_nick);
        // Adapter setup is deferred through post(), so the adapter fields are still null when
        // onCreateView returns.
        initAdapter();
        return v;
    }

    /**
     * Needs both adapters to exist, so it is only called from the posted runnable. Null content
     * changes nothing. A null or empty map list leaves the template grid as it was, and an empty
     * event list hides the event label.
     */
    private void setmCategoryMapData(CategoryMapData categoryMapData){
        if(categoryMapData.getContent() != null){
            if(categoryMapData.getContent().getMapInfoList() != null && categoryMapData.getContent().getMapInfoList().size() > 0){
                mAmapTemplateAdapter.setData(categoryMapData.getContent().getMapInfoList());
            }
            if(categoryMapData.getContent().getEventInfoList() != null && categoryMapData.getContent().getEventInfoList().size() > 0){
                tvEventNick.setVisibility(View.VISIBLE);
                mAmapEventAdapter.setData(categoryMapData.getContent().getEventInfoList());
            }else {
                tvEventNick.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        rvAmapTemplate.post(new Runnable() {
            @Override
            public void run() {
                // Splits the grid width minus 16dp of padding into three columns with integer
                // division. For example, 1000px wide at density 2 gives (1000 - 32) / 3 = 322px.
                int itemWidth = (rvAmapTemplate.getWidth() - TextUtil.dp2px(getActivity(),16 )) / 3;
                rvAmapTemplate.setLayoutManager(new GridLayoutManager(getActivity(),3));
                mAmapTemplateAdapter = new AmapTemplateMapAdapter(getActivity(), null , R.layout.layout_amap_template);
                // The height argument -2 equals the value of ViewGroup.LayoutParams.WRAP_CONTENT.
                mAmapTemplateAdapter.setItemWidthAndHeight(itemWidth,-2);
                mAmapTemplateAdapter.setmOnAmapTemplateListener(AmapTemplateChangeFragment.this);
                rvAmapTemplate.setAdapter(mAmapTemplateAdapter);

                rvAmapEvent.setLayoutManager(new GridLayoutManager(getActivity(),3));
                mAmapEventAdapter = new AmapEventAdapter(getActivity(),null , R.layout.layout_amap_event);
                mAmapEventAdapter.setmOnMapEventListener(AmapTemplateChangeFragment.this);
                // The event grid reuses the width measured on the template grid, which assumes the
                // two grids are the same width.
                mAmapEventAdapter.setItemWidthAndHeight(itemWidth,-2);
                rvAmapEvent.setAdapter(mAmapEventAdapter);

                // Runs only after both adapters are assigned, because setmCategoryMapData writes
                // into them.
                setmCategoryMapData(MapProjectData.getInstance().mCategoryMapData);
            }
        });
    }

    @Override
    public void onEventClick(int index) {
        if(mOnMapConfigListener != null){
            // The adapter's index is forwarded unchanged as the templateType argument.
            mOnMapConfigListener.onEventCallBack(index);
        }
    }

    @Override
    public void onMapClick(int defalt ,int index) {
        if(mOnMapConfigListener != null){
            mOnMapConfigListener.onMapCallBack();
        }
    }
}
