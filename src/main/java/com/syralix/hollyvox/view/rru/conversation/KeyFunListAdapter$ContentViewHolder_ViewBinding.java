/*
 * Butter Knife binding for KeyFunListAdapter.ContentViewHolder. The constructor finds the
 * tv_bp_name text and the item_content RelativeLayout and stores them in the holder. unbind nulls
 * both fields. A repeated unbind throws IllegalStateException, because target is already null.
 */
package com.syralix.hollyvox.view.rru.conversation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class KeyFunListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private KeyFunListAdapter.ContentViewHolder target;

  @UiThread
  public KeyFunListAdapter$ContentViewHolder_ViewBinding(KeyFunListAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_bp_name, "field 'tvName'", TextView.class);
    // relItem is the view whose selected state KeyFunListAdapter toggles to mark the current row.
    target.relItem = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'relItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyFunListAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.relItem = null;
  }
}
