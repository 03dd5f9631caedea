/*
 * Fills the fragment's five view fields from the layout and connects the two payment buttons to
 * their handlers through debouncing listeners. Each button is stored in both the fragment and this
 * binding, so unbind can still remove the listeners after it has nulled the fragment's fields.
 * Every lookup is required, so a missing id makes construction fail, and a second unbind throws.
 */
package com.quarinor.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class SelectPaymentFragment_ViewBinding implements Unbinder {
  private SelectPaymentFragment target;

  private View payPlayView;
  private View payOtherView;

  public SelectPaymentFragment_ViewBinding(final SelectPaymentFragment target, View source) {
    this.target = target;

    View view;
    target._planIcon = Utils.findRequiredViewAsType(source, R.id.plan_icon, "field '_planIcon'", ImageView.class);
    target._planText = Utils.findRequiredViewAsType(source, R.id.plan_text, "field '_planText'", TextView.class);
    // The same view is both a field and a click target, so one lookup serves both and the error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.pay_play, "field '_playBtn' and method 'onPayWithPlayClicked'");
    target._playBtn = view;
    payPlayView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap does not
    // start two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayWithPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_other, "field '_otherBt' and method 'onPayWithOtherClicked'");
    target._otherBt = view;
    payOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayWithOtherClicked();
      }
    });
    target._platinumPromo = Utils.findRequiredView(source, R.id.platinum_promo, "field '_platinumPromo'");
  }

  @Override
  public void unbind() {
    SelectPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._planIcon = null;
    target._planText = null;
    target._playBtn = null;
    target._otherBt = null;
    target._platinumPromo = null;

    // Removing the listeners stops the detached views from calling into the fragment after unbind.
    payPlayView.setOnClickListener(null);
    payPlayView = null;
    payOtherView.setOnClickListener(null);
    payOtherView = null;
  }
}
