package com.jh.amapcomponent.supermap.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * MVP 的 Fragment 基类：按第二个泛型参数创建 Presenter，并在 onCreate 时与本页面关联
 */
public abstract class MVPBaseFragment<V extends BaseView, P extends BasePresenterImpl<V>> extends Fragment implements BaseView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The concrete fragment must extend this class directly with real type arguments;
            // otherwise the cast or the lookup fails and becomes IllegalStateException. P needs a
            // public no-arg constructor.
            Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            mPresenter = type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The unchecked cast assumes the fragment implements V.
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
