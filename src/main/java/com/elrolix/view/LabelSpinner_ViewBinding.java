package com.elrolix.view;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class LabelSpinner_ViewBinding implements Unbinder {
  private LabelSpinner target;

  public LabelSpinner_ViewBinding(LabelSpinner target, View source) {
    this.target = target;

    // Throws if R.id.spinner is missing or is not a Spinner.
    target._spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field '_spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    LabelSpinner target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._spinner = null;
  }
}
