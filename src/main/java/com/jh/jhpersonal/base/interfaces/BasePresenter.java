package com.jh.jhpersonal.base.interfaces;

import android.content.Context;

/**
 * 个人页presenter基类：保存上下文和view回调，构造时取得view回调和model
 */
public abstract class BasePresenter {

    protected Context mContext;

    protected Object mBaseViewCallback;

    public BasePresenter(Context context, Object viewCallback) {
        mContext = context;
        mBaseViewCallback = viewCallback;
        // Both run before the subclass constructor body and field initializers, so fields they set
        // must have no initializer. The view callback is cast first, so getModel may already use
        // it.
        getViewCallback();
        getModel();
    }

    /**
     * 把 mBaseViewCallback 转为具体的view回调
     */
    public abstract void getViewCallback();

    /**
     * 创建model
     */
    public abstract void getModel();
}
