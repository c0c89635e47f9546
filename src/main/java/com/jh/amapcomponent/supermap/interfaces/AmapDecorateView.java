/*
 * Defines the callbacks a map screen exposes to its helpers: search, map switching, clearing,
 * filters, visibility of optional panels, and drawing a circle around a point. TwoLayoutImp calls
 * setActionListData, and that is the only use shown here.
 */
package com.jh.amapcomponent.supermap.interfaces;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.jh.amapcomponent.mapgroup.fragment.PublicMapFragment;
import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.List;

public interface AmapDecorateView {

    public void onSearchOnClick();
    public void onDelSearchOnClick();
    public void onMapChange(PublicMapFragment.OnMapChangeFinish onMapChangeFinish);
    public void setBootomActionState(boolean show, boolean noSet);
    /**
     * As TwoLayoutImp calls it, actions is non-null only when there were more than four actions.
     * rightList holds at most five items, and the last flag is always true.
     */
    public void setActionListData(List<JHMenuItem> actions,List<JHMenuItem> rightList,boolean nullRightListUpData);
    public void clearMap();
    public AreaDto getCurrentArea();
    //关闭筛选条件
    public void dismissRightFilter();
    public void setYouHuiQuan(String str,boolean isShow);
    
    public void setChaPing(String str,boolean isShow);
    
    
    
    public void OnMapMapChangeVisibility(int visible, String title, int smalId);
    public void OnMapJiFenVisibility(int visible);
    public void OnMapTwoLayoutVisibility(int visible);
    public void OnMsgVisibility(int visible,IMessageCenterInterface messageInter,int msgtype);
    public void setXiaoFeiQuan(boolean show,String title,String color);
    /**
     * Receives the store display settings parsed into BottomBean.ShowStoreSetting.
     */
    public void showNearView(List<BottomBean.ShowStoreSetting> showStoreSettingList);
    
    public void drawMapCircle(LatLng latLng);
    public void removeCircle();
    /**
     * Returns a Context from the implementer, which helpers can use where they have no context of
     * their own.
     */
    public Context getActivityContext();
}
