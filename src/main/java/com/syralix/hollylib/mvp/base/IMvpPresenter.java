/*
 * Contract for presenters that attach a view and later detach it.
 */
package com.syralix.hollylib.mvp.base;

public interface IMvpPresenter<V extends IMvpView> {

    void detachView();

    void attachView(V view);
}
