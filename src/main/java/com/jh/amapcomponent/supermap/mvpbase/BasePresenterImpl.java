package com.jh.amapcomponent.supermap.mvpbase;

/**
 * Presenter 的基类：持有页面，页面销毁时置空
 */
public class BasePresenterImpl<V> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Async results that arrive later must check mView for null.
        mView = null;
    }
}
