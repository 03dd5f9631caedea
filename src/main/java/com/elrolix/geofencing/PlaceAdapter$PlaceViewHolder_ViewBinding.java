/*
 * Binds the name view and the two status views of a PlaceAdapter.PlaceViewHolder from its item
 * view, and clears them again on unbind.
 */
package com.elrolix.geofencing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class PlaceAdapter$PlaceViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.PlaceViewHolder target;

  public PlaceAdapter$PlaceViewHolder_ViewBinding(PlaceAdapter.PlaceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these ids fails as soon as the holder is built.
    target.imgOut = Utils.findRequiredViewAsType(source, R.id.status_out, "field 'imgOut'", ImageView.class);
    target.imgIn = Utils.findRequiredViewAsType(source, R.id.status_in, "field 'imgIn'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.PlaceViewHolder target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOut = null;
    target.imgIn = null;
    target.txtName = null;
  }
}
