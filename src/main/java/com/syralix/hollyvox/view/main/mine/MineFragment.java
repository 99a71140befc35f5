/*
 * Hosts the "me" page as a data-binding fragment whose layout receives MineViewModel under the
 * viewModel variable. The view model receives back presses and Wi-Fi state pushed from outside.
 */
package com.syralix.hollyvox.view.main.mine;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syralix.hollylib.mvvm.base.BaseFragment;
import com.syralix.hollyvox.BR;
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
        return BR.viewModel;
    }

    @Override
    public boolean onBackPressed() {
        return viewModel.onBackPressed();
    }

    @Override
    public void initData() {
        super.initData();

        // INVISIBLE rather than GONE keeps the link's space in the layout for non-Chinese locales;
        // LinkMovementMethod makes its links tappable and the transparent highlight hides the
        // press colour.
        binding.tvLink.setVisibility(DataUtil.isChinese() ? View.VISIBLE : View.INVISIBLE);
        binding.tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvLink.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public MineViewModel createViewModel() {
        return new MineViewModel(getContext());
    }


    /**
     * Drops the update when the view model has not been created yet.
     */
    public void notifyViewModel(boolean wifiConnected, String ssid) {
        if (viewModel != null)
            viewModel.updateWifiState(wifiConnected, ssid);
    }

}
