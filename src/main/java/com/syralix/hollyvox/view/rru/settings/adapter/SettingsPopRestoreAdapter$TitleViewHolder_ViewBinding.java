/*
 * Binds the three views of a restore-list row to their holder fields by id, and releases them
 * again. The constructor looks up each id in the row view and fails on a missing view or a wrong
 * type, and unbind then clears the fields once.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class SettingsPopRestoreAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public SettingsPopRestoreAdapter.TitleViewHolder target;

  @UiThread
  public SettingsPopRestoreAdapter$TitleViewHolder_ViewBinding(
      SettingsPopRestoreAdapter.TitleViewHolder target, View source) {
    this.target = target;

    // The quoted name only goes into the error message thrown when the id is absent or the view is
    // not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_restore_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_arrow_text, "field 'tvTips'", TextView.class);
    target.restoreChild = Utils.findRequiredViewAsType(source, R.id.rel_restore_child, "field 'restoreChild'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPopRestoreAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTips = null;
    target.restoreChild = null;
  }
}
