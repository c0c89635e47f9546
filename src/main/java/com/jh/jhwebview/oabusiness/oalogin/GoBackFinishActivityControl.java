package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;

import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * 关闭网页所在的界面（finishCurrentNativePageFuction）
 */
public class GoBackFinishActivityControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Finishes the whole hosting Activity, not just the page, and sends no callback.
        context.finish();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
