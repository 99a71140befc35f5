/*
 * Base fragment that inflates getLayoutId into its view, binds ButterKnife to that view and
 * unbinds when the view is destroyed, so bindings live with the view rather than the fragment. The
 * wait dialog is created on first show with the host activity and then reused; unlike the activity
 * version, these calls run on the calling thread.
 */
package com.syralix.hollylib.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.widget.dialog.EasyWaitDialog;

public abstract class BaseFragment extends Fragment implements IMvpView {

    public Unbinder unbinder;
    public EasyWaitDialog waitDialog;

    @Override
    public void initCreate(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // 初始化
        initCreate(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void showWaitDialog(String msg) {
        if (waitDialog == null) {
            waitDialog = new EasyWaitDialog(getActivity());
        }
        waitDialog.setMessage(msg);
        waitDialog.showDialog();
    }

    // 获取布局Id
    public abstract int getLayoutId();

}
