/*
 * Binds the four-wire setting view's two gain menus and its save button by id, and unbind clears
 * those fields again.
 */
package com.syralix.hollyvox.view.rru.settings.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class FourWireSettingView_ViewBinding implements Unbinder {
  private FourWireSettingView target;

  @UiThread
  public FourWireSettingView_ViewBinding(FourWireSettingView target) {
    // With no separate source view, the target itself is used as the root to search for the ids.
    this(target, target);
  }

  @UiThread
  public FourWireSettingView_ViewBinding(FourWireSettingView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view has another type.
    target.four_wire_input_gain = Utils.findRequiredViewAsType(source, R.id.four_wire_input_gain, "field 'four_wire_input_gain'", SettingMenuItemView.class);
    target.four_wire_output_gain = Utils.findRequiredViewAsType(source, R.id.four_wire_output_gain, "field 'four_wire_output_gain'", SettingMenuItemView.class);
    target.btn_save_four_wire = Utils.findRequiredViewAsType(source, R.id.btn_save_four_wire, "field 'btn_save_four_wire'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourWireSettingView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so any further unbind call is
    // rejected.
    this.target = null;

    target.four_wire_input_gain = null;
    target.four_wire_output_gain = null;
    target.btn_save_four_wire = null;
  }
}
