/*
 * Builds a bottom sheet that holds a tabbed ViewPager of list pages and, for the page with list
 * type 2, a dropdown filter bar. The constructor inflates the layout and attaches listeners to the
 * ViewPagerBottomSheetBehavior, the pager and the ExpandTabView. setData then picks the pages,
 * setPostionValue passes them their arguments, and showNearFilterView builds the filter tabs from
 * the NearFilterData held by MapProjectData. Two flags decide whether the filter bar shows:
 * isNearScrollTop follows the sheet state and isShowNear follows the selected tab. Filter choices
 * are written back into the shared NearFilterData objects and reported through the onBottomClick
 * callback.
 */
package com.jh.amapcomponent.supermap.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.amapcomponent.bottom.adapter.NearVPAdapter;
import com.jh.amapcomponent.bottom.view.ArrowAnimationView;
import com.jh.amapcomponent.bottom.view.BottomNearView;
import com.jh.amapcomponent.bottom.view.BottomRecommendView;
import com.jh.amapcomponent.bottom.view.NearFilterView;
import com.jh.amapcomponent.bottom.view.ViewPagerBottomSheetBehavior;
import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.utils.ViewUtils;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.NearFilterData;
import com.jh.publicintelligentsupersion.views.dto.FilterItemModel;
import com.jh.publicintelligentsupersion.views.dto.FilterTabModel;
import com.jh.publicintelligentsupersion.views.expanditem.ViewList;
import com.jh.publicintelligentsupersion.views.expandtab.ExpandTabView;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearBottomView extends RelativeLayout {
    private Context mContext;
    private LinearLayout llContentBottomSheet;
    private ViewPagerBottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    private ViewPager mViewpager;
    private TabLayout tabLayout;
    private ExpandTabView mTabExpandView;
    private ArrowAnimationView arrowAnimationView;
    private ArrayList<View> lists;
    private NearVPAdapter mPagerAdapter;
    private ArrayList<String> titleLists;
    private BottomRecommendView bottomtRecommendView;
    private BottomNearView bottomNearView;
    private NearFilterData nearFilterData;
    private NearFilterView nearFilterView;
    /**
     * Holds what ViewUtils.customerClone returned for the FILTER entry when its tab opened. The
     * filter view's callback clears it, so it is put back into nearFilterData only when the tab
     * closes without that callback having run.
     */
    private NearFilterData.FilterListBean nearFilterShaixuan;
    private onBottomClick onBottomClick;
    private View view_shape;
    /**
     * The tab container found by id llayout_tab in the inflated layout.
     */
    private View mNearFilterTabParent;
    /**
     * True when the selected page is the list-type-2 page. It is set in setData and in the tab
     * listener, and read by checkShowNearFilter.
     */
    private boolean isShowNear;
    /**
     * True only while the sheet is in STATE_EXPANDED. Every other handled state sets it back to
     * false.
     */
    private boolean isNearScrollTop;

    /**
     * Posts the call to updateScrollingChild on the pager, so the behavior updates its scrolling
     * child only after the page switch has been applied. It does nothing if the pager or the
     * behavior is null.
     */
    public void onPageChange(final ViewPager mViewPager) {
        if (mViewPager != null && bottomSheetBehavior != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    bottomSheetBehavior.updateScrollingChild();
                }
            });
        }
    }

    public void setScollerState(int stateExpanded) {
        bottomSheetBehavior.setState(stateExpanded);
    }

    public void setTabVisibility(int visibility) {
        if (mNearFilterTabParent != null) {
            mNearFilterTabParent.setVisibility(GONE);
        }
    }

    /**
     * Top strip of the sheet. Its laid-out height is added to any non-zero peek or minimum height.
     */
    private View mTabTop;

    /**
     * intView has to run before initData, because initData uses the behavior and the views that
     * intView looks up.
     */
    public NearBottomView(Context context) {
        super(context);
        mContext = context;
        intView();
        initData();
    }
    private void intView(){
        LayoutInflater.from(mContext).inflate(R.layout.content_bottom_sheet, this,true);
        mNearFilterTabParent = findViewById(R.id.llayout_tab);
        view_shape = (View) findViewById(R.id.view_shape);
        llContentBottomSheet = (LinearLayout) findViewById(R.id.ll_content_bottom_sheet);
        mViewpager = (ViewPager) findViewById(R.id.v4_main_viewpager);
        arrowAnimationView = (ArrowAnimationView) findViewById(R.id.arrowAnimationView);
        tabLayout = (TabLayout) findViewById(R.id.my_tablayout);
        mTabExpandView = (ExpandTabView) findViewById(R.id.expand_tab);
        mTabTop = (View) findViewById(R.id.rly_top);
        int height = getResources().getDisplayMetrics().heightPixels;
        // The sheet is made a fixed 135 dp shorter than the screen. For example, a 1920 px screen
        // at density 3 gives 1920 - 405 = 1515 px.
        llContentBottomSheet.getLayoutParams().height = height - DensityUtil.dip2px(mContext, 135);

        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(llContentBottomSheet);
    }

    private void initData() {
        lists = new ArrayList<>();
        titleLists = new ArrayList<>();
        // A peek of 0 keeps the sheet fully out of view until setPeekHeight is called with a
        // non-zero size.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setBottomSheetCallback(
                new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState,int scrollY) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        // Clearing the flag as soon as a drag starts hides the filter bar while
                        // the sheet moves.
                        isNearScrollTop = false;
                        checkShowNearFilter();
                        Log.e("ccccccccc", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.e("ccccccccc", "STATE_SETTLING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        Log.e("ccccccccc", "STATE_EXPANDED");
                        // The filter bar can appear only here, and only if the list-type-2 page is
                        // also selected.
                        isNearScrollTop = true;
                        checkShowNearFilter();
                        // Expanding forces the overlay visible, whatever alpha onSlide last gave
                        // it.
                        view_shape.setVisibility(View.VISIBLE);
                        // swallow clicks so the map underneath stays untouched
                        view_shape.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.e("ccccccccc", "STATE_COLLAPSED");
                        isNearScrollTop = false;
                        checkShowNearFilter();
                        view_shape.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.e("ccccccccc", "STATE_HIDDEN");
                        isNearScrollTop = false;
                        checkShowNearFilter();
                        view_shape.setVisibility(View.GONE);
                        break;

                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.e("slideOffset", "slideOffset===" + slideOffset * 100);
                // Turns the offset into a whole percentage, truncating the fraction. For example,
                // 0.257 becomes 25.
                int slide = (int) (slideOffset * 100);
                if (slide > 10) {
                    view_shape.setVisibility(View.VISIBLE);
                    // Scales the overlay alpha from 0 to 153 as the slide goes from 0 to 100. For
                    // example, a slide of 50 gives 50 * 153 / 100 = 76. At a slide of 10 or below
                    // the overlay is hidden.
                    int alpha = slide * 153 / 100;
                    view_shape.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                } else {
                    view_shape.setVisibility(View.GONE);
                }
                // The arrow gets the raw, unscaled offset.
                arrowAnimationView.setOffsetYPercentage(slideOffset);
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page refreshes the behavior's scrolling child, so drags act on the
                // newly shown page.
                onPageChange(mViewpager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabExpandView.setOnTagSelectLisnter(new ExpandTabView.OnTagSelectLisnter() {

            @Override
            public void onSelect(int positon, boolean select) {

                if (nearFilterData != null && nearFilterData.getFilterList() != null && nearFilterData.getFilterList().size() > positon) {
                    String flag = nearFilterData.getFilterList().get(positon).getIdentify();
                    if (flag != null && flag.equals("FILTER")) {
                        if (select) {
                            nearFilterShaixuan = (NearFilterData.FilterListBean) ViewUtils.customerClone((Serializable) nearFilterData.getFilterList().get(positon));
                        } else {
                            // restore the snapshot taken when the filter tab was opened
                            if (nearFilterView != null && nearFilterShaixuan != null && nearFilterData != null && nearFilterData.getFilterList() != null && nearFilterData.getFilterList().size() > positon) {
                                // Inserting at the position pushes the edited entry to position +
                                // 1, and removing that slot leaves the snapshot in its place. The
                                // filter view is then reset to show the snapshot.
                                nearFilterData.getFilterList().add(positon, nearFilterShaixuan);
                                nearFilterData.getFilterList().remove(positon + 1);
                                nearFilterView.setData(nearFilterShaixuan);
                            }
                        }
                    }

                }
            }
        });

        mTabExpandView.setItemClick(new ViewList.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                if (nearFilterData != null && nearFilterData.getFilterList() != null) {
                    for (NearFilterData.FilterListBean data : nearFilterData.getFilterList()) {
                        if (data != null && data.getFilterList() != null) {
                            // A first pass only checks for a match, so groups that don't contain
                            // the identifier are never cleared.
                            boolean isHas = false;
                            for (NearFilterData.FilterListBean data1 : data.getFilterList()) {
                                if (data1 != null && data1.getIdentify() != null) {
                                    if (data1.getIdentify().equals(distance)) {
                                        isHas = true;
                                        break;
                                    }
                                }
                            }
                            if (isHas) {
                                for (NearFilterData.FilterListBean data1 : data.getFilterList()) {
                                    if (data1 != null && data1.getIdentify() != null) {
                                        if (data1.getIdentify().equals(distance)) {
                                            data1.setIsSelect(true);
                                        } else {
                                            data1.setIsSelect(false);
                                        }
                                    }
                                }
                                if (onBottomClick != null) {
                                    onBottomClick.onClick();
                                }
                            }
                        }
                    }
                }
            }
        });

        mTabExpandView.setmOnViewCallBack(new ExpandTabView.OnViewCallBack() {
            @Override
            public View onViewCall(int positon) {
                if (nearFilterData != null && nearFilterData.getFilterList() != null && nearFilterData.getFilterList().size() > positon) {
                    String flag = nearFilterData.getFilterList().get(positon).getIdentify();
                    if (flag != null && flag.equals("FILTER")) {
                        nearFilterView = new NearFilterView(mContext);
                        nearFilterView.setOnNearFilterCallBack(new NearFilterView.OnNearFilterCallBack() {
                            @Override
                            public void onCallBackState(boolean ret) {
                                // Reporting back through this callback ends the snapshot's use, so
                                // a later close will not restore it.
                                nearFilterShaixuan = null;
                                // When the callback reports false, the dropdown is closed here. In
                                // either case the host is told through onBottomClick.
                                if (!ret) {
                                    mTabExpandView.closeTabView();
                                }

                                if (onBottomClick != null) {
                                    onBottomClick.onClick();
                                }


                            }
                        });
                        nearFilterView.setData(nearFilterData.getFilterList().get(positon));
                        return nearFilterView;
                    }
                }
                return null;
            }

            @Override
            public void onViewShow(boolean isShow) {

                LinearLayout linearLayoutTitle = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < linearLayoutTitle.getChildCount(); i++) {
                    View tabView = linearLayoutTitle.getChildAt(i);
                    if (tabView != null) {
                        tabView.setClickable(!isShow);
                    }
                }
                bottomSheetBehavior.setCanDrag(isShow ? false : true);
            }
        });
        mTabExpandView.setHeight(-1);
    }


    /**
     * Posted so mTabTop has been laid out and getHeight is meaningful. A size of 0 stays 0. Any
     * other size gets the strip height added; for example, 200 with a 60 px strip gives 260.
     */
    public void setPeekHeight(final int size){
        mTabTop.post(new Runnable() {
            @Override
            public void run() {
                int peekHeight = size;
                if (size!=0){
                    peekHeight = size+ mTabTop.getHeight();
                }
                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });

    }
    /**
     * Works the same way as setPeekHeight, but for the behavior's minimum height.
     */
    public void setMinHeight(final int hight){
        mTabTop.post(new Runnable() {
            @Override
            public void run() {
                int size = hight;
                if (size!=0){
                    size = hight +mTabTop.getHeight();
                }
                bottomSheetBehavior.setMinHeight(size);
            }
        });

    }

    /**
     * Rebuilds the pages from scratch and hides the sheet. Type 1 adds a page with its own title,
     * type 2 adds the other page, and other types add nothing. The page views are fresh objects,
     * so earlier page state is dropped.
     */
    public void setData(List<BottomBean.ShowStoreSetting> listSettings) {
        isShowNear = false;
        mTabExpandView.setVisibility(View.GONE);
        lists = new ArrayList<View>();
        titleLists = new ArrayList<String>();
        // The sheet must be hideable before STATE_HIDDEN can be set.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        for (BottomBean.ShowStoreSetting showStoreSetting : listSettings) {
            if (1 == showStoreSetting.getListType()) {
                bottomtRecommendView = new BottomRecommendView(mContext);
                lists.add(bottomtRecommendView);
                titleLists.add("推荐");
            } else if (2 == showStoreSetting.getListType()) {
                bottomNearView = new BottomNearView(mContext);
                lists.add(bottomNearView);
                titleLists.add("附近");
                // The list-type-2 page starts as the filter-bar page only when it is the sole
                // setting. Otherwise the tab listener decides.
                if (listSettings.size() == 1) {
                    isShowNear = true;
                }
            }
        }
        mPagerAdapter = new NearVPAdapter();
        mPagerAdapter.setData(titleLists, lists);
        mViewpager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(mViewpager);
        // Called when the selection changes. It recomputes isShowNear from the selected tab's
        // title, so only the list-type-2 title turns it on. An empty title leaves the flag as it
        // was, and an out-of-range position clears it.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public synchronized void onTabSelected(TabLayout.Tab tab) {
                int positon = tab.getPosition();
                if (titleLists != null && titleLists.size()> positon){
                    String title  = titleLists.get(positon);
                    if (!TextUtils.isEmpty(title)){
                        isShowNear = title.equalsIgnoreCase("附近");
                    }
                }    else {
                    isShowNear = false;
                }
                checkShowNearFilter();
            }

            @Override
            public synchronized void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ViewUtils.setTabWidth(tabLayout, 10, 16, 16);
    }

    /**
     * INVISIBLE rather than GONE keeps the filter bar's space in the layout while it is hidden.
     */
    private void checkShowNearFilter() {
        if (isNearScrollTop && isShowNear) {
            mTabExpandView.setVisibility(View.VISIBLE);
        } else {
            mTabExpandView.setVisibility(View.INVISIBLE);
        }
    }

    public void setPostionValue(String mapIdLocal, AreaDto mAreaDto) {
        Log.e("nearview", "setvalue-推荐");
        // The contains check skips a recommend view left over from an earlier setData call whose
        // settings had no type 1.
        if (bottomtRecommendView != null && lists != null && lists.contains(bottomtRecommendView)) {
            bottomtRecommendView.updateArguments(mAreaDto.getCode(), mAreaDto.getLevel(), mapIdLocal);
        }
    }

    /**
     * The list must not be null, because its size is logged first. The filter tabs are built only
     * when the caller asks for them and MapProjectData has filter data.
     */
    public void setPostionValue(List<MapModel> list, int storeListType, boolean isShowFilter) {
        Log.e("nearview", "setvalue-附近" + list.size());
        if (bottomNearView != null) {
            bottomNearView.updateArguments(list, storeListType);
            if (isShowFilter && MapProjectData.getInstance().getNearFilterData() != null) {
                showNearFilterView();
            }
        }
    }

    /**
     * Selects the first tab when at least one exists. A change of selection runs the listener set
     * in setData.
     */
    public void resetView() {
        if (tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    private void showNearFilterView() {
        // Compares by reference, so the filter tabs are rebuilt only when MapProjectData holds a
        // different object. Changes inside the same object are not redrawn here.
        if (MapProjectData.getInstance().getNearFilterData() != nearFilterData) {
            nearFilterData = MapProjectData.getInstance().getNearFilterData();
            mTabExpandView.clearData();
            if (nearFilterData != null && nearFilterData.getFilterList() != null && nearFilterData.getFilterList().size() > 0) {
                // Each filter tab gets a sixth of the screen width. On a 1080 px screen that is
                // 180 px, so three filter entries make the bar 540 px wide.
                int tabWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2 / 3;
                ViewGroup.LayoutParams layoutP = mTabExpandView.getLayoutParams();
                if (layoutP != null) {
                    layoutP.width = nearFilterData.getFilterList().size() * tabWidth;
                    mTabExpandView.setLayoutParams(layoutP);
                }
                List<FilterTabModel> datas = new ArrayList<>();
                for (int i = 0; i < nearFilterData.getFilterList().size(); i++) {
                    NearFilterData.FilterListBean filterData = nearFilterData.getFilterList().get(i);
                    // Null entries produce no tab, but the width above still counts them.
                    if (filterData != null) {
                        FilterTabModel data = new FilterTabModel();
                        data.setIsShow(true);
                        data.setTextSize(12);
                        data.setShowName(filterData.getName());
                        data.setNormalTextColor("#5E637B");
                        data.setSelectTextColor("#FF8643");
                        String flag = filterData.getIdentify();
                        // FILTER entries use their own tab drawables. All other entries share the
                        // regular ones.
                        if (flag != null && flag.equals("FILTER")) {
                            data.setSelectBitmap(R.drawable.bg_filter_type_select);
                            data.setNormalBitmap(R.drawable.bg_filter_type_normal);
                        } else {
                            data.setSelectBitmap(R.drawable.bg_filter_select);
                            data.setNormalBitmap(R.drawable.bg_filter_normal);
                        }

                        data.setShowCode(flag);
                        List<FilterItemModel> item = new ArrayList<>();
                        data.setSubItems(item);
                        if (filterData.getFilterList() != null && filterData.getFilterList().size() > 0) {
                            for (int j = 0; j < filterData.getFilterList().size(); j++) {
                                FilterItemModel itemModel = new FilterItemModel();
                                itemModel.setIsSelect(filterData.getFilterList().get(j).isIsSelect());
                                String idfy = filterData.getFilterList().get(j).getIdentify();
                                // The tab label becomes the name of a selected sub-item, except
                                // one whose identifier is FILTER. If several are selected, the
                                // last one wins.
                                if (filterData.getFilterList().get(j).isIsSelect() && idfy != null && !idfy.equals("FILTER")) {
                                    data.setShowName(filterData.getFilterList().get(j).getName());
                                }
                                itemModel.setItem(false);
                                itemModel.setConditionKey(idfy);
                                itemModel.setConditionValue(filterData.getFilterList().get(j).getName());
                                item.add(itemModel);
                            }
                        }
                        datas.add(data);
                    }
                }
                mTabExpandView.setValue(datas, mTabExpandView);
            }
        }
    }

    /**
     * Replaces any earlier listener. It fires after a filter choice or after the filter view
     * reports back.
     */
    public void setOnBottomClick(NearBottomView.onBottomClick onBottomClick) {
        this.onBottomClick = onBottomClick;

    }

    public interface onBottomClick {
        void onClick();
    }
}
