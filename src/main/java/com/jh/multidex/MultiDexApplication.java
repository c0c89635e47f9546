/*
 * Application base that sets up the process in attachBaseContext: it installs MultiDex, registers
 * a crash callback, and gives AppSystem the context. Only in the process whose name equals the
 * package name does it queue a MultiDexTask, which calls publicApplicationInit and later sets
 * dexLoad. Subclasses put their startup code in publicApplicationInit, and onCreate adds skin and
 * vector-resource setup.
 */
package com.jh.multidex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDelegate;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.log.Logger;
import com.jh.multidex.core.Iinit;
import com.jh.multidex.task.MultiDexTask;

import java.util.Iterator;
import java.util.List;

import skin.support.SkinCompatManager;

/**
 * <p>
 * MultiDex方法数超过65535的解决方案<br/>
 * <p>
 * 快速调用基类需要按照以下规则<br/>
 * <p>
 * 1.继承MultiDexApplication<br/>
 * 2.复写Iinit中的publicApplicationInit方法<br/>
 */

public class MultiDexApplication extends Application implements Iinit {
    /**
     * publicApplicationInit是否执行完成
     */
    public static boolean dexLoad = false;

    /**
     * The skin is loaded and vector resources are enabled before super.onCreate runs.
     */
    @Override
    public void onCreate() {
        SkinCompatManager.withoutActivity(this)         // 基础控件换肤初始化
                .setSkinStatusBarColorEnable(true)      // 开启状态栏换色
                .loadSkin();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs straight after super.attachBaseContext so classes kept outside the primary dex can
        // load before any later code here uses them.
        MultiDex.install(this);
        Logger.Android.setApplication(this);
        // The crash callback only returns true and does no work of its own.
        Logger.Android.registerCrashHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });

        AppSystem.getInstance().setContext(this);
        // A secondary process, such as one named package + ":remote", doesn't equal the package
        // name, so it skips the task; a null name skips it too.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equals(AppSystem.getInstance().getPackageName());
            if (defaultProcess) {
                JHTaskExecutor.getInstance().addTask(new MultiDexTask(this, this));

            }
        }
    }

    /**
     * Empty by default; subclasses override it, and MultiDexTask calls it.
     */
    @Override
    public void publicApplicationInit() {

    }


    /**
     * Scans the running processes for the entry whose pid matches and returns its name. It returns
     * null when the list is null or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                return processName;
            }
        }
        return processName;
    }
}
