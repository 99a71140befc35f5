/*
 * Butter Knife binding for CsBpsListAdapter.ContentViewHolder. The constructor finds the row's
 * name text and hook check box by id and stores them in the holder's fields. unbind nulls both
 * fields and can run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.syralix.hollyvox.view.rru.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.hollyvox.R;

public class CsBpsListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private CsBpsListAdapter.ContentViewHolder target;

  @UiThread
  public CsBpsListAdapter$ContentViewHolder_ViewBinding(CsBpsListAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the row layout or has
    // another view type; the quoted field name goes into that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_bp_name, "field 'tvName'", TextView.class);
    target.hookCb = Utils.findRequiredViewAsType(source, R.id.cb_bp_check, "field 'hookCb'", HookCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CsBpsListAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.hookCb = null;
  }
}
