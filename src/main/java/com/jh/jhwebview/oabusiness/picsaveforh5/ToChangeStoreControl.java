package com.jh.jhwebview.oabusiness.picsaveforh5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResChangeStore;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.presenter.ChangeStorePresenter;
import com.jh.jhwebview.view.ChangeStoreView;

import java.util.List;

/**
 * 切换门店（ToComStoreChangePage）：取当前用户的门店（ChangeStorePresenter）让用户选一个，选中的门店作为事件发出，
 * 网页页面回传 getCommonChooseStoreId('门店 id')；取不到门店回传 getInfoError，没选回传 cancle
 */
public class ToChangeStoreControl implements IBusinessDeal {

    @Override
    public void onStart(final Activity context, String strJson, final String urlTag) {
        new ChangeStorePresenter(context, new ChangeStoreView() {
            @Override
            public void changeStoreSuccess(ResChangeStore result) {
                // A null result or an empty store list is treated as a failed request, so the page
                // gets getInfoError.
                final List<ResChangeStore.DataBean> stores = result == null ? null : result.getData();
                if (stores == null || stores.isEmpty()) {
                    changeStoreError(null);
                    return;
                }
                // Dialog rows follow list order, so the clicked index points straight into stores.
                String[] names = new String[stores.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = stores.get(i).getStoreName();
                }
                new AlertDialog.Builder(context).setTitle("切换门店").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen store object itself is posted. No callback goes to the page
                        // from here.
                        EventControler.getDefault().post(stores.get(which));
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Fires on back or on an outside touch. Picking an item dismisses the
                        // dialog without cancelling it, so this does not run then.
                        WebEvent.postError(ResultTypeEnum.cancle, urlTag);
                    }
                }).show();
            }

            @Override
            public void changeStoreError(String msg) {
                WebEvent.postError(ResultTypeEnum.getInfoError, urlTag);
            }
        }).requestChangeStore();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
