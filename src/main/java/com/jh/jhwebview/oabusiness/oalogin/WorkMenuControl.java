/*
 * Business handler that, on start, looks up the IShowMapSignView implementation of the JH_WorkMenu
 * component and opens its work-menu screen; js and urlTag are unused, and back and destroy do
 * nothing.
 */
package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.wmenuinterface.interfaces.IShowWorkMenuView;

/**
 * 功能描述：工作台
 *
 * @ClassName WorkMenuControl
 */
public class WorkMenuControl implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String js, String urlTag) {

        IShowWorkMenuView view = (IShowWorkMenuView) ImplerControl.getInstance().getImpl
                ("JH_WorkMenu", "IShowMapSignView", null);
        // When the lookup yields null, nothing is opened.
        if (view != null) {
            view.startWorkMenuActivity(context);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
