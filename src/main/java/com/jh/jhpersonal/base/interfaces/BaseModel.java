package com.jh.jhpersonal.base.interfaces;

/**
 * 个人页model基类：保存presenter回调，构造时取得具体回调
 */
public abstract class BaseModel {

    protected Object mBasePresenterCallback;

    public BaseModel(Object presenterCallback) {
        mBasePresenterCallback = presenterCallback;
        // Runs before the subclass's field initializers, so a field set in getPresenterCallback
        // must have no initializer or it is reset after this returns.
        getPresenterCallback();
    }

    /**
     * 把 mBasePresenterCallback 转为具体的presenter回调
     */
    public abstract void getPresenterCallback();
}
