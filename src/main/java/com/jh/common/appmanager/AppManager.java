/*
 * Handles the app being marked invalid or valid again, and shuts the whole app down. invalid()
 * reads a saved description, records the invalid state and, the first time only, posts an alert on
 * the main thread. The alert's button calls processinvalid(), which shows a progress dialog and
 * queues a task that wipes internal data and notifies any registered callback. Whether that task
 * succeeds or fails, the app is marked invalid again, the dialog is closed, a toast is shown and
 * exitApp() tears down processes, services, notifications and activities. State is shared through
 * the singleton's fields and the static rootActivity.
 */
package com.jh.common.appmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.application.DataCleanManager;
import com.jh.common.messagecenter.notification.SystemProgressDialog;
import com.jh.common.update.AppValidSetting;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.dialog.SystemAlertDialog;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.jh.fragment.JHFragmentActivity;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.List;

public class AppManager{
    /**
     * Created when the class loads, so AppSystem must already hold a context the first time
     * AppManager is referenced.
     */
    private static AppManager instance=new AppManager(AppSystem.getInstance().getContext());
    private ConcurrenceExcutor executor=ConcurrenceExcutor.getInstance();
    private Context context;
    /**
     * Optional outside listener set through setInvalidHandler; it is told after the data wipe and
     * on revalid, and null means no one is told.
     */
    private IAppInvalid callBackAppInvalid;
    /**
     * Filled by invalid() from the "appDescription" preferences; used as the alert text and toast
     * text, with R.string.invalid_message taking its place when empty.
     */
    private String Description;
    /**
     * Opened by processinvalid() and kept here so the cleanup task can close it when it finishes.
     */
    private SystemProgressDialog dialog;
    /**
     * Internal handler: invalid() queues the wipe task on the shared executor, and revalid() does
     * nothing.
     */
    private IAppInvalid invalidHandler=new IAppInvalid()
    {
        @Override
        public void invalid(final Context context)
        {
            // clearall() is called on the executor before the cleanup task is appended.
            executor.clearall();
            executor.appendTask(new BaseTask()
            {
                
                @Override
                public void prepareTask(Void... params)
                {
                    super.prepareTask(params);
                }
                
                @Override
                public void doTask() throws JHException
                {
                    // Uses the manager's stored context rather than the argument; the outside
                    // callback runs only after the wipe call returns.
                    DataCleanManager.cleanAllInternal(AppManager.this.context);
                    if (callBackAppInvalid != null)
                    {
                        callBackAppInvalid.invalid(AppManager.this.context);
                    }
                }
                
                @Override
                public void fail(JHException e)
                {
                    super.fail(e);
                    // The fail path takes the same steps as success: mark invalid, close the
                    // dialog, show the description or default message, exit.
                    new AppValidSetting(AppManager.this.context).invalidApp();
                    if(dialog!=null){
                        dialog.cancel();
                    }
                    if(!TextUtils.isEmpty(Description)){
                        BaseToastV.getInstance(AppManager.this.context).showToastLong(Description);
                    }else{
                    BaseToastV.getInstance(AppManager.this.context).showToastLong(AppManager.this.context.getString(R.string.invalid_message));
                    }
                    exitApp(AppManager.this.context);
                }
                
                @Override
                public void success()
                {
                    super.success();
                    // The invalid state is recorded again here, after the wipe, before the app
                    // exits.
                    new AppValidSetting(AppManager.this.context).invalidApp();
                    if(dialog!=null){
                        dialog.cancel();
                    }
                    exitApp(AppManager.this.context);
                    if(!TextUtils.isEmpty(Description)){
                        BaseToastV.getInstance(AppManager.this.context).showToastLong(Description);
                    }else{
                    BaseToastV.getInstance(AppManager.this.context).showToastLong(AppManager.this.context.getString(R.string.invalid_message));
                    }
                }
                
            });    
        }
        
        @Override
        public void revalid(Context context)
        {
            
        }
    };

    /**
     * Activity whose IRootCancel.cancel() runs first in exitActivities(); kept by
     * setRootActivity() and cleared by clearActivitys().
     */
    private static Activity rootActivity;
    /**
     * Bound to the main looper so invalid() can be called from any thread while the alert is still
     * built on the UI thread.
     */
    private Handler handler;
    
    private AppManager(Context context)
    {
        this.context = context;
        handler=new Handler(Looper.getMainLooper());
    }

    /**
     * Replaces the context used for dialogs, the wipe, and AppValidSetting; until then it is the
     * AppSystem context.
     */
    public void setContext(Context context)
    {
        this.context = context;
    }
    
    public void setInvalidHandler(IAppInvalid invalidHandler)
    {
        this.callBackAppInvalid=invalidHandler;
    }

    public static AppManager getInstance()
    {
        return instance;
    }
    /**
     * Set once by invalid() and never reset in this class, not even by revalid(), so the alert is
     * posted at most once per process.
     */
    private boolean invalidFlag=false;
    /**
     * Opens the progress dialog first so the field is set before the task that cancels it is
     * queued.
     */
    public void processinvalid()
    {
        dialog = SystemProgressDialog.showDialog(context, context.getString(R.string.closeapp_title), false);
        invalidHandler.invalid(context);
    }
    
    /**
     * Each call re-reads the description, sets UpdateFlag to 0 and marks the app invalid; only the
     * first call posts the alert.
     */
    public void invalid()
    {
        // The stored description defaults to empty, so with no saved value the alert shows the
        // default invalid message.
        SharedPreferences sharedata = AppSystem.getInstance().getContext().getSharedPreferences("appDescription", 0);  
        if (sharedata != null){  
            Description = sharedata.getString("Description", "");  
        } 
        // 0 here and 1 in revalid() match the values of UpdateReponse.INVALID and NORMAL.
        JHApplication.UpdateFlag = 0;
        new AppValidSetting(context).invalidApp();
        // The outer check skips the lock on later calls; the inner check under the class lock lets
        // only one of several racing threads post the alert.
        if(!invalidFlag){
            synchronized(AppManager.class){
                if(!invalidFlag){
                    invalidFlag=true;
                    handler.post(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            if(!TextUtils.isEmpty(Description)){
                                // Both branches differ only in the message; the button cancels the
                                // alert and then runs processinvalid() through the singleton.
                                SystemAlertDialog.showSystemDialog(context, context.getString(R.string.invalid_title), Description, new DialogInterface.OnClickListener()
                                {
                                    
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.cancel();
                                        AppManager.getInstance().processinvalid();
                                    }
                                }, null, false);
                            }else{
                                SystemAlertDialog.showSystemDialog(context, context.getString(R.string.invalid_title), context.getString(R.string.invalid_message), new DialogInterface.OnClickListener()
                                {
                                    
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.cancel();
                                        AppManager.getInstance().processinvalid();
                                    }
                                }, null, false);                        
                            }
                        }
                    });

                    
                }
            }
        }
    }
    
    /**
     * Sets UpdateFlag to 1, marks the app valid and tells the outside callback; invalidFlag stays
     * set.
     */
    public void revalid()
    {
        JHApplication.UpdateFlag = 1;
        invalidHandler.revalid(context);
        new AppValidSetting(context).revalidApp();
        if (callBackAppInvalid != null)
        {
            callBackAppInvalid.revalid(context);
        }
    }

    /**
     * Kills every listed process whose pid is not this one, then runs the steps below and finally
     * kills its own process.
     */
    public static void exitApp(Context context)
    {
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList)
        {
            if (runningAppProcessInfo.pid != android.os.Process.myPid())
            {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        // 先退出常驻服务，然后退出通知，然后退出主Activity,然后自己
        exitService(context);
        exitNotifies(context);
        exitActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void exitService(Context context)
    {
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 200 running services, so any beyond that are not stopped.
        int defaultNum = 200;
        List<ActivityManager.RunningServiceInfo> runServiceList = mActivityManager.getRunningServices(defaultNum);
        for (ActivityManager.RunningServiceInfo info : runServiceList)
        {
            // Only services whose package name equals this app's, ignoring case, are stopped; an
            // exception from one stopService is swallowed so the loop goes on.
            if (info.service != null && info.service.getPackageName() != null && context != null && info.service.getPackageName().equalsIgnoreCase(context.getPackageName()))
            {
                try
                {
                    Intent intent = new Intent();
                    intent.setComponent(info.service);
                    if (context != null)
                    {
                        context.stopService(intent);
                    }
                    else
                    {
                        AppSystem.getInstance().getContext().stopService(intent);
                    }
                    
                }
                catch (Exception e)
                {
                    
                }
                
            }
        }
    }

    /**
     * A JHFragmentActivity or BaseActivity that reports isDestory() is ignored and the previous
     * root stays; null is stored as given.
     */
    public static void setRootActivity(Activity rootActivity)
    {
        if (rootActivity != null)
        {
            if (rootActivity instanceof JHFragmentActivity)
            {
                JHFragmentActivity f = (JHFragmentActivity)rootActivity;
                if (f.isDestory())
                {
                    return;
                }
            }
            else if (rootActivity instanceof BaseActivity)
            {
                BaseActivity f = (BaseActivity)rootActivity;
                if (f.isDestory())
                {
                    return;
                }
            }
        }
        AppManager.rootActivity = rootActivity;
    }
    
    /**
     * The root must implement IRootCancel, since it is cast without a check; then every activity
     * in the lifecycle callback's list is finished, and a null list is skipped.
     */
    public static void exitActivities()
    {
        if (rootActivity != null)
        {
            ((IRootCancel)rootActivity).cancel();
        }
        List<Activity> activities = PublicActivityLifeCycleCallback.getCreateActivitys();
        if(activities!=null){
        for (Activity activity:activities)
        {
            activity.finish();
        }
        }
    }

    /**
     * Clears the root only when the same instance is passed, so finishing any other activity
     * leaves it in place.
     */
    public static void clearActivitys(Activity activity)
    {
        if (activity == rootActivity)
        {
            rootActivity = null;
        }
    }

    /**
     * Reads layoutType from appId.xml in assets, looks up its Format and starts that activity;
     * layoutType must be a key in the loaded formats.
     */
    public static void gotoFirst(Context context)
    {
        HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
        String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
        String activity = formats.get(layoutType).getActivity();
        if (!TextUtils.isEmpty(activity))
        {
            try
            {
                Intent intent = new Intent();
                intent.setPackage(AppSystem.getInstance().getPackageName());
                intent.setClassName(context, activity);
                // CLEAR_TOP finishes any activities above the target if it is already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void checkforceUpdate()
    {
    }
    
    /**
     * Cancels all of this app's notifications; exceptions are swallowed so exitApp() carries on.
     */
    public static void exitNotifies(Context context)
    {
        try{
            NotificationManager notiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notiManager.cancelAll();
        }catch(Exception e){
            
        }
    }
}
