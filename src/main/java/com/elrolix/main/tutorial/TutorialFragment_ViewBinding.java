/*
 * Attaches the three tutorial buttons to TutorialFragment's click handlers and detaches them in
 * unbind(). Each button id is required, so a layout missing one fails in this constructor rather
 * than when the button is clicked. Clicks go through debouncing listeners, so a quick double tap
 * runs the handler only once.
 */
package com.elrolix.main.tutorial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  private View lockView;
  private View connectivityView;
  private View tipBuzzView;

  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lockAppBt, "method 'lockClick'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectivity, "method 'connectivityClick'");
    connectivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectivityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tip_buzz, "method 'tipBuzzClick'");
    tipBuzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tipBuzzClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The first call clears target, so a second unbind() finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The views are kept in this class only so their listeners can be removed here. Each is then
    // nulled.
    lockView.setOnClickListener(null);
    lockView = null;
    connectivityView.setOnClickListener(null);
    connectivityView = null;
    tipBuzzView.setOnClickListener(null);
    tipBuzzView = null;
  }
}
