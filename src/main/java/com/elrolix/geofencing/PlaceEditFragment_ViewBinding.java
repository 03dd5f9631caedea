/*
 * Connects PlaceEditFragment to its inflated layout. The constructor looks up the arrive and leave
 * rows, the two toggles, the tip text and the remove button by id, stores them in the fragment's
 * fields, and sends clicks to the fragment's arriveClick, leaveClick and removePlace. All binding
 * happens in the constructor. unbind reverses it and can be called only once per binding.
 */
package com.elrolix.geofencing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import net.homesafe.R;

public class PlaceEditFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private PlaceEditFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are nulled. The remove button has no fragment field at all.
   */
  private View viewPlaceArrives;

  private View viewPlaceLeaves;

  private View viewRemove;

  public PlaceEditFragment_ViewBinding(final PlaceEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.control_place_arrives, "field '_placeArrives' and method 'arriveClick'");
    target._placeArrives = Utils.castView(view, R.id.control_place_arrives, "field '_placeArrives'", RelativeLayout.class);
    viewPlaceArrives = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.arriveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_place_leaves, "field '_placeLeaves' and method 'leaveClick'");
    target._placeLeaves = Utils.castView(view, R.id.control_place_leaves, "field '_placeLeaves'", RelativeLayout.class);
    viewPlaceLeaves = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveClick();
      }
    });
    target._toggleArrive = Utils.findRequiredViewAsType(source, R.id.toggle_arrive, "field '_toggleArrive'", SwitchButton.class);
    target._toggleLeave = Utils.findRequiredViewAsType(source, R.id.toggle_leave, "field '_toggleLeave'", SwitchButton.class);
    target._textPlaceTip = Utils.findRequiredViewAsType(source, R.id.text_place_tip, "field '_textPlaceTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'removePlace'");
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removePlace();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceEditFragment target = this.target;
    // A second unbind throws here rather than reaching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._placeArrives = null;
    target._placeLeaves = null;
    target._toggleArrive = null;
    target._toggleLeave = null;
    target._textPlaceTip = null;

    viewPlaceArrives.setOnClickListener(null);
    viewPlaceArrives = null;
    viewPlaceLeaves.setOnClickListener(null);
    viewPlaceLeaves = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
  }
}
