/*
 * ButterKnife binding for SelectPaymentFragment. It finds the icon, the text, both pay buttons and
 * the promo view, all as required views. The two buttons are also kept in private fields because
 * each gets a debouncing click listener that calls the fragment's pay handler. Unbind nulls the
 * fragment's fields, then detaches both listeners.
 */
package com.elrolix.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class SelectPaymentFragment_ViewBinding implements Unbinder {
  private SelectPaymentFragment target;

  private View playView;

  private View otherView;

  @UiThread
  public SelectPaymentFragment_ViewBinding(SelectPaymentFragment target, View source) {
    this.target = target;

    View view;
    target._planIcon = Utils.findRequiredViewAsType(source, R.id.plan_icon, "field '_planIcon'", ImageView.class);
    target._planText = Utils.findRequiredViewAsType(source, R.id.plan_text, "field '_planText'", TextView.class);
    // The same view serves as the _playBtn field and as the click source for onPayWithPlayClicked;
    // the lookup's description names both uses.
    view = Utils.findRequiredView(source, R.id.pay_play, "field '_playBtn' and method 'onPayWithPlayClicked'");
    target._playBtn = view;
    playView = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts one purchase.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_other, "field '_otherBt' and method 'onPayWithOtherClicked'");
    target._otherBt = view;
    otherView = view;
    // Same pattern for the Recurly button, which calls onPayWithOtherClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithOtherClicked();
      }
    });
    target._platinumPromo = Utils.findRequiredView(source, R.id.platinum_promo, "field '_platinumPromo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPaymentFragment target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._planIcon = null;
    target._planText = null;
    target._playBtn = null;
    target._otherBt = null;
    target._platinumPromo = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    playView.setOnClickListener(null);
    playView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
