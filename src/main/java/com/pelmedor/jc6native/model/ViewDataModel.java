/*
 * Serves module lists by type from one shared instance. getViewData reads the cached list on a
 * background executor, and the Handler delivers it to the callback. A Jc6ModuleTask is then queued
 * to refresh the cache from the server. The refresh has no callback, so callers get cached data
 * only, and fresh data shows up on a later read.
 */
package com.pelmedor.jc6native.model;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.app.util.RunnableExecutor;
import com.pelmedor.jc6native.Interface.ICallBack;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.task.Jc6ModuleTask;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewDataModel {

    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread can see a partly
     * built instance.
     */
    private static volatile ViewDataModel mViewDataModel;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<ICallBack>> map = new HashMap<>();
    /**
     * A no-argument Handler binds to the Looper of whichever thread first calls getInstance, so
     * that thread must have a Looper. Callbacks always run on that thread.
     */
    private Handler handler = new Handler();

    private ViewDataModel() {
    }

    public static ViewDataModel getInstance() {
        if (mViewDataModel == null) {
            synchronized (ViewDataModel.class) {
                if (mViewDataModel == null) {
                    mViewDataModel = new ViewDataModel();
                }
            }
        }
        return mViewDataModel;
    }

    /**
     * Moves the cache read off the caller's thread; the callback still comes back on the Handler's
     * thread.
     */
    public void getViewData(final int type, final ICallBack mICallBack) {
        RunnableExecutor.getInstance().executeTask(new Runnable() {

            @Override
            public void run() {
                getLocalData(type, mICallBack);
            }
        });
    }

    public void getLocalData(final int type, final ICallBack mICallBack) {
        final List<ModuleInfo> list = ViewDataCache.getInstance().getModule(type);
        handler.post(new Runnable() {

            @Override
            public void run() {
                //从缓存中读取的数据，后面还会通过接口刷新新的结果数据
                mICallBack.success(list);
                // The refresh task gets a null callback, so its result only updates ViewDataCache
                // and this callback is never called a second time.
                getNetData(type, null);

            }
        });
    }

    public void getNetData(int type, ICallBack mICallBack) {
        ConcurrenceExcutor.getInstance().addTask(new Jc6ModuleTask(type, mICallBack));
    }

}
