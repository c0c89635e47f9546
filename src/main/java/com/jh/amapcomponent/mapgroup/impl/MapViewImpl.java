package com.jh.amapcomponent.mapgroup.impl;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.liveinterface.dto.AreaDto;

import java.util.List;

/**
 * 地图控件对外的操作：数据、镜头、图标、选中
 */
public interface MapViewImpl {

    float getCurrentZoom();

    void setCurrentZoom(float currentZoom);

    void setMapData(List<MapModel> models);

    void setMapChange(List<LatLng> pointList);

    /**
     * The camera overloads take a point list, a point with a float, or bounds with an int.
     */
    void setMapChange(LatLng latLng, float m);

    void setMapChange(LatLngBounds latLngBounds, int m);

    void setMapSelfLocation();

    void setMapChangeLocation(LatLng latLng);

    void setMapBottomView(GetBottomView layout);

    void getMapIconView(GetViewCallBack viewCallBack, boolean isCilck);

    void getMapInfoWindowView(GetInfoWindowViewCallBack infoWindowCallBack);

    /**
     * position uses the same indexing as notifyItemChanged.
     */
    void removerMarker(int position);

    AreaDto getLoactionPoint(int type);

    void notifyItemChanged(int position);

    void notifyDataChanged();

    /** 标记的图标（选中与否）和点击 */
    interface GetViewCallBack {
        View getClickView(boolean isClick, int position);

        void onClick(int position);

        void onPersonClick(String flag);
    }

    interface GetInfoWindowViewCallBack {
        View getInfoWindowView(Marker marker, boolean isClick, String id);
    }

    /** 点击地图空白处：position 为原选中项（无为 -1），type 为触发方式 */
    interface OnMapClickOutsideLisener {
        void onClickViewOutSide(int position, int type);
    }

    interface GetBottomView {
    }
}
