/*
 * Looks up the title and time TextViews in the source view and stores them into a
 * TimeSettingContainer, failing if either id is absent or is not a TextView. unbind nulls both
 * fields and throws if called twice.
 */
package com.elrolix.remote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class TimeSettingContainer_ViewBinding implements Unbinder {
  private TimeSettingContainer target;

  public TimeSettingContainer_ViewBinding(TimeSettingContainer target, View source) {
    this.target = target;

    target._title = Utils.findRequiredViewAsType(source, R.id.title, "field '_title'", TextView.class);
    target._timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field '_timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeSettingContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._title = null;
    target._timeTv = null;
  }
}
