/*
 * Holds the view between attachView and detachView; after detach, getView returns null, so callers
 * must check it.
 */
package com.syralix.hollylib.mvp.base;

/**
 * 所有Presenter的基类
 */
public class BasePresenter<V extends IMvpView> implements IMvpPresenter<V> {

    public V view;

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

}
