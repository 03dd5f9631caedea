package com.elrolix.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class DateTimePicker_ViewBinding implements Unbinder {
  private DateTimePicker target;

  public DateTimePicker_ViewBinding(DateTimePicker target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type.
    target._datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field '_datePicker'", DatePicker.class);
    target._timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field '_timePicker'", TimePicker.class);
  }

  @Override
  public void unbind() {
    DateTimePicker target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the view stops holding the pickers.
    target._datePicker = null;
    target._timePicker = null;
  }
}
