/*
 * Binds a select-list row's name text, icon and radio button to the holder's fields by id, and
 * clears them in unbind. A missing id or a wrong view type throws while binding, and a second call
 * to unbind throws IllegalStateException because target is already null.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class SettingsPopSelectAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public SettingsPopSelectAdapter.TitleViewHolder target;

  @UiThread
  public SettingsPopSelectAdapter$TitleViewHolder_ViewBinding(
      SettingsPopSelectAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.ivUi = Utils.findRequiredViewAsType(source, R.id.iv_switch_ui, "field 'ivUi'", ImageView.class);
    target.rbItem = Utils.findRequiredViewAsType(source, R.id.rb_item, "field 'rbItem'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPopSelectAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvName = null;
    target.ivUi = null;
    target.rbItem = null;
  }
}
