package com.elrolix.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class MapBottomBar_ViewBinding implements Unbinder {
  private MapBottomBar target;

  public MapBottomBar_ViewBinding(MapBottomBar target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout.
    target._geofenceIv = Utils.findRequiredView(source, R.id.geofencing, "field '_geofenceIv'");
    target._historyIv = Utils.findRequiredView(source, R.id.location_history, "field '_historyIv'");
    target._directionIv = Utils.findRequiredView(source, R.id.direction, "field '_directionIv'");
    target._recordingBt = Utils.findRequiredView(source, R.id.recording, "field '_recordingBt'");
    // The only typed lookup here; throws unless R.id.recording_iv is an ImageView.
    target._recordingIv = Utils.findRequiredViewAsType(source, R.id.recording_iv, "field '_recordingIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MapBottomBar target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every reference so the bar no longer holds the views.
    target._geofenceIv = null;
    target._historyIv = null;
    target._directionIv = null;
    target._recordingBt = null;
    target._recordingIv = null;
  }
}
