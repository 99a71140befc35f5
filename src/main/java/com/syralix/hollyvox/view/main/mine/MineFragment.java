package com.syralix.hollyvox.view.main.mine;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syralix.hollylib.mvvm.base.BaseFragment;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.databinding.FragmentMeBinding;
import com.syralix.hollyvox.util.DataUtil;

public class MineFragment extends BaseFragment<FragmentMeBinding, MineViewModel> {

    @Override
    public int getContentLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        return viewModel.onBackPressed();
    }

    @Override
    public void initData() {
        super.initData();

        ((FragmentMeBinding) binding).tvLink.setVisibility(DataUtil.isChinese() ? View.VISIBLE : View.INVISIBLE);
        ((FragmentMeBinding) binding).tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        ((FragmentMeBinding) binding).tvLink.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public MineViewModel createViewModel() {
        MineViewModel viewModel = new MineViewModel(getContext());
        return viewModel;
    }


    public void notifyViewModel(boolean wifiConnected, String ssid) {
        if (viewModel != null)
            ((MineViewModel) viewModel).updateWifiState(wifiConnected, ssid);
    }

}
