/*
 * Base FragmentActivity that applies the app theme on a normal start and switches between a
 * portrait windowed mode and a landscape full-screen mode. It also adjusts the status bar whenever
 * a layout is set. When the system recreates it with saved state, it does not restore. Instead it
 * launches the package's launch activity in a cleared new task, finishes itself and calls
 * ActivityUtils.restartAct.
 */
package com.jh.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.jh.style.ThemeSetting;
import com.jh.utils.ActivityUtils;
import com.jh.utils.StatusBarUtils;

public class JHBaseFragmentActivity extends FragmentActivity {
    protected boolean mIsShowActionBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Passing null instead of the saved bundle keeps the FragmentActivity from restoring
            // fragments out of the stale state before the app restarts.
            super.onCreate(null);
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            ActivityUtils.restartAct(this);
            // Returning here skips the theme, so nothing after this branch may
            // assume a restored activity.
            return;
        } else {
            super.onCreate(savedInstanceState);
        }
        ThemeSetting.setTheme(this);
    }

    /**
     * 改变窗体全屏方法
     */
    public void changeFullScreen(boolean isFullScreen) {
        // true means windowed: landscape is turned to portrait, FLAG_FULLSCREEN is cleared and the
        // status bar is shown via control(this, true); false forces landscape, sets
        // FLAG_FULLSCREEN and calls control(this, false).
        if (isFullScreen) {
            if(this!=null&& getRequestedOrientation() ==
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.control(this,true);
        } else {
            if(this!=null&&getRequestedOrientation() !=
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.control(this,false);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // mIsShowActionBar starts true, so every setContentView adjusts the status bar unless a
        // subclass sets the field to false before calling it.
        if (mIsShowActionBar) {
            StatusBarUtils.control(this);
        }

    }
}
