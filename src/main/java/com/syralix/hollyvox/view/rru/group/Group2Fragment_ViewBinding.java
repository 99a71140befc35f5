/*
 * Butter Knife binding for Group2Fragment. It finds the three GroupNoInfoView instances with ids
 * group_info_a, group_info_b and group_info_c and stores them in groupA, groupB and groupC. unbind
 * nulls all three, and it throws if called again after the target has been cleared.
 */
package com.syralix.hollyvox.view.rru.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollyvox.R;

public class Group2Fragment_ViewBinding implements Unbinder {
  private Group2Fragment target;

  @UiThread
  public Group2Fragment_ViewBinding(Group2Fragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the fragment layout lacks the id or the view is not a
    // GroupNoInfoView.
    target.groupA = Utils.findRequiredViewAsType(source, R.id.group_info_a, "field 'groupA'", GroupNoInfoView.class);
    target.groupB = Utils.findRequiredViewAsType(source, R.id.group_info_b, "field 'groupB'", GroupNoInfoView.class);
    target.groupC = Utils.findRequiredViewAsType(source, R.id.group_info_c, "field 'groupC'", GroupNoInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Group2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupA = null;
    target.groupB = null;
    target.groupC = null;
  }
}
