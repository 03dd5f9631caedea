/*
 * ButterKnife binding for VFragmentActivity. The constructor finds the toolbar and its user text
 * inside source; both lookups are optional, so missing views leave the fields null. Unbinding
 * clears both fields.
 */
package com.elrolix.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class VFragmentActivity_ViewBinding implements Unbinder {
  private VFragmentActivity target;

  @UiThread
  public VFragmentActivity_ViewBinding(VFragmentActivity target, View source) {
    this.target = target;

    target._toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field '_toolbar'", Toolbar.class);
    target._toolbarUser = Utils.findOptionalViewAsType(source, R.id.toolbar_user, "field '_toolbarUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VFragmentActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._toolbar = null;
    target._toolbarUser = null;
  }
}
