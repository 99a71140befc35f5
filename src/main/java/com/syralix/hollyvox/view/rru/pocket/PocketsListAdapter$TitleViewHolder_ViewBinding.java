/*
 * Connects the title row's single text view to a PocketsListAdapter.TitleViewHolder and releases
 * it. The constructor finds tv_pocket_title under the row root, and unbind sets both that field
 * and the stored target to null.
 */
package com.syralix.hollyvox.view.rru.pocket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class PocketsListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public PocketsListAdapter.TitleViewHolder target;

  @UiThread
  public PocketsListAdapter$TitleViewHolder_ViewBinding(PocketsListAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.pocketTitle = Utils.findRequiredViewAsType(source, R.id.tv_pocket_title, "field 'pocketTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketsListAdapter.TitleViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pocketTitle = null;
  }
}
