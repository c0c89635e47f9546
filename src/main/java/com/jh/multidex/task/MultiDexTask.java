/*
 * Delayed startup task that first runs the application's publicApplicationInit, then finishes app
 * setup. When CplusAppIdUtils.checkSpecialAppId() is false it requests storage and location
 * permissions and waits; otherwise it continues at once. On grant, or when the request is skipped,
 * it runs Configuration.initApp, sets MultiDexApplication.dexLoad and posts a MultiDexEvent with
 * code 1. On denial it posts code 2 only, so listeners tell the outcomes apart by that number.
 */
package com.jh.multidex.task;

import android.Manifest;
import android.app.Application;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.component.Configuration;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.log.Logger;
import com.jh.multidex.MultiDexApplication;
import com.jh.multidex.core.Iinit;
import com.jh.multidex.event.MultiDexEvent;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.tallelin.logincomponentinterface.constants.CplusAppIdUtils;

import java.util.List;

public class MultiDexTask extends DelayTask {

    private Logger log = Logger.getLogger(PublicApplication.class, "MultiDexTask执行");

    private Application application;
    private Iinit init;

    public MultiDexTask(Application application, Iinit init) {

        this.application = application;
        this.init = init;
    }

    @Override
    public void doTask() throws JHException {
        try {
            // Any exception from the subclass init is printed and swallowed, so the permission and
            // configuration steps below still run.
            init.publicApplicationInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!CplusAppIdUtils.checkSpecialAppId()) {
            //需要用户授权权限的appId
            JHPermission.getInstance(AppSystem.getInstance().getContext())
                    .request(
                            new PermissionOptions.Builder()
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                    .build(),
                            new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // initApp runs before dexLoad is set and the event is posted,
                                    // so anything reacting to code 1 sees the app already
                                    // configured.
                                    Configuration.getInstance(application.getApplicationContext()).initApp(application, null);
                                    MultiDexApplication.dexLoad = true;
                                    EventControler.getDefault().post(new MultiDexEvent("", 1));
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    // Denial skips initApp and leaves dexLoad false; code 2 is the
                                    // only signal.
                                    EventControler.getDefault().post(new MultiDexEvent("", 2));
                                }
                            });
        } else {
            // Same three steps, in the same order, as onGranted, without asking for permissions.
            Configuration.getInstance(application.getApplicationContext()).initApp(application, null);
            MultiDexApplication.dexLoad = true;
            EventControler.getDefault().post(new MultiDexEvent("", 1));
        }
    }

    @Override
    public void success() {
        // Both callbacks only delegate to DelayTask and add no behaviour.
        super.success();


    }

    @Override
    public void fail(String exception) {
        super.fail(exception);


    }
}
