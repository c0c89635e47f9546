/*
 * Common activity that sends dialogs and loading indicators to a DialogProcessor, checks each
 * incoming intent with a CancelProcessor, and records usage through CollectUtil. onCreate starts
 * the collector before the superclass runs and builds both processors after it. The isDestory
 * flag, set by finish and onDestroy, lets showDialog1 refuse dialogs on a closing activity.
 * onResume and onPause report foreground state to ForceUpdate, and the time saved in onStop is
 * handed to the collector on the next onResume.
 */
package com.jh.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.jh.common.application.PublicActivityChangeManager;
import com.jh.common.application.PublicApplication;
import com.jh.common.appmanager.AppManager;
import com.jh.common.appmanager.CancelProcessor;
import com.jh.common.appmanager.IRootCancel;
import com.jh.common.collect.CollectUtil;
import com.jh.common.collect.LocationRegesiter;
import com.jh.common.image.ImageLoader;
import com.jh.common.update.ForceUpdate;
import com.jh.dialog.DialogProcessor;
import com.jh.dialog.IDialog;

/**
 * 公用的Activity
 */
public class JHFragmentActivity extends JHBaseFragmentActivity implements IDialog, IRootCancel, CollectUtil.IRegisterLocationListener {
    /**
     * 判断此次activity 是否已经被调用过destory方法。
     */
    private boolean isDestory = false;

    public boolean isDestory() {
        return isDestory;
    }

    /**
     * Holds construction time until the first onStop, so the first onResume passes the creation
     * moment to resetRecord; afterwards it is the last stop time.
     */
    private long stopTime = System.currentTimeMillis();

    public void setDestory(boolean isDestory) {
        this.isDestory = isDestory;
    }

    /**
     * Assigned only in onCreate; every dialog and loading method checks it for null, so calls made
     * before onCreate do nothing.
     */
    private DialogProcessor dialogProcessor;

    @Override
    public void showLoading(String loadingString) {
        if (dialogProcessor != null) {
            dialogProcessor.showLoading(loadingString);
        }

    }

    @Override
    public void hideLoading() {
        if (dialogProcessor != null) {
            dialogProcessor.hideLoading();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain records this activity as current on the application; the cast requires
        // the Application to be a PublicApplication.
        if (hasFocus) {
            ((PublicApplication) this.getApplication()).setCurrentActivity(this);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (dialogProcessor != null) {
            Dialog d = dialogProcessor.onCreateDialog(id, args);
            if (d != null) {
                return d;
            }
        }
        // Reached only when the processor is missing or returns no dialog for this id; the
        // one-argument super call does not receive args.
        return super.onCreateDialog(id);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        if (dialogProcessor != null) {
            dialogProcessor.onPrepareDialog(id, dialog, args);
        }
    }

    /**
     * 销毁方法
     */
    @Override
    protected void onDestroy() {
        // Set before the processor is torn down so that showDialog1 stops opening dialogs from
        // this point.
        isDestory = true;
        if (dialogProcessor != null) {
            dialogProcessor.destory();
        }
        PublicActivityChangeManager.getInstance().activityChanged(this.getLocalClassName());
        super.onDestroy();
    }

    /**
     * 处理重用意图的方法
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance hands each new intent to the CancelProcessor, as onCreate does with
        // the first intent.
        super.onNewIntent(intent);
        if (processor.process(intent)) {
        }
    }

    private CancelProcessor processor;
    private CollectUtil collectUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Recording begins before super.onCreate; it still begins, and the processors are still
        // built, when the superclass takes its saved-state restart branch.
        collectUtil = CollectUtil.newInstanceFromActivity(this);
        collectUtil.setListener(this);
        collectUtil.beginRecord();
        super.onCreate(savedInstanceState);
        // onNewIntent and cancel call processor without a null check, so they rely on onCreate
        // having run.
        processor = new CancelProcessor(this);
        dialogProcessor = new DialogProcessor(this);

        if (processor.process(getIntent())) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        collectUtil.resetRecord(stopTime);
        // The foreground flag is true only between onResume and onPause, and a forced-update check
        // runs on every resume.
        ForceUpdate.getInstance().setRunningForeground(true);
        AppManager.checkforceUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ForceUpdate.getInstance().setRunningForeground(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }

    /**
     * 对外提供的一些销毁方法
     */
    @Override
    public void cancel() {
        // Delegates to the CancelProcessor created in onCreate; a call before onCreate throws
        // NullPointerException.
        processor.cancel();
    }

    /**
     * 显示通用的Dialog
     */
    @Override
    public void showDialog(int dialogCode, String title, String message, DialogInterface.OnClickListener oklistener) {
        if (dialogProcessor != null) {
            dialogProcessor.showDialog(dialogCode, title, message, oklistener);
        }
    }

    /**
     * 表现——隐藏dialog
     */
    @Override
    public void dismissDialog1(int id) {
        if (dialogProcessor != null) {
            dialogProcessor.dismissDialog1(id);
        }
    }

    @Override
    public void registerListener() {
        // Implements the CollectUtil listener installed in onCreate, registering this activity
        // with LocationRegesiter.
        LocationRegesiter.regesiterListener(this);
    }

    @Override
    public void showLoading(String loadingString, boolean cancelable) {
        if (dialogProcessor != null) {
            dialogProcessor.showLoading(loadingString, cancelable);
        }
    }

    @Override
    public void showLoading() {
        if (dialogProcessor != null) {
            dialogProcessor.showLoading();
        }
    }

    @Override
    public void showLoading(int resId) {
        if (dialogProcessor != null) {
            dialogProcessor.showLoading(resId);
        }
    }

    @Override
    public void showLoading(String title, String loadingString) {
        if (dialogProcessor != null) {
            dialogProcessor.showLoading(title, loadingString);
        }
    }

    @Override
    public void showLoading(String title, String loadingString, boolean cancelable) {
        if (dialogProcessor != null) {
            dialogProcessor.showLoading(title, loadingString, cancelable);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On a system low-memory signal, tells ImageLoader to clear its loads.
        ImageLoader.getInstance(this).clearLoad();
    }

    public void showDialog1(int id) {
        // Does nothing once finish or onDestroy has run. A BadTokenException, raised when the
        // window token is no longer valid, is caught, so the dialog is simply not shown.
        if (!isDestory()) {
            try {
                showDialog(id);
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    @SuppressLint("NewApi")
    public boolean showDialog1(int id, Bundle args) {
        // Returns false when the activity is closing or showing fails with BadTokenException;
        // otherwise it returns the framework's showDialog result.
        if (!isDestory()) {
            try {
                return showDialog(id, args);
            } catch (WindowManager.BadTokenException e) {

            }
        }
        return false;
    }

    @Override
    public void finish() {
        // Marks the activity and tears down dialogs as soon as finishing starts, before onDestroy,
        // which repeats the same steps.
        isDestory = true;
        if (dialogProcessor != null) {
            dialogProcessor.destory();
        }
        super.finish();
    }
}
