package com.jh.amapcomponent.supermap.presenter;

import android.content.Context;

import com.jh.amapcomponent.supermap.database.SearchHistoryBean;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.requset.ChangeMapRequest;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mvpbase.BasePresenter;
import com.jh.amapcomponent.supermap.mvpbase.BaseView;

import java.util.List;

/**
 * 地图搜索页的 MVP 约定
 */
public class MapSearchCommonContract {

    public interface View extends BaseView {
        void showMapCommon(List<MapDataSourceBean> mapDataSourceBeans);

        void showSearchHistoryBean(List<SearchHistoryBean> searchHistoryBeans);
    }

    /**
     * All calls return void; results come back through the View methods.
     */
    public interface Presenter extends BasePresenter<View> {
        void changeMapCommon(ChangeMapRequest request);

        void downloadMapIcon(CategoryMapData.ContentBean.MapInfoListBean mapData, List<CategoryMapData.ContentBean.MapInfoListBean> eventInfoListBean);

        /**
         * Context is passed for database access.
         */
        void add(Context context, SearchHistoryBean searchHistoryBean);

        void getAllSearchHistoryBean(Context context);
    }
}
