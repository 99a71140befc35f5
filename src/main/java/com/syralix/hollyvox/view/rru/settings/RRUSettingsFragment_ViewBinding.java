/*
 * Connects the settings fragment's menu RecyclerView to its rl_set_menu field, given the
 * fragment's root view, and clears the field on unbind. unbind may run only once and throws on a
 * second call.
 */
package com.syralix.hollyvox.view.rru.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class RRUSettingsFragment_ViewBinding implements Unbinder {
  public RRUSettingsFragment target;

  @UiThread
  public RRUSettingsFragment_ViewBinding(RRUSettingsFragment target, View source) {
    this.target = target;

    // Fails with an exception that names the field when the layout has no rl_set_menu or that view
    // is not a RecyclerView.
    target.rl_set_menu = Utils.findRequiredViewAsType(source, R.id.rl_set_menu, "field 'rl_set_menu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RRUSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_set_menu = null;
  }
}
