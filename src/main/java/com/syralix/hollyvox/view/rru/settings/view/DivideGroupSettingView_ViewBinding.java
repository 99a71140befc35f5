/*
 * Connects DivideGroupSettingView to its layout: finds the three buttons by id, stores them in the
 * view's fields, and routes their clicks to onWidgetClick. It keeps its own reference to each
 * button so unbind can remove the click listeners as well as clear the fields.
 */
package com.syralix.hollyvox.view.rru.settings.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class DivideGroupSettingView_ViewBinding implements Unbinder {
  public DivideGroupSettingView target;

  public View viewSecondGroup;

  public View viewThirdGroup;

  public View viewSaveDivideGroup;

  @UiThread
  public DivideGroupSettingView_ViewBinding(DivideGroupSettingView target) {
    // For a view that is its own layout root, the view serves both as the target and as the place
    // to search for ids.
    this(target, target);
  }

  @UiThread
  public DivideGroupSettingView_ViewBinding(final DivideGroupSettingView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the thrown error shows which binding
    // needs the missing view.
    view = Utils.findRequiredView(source, R.id.btn_second_group, "field 'btn_second_group' and method 'onWidgetClick'");
    target.btn_second_group = Utils.castView(view, R.id.btn_second_group, "field 'btn_second_group'", Button.class);
    viewSecondGroup = view;
    // DebouncingOnClickListener ignores repeat clicks that come in too quickly, so a double tap
    // calls onWidgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_third_group, "field 'btn_third_group' and method 'onWidgetClick'");
    target.btn_third_group = Utils.castView(view, R.id.btn_third_group, "field 'btn_third_group'", Button.class);
    viewThirdGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_divide_group, "field 'btn_save_divide_group' and method 'onWidgetClick'");
    target.btn_save_divide_group = Utils.castView(view, R.id.btn_save_divide_group, "field 'btn_save_divide_group'", Button.class);
    viewSaveDivideGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DivideGroupSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_second_group = null;
    target.btn_third_group = null;
    target.btn_save_divide_group = null;

    // Removing the listeners drops the last link from the buttons back to target, and then the
    // stored views are released.
    viewSecondGroup.setOnClickListener(null);
    viewSecondGroup = null;
    viewThirdGroup.setOnClickListener(null);
    viewThirdGroup = null;
    viewSaveDivideGroup.setOnClickListener(null);
    viewSaveDivideGroup = null;
  }
}
