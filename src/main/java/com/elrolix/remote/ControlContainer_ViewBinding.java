/*
 * Wires a ControlContainer to the views inside a given source view and undoes that wiring. The
 * constructor fills each bound field of the row and fails if an id is absent or has the wrong
 * type. It also attaches a debounced click handler to the control view that calls onRowClicked.
 * unbind clears those fields and the handler, and it may run only once.
 */
package com.elrolix.remote;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import net.homesafe.R;

public class ControlContainer_ViewBinding implements Unbinder {
  private ControlContainer target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View rowView;

  public ControlContainer_ViewBinding(final ControlContainer target, View source) {
    this.target = target;

    target._iconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconIv'", ImageView.class);
    target._title = Utils.findRequiredViewAsType(source, R.id.title, "field '_title'", TextView.class);
    target._switch = Utils.findRequiredViewAsType(source, R.id.toggle, "field '_switch'", SwitchButton.class);
    target._loading = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field '_loading'", ProgressBar.class);
    target._divider = Utils.findRequiredView(source, R.id.divider, "field '_divider'");
    View view = Utils.findRequiredView(source, R.id.control, "method 'onRowClicked'");
    rowView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a rapid
    // double tap does not toggle the switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ControlContainer target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iconIv = null;
    target._title = null;
    target._switch = null;
    target._loading = null;
    target._divider = null;

    rowView.setOnClickListener(null);
    rowView = null;
  }
}
