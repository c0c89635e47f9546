/*
 * Holds the map screen's shared state in one lazily created static instance: the loaded category
 * data, the selected base map, the default events, the centre point, the title, the city and the
 * search text. getInstance creates it on first use, setMapProjectData(MapProjectData) swaps in a
 * non-null replacement, and release drops it so the next getInstance starts fresh. The instance
 * method setMapProjectData picks the base map and events from mCategoryMapData, so that data must
 * be assigned first.
 */
package com.jh.amapcomponent.supermap.mode;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.liveinterface.dto.NearFilterData;

import java.util.ArrayList;
import java.util.List;

public class MapProjectData {
	private static MapProjectData mapProjectData = null;
	public CategoryMapData mCategoryMapData;
	public CategoryMapData.ContentBean.MapInfoListBean mMapInfoListBean;
	public List<CategoryMapData.ContentBean.MapInfoListBean> mEventInfoListBean = new ArrayList<>();
	public LatLng mCenterLatLng;
	public String code;
	public String titleName;
	public int area;
	public int mTitleBackVisibility = View.VISIBLE;
	/**
	 * Starts as an empty string rather than null, so it can be compared before any city is
	 * recorded.
	 */
	public String mCity = "";  //初始时刻记录一个大当前所在的城市
	public int mMapType = 0;

	public String mSearchText;

	private void MapProjectData() {
	}

	public NearFilterData getNearFilterData() {
		// Needs mMapInfoListBean to be set. Unlike setNearFilterData, this getter does not check
		// it for null.
		return mMapInfoListBean.getNearFilterData();
	}

	public void setNearFilterData(NearFilterData mNearFilterData) {
		// The first filter data stays in place. Later calls are ignored until a base-map switch in
		// setMapProjectData clears the old entry.
		if(mMapInfoListBean!=null && mMapInfoListBean.getNearFilterData() == null){
			mMapInfoListBean.setNearFilterData(mNearFilterData);
		}
	}

	public static MapProjectData getInstance() {
		if (mapProjectData == null) {
			mapProjectData = new MapProjectData();
		}
		return mapProjectData;
	}

	public static void setMapProjectData(MapProjectData mapProjectData) {
		if (mapProjectData != null) {
			MapProjectData.mapProjectData = mapProjectData;
		}
	}

	public static void release() {
		MapProjectData.mapProjectData = null;
	}

	public void setMapProjectData() {
		if (mCategoryMapData != null) {
			CategoryMapData.ContentBean contentBean = getInstance().mCategoryMapData.getContent();
			if (contentBean != null) {
				// switch to the first default map info that differs from the current one
				if (contentBean.getMapInfoList() != null) {
					for (CategoryMapData.ContentBean.MapInfoListBean dataInfoBean : contentBean.getMapInfoList()) {
						// Compares references. With defaults [A, B] and A current, A is skipped
						// and B is chosen. With A as the only default, the current map stays and
						// its filter data is kept.
						if (dataInfoBean.getIsDefault() == 1 && mMapInfoListBean != dataInfoBean) {
							// 更换底图时候清除这个数据
							if(mMapInfoListBean != null){
								mMapInfoListBean.setNearFilterData(null);
							}
							mMapInfoListBean = dataInfoBean;
							break;
						}
					}
				}
				// Cleared before refilling so repeated calls do not duplicate events. It is
				// emptied even when the new event list is null.
				mEventInfoListBean.clear();
				if (contentBean.getEventInfoList() != null) {
					for (CategoryMapData.ContentBean.MapInfoListBean eventListInfoBean : contentBean.getEventInfoList()) {
						if (eventListInfoBean.getIsDefault() == 1) {
							mEventInfoListBean.add(eventListInfoBean);
						}
					}
				}

			}
		}
	}
}
