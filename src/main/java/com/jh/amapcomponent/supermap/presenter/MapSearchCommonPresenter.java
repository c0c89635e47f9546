/*
 * Stores search history entries in the MapSearchHistoryDB singleton and hands the stored list to
 * the attached view. add writes one entry. getAllSearchHistoryBean reads every entry, appends a
 * separator entry to a non-empty list and passes the result to showSearchHistoryBean.
 */
package com.jh.amapcomponent.supermap.presenter;

import android.content.Context;

import com.jh.amapcomponent.supermap.database.MapSearchHistoryDB;
import com.jh.amapcomponent.supermap.database.SearchHistoryBean;
import com.jh.amapcomponent.supermap.mode.requset.ChangeMapRequest;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.mvpbase.BasePresenterImpl;

import java.util.List;

public class MapSearchCommonPresenter extends BasePresenterImpl<MapSearchCommonContract.View> implements MapSearchCommonContract.Presenter {

    @Override
    public void changeMapCommon(ChangeMapRequest request) {

    }

    @Override
    public void downloadMapIcon(CategoryMapData.ContentBean.MapInfoListBean mapData, List<CategoryMapData.ContentBean.MapInfoListBean> eventInfoListBean) {

    }

    /********保存搜索数据*******/
    @Override
    public void add(Context mContext,SearchHistoryBean searchHistoryBean) {
        MapSearchHistoryDB.getInstance(mContext).insertMessage(searchHistoryBean);
    }

    /***获所有搜索数据***/
    @Override
    public void getAllSearchHistoryBean(Context mContext) {
        // With no view attached, the database is not read and nothing is delivered.
        if(mView != null){
            List<SearchHistoryBean> mSearchHistoryBeans = MapSearchHistoryDB.getInstance(mContext).getMsgAllDTO();
            // The separator, whose keyword is a row of dashes, is added only when history exists;
            // an empty history reaches the view as an empty list, and otherwise the separator is
            // the last item.
            if(mSearchHistoryBeans.size()>0){
                SearchHistoryBean cleanSearchHistoryBean = new SearchHistoryBean();
                cleanSearchHistoryBean.setKeyWord("------------");
                mSearchHistoryBeans.add(cleanSearchHistoryBean);
            }
            mView.showSearchHistoryBean(mSearchHistoryBeans);
        }
    }
}
