/*
 * Butter Knife binding for CsBpsListAdapter.TitleViewHolder. It fills the holder's tvMore from the
 * tv_cs_more view, and unbind clears it. A second unbind call throws, because target has already
 * been set to null.
 */
package com.syralix.hollyvox.view.rru.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class CsBpsListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private CsBpsListAdapter.TitleViewHolder target;

  @UiThread
  public CsBpsListAdapter$TitleViewHolder_ViewBinding(CsBpsListAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_cs_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CsBpsListAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
  }
}
