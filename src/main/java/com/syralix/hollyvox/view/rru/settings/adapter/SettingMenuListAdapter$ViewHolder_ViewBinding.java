/*
 * Finds the single title view of a SettingMenuListAdapter.ViewHolder by id and stores it in the
 * holder, throwing if the layout has no such TextView. Unbinding clears the field, and because
 * target is nulled first, a second call throws IllegalStateException.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class SettingMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingMenuListAdapter.ViewHolder target;

  @UiThread
  public SettingMenuListAdapter$ViewHolder_ViewBinding(SettingMenuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_setting_menu_list_content = Utils.findRequiredViewAsType(source, R.id.tv_setting_menu_list_content, "field 'tv_setting_menu_list_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMenuListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_menu_list_content = null;
  }
}
