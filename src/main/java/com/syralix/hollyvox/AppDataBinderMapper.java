/*
 * Maps layout ids to binding classes for data binding. Only fragment_me yields a binding
 * (FragmentMeBinding); other ids, view arrays and tags give null or 0. convertBrIdToString names
 * the two BR ids.
 */
package com.syralix.hollyvox;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.hollyvox.databinding.FragmentMeBinding;

/**
 * 布局 id -> 绑定类（数据绑定编译器生成的映射，手写）
 */
public class AppDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_me) {
            return new FragmentMeBinding(component, view);
        }
        // null means this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 1 gives "viewModel", 0 gives "_all" and any other id gives null.
        return id == BR.viewModel ? "viewModel" : (id == BR._all ? "_all" : null);
    }
}
