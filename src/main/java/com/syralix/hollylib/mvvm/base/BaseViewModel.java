/*
 * Base view model that holds a Context. onDestroy removes every Messenger registration whose
 * recipient is this instance, and onBackPressed returns false, meaning the back press is not
 * handled.
 */
package com.syralix.hollylib.mvvm.base;

import android.content.Context;

import com.syralix.hollylib.mvvm.bus.Messenger;

/**
 * 所有ViewModel的基类
 */
public class BaseViewModel {

    public Context context;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
        Messenger.getDefault().unregister(this);
    }
}
