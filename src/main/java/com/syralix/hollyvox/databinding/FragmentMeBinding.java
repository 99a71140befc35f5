/*
 * Binding for fragment_me. The constructor looks up five views, and executeBindings copies the
 * view model's wifiState, downloading and progress into them and wires the check-update click.
 * mDirtyFlags uses bits 0 to 2 for the three observables, 0x8 for a new view model and 0x10 for
 * invalidateAll; any nonzero value means a rebind is pending. onFieldChange sets a bit when an
 * observed field changes, and the library then runs executeBindings again.
 */
package com.syralix.hollyvox.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.syralix.hollyvox.BR;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.main.mine.MineViewModel;

/**
 * fragment_me 的绑定（数据绑定编译器生成的类，手写）：变量 viewModel
 */
public class FragmentMeBinding extends ViewDataBinding {

    public final TextView tvWifi;
    public final TextView tvCheckUpdate;
    public final ProgressBar pbDownload;
    public final TextView tvProgress;
    public final TextView tvLink;
    private MineViewModel mViewModel;
    /**
     * Starts with every bit set, so the binding is pending before its first run.
     */
    private long mDirtyFlags = -1L;

    public FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        // observed: viewModel.wifiState, viewModel.downloading, viewModel.progress
        super(bindingComponent, root, 3);
        tvWifi = root.findViewById(R.id.tv_wifi);
        tvCheckUpdate = root.findViewById(R.id.tv_check_update);
        pbDownload = root.findViewById(R.id.pb_download);
        tvProgress = root.findViewById(R.id.tv_progress);
        tvLink = root.findViewById(R.id.tv_link);
        // Tags the root so data binding can find this binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(MineViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 marks a new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((MineViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before reading so that a change made during this method marks
            // the binding dirty again.
            mDirtyFlags = 0;
        }
        final MineViewModel viewModel = mViewModel;
        ObservableField<String> wifiState = viewModel == null ? null : viewModel.wifiState;
        ObservableBoolean downloading = viewModel == null ? null : viewModel.downloading;
        ObservableInt progress = viewModel == null ? null : viewModel.progress;
        // Each call moves the slot's listener to the current observable, or removes it when the
        // value is null; the slot number comes back as localFieldId.
        updateRegistration(0, wifiState);
        updateRegistration(1, downloading);
        updateRegistration(2, progress);
        int percent = progress == null ? 0 : progress.get();
        // The progress bar and text show only while downloading is true; with no view model they
        // are GONE.
        int progressVisibility = downloading != null && downloading.get() ? View.VISIBLE : View.GONE;

        tvWifi.setText(wifiState == null ? null : wifiState.get());
        // The click lambda uses the captured view model, and each rebind sets a new listener.
        tvCheckUpdate.setOnClickListener(viewModel == null ? null : v -> viewModel.checkUpdate());
        pbDownload.setVisibility(progressVisibility);
        pbDownload.setProgress(percent);
        tvProgress.setVisibility(progressVisibility);
        // The text is formatted even while hidden, with 0 when there is no progress field.
        tvProgress.setText(tvProgress.getResources().getString(R.string.mine_downloading, percent));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not ORed; executeBindings ignores which bits are set, so any
            // nonzero value gives a full update.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 are wifiState, downloading and progress; returning true makes the
        // library schedule a rebind.
        if (localFieldId >= 0 && localFieldId < 3) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }
}
