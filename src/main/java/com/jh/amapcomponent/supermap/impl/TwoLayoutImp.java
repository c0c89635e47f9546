/*
 * Loads the two-stage action menu for a menu id from an implementation found at runtime. It then
 * pushes the items to an AmapDecorateView for the header's right side. At most four actions are
 * shown directly, and any surplus is folded into a trailing more item. The context and view come
 * in through the constructor and are kept for later calls.
 */
package com.jh.amapcomponent.supermap.impl;

import android.content.Context;

import com.jh.amapcomponent.supermap.interfaces.AmapDecorateView;
import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.component.getImpl.ImplerControl;
import com.jh.templateinterface.interfaces.IrectangleTwoStagePlacerData;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

public class TwoLayoutImp {
    
    private AmapDecorateView mAmapDecorateView;
    private Context mContext;
    
    public TwoLayoutImp(Context context,AmapDecorateView amapDecorateView){
        mContext = context;
        mAmapDecorateView = amapDecorateView;
    }
    /**
     * Does nothing if no IrectangleTwoStagePlacerData implementation is registered, or if it
     * returns null actions.
     */
    public void setRigthActionData(String menuId, boolean showPic, MenuDto mMenuInfo){
        IrectangleTwoStagePlacerData rectangleTwoStagePlacerData = (IrectangleTwoStagePlacerData) ImplerControl
                .getInstance().getImpl("placerTemplate", "IrectangleTwoStagePlacerData", null);
        if (rectangleTwoStagePlacerData != null) {
            ArrayList<JHMenuItem> actions = rectangleTwoStagePlacerData.getTwoStagePlacerData(
                    menuId, mMenuInfo);
            // The actions are still fetched when showPic is false, but nothing is sent to the
            // view.
            if(!showPic ){
                return;
            }
            ArrayList<JHMenuItem> rightList = new ArrayList<JHMenuItem>();
            boolean hasMoreAction = false;
            if (actions != null) {
                for (int i = 0; i < actions.size(); i++) {
                    // Index 4 is the fifth action. Reaching it means there are more than four, so
                    // a more entry takes its place and the loop stops. For example, six actions
                    // give a rightList of four actions plus the more entry.
                    if (i == 4) {
                        hasMoreAction = true;
                        // 头部右边更多菜单
                        JHMenuItem menuItem = new JHMenuItem();
                        menuItem.setName("");
                        menuItem.setMenuDto(mMenuInfo);
                        menuItem.setId(menuId);
                        menuItem.setBusiness(menuId);
                        menuItem.setIconum("res:///" + R.drawable.icon_action_more_menu + "");
                        rightList.add(menuItem);

                        break;
                    }
                    rightList.add(actions.get(i));
                }
                if (mAmapDecorateView != null) {
                    if (hasMoreAction) {
                        // On overflow the full action list goes along with the trimmed rightList
                        // so the view can list everything behind the more entry. Otherwise null is
                        // passed, as with three actions.
                        mAmapDecorateView.setActionListData(actions, rightList,true);
                    } else {
                        mAmapDecorateView.setActionListData(null, rightList,true);
                    }
                }
            }

        }
    }
}
