/*
 * Supplies an RxJava transformer that subscribes upstream on the io scheduler and delivers
 * emissions on the Android main thread; apply it with compose.
 */
package com.syralix.hollylib.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换：在 io 线程订阅，结果回到主线程
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
