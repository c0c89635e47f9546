package com.jh.amapcomponent.supermap.mvpbase;

/**
 * MVP 的 Presenter：V 是它推送结果的页面接口，由各 Contract 的 Presenter 继承。
 */
public interface BasePresenter<V> {

    /**
     * attachView comes before any result is pushed; after detachView the view must not be used.
     */
    void attachView(V view);

    void detachView();
}
