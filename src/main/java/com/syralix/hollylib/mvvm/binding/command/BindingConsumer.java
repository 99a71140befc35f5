/*
 * Single-method callback taking one value; Messenger calls it once for each matching message.
 */
package com.syralix.hollylib.mvvm.binding.command;

/**
 * 带参数的回调
 */
public interface BindingConsumer<T> {
    void call(T t);
}
