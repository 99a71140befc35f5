/*
 * Base fragment for data-bound screens. onCreateView inflates the subclass's layout through data
 * binding, creates the view model, stores it in the binding variable and then calls initData.
 * onDestroyView calls the view model's onDestroy and unbinds. Subclasses supply the layout id, the
 * variable id and the view model.
 */
package com.syralix.hollylib.mvvm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * 数据绑定的Fragment基类：布局绑定 ViewModel 后调用 initData
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    public V binding;
    public VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getContentLayoutId(inflater, container, savedInstanceState), container, false);
        // A new view model is made each time the view is created, so a recreated view does not
        // keep the old one's state.
        viewModel = createViewModel();
        // If the layout has no variable with this id, setVariable returns false and the view model
        // stays unbound without any error.
        binding.setVariable(getVariableId(), viewModel);
        // initData runs only after the binding holds the view model.
        initData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model's onDestroy drops its Messenger registrations.
        viewModel.onDestroy();
        binding.unbind();
    }

    public abstract int getContentLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int getVariableId();

    public abstract VM createViewModel();

    public void initData() {
    }

    /**
     * Returning false means the fragment leaves the back press unhandled.
     */
    public boolean onBackPressed() {
        return false;
    }
}
