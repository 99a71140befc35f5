/*
 * Connects the widgets of one pocket content row to the fields of a
 * PocketsListAdapter.ContentViewHolder, then releases them. The constructor looks up each of the
 * seven views under the row's root by resource id and assigns it to the holder. unbind sets all
 * seven fields and the stored target to null. Because the target is then null, each binding can be
 * unbound only once.
 */
package com.syralix.hollyvox.view.rru.pocket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.hollyvox.R;

public class PocketsListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  public PocketsListAdapter.ContentViewHolder target;

  @UiThread
  public PocketsListAdapter$ContentViewHolder_ViewBinding(
      PocketsListAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing under source
    // or the view is not of the requested class.
    target.pocketContent = Utils.findRequiredViewAsType(source, R.id.tv_pocket_content, "field 'pocketContent'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.lin_name_show, "field 'nameView'", LinearLayout.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.lin_edit_show, "field 'editView'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.hookCb = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'hookCb'", HookCheckBox.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketsListAdapter.ContentViewHolder target = this.target;
    // A second call finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pocketContent = null;
    target.nameView = null;
    target.editView = null;
    target.etName = null;
    target.tvName = null;
    target.hookCb = null;
    target.ivClear = null;
  }
}
