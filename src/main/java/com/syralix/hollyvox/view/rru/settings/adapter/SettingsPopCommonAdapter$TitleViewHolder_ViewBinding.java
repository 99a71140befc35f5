/*
 * Finds the title TextView of a SettingsPopCommonAdapter.TitleViewHolder by id and stores it in
 * tvTitle, throwing if the layout lacks it. Unbinding clears the field and throws
 * IllegalStateException if called after the target was already cleared.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class SettingsPopCommonAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SettingsPopCommonAdapter.TitleViewHolder target;

  @UiThread
  public SettingsPopCommonAdapter$TitleViewHolder_ViewBinding(
      SettingsPopCommonAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPopCommonAdapter.TitleViewHolder target = this.target;
    // target is nulled before the field is cleared, so a repeated unbind fails at once instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
