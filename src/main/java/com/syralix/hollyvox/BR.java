/*
 * Variable ids for data binding: 0 for all variables and 1 for viewModel, the value
 * FragmentMeBinding and AppDataBinderMapper compare against.
 */
package com.syralix.hollyvox;

/**
 * 数据绑定的变量 id（数据绑定编译器生成的 BR，手写）
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
