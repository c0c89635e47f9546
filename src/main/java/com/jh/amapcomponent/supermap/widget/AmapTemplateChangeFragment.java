/*
 * A fragment that shows the category data held by MapProjectData in two lists: a horizontal row of
 * map templates and a three-column grid of events. The events heading is hidden when there are no
 * events. The adapters are created in a runnable posted after layout and then filled. Taps are
 * passed on to OnMapConfigListener: an event tap sends its position, while a template tap only
 * signals that a template was chosen.
 */
package com.jh.amapcomponent.supermap.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.adapters.AmapEventAdapter;
import com.jh.amapcomponent.supermap.adapters.AmapTemplateMapAdapter;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.pelmedor.commonlib.R;

public class AmapTemplateChangeFragment extends Fragment implements AmapEventAdapter.OnMapEventListener,AmapTemplateMapAdapter.OnAmapTemplateListener {
    private View v;
    private RecyclerView rvAmapTemplate,rvAmapEvent;
    private FrameLayout flRootLayout;
    private int mItemWidth;
    private TextView tvEventNick;
    private AmapEventAdapter mAmapEventAdapter;
    private AmapTemplateMapAdapter mAmapTemplateAdapter;
    private OnMapConfigListener mOnMapConfigListener;

    /**
     * Implemented by the host to react to a selection in either list; it may be left unset, in
     * which case taps are ignored.
     */
    public interface OnMapConfigListener{
        void onEventCallBack(int eventId);
        void onMapCallBack();
    }

    public void setmOnMapConfigListener(OnMapConfigListener onMapConfigListener){
        mOnMapConfigListener = onMapConfigListener;
    }

    /**
     * Takes no arguments and puts nothing in the fragment's arguments, so all data comes from
     * MapProjectData at layout time.
     */
    public static AmapTemplateChangeFragment getInsance(){
        AmapTemplateChangeFragment amapTemplateChangeFragment = new AmapTemplateChangeFragment();
        return amapTemplateChangeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_change, container, false);
        rvAmapTemplate = (RecyclerView) v.findViewById(R.id.rv_map_template);
        rvAmapEvent = (RecyclerView) v.findViewById(R.id.rv_amap_event);
        flRootLayout = (FrameLayout) v.findViewById(R.id.rl_popup_root);
        tvEventNick = (TextView) v.findViewById(R.id.tv_event_nick);
        initAdapter();
        return v;
    }

    /**
     * The argument must be non-null, because getContent is called on it directly. An empty
     * template list leaves the template adapter with its initial null data. The event heading is
     * shown only when events exist.
     */
    private void setmCategoryMapData(CategoryMapData mCategoryMapData){
        if(mCategoryMapData.getContent() != null){
            if(mCategoryMapData.getContent().getMapInfoList() != null && mCategoryMapData.getContent().getMapInfoList().size() > 0){
                mAmapTemplateAdapter.setData(mCategoryMapData.getContent().getMapInfoList());
            }
            if(mCategoryMapData.getContent().getEventInfoList() != null && mCategoryMapData.getContent().getEventInfoList().size() > 0){
                tvEventNick.setVisibility(View.VISIBLE);
                mAmapEventAdapter.setData(mCategoryMapData.getContent().getEventInfoList());
            }else{
                tvEventNick.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter(){
        // Posting delays setup until rvAmapTemplate has been laid out, so getWidth returns its
        // real width. Until the runnable runs, both adapters are null.
        rvAmapTemplate.post(new Runnable() {
            @Override
            public void run() {
                int itemLayoutWidth = rvAmapTemplate.getWidth();
                int itemWidth = itemLayoutWidth/3;
                rvAmapTemplate.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                // Both adapters start with null data and are filled by setmCategoryMapData at the
                // end of this runnable.
                mAmapTemplateAdapter = new AmapTemplateMapAdapter(getActivity(),null,AmapTemplateChangeFragment.this);
                rvAmapTemplate.setAdapter(mAmapTemplateAdapter);

                rvAmapEvent.setLayoutManager(new GridLayoutManager(getContext(),3));
                mAmapEventAdapter = new AmapEventAdapter(getActivity(),null,AmapTemplateChangeFragment.this);
                rvAmapEvent.setAdapter(mAmapEventAdapter);

                // The singleton is read when the runnable runs, not when the fragment is created.
                setmCategoryMapData(MapProjectData.getInstance().mCategoryMapData);
            }
        });
    }


    @Override
    public void onEventClick(int position) {
        if(mOnMapConfigListener != null){
            // The adapter position is passed on as the event id.
            mOnMapConfigListener.onEventCallBack(position);
        }
    }

    @Override
    public void onMapClick(int defalt, int position) {
        if(mOnMapConfigListener != null){
            // The default flag and the position are not passed on, so the listener learns only
            // that a template was tapped.
            mOnMapConfigListener.onMapCallBack();
        }
    }
}
