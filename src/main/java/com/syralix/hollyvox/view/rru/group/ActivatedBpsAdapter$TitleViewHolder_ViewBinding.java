/*
 * Butter Knife binding for ActivatedBpsAdapter.TitleViewHolder. It fills tvTitle from
 * tv_group_title and ivBpIcon from iv_bp_icon. unbind nulls both fields. Calling unbind twice
 * throws IllegalStateException, since the first call sets target to null.
 */
package com.syralix.hollyvox.view.rru.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class ActivatedBpsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ActivatedBpsAdapter.TitleViewHolder target;

  @UiThread
  public ActivatedBpsAdapter$TitleViewHolder_ViewBinding(ActivatedBpsAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvTitle'", TextView.class);
    target.ivBpIcon = Utils.findRequiredViewAsType(source, R.id.iv_bp_icon, "field 'ivBpIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivatedBpsAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBpIcon = null;
  }
}
