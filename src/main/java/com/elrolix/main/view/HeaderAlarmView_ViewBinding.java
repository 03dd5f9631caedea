/*
 * Looks up the required alarm_btn view in the source, keeps it in a field and attaches a debounced
 * click listener to it. A layout without that id fails in the constructor.
 */
package com.elrolix.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class HeaderAlarmView_ViewBinding implements Unbinder {
  private View alarmButton;

  public HeaderAlarmView_ViewBinding(HeaderAlarmView target, View source) {
    alarmButton = Utils.findRequiredView(source, R.id.alarm_btn, "method 'onAlarmClick'");
    alarmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
