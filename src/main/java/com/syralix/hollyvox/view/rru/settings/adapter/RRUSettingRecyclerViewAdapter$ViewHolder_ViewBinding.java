/*
 * Looks up the three views of an RRUSettingRecyclerViewAdapter.ViewHolder by id and stores them in
 * its fields, then clears them on unbind. Utils.findRequiredViewAsType throws if the layout lacks
 * an id or the view has another type, so the item layout must contain all three. Unbinding works
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class RRUSettingRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RRUSettingRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public RRUSettingRecyclerViewAdapter$ViewHolder_ViewBinding(
      RRUSettingRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_setting_context = Utils.findRequiredViewAsType(source, R.id.tv_setting_context, "field 'tv_setting_context'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSetting'", ImageView.class);
    target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_master_or_slave, "field 'tvMs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RRUSettingRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_context = null;
    target.ivSetting = null;
    target.tvMs = null;
  }
}
