/*
 * Provides a base activity that hands loading indicators and managed dialogs to a DialogProcessor
 * and intent handling and cancellation to a CancelProcessor, and that tracks its own lifecycle for
 * the rest of the app. onCreate applies the theme, starts a CollectUtil recorder and builds both
 * processors. onResume, onPause and onStop tell the recorder, the force-update check and a
 * foreground flag where the activity stands. finish and onDestroy set isDestory, so showDialog1
 * stops showing dialogs. Both processors are null until onCreate runs, so every delegating method
 * needs onCreate to have run first.
 */
package com.jh.jhtool.baseapi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.jh.fragment.JHBaseFragmentActivity;
import com.jh.style.ThemeSetting;
import com.jh.utils.StatusBarUtils;

/**
 * Activity基类
 */
public class JHBaseActivity extends JHBaseFragmentActivity implements IDialog,
        IRootCancel, CollectUtil.IRegisterLocationListener {
    /**
     * Built in onCreate from this activity; it handles the starting intent, every later intent in
     * onNewIntent, and the cancel() call.
     */
    private CancelProcessor processor;
    /**
     * Target of every loading and dialog call; null before onCreate, and released (destory) in
     * both finish and onDestroy.
     */
    private DialogProcessor dialogProcessor;
    public boolean isDestory() {
        return isDestory;
    }

    public void setDestory(boolean isDestory) {
        this.isDestory = isDestory;
    }

    /**
     * Set to true by finish and by onDestroy and never cleared here; showDialog1 checks it before
     * touching the window.
     */
    private boolean isDestory = false;

    protected boolean mIsShowActionBar = true;// 是否显示自定义actionBar
    /**
     * Created and started in onCreate before super.onCreate, so recording starts before the rest
     * of the activity setup; onResume resets it.
     */
    private  CollectUtil collectUtil;
    // 数据收集
    private long  stopTime = System.currentTimeMillis();

    @Override
    public void showLoading(String loadingString) {
        dialogProcessor.showLoading(loadingString);
    }

    @Override
    public void hideLoading() {
        dialogProcessor.hideLoading();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time a window gains focus it becomes the application's current activity, so
            // that value follows the activity focused most recently.
            PublicApplication curapp = (PublicApplication) getApplication();
            curapp.setCurrentActivity(this);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // The dialog processor gets the first chance; when it returns null for an id, creation
        // falls back to the one-argument framework onCreateDialog.
        Dialog dialog = dialogProcessor.onCreateDialog(id, args);
        if (dialog == null) {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        dialogProcessor.onPrepareDialog(id, dialog, args);
    }

    @Override
    protected void onDestroy() {
        // Marked destroyed before the dialogs are released, so showDialog1 calls made during
        // teardown do nothing.
        isDestory = true;
        dialogProcessor.destory();
        // Reports the change under this activity's local class name.
        PublicActivityChangeManager.getInstance().activityChanged(getLocalClassName());

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.processor.process(intent)) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置.xml中定义的style
        ThemeSetting.setTheme(this);
        // The theme is set above before super.onCreate; the collector is started before it as
        // well, with this activity as its location listener.
        collectUtil = CollectUtil.newInstanceFromActivity(this);
        collectUtil.setListener(this);
        collectUtil.beginRecord();
        super.onCreate(savedInstanceState);
        // Both processors exist only from here on; the intent that started the activity is
        // processed right away, and later ones go through onNewIntent.
        this.processor = new CancelProcessor(this);
        this.dialogProcessor = new DialogProcessor(this);
        if (this.processor.process(this.getIntent())) {
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The status bar is styled only while mIsShowActionBar is true; a subclass must clear it
        // before calling setContentView to skip this.
        if (mIsShowActionBar) {
            StatusBarUtils.control(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the time of the last onStop; on the first resume this is the construction time,
        // because stopTime is set when the object is created.
        collectUtil.resetRecord(stopTime);

        // The foreground flag is set before the force-update check and cleared again in onPause.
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
        // Saved so that the next onResume can hand the stop moment to resetRecord.
        stopTime = System.currentTimeMillis();
    }

    @Override
    public void cancel() {
        this.processor.cancel();
    }

    @Override
    public void showDialog(int dialogCode, String title, String message, DialogInterface.OnClickListener oklistener) {
        this.dialogProcessor.showDialog(dialogCode, title, message, oklistener);
    }

    @Override
    public void dismissDialog1(int id) {
        dialogProcessor.dismissDialog1(id);
    }

    /**
     *  注册位置信息
     */
    @Override
    public void registerListener() {
        LocationRegesiter.regesiterListener(this);
    }

    @Override
    public void showLoading(final String loadingString, final boolean cancelable) {
        dialogProcessor.showLoading(loadingString, cancelable);
    }

    @Override
    public void showLoading() {
        dialogProcessor.showLoading();
    }

    @Override
    public void showLoading(int resId) {
        dialogProcessor.showLoading(resId);
    }

    @Override
    public void showLoading(String title, String loadingString) {
        dialogProcessor.showLoading(title, loadingString);
    }

    @Override
    public void showLoading(String title, String loadingString,
                            final boolean cancelable) {
        dialogProcessor.showLoading(title, loadingString, cancelable);
    }

    // 内存低的时候，调用imageloader 的clearLoad 方法清理缓存
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.getInstance(this).clearLoad();
    }

    /**
     * showDialog
     * Activity 已退出时 showDialog 会抛出 BadTokenException，这里忽略该异常
     *
     * @param id
     */
    public void showDialog1(final int id) {
        if (isDestory() == false) {
            try {
                this.showDialog(id);
            } catch (WindowManager.BadTokenException e) {

            }

        }

    }

    /**
     * showDialog
     * Activity 已退出时 showDialog 会抛出 BadTokenException，这里忽略该异常
     *
     * @param id
     */
    @SuppressLint("NewApi")
    public boolean showDialog1(final int id, Bundle args) {
        boolean result = false;
        if (isDestory() == false) {
            try {
                result = showDialog(id, args);


            } catch (WindowManager.BadTokenException e) {

            }

        }
        return result;

    }

    // finish 时提前标记为已销毁并释放对话框
    @Override
    public void finish() {
        // Marked destroyed as soon as finish is called rather than waiting for onDestroy; a normal
        // finish therefore calls dialogProcessor.destory twice, once here and once in onDestroy.
        isDestory = true;
        dialogProcessor.destory();
        super.finish();

    }

    @Override
    public void changeFullScreen(boolean isFullScreen) {
        // With true, landscape is switched to portrait, FLAG_FULLSCREEN is cleared and
        // StatusBarUtils gets true; with false, any other orientation is forced to landscape,
        // FLAG_FULLSCREEN is set and StatusBarUtils gets false.
        if(isFullScreen) {
            if (this != null && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.control(this,true);
        } else {
            if (this != null && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.control(this,false);
        }
    }
}
