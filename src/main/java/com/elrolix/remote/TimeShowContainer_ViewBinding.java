/*
 * Looks up the time and description TextViews in the source view and stores them into a
 * TimeShowContainer, failing if either id is absent or is not a TextView. unbind nulls both fields
 * and allows only one call.
 */
package com.elrolix.remote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class TimeShowContainer_ViewBinding implements Unbinder {
  private TimeShowContainer target;

  public TimeShowContainer_ViewBinding(TimeShowContainer target, View source) {
    this.target = target;

    target._timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field '_timeTv'", TextView.class);
    target._descTv = Utils.findRequiredViewAsType(source, R.id.desc, "field '_descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeShowContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._timeTv = null;
    target._descTv = null;
  }
}
