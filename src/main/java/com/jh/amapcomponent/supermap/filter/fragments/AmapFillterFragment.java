/*
 * Hosts the whole filter panel. A locked DrawerLayout holds a non-swiping pager of
 * AmapEventFillterFragment tabs in its main area and AmapChooseFillterFragment in its right
 * drawer. The map tab is always created; the event tab is created only when MapProjectData has
 * event entries at view creation. When a map-tab view asks for multi-select, onSelct loads a new
 * choose fragment into the drawer and opens it, and that fragment's dismiss callback closes the
 * drawer again. Reset reaches each tab that exists, and confirm only notifies the
 * OnFillterSureListenter.
 */
package com.jh.amapcomponent.supermap.filter.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.adapters.AmapFillterTemplateAdapter;
import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.filter.inter.OnSelectMostListener;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.publicintelligentsupersion.views.NoScrollViewPager;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class AmapFillterFragment extends Fragment implements View.OnClickListener ,OnSelectMostListener{
    private TextView tvResetView, tvFillterSure, tvAmapFillter, tvEventFillter;
    private DrawerLayout v;
    private LinearLayout mTabs, llAmapFillter, llEventFillter;
    private View vAmapFillter, vEventFillter;
    private NoScrollViewPager vpFillterContent;
    private FrameLayout frameChoose;
    private OnFillterSureListenter mOnFillterSureListener;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private AmapFillterTemplateAdapter mAdapter;
    /**
     * Map tab, created with type 0. Only this tab gets this fragment as its multi-select listener,
     * so only its views open the drawer.
     */
    private AmapEventFillterFragment mAmapEventFiterFragment;
    /**
     * Event tab, created with type 1; it stays null when there are no event entries.
     */
    private AmapEventFillterFragment mAmapEventFiterFragment1;
    /**
     * Index of the shown page and of the highlighted header, 0 or 1.
     */
    private int mCurrentState = 0;
    public static AmapFillterFragment getInstance() {
        AmapFillterFragment amapFillterFragment = new AmapFillterFragment();
        return amapFillterFragment;
    }

    public void setOnFillterSureListener(OnFillterSureListenter onFillterSureListener) {
        this.mOnFillterSureListener = onFillterSureListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = (DrawerLayout) inflater.inflate(R.layout.fragment_fillter_template, container, false);
        // A scrim color of 0 leaves the content undimmed behind the open drawer. The locked mode
        // means only openDrawer and closeDrawer in code move it.
        v.setScrimColor(0);
        //不允许手势开合
        v.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tvResetView = v.findViewById(R.id.tv_fillter_reset);
        tvFillterSure = v.findViewById(R.id.tv_fillter_sure);
        mTabs = v.findViewById(R.id.tab_event_head);
        frameChoose = v.findViewById(R.id.frame_choose);
        llAmapFillter = v.findViewById(R.id.ll_amap_fillter);
        llEventFillter = v.findViewById(R.id.ll_event_fillter);
        tvAmapFillter = v.findViewById(R.id.tv_amap_fillter);
        tvEventFillter = v.findViewById(R.id.tv_event_fillter);
        vAmapFillter = v.findViewById(R.id.v_amap_fillter);
        vEventFillter = v.findViewById(R.id.v_event_fillter);
        vpFillterContent = v.findViewById(R.id.vp_fillter_content);
        // Swiping is off, so pages change only through the header clicks handled in onClick.
        vpFillterContent.setNoScroll(true);
        vpFillterContent.setCurrentItem(mCurrentState);
        loadPager();
        //点击事件监听
        llAmapFillter.setOnClickListener(this);
        llEventFillter.setOnClickListener(this);
        tvResetView.setOnClickListener(this);
        tvFillterSure.setOnClickListener(this);
        return v;
    }

    private void loadPager() {
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        mAmapEventFiterFragment = AmapEventFillterFragment.getInstance(0);
        mAmapEventFiterFragment.setOnSelectMostListener(this);
        mFragments.add(mAmapEventFiterFragment);
        mTitles.add("地图筛选");
        // Decided once per view creation; event entries that arrive later do not add the tab until
        // the view is rebuilt.
        if (isShowEventTab()) {
            mTitles.add("事件筛选");
            mAmapEventFiterFragment1 = AmapEventFillterFragment.getInstance(1);
            mFragments.add(mAmapEventFiterFragment1);
        } else {
            // With a single tab, the map tab's underline is hidden as well as the event header.
            vAmapFillter.setVisibility(View.GONE);
            llEventFillter.setVisibility(View.GONE);
        }
        // Uses the child fragment manager, so the tab fragments live inside this fragment's
        // lifecycle.
        mAdapter = new AmapFillterTemplateAdapter(getChildFragmentManager(), mTitles, mFragments);
        vpFillterContent.setAdapter(mAdapter);
    }

    private boolean isShowEventTab() {
        return MapProjectData.getInstance().mEventInfoListBean != null && MapProjectData.getInstance().mEventInfoListBean.size() > 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_fillter_reset) {//重置
            if (mAmapEventFiterFragment != null) {
                mAmapEventFiterFragment.tranSelectParamsTrue(true);
            }
            if (mAmapEventFiterFragment1 != null) {
                mAmapEventFiterFragment1.tranSelectParamsTrue(true);
            }
        } else if (v.getId() == R.id.tv_fillter_sure) {//确定
            // Expects setOnFillterSureListener to have been called before this button is used.
            mOnFillterSureListener.onFillterSure();
        } else if (v.getId() == R.id.ll_amap_fillter) {
            // Clicks on the header that is already active are ignored.
            if (mCurrentState != 0) {
                mCurrentState = 0;
                selectTabIndex(0);
                vpFillterContent.setCurrentItem(0);
            }
        } else if (v.getId() == R.id.ll_event_fillter) {
            if (mCurrentState != 1) {
                mCurrentState = 1;
                selectTabIndex(1);
                vpFillterContent.setCurrentItem(1);
            }
        }
    }

    /**
     * @param index 下标
     */
    private void selectTabIndex(int index) {
        // The selected header gets the highlight color and its underline. The other underline is
        // made INVISIBLE, which keeps its layout space.
        if (index == 0) {
            tvAmapFillter.setTextColor(getResources().getColor(R.color.amap_event_tab_select_color));
            tvEventFillter.setTextColor(getResources().getColor(R.color.amap_event_font_color));
            vAmapFillter.setVisibility(View.VISIBLE);
            vEventFillter.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            tvAmapFillter.setTextColor(getResources().getColor(R.color.amap_event_font_color));
            tvEventFillter.setTextColor(getResources().getColor(R.color.amap_event_tab_select_color));
            vEventFillter.setVisibility(View.VISIBLE);
            vAmapFillter.setVisibility(View.INVISIBLE);
        }
    }

    public void refrushData() {

    }

    @Override
    public void onSelct(ResMapFilterData.ColumnItemsBean cache,AFilterView view) {
        // A new choose fragment is made for each request, and replace discards any earlier one in
        // the drawer frame.
        AmapChooseFillterFragment amapChooseFillterFragment = AmapChooseFillterFragment.getInstance();
        amapChooseFillterFragment.setOnEventCallBack(new AmapChooseFillterFragment.OnEventCallBack() {
            @Override
            public void onDismiss() {
                v.closeDrawer(Gravity.RIGHT);
            }
        });
        // The transaction runs later, so the choose fragment reads FilterDataCache, already filled
        // by the event tab, only after this method returns. commitAllowingStateLoss does not throw
        // if the state is already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_choose,amapChooseFillterFragment).commitAllowingStateLoss();
        amapChooseFillterFragment.setAFilterView(view);
        v.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("wlj", "---fragment--onDestoryView");
        // The page is reset to the first one and the pager references are dropped. onCreateView
        // builds new tab fragments through loadPager.
        vpFillterContent.setCurrentItem(0);
        vpFillterContent.removeAllViews();
        mAmapEventFiterFragment = null;
        mAmapEventFiterFragment1 = null;
        vpFillterContent = null;
        mAdapter = null;
    }

    /**
     * Implemented by the host to react to the confirm button.
     */
    public interface OnFillterSureListenter {
        void onFillterSure();
    }
}
