/*
 * Binds DeviceInfoFragment's info text view from its layout and nulls it on unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.elrolix.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class DeviceInfoFragment_ViewBinding implements Unbinder {
  private DeviceInfoFragment target;

  public DeviceInfoFragment_ViewBinding(DeviceInfoFragment target, View source) {
    this.target = target;

    // Throws if info_tv is missing from the source view or is not a TextView.
    target._infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field '_infoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._infoTv = null;
  }
}
