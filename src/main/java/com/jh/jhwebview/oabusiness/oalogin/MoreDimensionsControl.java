/*
 * Business handler that, on start, looks up the IShowMapSignView implementation of the JH_WorkMenu
 * component and opens its map-sign intelligence screen; js and urlTag are unused, and back and
 * destroy do nothing.
 */
package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.wmenuinterface.interfaces.IShowWorkMenuView;

/**
 * 功能描述：多维度登记
 *
 * @ClassName MoreDimensionsControl
 */
public class MoreDimensionsControl implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String js, String urlTag) {

        IShowWorkMenuView view = (IShowWorkMenuView) ImplerControl.getInstance().getImpl
                ("JH_WorkMenu", "IShowMapSignView", null);
        // When the lookup yields null, nothing is opened.
        if (view != null) {
            view.startMapSignIntelligenceActivity(context);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
