/*
 * Sets ChangeIconView's _text3 field from the required text3 view and clears it in unbind(). The
 * field is cleared first, so a second unbind() finds target null and throws IllegalStateException.
 */
package com.elrolix.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class ChangeIconView_ViewBinding implements Unbinder {
  private ChangeIconView target;

  public ChangeIconView_ViewBinding(ChangeIconView target, View source) {
    this.target = target;

    target._text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field '_text3'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeIconView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._text3 = null;
  }
}
